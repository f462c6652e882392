package ad.loader;

/**
 * Listener type that AdEventDispatcher implements and BannerAdView's video-listener setter takes; the SDK calls nothing on it here.
 */
public interface BannerVideoListener {
}
