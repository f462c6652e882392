// Stand-in for the Google Play services Api / GoogleApiClient type Client (a type name only).
package api;

/**
 * Stand-in for the Google Play services Api / GoogleApiClient type Client (a type name only).
 */
public interface Client {
}
