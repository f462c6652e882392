package ad.loader;

/**
 * Listener type that AdEventDispatcher implements; the SDK calls nothing on it here.
 */
public interface FetchCallback {
}
