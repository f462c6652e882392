package ad.loader;

import base.LibraryBase;

/**
 * Abstract base with no members of its own; all state comes from LibraryBase.
 */
public abstract class BaseAdLoaderParent extends LibraryBase {
}
