/*
 * Drives ProgressAdView against a LocalServer on the loopback address, with AdConfig.serverBase
 * pointed at it before each test and cleared after. The main looper is stepped by hand through
 * MainLooper, so the 1 s and 30 s lookup retries run only when advance reaches them. Fetches and
 * reports run on their own threads and are waited for with within, which polls in real time. The
 * tests cover fetching and caching, the 15-minute freshness of the cache, GetInfo error handling,
 * the retry schedule, and impression and click reports.
 */
package cytazo.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static cytazo.ads.MainLooper.advance;
import static cytazo.ads.MainLooper.idle;
import static cytazo.ads.MainLooper.within;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.view.View;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ads.AdConfig;
import state.AdState;

/**
 * The Adfurikun wall view as AdController builds it (ProgressAdView.setCytazoAppKey) and as the
 * banner loop starts it (play): RefreshTask finds no cached info, AdLoadThread fetches it
 * through MiscUtils.requestGetInfo and caches it by AdPaths, the retry shows the placeholder ad,
 * and a tap sends the click report and beacon through BeaconSender.
 */
@RunWith(RobolectricTestRunner.class)
public class AdfuriViewChainTest {
	/** A GetInfo answer; its beacon host is mapped to the local server like every other. */
	static final String OK = "{\"result\":\"ok\",\"values\":{\"user_ad_id\":\"ua7\",\"click_url\":\"http://127.0.0.1/beacon/ua7\"}}";
	private LocalServer server;
	private Activity activity;

	@Before
	public void start() throws Exception {
		server = new LocalServer();
		AdConfig.serverBase = server.base();
		// setup() gives a created, started and resumed Activity that serves as context and view
		// host.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void stop() {
		AdConfig.serverBase = null;
		server.stop();
	}

	@Test
	public void theWallViewFetchesCachesAndShowsItsAdAndReportsATap() throws Exception {
		// Only one reply is queued; later requests, such as the click report and beacon, get the
		// server's default 200 with an empty body.
		server.reply(200, OK);
		ProgressAdView view = new ProgressAdView(activity);
		view.setCytazoAppKey("wall1");
		activity.setContentView(view);
		AdItem item = view.items.get(0);
		assertSame(view, item.adView.getParent());
		File cache = new File(AdPaths.getCachePath(activity, "wall1"));

		view.play();
		idle();
		// state.loader going null marks the fetch as finished; the cache file alone could appear
		// before the fetch thread ends.
		assertTrue("fetched and cached", within(5000, () -> cache.isFile() && view.state.loader == null));
		assertTrue(server.received.get(0).startsWith("GET /sdk/api/getinfo/app_id/wall1/locale/"));
		assertEquals(OK, AdPaths.readFile(cache.getPath()));
		// The first lookup found no cache and its retry has not yet fallen due, so nothing is
		// shown.
		assertFalse(item.loaded);
		// A tap before the ad is shown reports nothing.
		item.adView.performClick();
		// The tap is ignored and the progress bar stays up, because the item is not loaded.
		assertEquals(View.VISIBLE, view.barProgress.getVisibility());

		// The lookup retries after 1 s and now finds the cached info.
		advance(1000);
		assertEquals("ua7", view.info.userAdId);
		// A successful lookup sets retryCount back to 0.
		assertEquals(0, view.retryCount);
		assertTrue(item.loaded);
		assertEquals(2, item.state);
		assertEquals(100, view.barProgress.getProgress());
		assertEquals(View.GONE, view.barProgress.getVisibility());
		assertEquals(View.GONE, view.largeProgress.getVisibility());
		// Showing the cached ad makes no second GetInfo request.
		assertEquals(1, server.received.size());

		item.adView.performClick();
		assertTrue("click report and beacon", within(5000, () -> server.count("GET /beacon/ua7") == 1));
		assertEquals(1, server.count("GET /adsdk/api/rec-click?app_id=wall1&locale="));
		String report = server.received.stream().filter(r -> r.startsWith("GET /adsdk/api/rec-click")).findFirst().get();
		// The report carries the user_ad_id from the fetched info and the uid from AdIdProvider.
		assertTrue(report, report.contains("&user_ad_id=ua7&uid=" + AdIdProvider.getUid(activity)));
	}

	@Test
	public void aFreshCachedInfoIsShownWithoutAFetchAndOneOlderThan15MinutesIsFetchedAgain() throws Exception {
		// The cached copy uses ua3, so the test can tell cached info (ua3) from fetched info
		// (ua7).
		String cached = OK.replace("ua7", "ua3");
		AdPaths.writeFile(AdPaths.getCachePath(activity, "wall2"), cached);
		// At 14 minutes the cache is under the 15-minute limit, so no request is expected.
		AdPaths.saveLastTime(activity, "wall2", System.currentTimeMillis() - 14 * 60000L);
		server.reply(200, OK);
		ProgressAdView view = new ProgressAdView(activity);
		view.setCytazoAppKey("wall2");
		view.play();
		idle();
		assertEquals("ua3", view.info.userAdId);
		assertTrue(view.items.get(0).loaded);
		assertEquals(0, server.received.size());

		// At 16 minutes the cache is over the limit, so load fetches again.
		AdPaths.saveLastTime(activity, "wall2", System.currentTimeMillis() - 16 * 60000L);
		view.load();
		idle();
		assertTrue("fetched again", within(5000, () -> server.received.size() == 1 && view.state.loader == null));
		// Until the retry the item keeps the info it has.
		assertEquals("ua3", view.items.get(0).info.userAdId);
		advance(1000);
		assertEquals("ua7", view.info.userAdId);
		assertEquals("ua7", view.items.get(0).info.userAdId);
	}

	@Test
	public void getInfoRetriesA400LaterFallsBackAtOnceAfterOtherErrorsAndCachesOnlyAnOkAnswer() throws Exception {
		// Replies are used in order: 400, 503, a 200 whose result is "error", then OK. Only the
		// last is expected in the cache.
		server.reply(400, "");
		server.reply(503, "");
		server.reply(200, "{\"result\":\"error\",\"values\":{\"message\":\"unknown app\"}}");
		server.reply(200, OK);
		ProgressAdView view = new ProgressAdView(activity);
		view.setCytazoAppKey("wall3");
		view.play();
		AdState state = view.state;
		// No idle is called before this; within idles on each poll.
		assertTrue(within(5000, () -> state.loader == null));

		assertEquals(4, server.received.size());
		// The gap after the 400 is at least 450 ms, the gap after the 503 is under 450 ms, and the
		// gap after the error result is again at least 450 ms.
		assertTrue(gapMs(0) >= 450);
		assertTrue(gapMs(1) < 450);
		assertTrue(gapMs(2) >= 450);
		assertEquals(OK, AdPaths.readFile(AdPaths.getCachePath(activity, "wall3")));
		assertEquals("ua7", ((AdInfo) state.adInfo).userAdId);
	}

	@Test
	public void withoutInfoTheLookupRetriesNineTimesAfter1sThenEvery30s() throws Exception {
		// Every request gets 400, so info never arrives and every lookup fails.
		server.defaultStatus = 400;
		ProgressAdView view = new ProgressAdView(activity);
		view.setCytazoAppKey("wall4");
		view.play();
		idle();
		// The first lookup sets retryCount to 1. Ten more advances of 1 s bring it to 10, the nine
		// quick retries. After that 29 900 ms leave it unchanged and the next 100 ms, 30 s in all,
		// bring it to 11.
		assertEquals(1, view.retryCount);
		for (int i = 2; i <= 10; i++) {
			advance(1000);
			assertEquals(i, view.retryCount);
		}
		advance(29900);
		assertEquals(10, view.retryCount);
		advance(100);
		assertEquals(11, view.retryCount);
		assertNull(view.items.get(0).info);

		// The fetch keeps failing on its own thread; cut its waits short so it ends here.
		Thread fetch = (Thread) view.state.loader;
		// Each pass interrupts the fetch thread and waits up to 20 ms, until it ends, so it cannot
		// outlive the test.
		while (fetch != null && fetch.isAlive()) {
			fetch.interrupt();
			fetch.join(20);
		}
	}

	@Test
	public void impressionsGoToRecImpressionWithTheRevisionAndNothingIsSentWithoutANetwork() throws Exception {
		// The assertion shows app1, ua1, r5 and p=1 ending up as app_id, user_ad_id, rev and the
		// trailing query of a rec-impression request.
		BeaconSender impression = new BeaconSender(activity, "app1", "ua1", 1, "r5", "p=1", null);
		impression.start();
		impression.join(5000);
		assertEquals(1, server.received.size());
		// The trailing space is the separator LocalServer writes before the empty body; the uid
		// allows hex digits and dashes.
		assertTrue(server.received.get(0), server.received.get(0).matches(
				"GET /adsdk/api/rec-impression\\?app_id=app1&locale=\\w+&user_ad_id=ua1&uid=[-0-9a-f]+&rev=r5&p=1 "));

		// With no active network the click sender sends neither report nor beacon, so the count
		// stays at 1.
		shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		BeaconSender click = new BeaconSender(activity, "app1", "ua1", 0, null, "", "http://127.0.0.1/beacon/ua1");
		click.start();
		click.join(5000);
		assertEquals(1, server.received.size());
	}

	/**
	 * Converts the nanoTime stamps of requests i and i+1 to whole milliseconds, e.g. 520 000 000
	 * ns / 1 000 000 = 520 ms.
	 */
	private long gapMs(int i) {
		return (server.times.get(i + 1) - server.times.get(i)) / 1000000L;
	}
}
