/*
 * Empty abstract adapter base that inherits everything from BaseAdLoaderParent.
 */
package ad.loader;

public abstract class BaseAdapter extends BaseAdLoaderParent {
}
