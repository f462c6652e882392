package support;

/**
 * Stand-in for Google Play services ClientSettings (a type name only).
 */
public class ClientSettings {
}
