package ads.core;

import android.content.Context;
import android.graphics.Color;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

public final class CustomWebView extends WebView {
    private final GestureDetector detector;

    public CustomWebView(Context context) {
        super(context);
        setScrollContainer(false);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        detector = new GestureDetector(new NoScrollGestureListener());
        // Settings are null-checked before enabling JavaScript, DOM storage and media playback
        // without a user gesture.
        if (getSettings() != null) {
            getSettings().setJavaScriptEnabled(true);
            getSettings().setDomStorageEnabled(true);
            getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        // Fully transparent, so whatever is behind the view shows through.
        setBackgroundColor(Color.TRANSPARENT);
    }

	// A drag is taken by the no-scroll listener, so the page does not scroll.
	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		return detector.onTouchEvent(event) || super.onTouchEvent(event);
	}

	@Override
	public final void destroy() {
		// Children and the parent link are removed before super.destroy(), so the destroyed view
		// does not stay in the layout.
		removeAllViews();
		ViewGroup parent = (ViewGroup)getParent();
		if (parent != null)
			parent.removeView(this);
		super.destroy();
	}
	
}
