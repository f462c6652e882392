package ads;

/**
 * Float position and int size; all fields start at zero.
 */
public final class Bubble {
    public float x;
    public float y;
    public float z;
    public int width;
    public int height;
}
