package core;

/**
 * Stand-in for a Google Play services internal provider interface (get).
 */
public interface Provider {
    Object get();
}
