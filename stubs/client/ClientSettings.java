// Stand-in for the Google Play services ClientSettings type (a type name only).
package client;

/**
 * Stand-in for the Google Play services ClientSettings type (a type name only).
 */
public final class ClientSettings {
}
