package ad.loader;

/**
 * The type RectangleAd casts its kind-0 AdLoader's tasks to; AdLoadRunnable is one.
 */
public interface LoadRunnable extends Runnable {
}
