/*
 * Keeps a shared record of the most recently created activity's class name in the
 * currentActivityName field. It sets the name on creation and blanks it on destruction while it
 * still names the destroyed activity's class. The other lifecycle callbacks only check their
 * arguments for null.
 */
package ad.loader;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;


public final class ActivityTracker implements Application.ActivityLifecycleCallbacks
{
    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Overwrites unconditionally, so the newest created activity wins even while older ones
        // are still alive.
        CytazoCore.currentActivityName = activity.getClass().getName();
    }

    @Override public void onActivityDestroyed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        String name = activity.getClass().getName();
        // Clears only on a match, so destroying an older activity after a newer one was created
        // keeps the newer name; two live instances of one class share a name, and destroying
        // either blanks it.
        if (Intrinsics.areEqual(CytazoCore.currentActivityName, name)) {
            CytazoCore.currentActivityName = "";
        }
    }

    /**
     * These callbacks keep no state; checkNotNullParameter throws if a null argument arrives.
     */
    @Override public void onActivityPaused(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override public void onActivityResumed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(outState, "outState");
    }

    @Override public void onActivityStarted(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override public void onActivityStopped(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }
}
