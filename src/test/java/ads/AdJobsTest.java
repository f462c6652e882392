/*
 * End-to-end tests of the game's ad jobs. Each test sets the ad server's weights for named slots,
 * starts the game, then waits with until for the banner, interstitial, icon or title views the
 * controllers build. The assertions read state straight off the game's controllers and the view
 * tree under the game's root layout. Some tests push the flow on by touching views or setting
 * game-data flags. MobileAds.failLoads and the catalogue and title-ad lists are set before start,
 * so the game sees them from its first step.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.adview.AppLovinAdView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cytazo.ads.AdfuriView;

/** One test per job of the ad system, driven through the game from its start. */
@RunWith(RobolectricTestRunner.class)
public class AdJobsTest extends AdTestBase {
	@Test
	public void weightsFromTheAdServerPickTheBannerNetwork() throws Exception {
		// An adMob weight of 0 against adfuri at 50 leaves adfuri as the banner network. The
		// request to adServerDataLoad.php carries local "e".
		weights("used", 1, "adMob", 0, "adfuri", 50);
		start(1, null);
		until(() -> banner().bannerView instanceof AdfuriView, 10000);
		assertEquals("adfuri", banner().currentNetwork);
		assertEquals("e", request("/php/adServerDataLoad.php").get("local"));
	}

	@Test
	public void anAdMobBannerLoadsAndItsPlaceholderIsShown() throws Exception {
		weights("used", 1, "adMob", 50);
		start(1, null);
		until(() -> banner().bannerView instanceof AdView, 10000);
		BannerController b = banner();
		assertEquals("adMob", b.currentNetwork);
		// The banner view sits in container, container in the controller's rootLayout, and that in
		// the game's root layout. failCount stays 0 after a successful load.
		assertSame(b.container, b.bannerView.getParent());
		assertSame(b.rootLayout, b.container.getParent());
		assertSame(d.game.rootLayout, b.rootLayout.getParent());
		assertEquals(View.VISIBLE, b.container.getVisibility());
		assertEquals(0, b.failCount);
	}

	@Test
	public void failingAdMobBannersFallBackToAppLovin() throws Exception {
		// Set before start, so every AdMob banner load fails from the first attempt. The banner
		// then moves to AppLovin, within a 25000 ms budget, with failCount back at 0.
		MobileAds.failLoads = true;
		weights("used", 1, "adMob", 50);
		start(1, null);
		until(() -> banner().bannerView instanceof AppLovinAdView, 25000);
		assertEquals("applovin", banner().currentNetwork);
		assertEquals(0, banner().failCount);
	}

	@Test
	public void theCataloguesSelfAdIsShownAsTheBanner() throws Exception {
		ads.catalogue.add(promo("promo", "com.example.promo"));
		// A jishaAd weight of 1 together with a catalogue entry lets the self-ad take the banner
		// slot instead of AdMob.
		weights("used", 1, "jishaAd", 1, "adMob", 50);
		start(1, null);
		until(() -> banner().bannerView instanceof MovieImageView, 10000);
		MovieImageView view = (MovieImageView) banner().bannerView;
		assertEquals("promo", view.adName);
		assertEquals("banner50", view.adKey);
		// The banner image is fetched from a path built from the promo's name.
		assertTrue(ads.requested.contains("/php/newApp/adBannerImage/promo50_0_e.png"));
		assertSame(banner().container, view.getParent());
	}

	@Test
	public void aTapOnTheSelfAdOpensItsStorePageOnce() throws Exception {
		ads.catalogue.add(promo("promo", "com.example.promo"));
		weights("used", 1, "jishaAd", 1, "adMob", 50);
		start(1, null);
		until(() -> banner().bannerView instanceof MovieImageView, 10000);
		String url = "market://details?id=com.example.promo";
		ResolveInfo store = new ResolveInfo();
		store.activityInfo = new ActivityInfo();
		store.activityInfo.packageName = "com.android.vending";
		store.activityInfo.name = "Store";
		// Registering a store activity for the market URL lets the tap resolve to a started
		// activity.
		shadowOf(d.activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), store);
		View view = banner().bannerView;
		// DOWN then UP make one tap. Exactly one activity starts, so the second
		// getNextStartedActivity returns null.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(url, opened.getDataString());
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertEquals(GameView.getCalendarField(2) + 1, d.game.storage.getPrefInt("AppData_Month_Tap", -1, url));
	}

	@Test
	public void anExpiredSelfAdMakesWayForTheNetworkBanner() throws Exception {
		ads.catalogue.add(promo("promo", "com.example.promo"));
		weights("used", 1, "jishaAd", 1, "adMob", 50);
		start(1, null);
		until(() -> banner().bannerView instanceof MovieImageView, 10000);
		// The self-ad shows for 10 s.
		until(() -> banner().bannerView instanceof AdView, 25000);
		// Once the network banner replaces the self-ad, selfAdView is cleared.
		assertEquals(null, banner().selfAdView);
	}

	@Test
	public void cutInAndWallInterstitialsShowTheLoadedAdMobAd() throws Exception {
		weights("used", 1, "adMob", 50, "cutADMOB", 1, "PRadmob", 1);
		start(1, null);
		AdController c = d.game.adController;
		// The first cut-in shows the ad loaded when AdMob started with the game, and loads the next.
		assertTrue(c.showCutinAd());
		// Waits until both the next AdMob interstitial and the AppLovin ad have loaded.
		until(() -> c.interstitialAd != null && c.appLovinAd != null, 5000);
		InterstitialAd first = c.interstitialAd;
		assertTrue(c.showCutinAd());
		idle();
		assertNotNull(c.interstitialAd);
		// Each show replaces interstitialAd with a new instance, so assertNotSame is how a shown
		// ad is detected.
		assertNotSame("shown and replaced", first, c.interstitialAd);
		InterstitialAd second = c.interstitialAd;
		// A wall ad uses the same interstitial and likewise leaves a new one loading in its place.
		c.showWallAd();
		idle();
		assertNotSame(second, c.interstitialAd);
	}

	@Test
	public void theRankingsOuterArrowShowsAWallAd() throws Exception {
		weights("used", 1, "adMob", 50, "PRadmob", 1);
		start(1, null);
		AdController c = d.game.adController;
		c.loadInterstitialAd();
		until(() -> c.interstitialAd != null, 5000);
		InterstitialAd loaded = c.interstitialAd;
		// A score in mode 1, then RANKING on the title: mode 1's left arrow leads past the first mode.
		RankingScreen s = d.game.rankingScreen;
		// Score 300 for mode 0 is uploaded, and the test waits until it appears in scores[0].
		s.uploadScore(0, 300);
		until(() -> s.scores[0] == 300L, 5000);
		d.game.gameData.needsSetup = true;
		d.game.gameData.agePromptShown = true;
		until(() -> s.arrowLayouts != null && s.arrowLayouts[0] != null && s.arrowLayouts[0].getChildCount() > 0, 5000);
		assertEquals(0, s.currentIndex);
		// Clicking mode 0's first arrow child shows the wall ad, and currentIndex is still 0
		// afterwards.
		s.arrowLayouts[0].getChildAt(0).performClick();
		idle();
		assertNotNull(c.interstitialAd);
		assertNotSame("the wall ad was shown", loaded, c.interstitialAd);
		assertEquals(0, s.currentIndex);
	}

	@Test
	public void aDialogBringsUpTheMoreGamesIcons() throws Exception {
		weights("used", 1, "adMob", 50, "iconADFURI", 1);
		start(1, null);
		AdController c = d.game.adController;
		d.game.storage.enqueueMessage("", "hello");
		// The dialog opened by enqueueMessage brings up icons under keys 410 and 411.
		until(() -> c.bannerContainers.containsKey(410) && c.bannerContainers.containsKey(411), 5000);
		for (int key : new int[] {410, 411}) {
			FrameLayout icon = c.bannerContainers.get(key);
			assertSame(d.game.rootLayout, icon.getParent());
			assertTrue(icon.getChildAt(0) instanceof AdfuriView);
			// key % 100 gives 10 and 11, so the touch actions are iconADFURI_10 and iconADFURI_11.
			assertEquals("iconADFURI_" + (key % 100), ((TouchLogView) icon.getChildAt(1)).action);
			assertEquals("MORE GAMEs!", ((TextView) icon.getChildAt(2)).getText().toString());
		}
		// Closing the dialog slides the icons out and detaches them.
		d.closeDialogs();
		until(() -> c.bannerContainers.get(410).getParent() == null && c.bannerContainers.get(411).getParent() == null, 5000);
	}

	@Test
	public void theAgeSetsTheRatingAndObtainedConsentStartsAdMob() throws Exception {
		weights("used", 1, "adMob", 50);
		start(1, null);
		AdController c = d.game.adController;
		// After start, AdMob's max content rating is T.
		assertEquals(RequestConfiguration.MAX_AD_CONTENT_RATING_T, MobileAds.getRequestConfiguration().getMaxAdContentRating());
		// The start asked for consent (an AdMob app id ships), and the answer started AdMob.
		until(() -> c.interstitialAd != null && c.appLovinAd != null, 5000);
		// adInitStarted and canRequestAds together show that consent was granted and AdMob
		// started.
		assertTrue(c.adInitStarted.get());
		assertTrue(c.consentInfo.canRequestAds());
	}

	@Test
	public void theTitleCrossPromotionButtonIsBuiltFromItsRecordIconAndCatalogueEntry() throws Exception {
		ads.catalogue.add(promo("promo", "com.example.promo"));
		java.util.Map<String, String> record = new java.util.LinkedHashMap<>();
		record.put("ID", "SELVEVIK");
		record.put("URL", "-1");
		record.put("imgName", "promo.jpg");
		record.put("pow", "1");
		// The record's imgName selects the icon path asserted below, and its ID is the name looked
		// up in titleAdList.
		ads.titleAds.add(record);
		weights("used", 1, "adMob", 50);
		start(1, null);
		ViewInfo[] info = new ViewInfo[1];
		until(() -> {
			// The list is locked while it is scanned, so the game cannot change it mid-loop.
			synchronized (d.game.titleAdList) {
				for (Object o : d.game.titleAdList) {
					if (((ViewInfo) o).name.equals("SELVEVIK") && ((ViewInfo) o).view != null) {
						info[0] = (ViewInfo) o;
					}
				}
			}
			return info[0] != null;
		}, 5000);
		assertTrue(ads.requested.contains("/php/newApp/icon/promo.jpg"));
		MovieImageView button = (MovieImageView) info[0].view;
		assertEquals("promo", button.adName);
		assertEquals("icon", button.adKey);
		AdSlot slot = d.game.titleUpperAd;
		// The slot's fields hold the title views here: loaderCache the upper title, adData the
		// body text, appId the CLOSE button.
		assertEquals("[T]", ((TextView) slot.loaderCache).getText().toString());
		assertEquals("A\nB", ((TextView) slot.adData).getText().toString());
		assertEquals("CLOSE", ((TextView) slot.appId).getText().toString());

		// The title shows it; CLOSE takes the upper view off, and play the button.
		until(() -> button.getParent() != null && ((View) slot.appId).getParent() != null, 5000);
		assertSame(d.game.rootLayout, button.getParent());
		assertSame(d.game.rootLayout, ((View) slot.loaderCache).getParent());
		((View) slot.appId).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		// A touch UP on CLOSE detaches the upper title and the CLOSE button, while the promotion
		// button stays on the root layout.
		assertNull(((View) slot.loaderCache).getParent());
		assertNull(((View) slot.appId).getParent());
		assertSame(d.game.rootLayout, button.getParent());
		// Tapping at (240, 200) and then the dialog's first button starts play, which takes the
		// promotion button off the root layout.
		d.tap(d.toPixelX(240.0f), d.toPixelY(200.0f));
		d.tapDialogButton(0);
		until(() -> button.getParent() == null, 5000);
		assertEquals(app.game.GameData.PHASE_PLAY, d.game.gameData.phase);
	}
}
