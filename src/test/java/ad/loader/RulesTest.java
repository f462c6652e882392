/*
 * Tests the loaders' rules without a GetInfo fetch: sessions are parsed straight from answer JSON
 * by session() and handed to loaders directly. Weighted ordering is checked statistically. The
 * retry limit and its refusals are checked through the report codes a BannerAdLoader's listener
 * collects, while the main looper's clock is moved by hand. The stored-copy fallback is checked
 * through retrieveAd's attempt counter. The remaining tests set mediator lists or loader fields
 * directly and check what each step leaves behind.
 */
package ad.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.adnetwork.utils.AdNetworkUtils;
import cache.GetInfoCache;

/** The rules the loaders rest on: weighted network order, the retry limit and its refusals, the GetInfo back-off. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest extends LibraryRun {
	private final List<String> reports = new CopyOnWriteArrayList<>();

	private static AdLoadSession session(String json) {
		return AdNetworkUtils.parseConfig("app1", json, true);
	}

	/**
	 * Joins the details' keys with single spaces, so an empty list gives "".
	 */
	private static String keys(List<?> details) {
		StringBuilder b = new StringBuilder();
		for (Object d : details) {
			b.append(((AdInfoDetail) d).key).append(' ');
		}
		return b.toString().trim();
	}

	@Test
	public void weightedOrderDrawsByWeightAndDropsZeroWeights() {
		// Weight mode 1 returns null, meaning the session's own order stands.
		assertNull("an ordered session keeps its order", BaseMediator.shuffleByWeight(session(GetInfoServer.answer(21, 2, 1, "6000", "1", "6001", "1"))));
		// A weight of 0 drops 6000, leaving 6001 alone.
		assertEquals("6001", keys(BaseMediator.shuffleByWeight(session(GetInfoServer.answer(21, 2, 2, "6000", "0", "6001", "5")))));
		int first = 0;
		for (int i = 0; i < 2000; i++) {
			ArrayList<?> order = BaseMediator.shuffleByWeight(session(GetInfoServer.answer(21, 2, 2, "6000", "3", "6001", "1")));
			assertEquals(2, order.size());
			first += "6000".equals(((AdInfoDetail) order.get(0)).key) ? 1 : 0;
		}
		// Weights 3 and 1 put 6000 first with a chance of 3/4, about 1500 times in 2000. The band
		// of 1300 to 1700 leaves room for chance.
		assertTrue("6000 first in " + first + " of 2000", first > 1300 && first < 1700);
	}

	@Test
	public void aRequestRetriesFourTimesAndRefusesASecondOrNoNetwork() {
		BannerAdLoader ad = new BannerAdLoader("b1");
		ad.listener = (e, id) -> reports.add(e.code + " " + id);
		ad.session.adData = session(GetInfoServer.answer(21, 1, 1, "6000", "1"));
		// The second call comes while the first is still retrying and is refused with code 3. The
		// first keeps retrying and reports code 1 only between 3900 and 4100 ms of clock.
		ad.requestAd();
		ad.requestAd();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
		assertEquals("[3 b1]", reports.toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals("[3 b1, 1 b1]", reports.toString());
		assertFalse(ad.retrying);

		// With no active network, the next request fails with code 2 once the looper idles.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		ad.requestAd();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[3 b1, 1 b1, 2 b1]", reports.toString());
		ad.release();
	}

	@Test
	public void storedAdInfoIsUsedOnlyAfterThreeFailedFetches() {
		FullscreenAdLoader loader = new FullscreenAdLoader("m1", 12);
		GetInfoCache.writeInfo("m1", GetInfoServer.answer(12, 1, 1, "6000", "1"));
		// The first three calls return null even though a stored copy exists. The fourth uses the
		// copy written by GetInfoCache and resets attempts to 0.
		assertNull(loader.retrieveAd());
		assertNull(loader.retrieveAd());
		assertNull(loader.retrieveAd());
		assertNotNull(loader.retrieveAd());
		assertEquals(0, loader.attempts);
		loader.release();
	}

	@Test
	public void networksWithoutAWeightKeepTheirOrder() {
		AdLoadSession s = session(GetInfoServer.answer(21, 1, 1, "6000", "1", "6001", "1"));
		for (Object d : s.adInfoList) {
			((AdInfoDetail) d).weights.clear();
		}
		s.reorderForTestMode("app1");
		assertEquals("6000 6001", keys(s.adInfoList));
	}

	private static AdNetworkWorker worker(String key) {
		AdNetworkWorker w = new AdNetworkWorker() {
		};
		w.adNetworkKey = key;
		return w;
	}

	@Test
	public void theMediatorSkipsNetworksItHasAndDropsThoseItsSessionNoLongerNames() {
		// networks holds 6000, which the session names, and 5999, which it does not.
		// nextAvailableDetail skips 6000 because a worker for it exists and returns 6001.
		PrepareController c = new PrepareController(0);
		c.adInfo = session(GetInfoServer.answer(21, 1, 1, "6000", "1", "6001", "1"));
		AdNetworkWorker kept = worker("6000"), dropped = worker("5999");
		c.networks = new ArrayList<>(Arrays.asList(kept, dropped));
		c.fallbackNetworks = new ArrayList<>(Arrays.asList(dropped));
		assertEquals("6001", c.nextAvailableDetail().key);
		// removeUnavailable drops 5999 from both networks and fallbackNetworks and keeps 6000.
		c.removeUnavailable();
		assertEquals(Arrays.asList(kept), c.networks);
		assertTrue(c.fallbackNetworks.isEmpty());
	}

	@Test
	public void anAdInfoRefusedForNoNetworkLeavesTheNextOneFreeToStartALoad() {
		// With no active network each loader's onAdLoaded refuses to start. The check is that none
		// of them is left with its busy flag set.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		FullscreenAdLoader movie = new FullscreenAdLoader("m2", 12);
		NativeAdLoader nat = new NativeAdLoader("n2");
		BannerAdLoader banner = new BannerAdLoader("b2");
		RectangleAdLoader rect = new RectangleAdLoader("r2");
		for (MovieAdLoader ad : new MovieAdLoader[] {movie, nat, banner, rect}) {
			// The same answer is fed to all four loaders, since only the refusal matters here.
			ad.onAdLoaded(session(GetInfoServer.answer(21, 2, 1, "6000", "1")), true);
		}
		assertFalse(movie.pendingAd || nat.pendingAd || banner.isRequesting || rect.hasPendingAd);
		for (MovieAdLoader ad : new MovieAdLoader[] {movie, nat, banner, rect}) {
			ad.release();
		}
	}

	@Test
	public void aRequestThatFindsNoMainHandlerLeavesTheNextOneFree() {
		BannerAdLoader ad = new BannerAdLoader("b3");
		ad.listener = (e, id) -> reports.add(e.code + " " + id);
		ad.session.adData = session(GetInfoServer.answer(21, 1, 1, "6000", "1"));
		Handler main = CytazoCore.mainHandler;
		// With mainHandler null the first request cannot schedule anything. Restoring it lets the
		// second request run a full retry cycle, ending in a single code-1 report by 4100 ms
		// rather than a code-3 refusal.
		CytazoCore.mainHandler = null;
		ad.requestAd();
		CytazoCore.mainHandler = main;
		ad.requestAd();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4100));
		assertEquals("[1 b3]", reports.toString());
		ad.release();
	}

	/** A retry step takes a ready ad out of the ready list: by weight (mode 2) or first in load order. */
	@Test
	public void aRetryStepTakesALoadedAdOutOfTheReadyList() {
		BannerAdLoader banner = new BannerAdLoader("b4");
		NativeAdLoader nat = new NativeAdLoader("n4");
		RectangleAdLoader rect = new RectangleAdLoader("r4");
		MovieAdLoader[] ads = {banner, nat, rect};
		Runnable[] steps = {banner.retryTask, nat.retryTask, rect.retryTask};
		for (int i = 0; i < ads.length; i++) {
			Object worker = new Object();
			// In weight mode 2 the step takes the ready worker out of pendingAds by weight and
			// counts one retry.
			ads[i].session.adData = session(GetInfoServer.answer(21, 1, 2, "6000", "1"));
			ads[i].pendingAds.add(worker);
			steps[i].run();
			assertEquals(1, ads[i].retryCount);
			// Switched to mode 1 with two entries in loadedAds, the next step must still leave
			// pendingAds empty.
			ads[i].session.adData = session(GetInfoServer.answer(21, 1, 1, "6000", "1"));
			ads[i].loadedAds.add(new Object());
			ads[i].loadedAds.add(worker);
			steps[i].run();
			assertTrue(ads[i].pendingAds.isEmpty());
			ads[i].release();
		}
	}
}
