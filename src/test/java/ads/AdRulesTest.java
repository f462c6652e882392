/*
 * Checks the ad rules against weight replies seeded through weights(). The game is started by
 * start() with a stored age and optional key edits. Tests then run frames with until(), or idle
 * the main looper, and read the state of AdController and of the first BannerController. Reports
 * the game sends are found afterwards among the recorded requests by their path. The static
 * failLoads flags on MobileAds and AppLovinSdk force failed loads, and the base class clears them
 * after each test.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Map;

import selvevik.app.starVanisherS.GameDriver;

/** The rules, branches and error paths the ad jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class AdRulesTest extends AdTestBase {
	@Test
	public void theWeightReplyIsReadUpToItsFirstBadValueAndKeylessNetworksStayOff() throws Exception {
		// Pairs are read in order. "bogus" carries a non-numeric value, so adMob's 7 after it is
		// never applied.
		weights("used", 2, "jishaAd", 3, "review", -1, "adfuri", 50, "wallADFURI", 5, "cutADFURI", 1, "bogus", "x", "adMob", 7);
		// The blank Adfurikun keys are written into the config before the first frame, so the
		// weight reply is already read against empty keys.
		start(1, cfg -> {
			cfg.adfuriBannerKeys[0] = "";
			cfg.adfuriInterKey = "";
			cfg.adfuriWallKey = "";
		});
		AdController c = d.game.adController;
		assertTrue(c.adsEnabled);
		// loadLimit follows the jishaAd weight: 3 here, and 4 in the retry test below.
		assertEquals(3, c.loadLimit);
		assertFalse(c.bannerVisible);
		// No Adfurikun keys: the server's weights for them are zeroed.
		assertEquals(0, c.getAdWeight("adfuri"));
		assertEquals(0, c.getAdWeight("wallADFURI"));
		assertEquals(0, c.getAdWeight("cutADFURI"));
		// Parsing stopped at "bogus": adMob keeps its default.
		assertEquals(50, c.getAdWeight("adMob"));
	}

	@Test
	public void usedZeroTurnsBannersCutInsAndIconsOff() throws Exception {
		weights("used", 0, "adMob", 50, "cutADMOB", 1, "iconADFURI", 1);
		start(1, null);
		AdController c = d.game.adController;
		// Sixty frames give the banner job time to run, so the null bannerView means nothing was
		// placed, not that nothing was placed yet.
		d.frames(60);
		assertFalse(c.adsEnabled);
		assertFalse(c.showCutinAd());
		assertFalse(c.canShowAdIcon());
		// With ads off, the layout call places nothing for the two 70 by 70 rects and returns 0.
		assertEquals(0, c.showAdLayout(new float[][] {{0, 0, 70, 70}, {0, 0, 70, 70}}, new float[][] {{0, 0}, {0, 0}}));
		assertNull(banner().bannerView);
	}

	@Test
	public void aFailedWeightFetchIsRetriedAfter100Seconds() throws Exception {
		// No weights held: the ad server answers 404.
		start(1, null);
		AdController c = d.game.adController;
		// A failed fetch is made once more; the second must have ended too.
		until(() -> !c.isFetching, 5000);
		assertEquals(1, c.getAdWeight("used"));
		// The new reply is set before the clock moves, so the fetch due 100 seconds later receives
		// it.
		weights("used", 1, "adMob", 0, "jishaAd", 4);
		// idleFor advances the main looper's clock and runs the delayed fetch without waiting in
		// real time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(100));
		// A loadLimit of 4 is the jishaAd value of the new reply, which shows it was applied.
		until(() -> c.loadLimit == 4 && !c.isFetching, 5000);
		assertEquals(0, c.getAdWeight("adMob"));
	}

	@Test
	public void theStoredAgeSetsRatingAndAgeZeroKeepsToAdMob() throws Exception {
		weights("used", 1, "adMob", 0, "adfuri", 50, "iconADFURI", 1);
		// Age 0 gives the PG rating, and only AdMob is picked even though adfuri weighs 50. The
		// icon stays off even though iconADFURI is 1.
		start(0, null);
		AdController c = d.game.adController;
		assertEquals(RequestConfiguration.MAX_AD_CONTENT_RATING_PG, MobileAds.getRequestConfiguration().getMaxAdContentRating());
		until(() -> banner().bannerView instanceof AdView, 10000);
		assertEquals("adMob", banner().currentNetwork);
		assertFalse(c.canShowAdIcon());

		setAge(2);
		// The call rereads the stored age: 2 gives the MA rating and sets ageTag to 2.
		c.updateRequestConfiguration();
		assertEquals(RequestConfiguration.MAX_AD_CONTENT_RATING_MA, MobileAds.getRequestConfiguration().getMaxAdContentRating());
		assertEquals(2, c.ageTag);
		// After the opening, a new rating flags the banners for renewal.
		assertTrue(banner().deleteRequested);
	}

	@Test
	public void onlyTheMainBannerShowsAdMobAndCachedSelfAdsAreKeptOnFile() throws Exception {
		AdInfo promo = promo("promo", "com.example.promo");
		// The size50 value 3 becomes the last part of the cache file name checked below.
		promo.size50 = 3;
		ads.catalogue.add(promo);
		weights("used", 1, "jishaAd", 2, "adMob", 50);
		start(1, null);
		AdController c = d.game.adController;
		// The first pick of banner 0 is the self-ad (every 2nd pick), downloaded into the file cache.
		until(() -> banner().bannerView instanceof MovieImageView, 10000);
		assertTrue(new java.io.File(d.activity.getFilesDir() + "promo50_0_png_3").length() > 0);
		// A ranking row banner: AdMob is kept for banner 0, so it gets Adfurikun.
		c.addBanner(true, 101, -1, -1);
		// The new banner is kept in bannerViews under the id 101 it was added with.
		until(() -> c.bannerViews.get(101).bannerView instanceof cytazo.ads.AdfuriView, 5000);
		assertEquals("adfuri", c.bannerViews.get(101).currentNetwork);
	}

	@Test
	public void anEmptyCachedSelfAdImageIsReportedAndDeleted() throws Exception {
		AdInfo promo = promo("promo", "com.example.promo");
		// Extension gif and size 3 make the cache name promo50_0_gif_3, and its stored length goes
		// in the file with the _size suffix.
		promo.ext50 = "gif";
		promo.size50 = 3;
		ads.catalogue.add(promo);
		weights("used", 1, "jishaAd", 1, "adMob", 50);
		// The file is named before start so that the consumer can create it before the ads first
		// run.
		java.io.File cached = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir() + "promo50_0_gif_3");
		start(1, cfg -> {
			// A cached GIF that came down empty, with its stored length.
			d.game.storage.writeIntFile(0, "promo50_0_gif_3_size");
			try {
				assertTrue(cached.createNewFile());
			} catch (java.io.IOException e) {
				throw new AssertionError(e);
			}
		});
		// until() keeps running frames while it polls the recorded requests, because the report is
		// sent after a pick has drawn from the cache.
		until(() -> request("/php/otherPHP/bannerBreakDataSet.php") != null, 10000);
		Map<String, String> report = request("/php/otherPHP/bannerBreakDataSet.php");
		assertEquals("draw_Null", report.get("eName"));
		assertEquals("inSize_0byte e", report.get("error"));
		assertFalse("the empty file is deleted, so the next pick downloads it", cached.exists());
	}

	@Test
	public void theSelfAdSkipsDisabledOwnAndThisMonthsBootedApps() throws Exception {
		int month = GameView.getCalendarField(2) + 1;
		// The booted app's preferences get this month's number under BootM, which is what rules
		// out the entry that has checkBoot set.
		RuntimeEnvironment.getApplication().getSharedPreferences("com.example.booted", Context.MODE_PRIVATE).edit().putInt("BootM", month).commit();
		ads.catalogue.add(entry("off", "com.example.off", false, false));
		// An enabled50 of 0 takes "off" out of the 50-high picks.
		ads.catalogue.get(0).enabled50 = 0;
		// The entry whose package is this game's own is skipped.
		ads.catalogue.add(entry("own", "selvevik.app.starVanisherS", true, false));
		ads.catalogue.add(entry("booted", "com.example.booted", true, false));
		// skipInstalled leaves the boot check out.
		ads.catalogue.add(entry("shown", "com.example.booted", true, true));
		weights("used", 1, "jishaAd", 1, "adMob", 50);
		start(1, null);
		until(() -> banner().bannerView instanceof MovieImageView, 10000);
		// Of the four entries, only "shown" passes every check, so the drawn self-ad must be it.
		assertEquals("shown", ((MovieImageView) banner().bannerView).adName);
	}

	@Test
	public void aCutInWithoutAnAdMobAdShowsTheAppLovinOne() throws Exception {
		// Every AdMob load fails, so the cut-in can only come from AppLovin.
		MobileAds.failLoads = true;
		weights("used", 1, "adMob", 50, "cutADMOB", 1);
		start(1, null);
		AdController c = d.game.adController;
		c.loadInterstitialAd();
		until(() -> c.appLovinAd != null, 5000);
		// Keeping the loaded ad lets the check below see that showing used it up and a different
		// one was loaded in its place.
		com.applovin.sdk.AppLovinAd held = c.appLovinAd;
		assertTrue(c.showCutinAd());
		until(() -> c.appLovinAd != null && c.appLovinAd != held, 5000);
		// interstitialAd stays null because no AdMob load ever succeeded.
		assertNull(c.interstitialAd);
	}

	@Test
	public void theActivitysPauseStopsTheIconRotationAndItsResumeRestartsIt() throws Exception {
		weights("used", 1, "adMob", 50, "iconADFURI", 1);
		start(1, null);
		AdController c = d.game.adController;
		// A queued message dialog is what makes the icon container 410 appear.
		d.game.storage.enqueueMessage("", "hello");
		until(() -> c.bannerContainers.containsKey(410), 5000);
		cytazo.ads.AdfuriView icon = (cytazo.ads.AdfuriView) c.bannerContainers.get(410).getChildAt(0);
		// The activity's pause and resume reach the icon view, which is the first child of its
		// container.
		d.controller.pause();
		assertTrue(icon.paused);
		assertFalse(icon.running);
		d.controller.resume();
		assertTrue(icon.running);
		assertFalse(icon.paused);
	}

	private static AdInfo entry(String name, String pkg, boolean checkBoot, boolean skipInstalled) {
		AdInfo e = promo(name, pkg);
		e.checkBoot = checkBoot;
		e.skipInstalled = skipInstalled;
		return e;
	}

	@Test
	public void aBannerWithNoNetworkToPickBacksOffInsteadOfLooping() throws Exception {
		// Both networks weigh 0 and jishaAd is absent, so every pick fails.
		weights("used", 1, "adMob", 0, "adfuri", 0);
		start(1, null);
		d.frames(60);
		BannerController b = banner();
		assertNull(b.currentNetwork);
		assertNull(b.bannerView);
		// More than 10 failed picks: the count is reset and a restart is scheduled in 30 s.
		assertEquals(0, b.failCount);
		assertTrue(ShadowLog.getLogsForTag("adTrace").stream().anyMatch(l -> l.msg.startsWith("30秒後 bannerID:0 再開")));
	}

	@Test
	public void aMissingSelfAdImageIsReportedAndTheNetworkBannerTakesOver() throws Exception {
		AdInfo promo = promo("promo", "com.example.promo");
		promo.size50 = 1; // cached: the failure is reported
		ads.catalogue.add(promo);
		weights("used", 1, "jishaAd", 1, "adMob", 50);
		setAge(1);
		// The driver is built directly instead of through start(), so the catalogue can be emptied
		// after the game has it but before the splash ends.
		d = new GameDriver(ads);
		until(() -> !d.game.adInfoList.isEmpty(), 5000);
		// The game has the catalogue; the server no longer holds the image.
		ads.catalogue.clear();
		d.framesUntil(() -> !d.game.gameData.inSplash, 400);
		d.closeDialogs();
		until(() -> request("/php/otherPHP/bannerBreakDataSet.php") != null, 10000);
		Map<String, String> report = request("/php/otherPHP/bannerBreakDataSet.php");
		assertEquals("promo50_0", report.get("bName"));
		assertEquals("java.io.FileNotFoundException", report.get("eName"));
		// bName is the image's name, promo50_0. eStat "1" is the size50 the entry was given.
		assertEquals("1", report.get("eStat"));
		// After the report, the same banner falls back to AdMob.
		until(() -> banner().bannerView instanceof AdView, 5000);
	}

	@Test
	public void rankingCutInsComeEveryNthTimeAndNotWhilePaused() throws Exception {
		// CUTinRANK 2 makes every second ranking call show a cut-in.
		weights("used", 1, "adMob", 50, "cutADMOB", 1, "CUTinRANK", 2);
		start(1, null);
		AdController c = d.game.adController;
		c.loadInterstitialAd();
		until(() -> c.interstitialAd != null, 5000);
		InterstitialAd loaded = c.interstitialAd;
		// The first call only counts, so the loaded ad is left in place.
		c.showCutinAdInRank();
		idle();
		assertSame(loaded, c.interstitialAd);
		c.showCutinAdInRank();
		idle();
		assertNotSame("the second shows", loaded, c.interstitialAd);
		// Showing resets the count to 0, and a fresh ad replaces the one shown.
		assertEquals(0, c.cutinRankCount);

		// While ads are paused, cut-ins are refused and banners become INVISIBLE rather than GONE.
		// resumeAds makes them visible again.
		c.setAdPause(true);
		assertFalse(c.showCutinAd());
		idle();
		assertTrue(banner().hidden);
		assertEquals(android.view.View.INVISIBLE, banner().container.getVisibility());
		c.resumeAds();
		idle();
		assertFalse(banner().hidden);
		assertEquals(android.view.View.VISIBLE, banner().container.getVisibility());
		assertTrue(c.showCutinAd());
	}
}
