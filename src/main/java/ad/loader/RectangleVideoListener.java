package ad.loader;

/**
 * Listener type that RectangleView's video-listener setter takes; the SDK calls nothing on it here.
 */
public interface RectangleVideoListener {
}
