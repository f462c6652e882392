package ads;

/**
 * Mutable point; callers set the public fields directly.
 */
public final class Point2 {
    public float x;
    public float y;

    public Point2(float f, float f2) {
        this.x = f;
        this.y = f2;
    }
}
