/*
 * Exercises the shared EventSender through CytazoCore.init against a LocalServer. Each test starts
 * from a crash report stored in preferences. The sender works on its own handler thread, so the
 * tests wait with within. resetSender clears the sender's queue, current event and last send time,
 * EventQueue.cache and CytazoCore.initialized both before and after each test, because these are
 * shared static state. The default uncaught-exception handler is saved and put back after each
 * test.
 */
package cytazo.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static cytazo.ads.MainLooper.advance;
import static cytazo.ads.MainLooper.within;

import android.app.Activity;
import android.content.SharedPreferences;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ad.loader.CytazoCore;
import app.events.EventSender;
import app.events.EventSenderHolder;
import app.signal.AdSignalUtils;
import queue.EventQueue;

/**
 * The event beacons of app.events as CytazoCore.init joins them: a stored crash report is queued
 * (EventSender.enqueueEvent), RetryTask sends it through net.jalvovia.HttpRequestTask, and ReportTask
 * case 28 moves the queue on success or retries with the sender's back-off on failure.
 */
@RunWith(RobolectricTestRunner.class)
public class EventSenderTest {
	/**
	 * One static instance serves every test, which is why its state is reset by hand.
	 */
	private final EventSender sender = EventSenderHolder.sharedSender;
	private LocalServer server;
	private Activity activity;
	private Thread.UncaughtExceptionHandler handler;

	@Before
	public void start() throws Exception {
		handler = Thread.getDefaultUncaughtExceptionHandler();
		server = new LocalServer();
		resetSender();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The URL keeps the __OS__ and __MODEL__ placeholders; the first test expects them filled
		// as os=Android and a model value.
		activity.getSharedPreferences("cytazo_adpref.dat", 0).edit()
				.putString("CRASH_LOG_EVENT_URL", server.base() + "event?os=__OS__&model=__MODEL__")
				.putString("CRASH_DATE", "2026-12-01 10:00:00")
				.putString("CRASH_INFO", "java.lang.IllegalStateException: boom")
				.commit();
	}

	@After
	public void stop() throws InterruptedException {
		resetSender();
		CytazoCore.INSTANCE.setLifecycleCallbacks(null);
		AdSignalUtils.debugLogging = false;
		Thread.setDefaultUncaughtExceptionHandler(handler);
		server.stop();
	}

	private void resetSender() throws InterruptedException {
		if (sender.handler != null) {
			// A send running on the sender's thread ends before its state is cleared; what it posted goes too.
			CountDownLatch idle = new CountDownLatch(1);
			// The latch opens only after the handler has run everything queued ahead of it; the
			// wait gives up after 5 s.
			sender.handler.post(idle::countDown);
			idle.await(5, TimeUnit.SECONDS);
			sender.handler.removeCallbacksAndMessages(null);
		}
		sender.queue = null;
		sender.currentEvent = null;
		sender.lastSendTime = 0;
		EventQueue.cache = null;
		// Clearing the flag lets the next init run in full again.
		CytazoCore.initialized = false;
	}

	@Test
	public void aStoredCrashReportIsPostedThenTheNextQueuedEventAndBothLeaveTheQueue() throws Exception {
		CytazoCore.INSTANCE.init(activity);
		EventSender.enqueueEvent("POST", server.base() + "event2", "pramString", "{\"n\":2}");
		// Two requests are expected, the crash report and the queued event, with the queue left
		// empty.
		assertTrue(within(5000, () -> server.received.size() == 2 && sender.queue.size() == 0));

		String request = server.received.get(0);
		assertTrue(request, request.startsWith("POST /event?os=Android&model="));
		// The body starts after the second space, e.g. in "POST /event?os=Android&model=x {…}" the
		// search from index 5 skips the space after POST and finds the one before the JSON.
		JSONObject body = new JSONObject(request.substring(request.indexOf(' ', 5) + 1));
		assertTrue(body.toString(), body.toString().contains("java.lang.IllegalStateException: boom"));
		assertEquals("POST /event2 {\"n\":2}", server.received.get(1));
		// 0 means the stored retry counter was reset; retries() returns -1 only when the key is
		// missing.
		assertEquals(0, retries());
		// The crash is reported once: the stored date and info are cleared.
		assertFalse(activity.getSharedPreferences("cytazo_adpref.dat", 0).contains("CRASH_INFO"));
	}

	@Test
	public void anEventLeftUnsentByTheLastRunIsReadBackAndSentFirst() throws Exception {
		// Writes one pending event as a single JSON line into event.q in the cache directory.
		File file = new File(activity.getApplicationContext().getCacheDir(), "event.q");
		Files.write(file.toPath(), ("{\"sendType\":\"POST\",\"url\":\"" + server.base() + "old\",\"pramString\":\"{\\\"old\\\":1}\"}\n").getBytes("UTF-8"));
		// A retry count of 2 left from the earlier run is expected to be back at 0 once the event
		// is sent.
		activity.getSharedPreferences("GlossomAdsLibrary", 0).edit().putInt("eventRetry", 2).commit();
		CytazoCore.INSTANCE.init(activity);
		assertTrue(within(5000, () -> server.received.size() == 2 && sender.queue.size() == 0));

		assertEquals("POST /old {\"old\":1}", server.received.get(0));
		assertTrue(server.received.get(1).startsWith("POST /event?"));
		assertEquals(0, retries());
		// Sending the event empties the file.
		assertEquals(0, file.length());
	}

	@Test
	public void aFailedSendIsRetriedAtOnceThenAfterCountSquaredTimes30sAndDroppedAfterFiveRetries() throws Exception {
		// Every send gets 500.
		server.defaultStatus = 500;
		CytazoCore.INSTANCE.init(activity);
		// The first send fails and is retried at once; after the second failure the counter stands
		// at 2 and the event stays queued.
		assertTrue(within(5000, () -> server.received.size() == 2 && retries() == 2));
		assertEquals(1, sender.queue.size());

		// The next delay is 1 × 1 × 30 s; nothing may go out 100 ms before it.
		advance(29900);
		assertFalse("retried before 30 s", within(300, () -> server.received.size() > 2));
		advance(100);
		assertTrue(within(5000, () -> server.received.size() == 3 && retries() == 3));

		// Then after 120, 270 and 480 s; the sixth failure gives the event up.
		long end = System.currentTimeMillis() + 10000;
		// Each pass moves the looper clock on by 10 s and sleeps 20 ms of real time for the sender
		// thread, for at most 10 s of real time.
		while (sender.queue.size() > 0 && System.currentTimeMillis() < end) {
			advance(10000);
			Thread.sleep(20);
		}
		assertEquals(0, sender.queue.size());
		// Six requests in all: the first send and five retries.
		assertEquals(6, server.received.size());
		// Dropping the event resets the retry counter.
		assertEquals(0, retries());
	}

	private int retries() {
		return activity.getSharedPreferences("GlossomAdsLibrary", 0).getInt("eventRetry", -1);
	}
}
