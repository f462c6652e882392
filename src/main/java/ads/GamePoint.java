/*
 * Holds one x and y pair of floats, with no checks and no behaviour.
 */
package ads;

/**
 * Mutable point; callers set the public fields directly.
 */
public final class GamePoint {
    public float x;
    public float y;

    public GamePoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
