package api;

/**
 * Stand-in for Google Play services OnConnectionFailedListener (a type name only).
 */
public interface OnConnectionFailedListener {
}
