/*
 * Applies a CloseButton's stored clickability request when an animation ends or is cancelled, so
 * that clicks stay blocked while it animates.
 */
package ads.core;

import android.animation.Animator;

import task.ContainerTask;

public final class ClickableAnimatorListener implements Animator.AnimatorListener {
	public final ContainerTask owner;

	public ClickableAnimatorListener(ContainerTask owner) {
        this.owner = owner;
    }

	@Override
	public final void onAnimationEnd(Animator animation) {
		// Clears animating after applying the request, so later setClickableRequested calls take
		// effect directly.
		final CloseButton btn = ((CloseButton)owner.target);
		btn.setClickable(btn.clickableRequested);
        btn.animating = false;
    }

	@Override
	public final void onAnimationRepeat(Animator animation) {
    }

	@Override
	public final void onAnimationStart(Animator animation) {
    }

	/**
	 * A cancelled animation releases the button as a finished one does; without this, animating
	 * would stay true and requests would never apply.
	 */
	@Override
	public final void onAnimationCancel(Animator animation) {
		CloseButton btn = (CloseButton)owner.target;
		btn.setClickable(btn.clickableRequested);
        btn.animating = false;
    }
}
