package ad.loader;

/**
 * Base of the rectangle ad network workers. AppUtils.createRectangleWorker loads the
 * subclasses by name from this package (RectangleWorker_Banner, RectangleWorker_&lt;adnetwork key&gt;); none
 * ship with the app, so that lookup fails and is logged.
 */
public abstract class RectangleWorker extends AdNetworkWorker {
}
