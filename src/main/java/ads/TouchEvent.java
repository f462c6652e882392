/*
 * Plain record with no logic. points is a raw ArrayList, so its element type is not checked at
 * compile time.
 */
package ads;

import java.util.ArrayList;

/**
 * One queued touch: the raw MotionEvent action, the pointer count, and the points in game units;
 * nothing here keeps pointerCount in step with points.size().
 */
public final class TouchEvent {
	public int pointerCount;
	public int action;
	public ArrayList points;
}
