package ad.loader;

/**
 * Base of the banner ad network workers. AppUtils.createBannerWorker loads the
 * subclasses by name from this package (BannerWorker_Banner, BannerWorker_&lt;adnetwork key&gt;); none
 * ship with the app, so that lookup fails and is logged.
 */
public abstract class BannerWorker extends AdNetworkWorker {
}
