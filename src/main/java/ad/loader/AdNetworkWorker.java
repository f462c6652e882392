package ad.loader;

/**
 * Base of the movie reward and interstitial ad network workers. AppUtils.createAdNetworkWorker loads the
 * subclasses by name from this package (AdNetworkWorker_Banner, AdNetworkWorker_&lt;adnetwork key&gt;); none
 * ship with the app, so that lookup fails and is logged.
 */
public abstract class AdNetworkWorker {
}
