/*
 * Runs each loader kind against the local server and checks its outcome and lifecycle. start puts
 * a loader through markReady and resume, then waits first for the session and then for a single
 * code-1 report for its placement. Load-mode-2 answers fail without moving the clock, so max is 0.
 * Mode 1 goes through the mediator's retry loop and needs up to 6000 ms of simulated clock. The
 * remaining tests drive holder tasks, validators, worker creation by key, the unknown-mode
 * mediator and release directly.
 */
package ad.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ads.NativeAdWorker_6019;
import ads.core.AdCallback;
import app.adnetwork.utils.AdNetworkUtils;
import app.library.CallbackHandler;
import app.signal.AdSignalUtils;
import errors.AdError;
import tasks.ReportTask;

/**
 * The loaders for banner, native movie, rectangle and movie reward ads, started as a caller does
 * (markReady then resume, or onResume for a placement): each fetches its ad info, tries the
 * networks it names through its load mode (2 = its loader, 1 = the mediator and a retry loop),
 * finds no adapter, and reports "no ad" (code 1) for its app id.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadersTest extends LibraryRun {
	/**
	 * Collects "code appId" strings from the loaders' listeners, whichever thread reports them.
	 */
	private final List<String> reports = new CopyOnWriteArrayList<>();

	private void report(AdError e, String appId) {
		reports.add(e.code + " " + appId);
	}

	private void start(MovieAdLoader ad, long maxMs) {
		reports.clear();
		ad.markReady();
		ad.resume();
		// Two waits: first for the GetInfo answer to reach the session, then for the report. The
		// clock therefore only moves once ad info is in place.
		until(() -> ad.session.adData != null, 0);
		until(() -> !reports.isEmpty(), maxMs);
		// Exactly one report is allowed; a second report or another code fails the test.
		assertEquals("[1 " + ad.placementId + "]", reports.toString());
		ad.release();
	}

	/** Starts a banner, a native movie and a rectangle placement in turn, each with its own listener type. */
	private void startEach(String banner, String nativeMovie, String rectangle, long maxMs) {
		BannerAdLoader ban = new BannerAdLoader(banner);
		ban.listener = this::report;
		start(ban, maxMs);
		NativeAdLoader nat = new NativeAdLoader(nativeMovie);
		nat.listener = this::report;
		start(nat, maxMs);
		RectangleAdLoader rect = new RectangleAdLoader(rectangle);
		rect.listener = this::report;
		start(rect, maxMs);
	}

	@Test
	public void eachLoadsThroughItsLoaderAndFailsWithNoAdapter() {
		// ban1 uses weight mode 2 with weights 3 and 1, so its network order is drawn by weight.
		// Either order still ends with no adapter and code 1.
		server.getInfo.put("ban1", GetInfoServer.answer(21, 2, 2, "6000", "3", "6001", "1"));
		server.getInfo.put("nat1", GetInfoServer.answer(15, 2, 1, "6000", "1"));
		server.getInfo.put("rect1", GetInfoServer.answer(17, 2, 1, "6000", "1"));
		startEach("ban1", "nat1", "rect1", 0);
	}

	@Test
	public void eachThroughTheMediatorRetriesThenFails() {
		server.getInfo.put("ban2", GetInfoServer.answer(21, 1, 1, "6000", "1"));
		server.getInfo.put("nat2", GetInfoServer.answer(15, 1, 1, "6000", "1"));
		server.getInfo.put("rect2", GetInfoServer.answer(17, 1, 1, "6000", "1"));
		// The 6000 ms of simulated clock covers the mediator's retries before the report comes.
		startEach("ban2", "nat2", "rect2", 6000);
	}

	/** A validator of this activity that takes every notice and notes the placement asked. */
	private BaseValidator validator(List<String> asked) {
		BaseValidator v = new BaseValidator() {
			@Override public boolean isValid(String id) {
				asked.add(id);
				return true;
			}
		};
		v.activity = activity;
		return v;
	}

	/** A movie-reward placement as AdController holds it, with a validator that takes its notices. */
	private List<String> moviePlacement(String appId, int loadMode) {
		server.getInfo.put(appId, GetInfoServer.answer(12, loadMode, 1, "6000", "1"));
		List<String> asked = new CopyOnWriteArrayList<>();
		CytazoCore.loadValidators.add(validator(asked));
		AdController c = new AdController();
		c.loader = new FullscreenAdLoader(appId, 12);
		c.loader.setListener(new AdEventDispatcher());
		CytazoCore.adInstances.put(appId, c);
		CytazoCore.INSTANCE.onResume(appId);
		// The waits come in turn: for the GetInfo answer, then for a validator to be asked, with
		// up to 6000 ms of clock for mode 1's retries, then for the retry loop to end. The final
		// idle runs whatever those steps left on the main looper.
		until(() -> c.loader.session.adData != null, 0);
		until(() -> !asked.isEmpty(), 6000);
		until(() -> !c.loader.retrying, 0);
		shadowOf(Looper.getMainLooper()).idle();
		return asked;
	}

	@Test
	public void movieRewardThroughTheMediatorLogsTheMissingAdapterRetriesThenTellsItsValidators() {
		AdSignalUtils.debugLogging = true;
		assertEquals("[mov1]", moviePlacement("mov1", 1).toString());
		// With debugLogging on, the missing adapter for key 6000 is logged under the cytazo tag.
		assertTrue(ShadowLog.getLogsForTag("cytazo").stream().anyMatch(l -> l.msg.equals("createWorker failed. 6000")));
		assertFalse(CytazoCore.INSTANCE.isAdReady("mov1"));
		CytazoCore.INSTANCE.onPause("mov1");
		// After onPause the placement's loader is in state 5, the same state a kind-1 holder task
		// leaves.
		assertEquals(5, CytazoCore.adInstances.get("mov1").loader.state);
	}

	@Test
	public void movieRewardThroughItsLoaderTellsItsValidators() {
		assertEquals("[mov2]", moviePlacement("mov2", 2).toString());
	}

	@Test
	public void holdersLifecycleTasksResumePauseAndTearDownTheirAds() {
		BannerAdLoader banner = new BannerAdLoader("b");
		AdContainer bannerHolder = new AdContainer();
		bannerHolder.adRef = new AdCallback(banner, 15);
		NativeAdLoader nativeAd = new NativeAdLoader("n");
		NativeAdContainer nativeHolder = new NativeAdContainer();
		nativeHolder.adRef = new CallbackHandler(nativeAd);
		RectangleAdLoader rect = new RectangleAdLoader("r");
		RectangleHolder rectHolder = new RectangleHolder();
		rectHolder.adRef = new ReportTask(rect, 22);
		MovieAdLoader[] ads = {banner, nativeAd, rect};
		// Task kinds run in the order 2, 1, 9. After kind 2 every loader is in state 3, after kind
		// 1 in state 5, and after kind 9 in state 6. Kind 9 also clears each holder's adRef.
		for (int kind : new int[] {2, 1, 9}) {
			new AdContainerTask(bannerHolder, kind).run();
			new NativeAdContainerTask(nativeHolder, kind).run();
			new RectangleHolderTask(rectHolder, kind).run();
			for (MovieAdLoader ad : ads) {
				assertEquals(ad.placementId + " after " + kind, kind == 2 ? 3 : kind == 1 ? 5 : 6, ad.state);
			}
		}
		assertNull(bannerHolder.adRef);
		assertNull(nativeHolder.adRef);
		assertNull(rectHolder.adRef);
	}

	@Test
	public void aMovieErrorAlsoReachesTheValidatorsOfItsShowSide() {
		List<String> asked = new CopyOnWriteArrayList<>();
		CytazoCore.showValidators.add(validator(asked));
		FullscreenAdLoader loader = new FullscreenAdLoader("mov3", 12);
		loader.showCallback = new AdEventDispatcher();
		// reportError on a loader that has a showCallback reaches the showValidators as well.
		loader.reportError(new AdError(1));
		assertEquals("[mov3]", asked.toString());
		loader.release();
	}

	@Test
	public void eachLoaderKeepsTheWorkerItCreatesUnderItsKey() {
		// Trace logging is on only while the three workers are created, so any creation failure is
		// logged at that point.
		AdSignalUtils.debugLogging = AdSignalUtils.traceLogging = true;
		AdInfoDetail d = new AdInfoDetail();
		d.key = "6019";
		AdLoader banner = new AdLoader(0), nativeAd = new AdLoader(1), rect = new AdLoader(2);
		AdLoader.tryCreateBannerWorker(banner, d, true, false);
		AdLoader.tryCreateNativeWorker(nativeAd, d, true, false);
		AdLoader.tryCreateRectangleWorker(rect, d, true, false);
		AdSignalUtils.traceLogging = false;
		// Each loader kind finds its own worker class for key 6019 and stores the instance in
		// pendingRequests under that key.
		assertTrue(banner.pendingRequests.get("6019") instanceof BannerWorker_6019);
		assertTrue(nativeAd.pendingRequests.get("6019") instanceof NativeAdWorker_6019);
		assertTrue(rect.pendingRequests.get("6019") instanceof RectangleWorker_6019);
		// No creation-failure line, recognised by its message prefix, may be logged.
		assertFalse(ShadowLog.getLogsForTag("cytazo").stream().anyMatch(l -> l.msg.startsWith("作成できない")));
	}

	@Test
	public void aMediatorOfAnUnknownModePreparesLikeTheRectangleOne() {
		// After runPrepare and one idle of the main looper, a mediator of mode 4 with one network
		// stands at loadingIndex 1. stopPreparing ends it so nothing keeps running after the test.
		PrepareController c = new PrepareController(4);
		c.adInfo = AdNetworkUtils.parseConfig("r4", GetInfoServer.answer(17, 1, 2, "6000", "1"), true);
		c.runPrepare();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, c.loadingIndex);
		c.stopPreparing();
	}

	@Test
	public void releaseEmptiesTheLoadedAndReadyLists() {
		FullscreenAdLoader movie = new FullscreenAdLoader("m", 12);
		// A plain Object is enough, since release only has to empty the lists.
		Object worker = new Object();
		movie.loadedAds.add(worker);
		// The same object sits in both lists, so each list must be emptied on its own.
		movie.pendingAds.add(worker);
		movie.release();
		assertTrue(movie.loadedAds.isEmpty());
		assertTrue(movie.pendingAds.isEmpty());
	}
}
