/*
 * Closes the consent form with an error and follows the retry until the ads start. The test clears
 * adInitStarted, checks that the error raised the failure count, moves the main looper to just
 * before the 5·n² s backoff and then past it, and waits for the ads to start again.
 */
package app.line;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.ump.FormError;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import ads.AdController;
import ads.ConsentDismissListener;
import selvevik.app.starVanisherS.GameDriver;

/** The consent form closed: AdMob starts when ads may be asked for; an error retries after 5·n² s. */
@RunWith(RobolectricTestRunner.class)
public class ConsentTest {
	private GameDriver d;

	@After
	public void stop() {
		// No null check is needed, because the only test assigns d first.
		d.stop();
	}

	@Test
	public void aFormErrorRetriesLaterAndThenStartsTheAds() throws Exception {
		d = new GameDriver();
		d.frames(2);
		AdController ads = d.game.adController;
		// The start asks for consent (an AdMob app id ships) and starts the ads; the form then closes.
		Play.await(() -> ads.adInitStarted.get());
		// Cleared so that only the retry can set it again.
		ads.adInitStarted.set(false);
		// The dismiss with an error adds one to this count, which also sets n for the backoff.
		int failures = ads.cutinShownCount;
		new ConsentDismissListener(ads).onConsentFormDismissed(new FormError(2, "No internet connection."));
		assertEquals(failures + 1, ads.cutinShownCount);
		// With n being the count after this failure, the wait is 5000·n² ms; a first failure gives
		// 5000 ms and a second gives 20000 ms.
		long wait = 5000L * (failures + 1) * (failures + 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(wait - 100));
		// The sleep gives any background work a moment, and the idle runs what it posted, which
		// must not start the ads yet.
		Thread.sleep(50);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse("not before the backoff", ads.adInitStarted.get());
		// 200 ms more passes the deadline by 100 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		Play.await(() -> ads.adInitStarted.get());
		assertTrue(ads.adInitStarted.get());
	}
}
