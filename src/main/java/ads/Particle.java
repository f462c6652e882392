package ads;

/**
 * One ray of a rank card's reveal: its angle turns by spin times drift (+1 or -1) hundredths per
 * update, phase sets its brightness and scaleX/scaleY its size.
 */
public final class Particle {
    public float angle;
    public float phase;
    public float scaleX;
    public float scaleY;
    public int spin;
    public int drift;
}
