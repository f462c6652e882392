package util;

/**
 * Stand-in for the Google Mobile Ads service locator singleton (unset here).
 */
public final class ServiceLocator {
    public static Object instance;

    private ServiceLocator() {
    }
}
