package ads;

/**
 * Float bounds plus an int size; nothing here ties width to right minus left.
 */
public final class Particle {
    public float left;
    public float top;
    public float right;
    public float bottom;
    public int width;
    public int height;
}
