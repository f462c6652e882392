package ads;

/**
 * Base of the native ad network workers. MiscUtils.createNativeWorker loads the subclasses by
 * name from this package (NativeAdWorker_Banner, NativeAdWorker_&lt;adnetwork key&gt;); none ship
 * with the app, so that lookup fails and is logged.
 */
public abstract class NativeAdWorker extends ad.loader.AdNetworkWorker {
}
