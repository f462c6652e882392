/*
 * Drives AdSlot's GetInfo fetch against the local server and checks how its result lands. The
 * listener gets the session that also becomes slot.adData. A second slot for the same app id is
 * served from the stored copy without another GET. The copy is fetched again once the stored
 * last-load time is pushed back past its expiry. A slot whose answer names a different ad type
 * from the controller registered under its app id fails and tears that controller down. Counting
 * GET requests by prefix is what tells a fetch apart from a cache hit.
 */
package ad.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import ads.AdSlot;

/**
 * The ad-info request (GetInfo) as a slot makes it on its own thread: the parsed answer, the stored
 * copy served until it expires, and an answer for another ad type. (requestGetInfo's statuses and
 * the parser's rules: app.util.GetInfoRequestTest and AdConfigParseTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class GetInfoTest extends LibraryRun {
	/**
	 * The prefix shared by every GetInfo request, used with server.count to tell fetches from
	 * cache hits.
	 */
	private static final String GETINFO = "GET /sdk/api/getinfo/app_id/";

	@Test
	public void aSlotFetchesOnceThenServesItsStoredCopyUntilItExpires() {
		server.getInfo.put("app1", GetInfoServer.answer(21, 1, 1, "6000", "1"));
		AtomicReference<AdLoadSession> got = new AtomicReference<>();
		AdSlot slot = new AdSlot("app1", 21, "", "s1");
		slot.loaderCache = new AdLoadListener() {
			@Override public void onSuccess(AdLoadSession s) { got.set(s); }
			@Override public void onError(String m) { throw new AssertionError(m); }
		};
		// The first getCachedAd finds nothing and starts the fetch. The result arrives on another
		// thread, hence the until that follows.
		assertNull(slot.getCachedAd(2));
		until(() -> got.get() != null, 0);
		assertSame(got.get(), slot.adData);
		assertEquals(21, got.get().bannerKind);
		assertEquals(1, got.get().config.loadMode);
		assertEquals("6000", ((AdInfoDetail) got.get().adInfoList.get(0)).key);

		AdSlot again = new AdSlot("app1", 21, "", "s2");
		// The second slot is answered from the stored copy, so the server still counts only one
		// GET.
		assertNotNull(again.getCachedAd(2));
		assertEquals(1, server.count(GETINFO));

		// Backdating ad_last_time_app1 by 3601 s makes the stored copy stale. The next slot
		// therefore misses and fetches again, and the count reaches 2.
		CytazoCore.sharedPrefs.edit().putLong("ad_last_time_app1", System.currentTimeMillis() - 3601000L).commit();
		AdSlot late = new AdSlot("app1", 21, "", "s3");
		assertNull(late.getCachedAd(2));
		until(() -> late.adData != null, 0);
		assertEquals(2, server.count(GETINFO));
	}

	@Test
	public void adInfoOfAnotherAdTypeFailsTheSlotAndDropsItsPlacement() {
		// The answer says ad type 12 while the slot asks for 21, and a movie controller is
		// registered under the same app id.
		server.getInfo.put("app1", GetInfoServer.answer(12, 1, 1, "6000", "1"));
		List<String> got = new CopyOnWriteArrayList<>();
		AdController c = new AdController();
		c.loader = new FullscreenAdLoader("app1", 12);
		CytazoCore.adInstances.put("app1", c);
		AdSlot slot = new AdSlot("app1", 21, "", "s1");
		slot.loaderCache = new AdLoadListener() {
			@Override public void onSuccess(AdLoadSession s) { got.add("success"); }
			@Override public void onError(String m) { got.add(m); }
		};
		slot.startLoading(false);
		until(() -> !got.isEmpty(), 0);
		// The error message is the only callback; no success is recorded.
		assertEquals("[GetInfo: ad type differs]", got.toString());
		assertTrue(slot.loadFailed);
		// The mismatch removes app1 from adInstances and also nulls the removed controller's
		// loader.
		assertNull(CytazoCore.adInstances.get("app1"));
		assertNull(c.loader);
	}

	@Test
	public void theStoredCopyExpiresAfterItsOwnNextLoadInterval() {
		// The answer asks for the next load 120 s after the last one.
		server.getInfo.put("app1", GetInfoServer.answer(21, 1, 1, "6000", "1"));
		AdSlot slot = new AdSlot("app1", 21, "", "s1");
		slot.startLoading(false);
		until(() -> slot.adData != null, 0);
		// 121 s ago is just past the answer's next_load_interval of 120 s, so the stored copy no
		// longer serves.
		CytazoCore.sharedPrefs.edit().putLong("ad_last_time_app1", System.currentTimeMillis() - 121000L).commit();
		AdSlot late = new AdSlot("app1", 21, "", "s2");
		assertNull(late.getCachedAd(2));
		until(() -> late.adData != null, 0);
		assertEquals(2, server.count(GETINFO));
	}
}
