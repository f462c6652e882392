package ads;

import android.view.animation.Animation;

import task.ActionTask;

import state.StateHolder;

/**
 * Only onAnimationEnd does anything. It casts the value held in host.first to AdSlot, and a different
 * type throws ClassCastException.
 */
public final class AnimationEndListener implements Animation.AnimationListener {

    public final ActionTask host;

    public AnimationEndListener(final ActionTask host) {
        this.host = host;
    }

    @Override
    public final void onAnimationEnd(final Animation animation) {
        ((AdSlot) ((StateHolder) this.host.first).value).getClass();
    }

    @Override
    public final void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public final void onAnimationStart(final Animation animation) {
    }
}
