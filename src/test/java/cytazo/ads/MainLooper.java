/*
 * Helpers for Robolectric's paused main looper. idle runs what is due now, advance moves the
 * looper clock and runs what falls due, and within alternates idling with real-time polling while
 * other threads work.
 */
package cytazo.ads;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Main-looper steps shared by the tests in this folder. */
final class MainLooper {
	private MainLooper() {
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Moves the main looper's clock on by ms, running what falls due. */
	static void advance(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Polls the condition (idling the main looper) for up to ms of real time. */
	static boolean within(long ms, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + ms;
		while (true) {
			idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			// The deadline is checked after the condition, so even ms of 0 checks the condition
			// once.
			if (System.currentTimeMillis() > end) {
				return false;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// An interrupt ends the wait as a test failure.
				throw new AssertionError(e);
			}
		}
	}
}
