// Stand-in for the Google Play services API client (an internal, renamed class), named only by a
// dead case of ad.loader.DispatchTask.
package client;

public interface ApiClient {
    void disconnect(String reason);
}
