package callbacks;

/**
 * Listener type that ad.loader.AdEventDispatcher implements; the SDK calls nothing on it here.
 */
public interface SdkCallback {
}
