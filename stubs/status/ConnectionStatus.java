// Stand-in for the Google Play services connection result (an internal, renamed class), named only
// by a dead case of ad.loader.DispatchTask.
package status;

public final class ConnectionStatus {
    public final int code;

    public ConnectionStatus(int code) {
        this.code = code;
    }
}
