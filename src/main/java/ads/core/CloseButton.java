/*
 * Image button that turns invisible and unclickable when attached, then posts a delayed task;
 * clickability requests made meanwhile are stored until the animation listener applies them.
 */
package ads.core;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;

import task.ContainerTask;

public final class CloseButton extends ImageButton {
	 public boolean clickableRequested;
	 public boolean animating;

    @Override
    public final void onAttachedToWindow() {
    	super.onAttachedToWindow();
    	setAlpha(0f);
    	setVisibility(View.VISIBLE);
    	// Set before the delayed task is posted, so requests made during the 2000 ms wait are only
    	// recorded.
    	animating = true;
    	setClickable(false);
    	new Handler().postDelayed(new ContainerTask(this, 14), 2000L);
    }

    public void setClickableRequested(boolean request) {
        clickableRequested = request;
        // While animating, the request is only stored for ClickableAnimatorListener to apply
        // later.
        if (!animating)
            setClickable(request);
    }

    public CloseButton(Context context) {
        super(context);
    }
}
