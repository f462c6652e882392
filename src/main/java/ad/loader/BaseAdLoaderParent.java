package ad.loader;

import sprites.SpriteFrame;

/**
 * Abstract base with no members of its own; all state comes from SpriteFrame.
 */
public abstract class BaseAdLoaderParent extends SpriteFrame {
}
