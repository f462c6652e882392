package sprite;

/**
 * A row frame of the ranking panel. RankingScreen keeps them per mode and row
 * (spriteFrames[mode][row]) but only looks them up, so the type carries no data.
 */
public final class SpriteFrame {
}
