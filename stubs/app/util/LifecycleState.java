// Stand-in for the Tapjoy activity lifecycle tracker state.
package app.util;

import android.app.Activity;
import android.app.Application;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Tapjoy activity lifecycle tracker state: the application, the started
 * activities and the current one.
 */
public final class LifecycleState {
    public static Application application;
    public static int activityCount;
    public static final Holder activityHolder = new Holder();
    public static final Set<Activity> activities = new HashSet<>();

    /** The current activity. */
    public static final class Holder {
        public WeakReference<Activity> activityRef;
    }
}
