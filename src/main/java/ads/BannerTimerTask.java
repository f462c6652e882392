/*
 * Carries one timed banner step. The kind given at construction picks what run does and which type
 * the owner is cast to.
 */
package ads;

import app.adnetwork.utils.AdNetworkUtils;
import task.ContainerTask;

import java.util.TimerTask;

/**
 * Timer tasks run off the UI thread. Kind 0 needs a BannerController owner and moves its work to the
 * UI thread. Other kinds need an AdViewTask owner and only mark its banner for deletion.
 */
public final class BannerTimerTask extends TimerTask {

   /**
    * run casts this to BannerController for kind 0 and to AdViewTask for any other kind, so an
    * owner that does not match its kind fails there with ClassCastException.
    */
   public final Object owner;
   public final int   kind;
   public BannerTimerTask(Object owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void run() {
      Object target = this.owner;
      switch (this.kind) {
         case 0:
            ((BannerController)target).host.activity.runOnUiThread(new ContainerTask(this, 18));
            return;
         default:
            AdNetworkUtils.adTraceLog("fakeAd 削除");
            BannerController instance = ((AdViewTask)target).owner;
            instance.deleteRequested = true;
            // Clearing the reference is only done after deleteRequested is set.
            instance.fakeAdTimer = null;
            return;
      }
   }
}
