/*
 * Sends every touch on this GL surface to GameActivity.recordTouch with zero offsets.
 */
package ads;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

public final class TouchSurfaceView extends GLSurfaceView {
    public final GameActivity screen;

    public TouchSurfaceView(GameActivity gameActivity, Context context) {
        super(context);
        this.screen = gameActivity;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        this.screen.recordTouch(motionEvent, 0.0f, 0.0f);
        // Returning true claims the whole gesture, so the later move and up events of the touch
        // also arrive here.
        return true;
    }
}
