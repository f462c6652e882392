/*
 * Starts one activity, queues a callback in AdCallbackList's pending list, then stops the activity
 * and checks that the callback ran exactly once and the list was emptied.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The activity tracking of CommonUtils.onActivityStart / onActivityStop and its pending callbacks. */
@RunWith(RobolectricTestRunner.class)
public class ActivityLifecycleTest {
	@Test
	public void theLastStopFlushesThePendingCallbacks() {
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		int[] runs = {0};
		CommonUtils.onActivityStart(activity);
		// Added after the start, so only the stop can have run it.
		AdCallbackList.instance.pending.add(() -> runs[0]++);
		CommonUtils.onActivityStop(activity);
		assertEquals(1, runs[0]);
		assertEquals(0, AdCallbackList.instance.pending.size());
	}
}
