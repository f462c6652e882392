package ads;

import app.adnetwork.utils.AdNetworkUtils;
import tasks.ContainerTask;

import java.util.TimerTask;

/**
 * Timer tasks run off the UI thread. Kind 0 needs an AdInstance owner and moves its work to the UI
 * thread. Other kinds need a BannerRunnable owner and only mark its instance for deletion.
 */
public final class CrashHandler extends TimerTask {

   public final Object owner;
   public final int   kind;
   public CrashHandler(Object owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void run() {
      Object target = this.owner;
      switch (this.kind) {
         case 0:
            ((AdInstance)target).host.activity.runOnUiThread(new ContainerTask(this, 18));
            return;
         default:
            AdNetworkUtils.adTraceLog("fakeAd 削除");
            AdInstance instance = ((BannerRunnable)target).owner;
            instance.deleteRequested = true;
            // Clearing the reference is only done after deleteRequested is set.
            instance.fakeAdTimer = null;
            return;
      }
   }
}
