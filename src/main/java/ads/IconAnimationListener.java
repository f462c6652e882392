/*
 * Listener that IconUpdateTask attaches to each icon move animator, holding the controller, the
 * moved container and its key. Only the end event does any work.
 */
package ads;

import android.view.View;
import android.animation.Animator;
import android.widget.FrameLayout;

import cytazo.ads.AdfuriView;

import java.util.Iterator;

/**
 * When an icon move ends, this stops Cytazo playback and detaches the icon container.
 */
public final class IconAnimationListener implements Animator.AnimatorListener {

    public final AdController controller;
    public final FrameLayout layout;
    public final java.lang.Integer key;

    public IconAnimationListener(AdController controller, FrameLayout layout, java.lang.Integer key) {
        this.controller = controller;
        this.layout = layout;
        this.key = key;
    }

    public final void onAnimationCancel(Animator animator) {}

    public final void onAnimationEnd(Animator animator) {
        // The AdfuriView cast relies on containers keyed 400 to 499 having it as child 0; other
        // containers are only detached.
        if (this.layout.getChildAt(0) != null && this.key.intValue() / 100 == 4) {
            AdfuriView adfuri = (AdfuriView) this.layout.getChildAt(0);
            adfuri.stop();
            adfuri.autoPlay = false;
        }
        FrameLayout parent = (FrameLayout) this.layout.getParent();
        // Removal is skipped when the container is already detached.
        if (parent != null) {
            parent.removeView(this.layout);
        }

        Iterator<java.lang.Integer> iconNumIt = this.controller.bannerContainers.keySet().iterator();
        while (iconNumIt.hasNext()) {
            java.lang.Integer iconNum = iconNumIt.next();
            FrameLayout fl = this.controller.bannerContainers.get(iconNum);
            if (fl.getVisibility() == View.VISIBLE) {
                fl.getParent();
            }
        }
    }

    public final void onAnimationRepeat(Animator animator) {}

    public final void onAnimationStart(Animator animator) {}
}
