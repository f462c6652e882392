/*
 * Robolectric tests of CytazoCore's set-up that run against the activity and completed init
 * supplied by LibraryRun. The first test's asserts hold without calling init. Each placement is
 * registered straight into CytazoCore.adInstances, so lifecycle calls can be checked through the
 * loader's state. The crash-reporter test replaces AdEventDispatcher's previous handler with a
 * recorder and puts the original back afterwards.
 */
package ad.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Set-up: init, the activity tracking and crash reporter it installs, and onResume/onPause of a placement. */
@RunWith(RobolectricTestRunner.class)
public class CytazoCoreTest extends LibraryRun {
	public static class OtherActivity extends Activity {
	}

	/**
	 * Registers a controller under appId without going through ad loading, using a
	 * FullscreenAdLoader built with 12.
	 */
	private static AdController placement(String appId) {
		AdController c = new AdController();
		c.loader = new FullscreenAdLoader(appId, 12);
		CytazoCore.adInstances.put(appId, c);
		return c;
	}

	@Test
	public void initSetsUpAndTracksTheNewestActivity() {
		assertTrue(CytazoCore.initialized);
		assertEquals(activity.getPackageName(), CytazoCore.appInfo.packageName);
		assertNotNull(CytazoCore.deviceInfo);
		assertNotNull(CytazoCore.sharedPrefs);
		assertTrue(CytazoCore.isNetworkConnected());

		// setup drives the new activity through create, start and resume, so it becomes the
		// tracked one.
		ActivityController<OtherActivity> other = Robolectric.buildActivity(OtherActivity.class).setup();
		assertEquals(OtherActivity.class.getName(), CytazoCore.currentActivityName);
		other.pause().stop().destroy();
		// Destroying the newest tracked activity clears the name to an empty string.
		assertEquals("", CytazoCore.currentActivityName);
	}

	@Test
	public void resumeAndPauseDriveThePlacementsLoader() {
		AdController c = placement("movie1");
		CytazoCore.INSTANCE.onResume("movie1");
		// The state values 3 after onResume and 5 after onPause are the ones the loader sets; the
		// test pins them.
		assertEquals(3, c.loader.state);
		CytazoCore.INSTANCE.onPause("movie1");
		assertEquals(5, c.loader.state);
		assertFalse(CytazoCore.INSTANCE.isAdReady("movie1"));
	}

	@Test
	public void aNewInitDestroysEveryPlacement() {
		AdController a = placement("movie1");
		AdController b = placement("movie2");
		FullscreenAdLoader la = a.loader, lb = b.loader;
		// Clearing the flag makes init run again in full, which tears down every registered
		// placement.
		CytazoCore.initialized = false;
		CytazoCore.INSTANCE.init(activity);
		assertTrue(CytazoCore.adInstances.isEmpty());
		// Each removed placement's loader ends in state 6, not only its map entry.
		assertEquals(6, la.state);
		assertEquals(6, lb.state);
	}

	@Test
	public void initsCrashReporterKeepsOnlyLibraryCrashesAndPassesEveryCrashOn() {
		Thread.UncaughtExceptionHandler app = AdEventDispatcher.previousExceptionHandler;
		List<Throwable> passed = new ArrayList<>();
		// The lambda records every crash that is passed on, in order, instead of ending the run.
		AdEventDispatcher.previousExceptionHandler = (t, e) -> passed.add(e);
		try {
			Throwable other = new IllegalStateException("not ours");
			// An empty stack trace has no frame from the library, so this crash must not be
			// stored.
			other.setStackTrace(new StackTraceElement[0]);
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), other);
			assertFalse(CytazoCore.sharedPrefs.contains("CRASH_INFO"));

			Throwable ours = null;
			try {
				// A null first argument makes the call fail inside CytazoCore, so the stack names
				// the library method.
				CytazoCore.INSTANCE.isAdNetworkEnabled(null, "6000");
			} catch (NullPointerException e) {
				ours = e;
			}
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), ours);
			assertTrue(CytazoCore.sharedPrefs.getString("CRASH_INFO", "").contains("CytazoCore.isAdNetworkEnabled"));
			assertTrue(CytazoCore.sharedPrefs.contains("CRASH_DATE"));
			// Both crashes reach the previous handler, the stored one and the ignored one alike.
			assertEquals(Arrays.asList(other, ours), passed);
		} finally {
			// Restoring the handler in finally keeps later tests on the original chain, even when
			// an assert fails.
			AdEventDispatcher.previousExceptionHandler = app;
		}
	}
}
