/*
 * Gesture listener that reports every scroll as handled, so a detector using it consumes drag
 * gestures.
 */
package ads.core;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class NoScrollGestureListener extends GestureDetector.SimpleOnGestureListener {

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return true;
	}
}
