/*
 * Base class for the ad.loader tests. Before each test it saves the default uncaught-exception
 * handler, starts a GetInfoServer, builds a Robolectric activity and calls CytazoCore.init with
 * it. After each test it destroys the registered controllers and resets CytazoCore's static
 * collections and flags, the test-mode sets and the logging switch, so no test leaks state into
 * the next. until is the shared wait loop: it pumps the main looper while the library's background
 * threads do their work.
 */
package ad.loader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.signal.AdSignalUtils;

/**
 * Starts the library as a caller does (CytazoCore.init with an activity) against a GetInfoServer on
 * 127.0.0.1, and puts the library's process-wide state back afterwards.
 */
abstract class LibraryRun {
	GetInfoServer server;
	ActivityController<Activity> controller;
	Activity activity;
	/**
	 * Saved before the library starts, so a handler installed during a test does not outlast it.
	 */
	private Thread.UncaughtExceptionHandler handler;

	@Before
	public void startLibrary() throws Exception {
		handler = Thread.getDefaultUncaughtExceptionHandler();
		server = new GetInfoServer();
		controller = Robolectric.buildActivity(Activity.class).setup();
		activity = controller.get();
		CytazoCore.INSTANCE.init(activity);
	}

	@After
	public void stopLibrary() {
		// Controllers are destroyed before the map is cleared, so each one gets torn down rather
		// than merely dropped.
		for (AdController c : CytazoCore.adInstances.values()) {
			c.destroy();
		}
		CytazoCore.adInstances.clear();
		CytazoCore.loadValidators.clear();
		CytazoCore.showValidators.clear();
		CytazoCore.initialized = false;
		CytazoCore.INSTANCE.setLifecycleCallbacks(null);
		TestModeSettings.testDeviceHashes.clear();
		TestModeSettings.testAdNetworkKeys.clear();
		AdSignalUtils.debugLogging = false;
		Thread.setDefaultUncaughtExceptionHandler(handler);
		server.stop();
	}

	/**
	 * Lets the main thread run what is due until done holds: the clock moves on in 100 ms steps up to
	 * max ms, and real time up to 10 s is given to the library's own threads (HTTP, handler threads).
	 */
	static void until(BooleanSupplier done, long max) {
		long moved = 0;
		// There is a 10 s real-time cap whatever max is. When it runs out with done still false,
		// the final check fails the test.
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			// With max 6000 the clock advances 60 steps of 100 ms. After that only tasks already
			// due run, without moving the clock.
			if (moved < max) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				moved += 100;
			} else {
				shadowOf(Looper.getMainLooper()).idle();
			}
			try {
				// The short sleep gives HTTP and handler threads real time to progress between
				// checks.
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		// Checked once more, so a condition that became true during the last pass still passes.
		if (!done.getAsBoolean()) {
			throw new AssertionError("not reached");
		}
	}
}
