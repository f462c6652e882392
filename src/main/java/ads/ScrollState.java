/*
 * Plain field holder with no methods. Code elsewhere reads and writes the fields directly, and
 * Java's defaults leave them all zero or false when constructed.
 */
package ads;

/**
 * The current touch: x and y follow the pointer, startX and startY hold where it went down, and
 * tapX and tapY where the last tap was. tapFrames counts the frames of the touch and is -1 while
 * nothing touches.
 */
public final class ScrollState {
    public float x;
    public float y;
    public float startX;
    public float startY;
    public float tapX;
    public float tapY;
    public boolean tapped;
    public int tapFrames;
}
