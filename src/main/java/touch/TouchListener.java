/*
 * One View.OnTouchListener serves different views. The constructor's kind picks how onTouch treats
 * events, and target is the object that kind acts on. Only kind 2 does work; every other kind
 * passes touches through.
 */
package touch;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import ads.AdSlot;

/**
 * One touch listener for several views, chosen by kind: 1 the overlay over a banner
 * (BannerController), 2 the CLOSE text of the title upper view (AdSlot).
 */
public final class TouchListener implements View.OnTouchListener {
    public final Object target;
    public final int kind;

    public TouchListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (this.kind) {
            case 2: {
                // On release the title, text and CLOSE views of the upper view leave the screen.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    AdSlot slot = (AdSlot) this.target;
                    // In an AdSlot, these three fields hold the views that are shown, under the
                    // names they have here.
                    Object[] views = {slot.loaderCache, slot.adData, slot.appId};
                    for (Object item : views) {
                        View shown = (View) item;
                        // Views that were never created or have already been removed are skipped,
                        // so a second release does nothing.
                        if (shown != null && shown.getParent() != null) {
                            ((ViewGroup) shown.getParent()).removeView(shown);
                        }
                    }
                }
                // Returning true for every event, the down included, is what makes Android deliver
                // the later ACTION_UP to this listener.
                return true;
            }
            default:
                // The banner overlay does not consume touches: its click listener gets them.
                return false;
        }
    }
}
