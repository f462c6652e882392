package ad.loader;

/**
 * Base of the movie reward and interstitial ad network workers, and of the banner, native and
 * rectangle worker bases. AppUtils.createAdNetworkWorker loads the movie reward and interstitial
 * ones by name from this package (AdNetworkWorker_Banner, AdNetworkWorker_&lt;adnetwork key&gt;); none
 * ship with the app, so that lookup fails and is logged.
 */
public abstract class AdNetworkWorker {
    /** The adnetwork key the worker serves (AdInfoDetail.key); the loaders match workers by it. */
    public String adNetworkKey;
}
