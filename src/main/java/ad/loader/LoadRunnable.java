package ad.loader;

/**
 * The type BannerAdLoader casts its kind-0 AdLoader's tasks to; BannerLoadRunnable is one.
 */
public interface LoadRunnable extends Runnable {
}
