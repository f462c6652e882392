/*
 * Tests whether a point lies inside a rectangle given as origin and size. The instance method and
 * the int variant both lead to the static float test.
 */
package ui;

/**
 * Point-in-rectangle tests for touches; a rectangle is x, y, width, height and its edges count
 * as inside.
 */
public final class HitTester {
    public int kind;

    public HitTester(int kind) {
        this.kind = kind;
    }

    public static boolean hitTest(float px, float py, float x, float y, float width, float height) {
        // With x 10 and width 20, px 10 and px 30 both hit, px 30.1 misses. A negative width or
        // height never hits.
        return px >= x && px <= x + width && py >= y && py <= y + height;
    }

    public static boolean hitTestInt(int px, int py, float x, float y, float width, float height) {
        // The int coordinates are widened to float, which is exact up to 2^24.
        return hitTest(px, py, x, y, width, height);
    }

    /**
     * Gives the same answer as hitTest; kind plays no part.
     */
    public final boolean contains(float px, float py, float x, float y, float width, float height) {
        return hitTest(px, py, x, y, width, height);
    }
}
