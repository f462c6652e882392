// Stand-in for the Google Play services Api / GoogleApiClient type ConnectionFailedListener (a type
// name only).
package api;

/**
 * Stand-in for the Google Play services Api / GoogleApiClient type ConnectionFailedListener (a type name only).
 */
public interface ConnectionFailedListener {
}
