package ad.loader;

import base.SpriteFrame;

/**
 * Adds nothing to SpriteFrame; subclasses get its behaviour unchanged.
 */
public abstract class SpriteFrameBase extends SpriteFrame {
}
