/*
 * Runnable with three unrelated jobs chosen by the constructor used, each giving count, offset and
 * payload its own meaning. Mode 0 removes or moves icon ad containers held in the AdController's
 * bannerContainers. Mode 1 promotes a SystemForegroundService to the foreground with a
 * notification. Mode 2 forwards a resize to an ActivityCallbackHolder's callback.
 */
package ads;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Notification;
import android.os.Build;
import android.os.Bundle;
import android.widget.FrameLayout;

import cytazo.ads.AdfuriView;
import androidx.work.impl.foreground.SystemForegroundService;
import app.adnetwork.utils.AdNetworkUtils;
import callback.ActivityCallbackHolder;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public final class IconUpdateTask implements Runnable {

    public final int mode;
    public final Object owner;
    public final Object payload;
    public final int count;
    public final int offset;


    /**
     * count is the number of icon slots and offset the first slot; a count of 0 means delete.
     */
    public IconUpdateTask(AdController adController, float[][] icons, int count, int offset) {
        mode = 0;
        this.owner = adController;
        this.payload = icons;
        this.count = count;
        this.offset = offset;
    }

    public IconUpdateTask(SystemForegroundService service, int notificationId, Notification notProv, int behavior) {
        this.mode = 1;
        this.owner = service;
        this.count = notificationId;
        this.payload = notProv;
        this.offset = behavior;
    }

    public IconUpdateTask(ActivityCallbackHolder holder, int width, int height, Bundle result) {
        this.mode = 2;
        this.owner = holder;
        this.count = width;
        this.offset = height;
        this.payload = result;
    }

    public final void run() {
        switch (this.mode) {
            case 0:
                AdController controller = (AdController) owner;
                int slotCount = count;
                int firstSlot = this.offset;
                ConcurrentHashMap<Integer, FrameLayout> containers = controller.bannerContainers;
                // With no slots, icons are hidden and every container whose key modulo 100 is
                // below 10 is detached.
                if (slotCount == 0) {
                    AdNetworkUtils.adTraceLog("_deleteAdIcon");
                    controller.hideAdIcon();
                    // The keySet of a ConcurrentHashMap is weakly consistent, so iterating while
                    // other code changes the map does not throw.
                    Iterator<java.lang.Integer> iconNumIt = containers.keySet().iterator();
                    while (iconNumIt.hasNext()) {
                        java.lang.Integer iconNum = iconNumIt.next();
                        if (iconNum % 100 < 10) {
                            FrameLayout fl = containers.get(iconNum);
                            // Cytazo views are stopped and autoPlay is cleared so they do not
                            // keep playing while detached.
                            if (fl.getChildAt(0) != null && iconNum / 100 == 4) {
                                AdfuriView adfuri = (AdfuriView) fl.getChildAt(0);
                                adfuri.stop();
                                adfuri.autoPlay = false;
                            }
                            FrameLayout parent = (FrameLayout) fl.getParent();
                            if (parent != null) {
                                parent.removeView(fl);
                            }
                        }
                    }
                    return;
                }
                float[][] position = (float[][])payload;
                Iterator<java.lang.Integer> iconNumIt = containers.keySet().iterator();
                while (iconNumIt.hasNext()) {
                    java.lang.Integer iconNum = iconNumIt.next();
                    AdNetworkUtils.adTraceLog("_deleteAdIcon_loop", iconNum, " iconNum:" + slotCount, " offset:" + firstSlot);

                    // The slot is the key modulo 100. With offset 10 and count 2, keys 410 and 411
                    // match and read rows 0 and 1 of the position array.
                    if (iconNum % 100 >= firstSlot && iconNum % 100 < slotCount + firstSlot) {
                        FrameLayout layout = containers.get(iconNum);
                        // Detached containers are not moved.
                        if (layout.getParent() == null) {
                        } else {
                            // Each position row is a game-unit offset; times textScale, it is
                            // added to the current position and applied in 1 ms.
                            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(layout, new PropertyValuesHolder[]{PropertyValuesHolder.ofFloat("translationX", new float[]{layout.getX(), layout.getX() + (position[iconNum % 100 - firstSlot][0] * controller.game.textRenderer.textScale)}), PropertyValuesHolder.ofFloat("translationY", new float[]{layout.getY(), layout.getY() + (position[iconNum % 100 - firstSlot][1] * controller.game.textRenderer.textScale)})}).setDuration(1);
                            // Storing the animator under the same key lets AdIconTask cancel it
                            // when it rebuilds that icon. The listener detaches the container when
                            // the move ends.
                            controller.bannerLoaded.put(iconNum, animator);
                            animator.addListener(new IconAnimationListener(controller, layout, iconNum));
                            animator.start();
                        }
                    }
                }
                return;
            case 1:
                SystemForegroundService service = (SystemForegroundService) this.owner;
                int notificationId = this.count;
                Notification notProv = (Notification) payload;
                // Android Q and later accept a foreground service type, which offset carries here;
                // older versions use the two-argument call.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    service.startForeground(notificationId, notProv, this.offset);
                } else {
                    service.startForeground(notificationId, notProv);
                }
                return;
            default:
                ((ActivityCallbackHolder) this.owner).callback.onActivityResized(count, offset, (Bundle)payload);
                return;
        }
    }
}
