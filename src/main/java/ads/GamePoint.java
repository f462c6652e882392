package ads;

/**
 * Mutable point; callers set the public fields directly.
 */
public final class GamePoint {
    public float x;
    public float y;

    public GamePoint(float f, float f2) {
        this.x = f;
        this.y = f2;
    }
}
