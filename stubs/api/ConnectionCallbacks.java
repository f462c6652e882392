// Stand-in for the Google Play services Api / GoogleApiClient type ConnectionCallbacks (a type name
// only).
package api;

/**
 * Stand-in for the Google Play services Api / GoogleApiClient type ConnectionCallbacks (a type name only).
 */
public interface ConnectionCallbacks {
}
