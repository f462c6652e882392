/*
 * Abstract type that adds nothing of its own to BaseAdLoaderParent.
 */
package ad.loader;

public abstract class AdLoaderBase extends BaseAdLoaderParent {
}
