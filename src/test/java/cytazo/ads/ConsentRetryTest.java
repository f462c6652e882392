/*
 * Makes the UMP consent update fail twice, through the failingUpdates counter, and checks the
 * schedule of AdController's retries. cutinShownCount counts the failures, adInitStarted marks the
 * eventual success, and a pending retry is spotted by its thread name. After the test the counter
 * is reset and the game stopped.
 */
package cytazo.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static cytazo.ads.MainLooper.advance;
import static cytazo.ads.MainLooper.idle;
import static cytazo.ads.MainLooper.within;

import android.os.SystemClock;

import com.google.android.ump.UserMessagingPlatform;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ads.AdController;
import selvevik.app.starVanisherS.GameDriver;

/**
 * AdController.initGdpr installs CallbackHandler as the UMP consent-failure listener; each failure
 * retries initGdpr through ActionTask case 13 on its own thread, after count squared times 5 s.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsentRetryTest {
	private GameDriver d;

	@After
	public void stop() {
		UserMessagingPlatform.failingUpdates = 0;
		if (d != null) {
			d.stop();
		}
	}

	@Test
	public void aFailedConsentUpdateIsRetriedAfterAGrowingDelayUntilAdMobStarts() throws Exception {
		UserMessagingPlatform.failingUpdates = 2;
		d = new GameDriver();
		AdController ads = d.game.adController;
		idle();
		// After the first failure one failure is counted and a retry thread is waiting.
		assertEquals(1, ads.cutinShownCount);
		assertTrue(retryThreadAlive());

		advance(4900);
		// within idles for 500 ms of real time; the count must not move before the full 1 × 1 × 5
		// s.
		assertFalse("retried before 5 s", within(500, () -> ads.cutinShownCount != 1));
		advance(100);
		// 4900 + 100 = 5000 ms, the first delay.
		assertTrue("the first retry failed again", within(5000, () -> ads.cutinShownCount == 2));

		// The second failure waits 2 * 2 * 5 s; then consent is obtained and AdMob starts.
		advance(19900);
		// 19 900 ms of the 20 s delay have passed, so the retry thread must still be waiting.
		assertFalse("retried before 20 s", within(500, () -> !retryThreadAlive()));
		assertFalse(ads.adInitStarted.get());
		advance(100);
		assertTrue("the second retry", within(5000, () -> ads.adInitStarted.get() && !retryThreadAlive()));
		// The successful retry adds no failure, so the count stays at 2.
		assertEquals(2, ads.cutinShownCount);
	}

	/**
	 * Scans every live thread for the name the consent-failure retry thread carries.
	 */
	private static boolean retryThreadAlive() {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if ("onConsentInfoUpdateFailure".equals(t.getName()) && t.isAlive()) {
				return true;
			}
		}
		return false;
	}
}
