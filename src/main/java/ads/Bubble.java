package ads;

/**
 * One sparkle of a rank card: position, size in percent, colour, and a timer that is -1 while
 * the sparkle is free.
 */
public final class Bubble {
    public float x;
    public float y;
    public float scale;
    public int timer;
    public int colorIndex;
}
