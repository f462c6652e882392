/*
 * Performs one banner or interstitial action per run, chosen by type, on the host AdController's
 * two maps. bannerContainers is keyed by integers whose hundreds digit 4 marks a container holding
 * an AdfuriView; bannerViews holds BannerController instances. Types 0 to 4 start an interstitial
 * load, show or hide containers, and show or hide banners. Any other type runs one tick of banner
 * upkeep that deletes, loads, creates and periodically reloads ads. Flags set on one tick, such as
 * deleteRequested and loadAttempts, are acted on by later ticks, so the upkeep depends on repeated
 * runs.
 */
package ads;

import android.graphics.Movie;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAdSize;

import java.util.Date;

import cytazo.ads.AdfuriView;
import app.adnetwork.utils.AdNetworkUtils;
import app.line.ShareManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public final class BannerTask implements Runnable {

    /**
     * Selects the action in run; every value outside 0 to 4 falls to the upkeep branch.
     */
    public final int type;
    public final AdController host;

    public BannerTask(final  AdController host, final int type) {
        this.type = type;
        this.host = host;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                final androidx.fragment.app.FragmentActivity activity = this.host.game.activity;
                final String adUnitId = this.host.adSettings.interstitialId;
                // The result arrives in AdLoadCallback, which stores it in host.interstitialAd or
                // falls back to AppLovin.
                InterstitialAd.load(activity, adUnitId, new AdRequest.Builder().build(), new AdLoadCallback(this));
                return;
            }
            case 1: {
                for (final Integer key : this.host.bannerContainers.keySet()) {
                    final FrameLayout frameLayout = this.host.bannerContainers.get(key);
                    frameLayout.setVisibility(View.VISIBLE);
                    // Integer division picks the hundreds digit. Key 401 gives 4, so its first
                    // child is treated as an AdfuriView; key 201 gives 2, so its container is only
                    // made visible.
                    if (frameLayout.getChildAt(0) == null || key / 100 != 4) {
                        continue;
                    }
                    final AdfuriView adfuriView = (AdfuriView)frameLayout.getChildAt(0);
                    // An already active view is left alone so its rotation timer is not restarted.
                    if (adfuriView.active) {
                        continue;
                    }
                    adfuriView.active = true;
                    // Removing any pending rotateTask before posting keeps one view from having
                    // two rotations queued.
                    adfuriView.handler.removeCallbacks(adfuriView.rotateTask);
                    if (adfuriView.stopped) {
                        continue;
                    }
                    adfuriView.lastStartTime = new Date().getTime();
                    if (!adfuriView.active) {
                        continue;
                    }
                    // The next rotation runs one full interval after this restart.
                    adfuriView.handler.postDelayed(adfuriView.rotateTask, adfuriView.interval);
                }
                return;
            }
            case 2: {
                for (final Integer key : this.host.bannerContainers.keySet()) {
                    final FrameLayout container = this.host.bannerContainers.get(key);
                    // Keys whose last two digits are 10 or more are left as they are. Key 412
                    // gives 12 and is skipped; key 403 gives 3 and is hidden.
                    if (key % 100 >= 10) {
                        if (container.getVisibility() == View.VISIBLE) {
                            container.getParent();
                        }
                    }
                    else {
                        container.setVisibility(View.INVISIBLE);
                        // After hiding, an adfuri container's view is marked inactive, which case
                        // 1 checks before restarting it.
                        if (container.getChildAt(0) == null || key / 100 != 4) {
                            continue;
                        }
                        ((AdfuriView)container.getChildAt(0)).active = false;
                    }
                }
                return;
            }
            case 4: {
                for (final BannerController bannerView : this.host.bannerViews.values()) {
                    AdNetworkUtils.adTraceLog("showBanner", bannerView.hidden);
                    // Each banner is unhidden and shown; ads start only for banners that are not
                    // stopped and have no banner view yet.
                    bannerView.hidden = false;
                    bannerView.container.setVisibility(View.VISIBLE);
                    if (bannerView.stopped || bannerView.bannerView != null) {
                        continue;
                    }
                    bannerView.startAds();
                }
                return;
            }
            case 3: {
                for (final BannerController bannerView2 : this.host.bannerViews.values()) {
                    // Hiding only changes visibility; the banners and their state stay for case 4.
                    bannerView2.container.setVisibility(View.INVISIBLE);
                }
                return;
            }
            default: {
                // Looping over a copied key array lets bannerViews change during the loop without
                // a ConcurrentModificationException. containsKey skips any key no longer in the
                // map.
                final Object[] array = this.host.bannerViews.keySet().toArray();
                for (int i = 0; i < array.length; ++i) {
                    if (this.host.bannerViews.containsKey(array[i])) {
                        final BannerController adInstance = this.host.bannerViews.get(array[i]);
                        if (adInstance.isDestroyed) {
                            continue;
                        }
                        // deleteRequested is set at the end of an earlier tick when autoRefresh is
                        // on and a banner view exists, so that banner is deleted one tick later.
                        if (adInstance.deleteRequested) {
                            adInstance.deleteAds();
                            adInstance.deleteRequested = false;
                        }
                        // While a fakeAdTimer is set, this banner gets no further upkeep on this
                        // tick.
                        if (adInstance.fakeAdTimer != null) {
                            continue;
                        }
                        final AdInfo entry = adInstance.selfAd;
                        final int size = adInstance.adSize;
                        if (entry != null) {
                            final String appId = entry.name;
                            AdNetworkUtils.adTraceLog("自社ロード？ appId=", appId, "  サイズ:", size);
                            // Cleared first so the own-ad image is requested only once per
                            // assignment of selfAd.
                            adInstance.selfAd = null;
                            final StringBuilder builder = new StringBuilder().append(appId).append(size).append("_");
                            final ShareManager storage = adInstance.host.storage;
                            int imageCount;
                            // The image count follows the height: 50 uses the banner images, 60
                            // the large ones, and any other size the rect ones.
                            if (size == 50) {
                                imageCount = entry.bannerImageCount;
                            }
                            else if (size == 60) {
                                imageCount = entry.largeImageCount;
                            }
                            else {
                                imageCount = entry.rectImageCount;
                            }
                            storage.getClass();
                            // The key is appId, size, an underscore and a random index below the
                            // count. For example, appId x, size 50 and index 2 give x50_2.
                            final String cacheKey = builder.append(ShareManager.randomBelow(imageCount)).toString();
                            if (adInstance.adController.imageCache.containsKey(cacheKey)) {
                                AdNetworkUtils.adTraceLog("ロード済み");
                                adInstance.setImage((Drawable) adInstance.adController.imageCache.get(cacheKey), null, appId);
                            }
                            else if (adInstance.adController.movieCache.containsKey(cacheKey)) {
                                AdNetworkUtils.adTraceLog("ロード済み");
                                adInstance.setImage(null, (Movie) adInstance.adController.movieCache.get(cacheKey), appId);
                            }
                            else {
                                // The key is in neither the image nor the movie cache, so
                                // BannerImageLoader is run for it.
                                new BannerImageLoader(adInstance, entry, cacheKey).execute(adInstance);
                            }
                        }
                        if (adInstance.loading) {
                            // Any existing banner view is deleted before a new ad is made for the
                            // current network.
                            if (adInstance.bannerView != null) {
                                adInstance.deleteAds();
                            }
                            if (adInstance.stopped) {
                                // A stopped banner drops the pending load instead of creating a
                                // view.
                                adInstance.loading = false;
                                adInstance.deleteAds();
                                continue;
                            }
                            else {
                                AdNetworkUtils.adTraceLog("アド作成:" + adInstance.currentNetwork + "  adView=" + adInstance.bannerView);
                                if (adInstance.currentNetwork.equals("adMob")) {
                                    if (adInstance.adMobView == null) {
                                        AdNetworkUtils.adTraceLog("adMobMake");
                                        final AdRequest request = new AdRequest.Builder().build();
                                        (adInstance.adMobView = new AdView(adInstance.host.activity)).setAdUnitId(adInstance.config.admobUnitId);
                                        adInstance.adMobView.setAdSize((size == 50) ? AdSize.BANNER : AdSize.MEDIUM_RECTANGLE);
                                        adInstance.adMobView.setAdListener(new BannerListener(adInstance));
                                        adInstance.adMobView.loadAd(request);
                                        // Sizes are scaled and then rounded by adding 0.5 before
                                        // truncating. An ad width of 320 with textScale 1.5 gives
                                        // 480.5, stored as 480; height 50 gives 75.5, stored as
                                        // 75.
                                        adInstance.initLayout(adInstance.adMobView, new LinearLayout.LayoutParams((int)(adInstance.getAdWidth() * adInstance.host.textRenderer.textScale + 0.5f), (int)(size * adInstance.host.textRenderer.textScale + 0.5f)));
                                    }
                                }
                                else if (adInstance.currentNetwork.equals("adfuri")) {
                                    AdNetworkUtils.adTraceLog("adfuriView??? " + adInstance.adfuriView);
                                    String appKey;
                                    if (size == 250) {
                                        appKey = adInstance.config.adfuriRectKeys[0];
                                    }
                                    else {
                                        // Non-rect banners take the next of four banner keys by
                                        // pre-incrementing the shared adfuriIndex: index 0 becomes
                                        // 1 and uses key 1, and index 3 becomes 4 and wraps to key
                                        // 0.
                                        appKey = adInstance.config.adfuriBannerKeys[++adInstance.adController.adfuriIndex % 4];
                                    }
                                    // With an empty key, no view is created and restartAds is
                                    // called instead.
                                    if (appKey.length() == 0) {
                                        AdNetworkUtils.adTraceLog("adfuriMake no key");
                                        adInstance.restartAds();
                                    }
                                    else if (adInstance.adfuriView == null) {
                                        (adInstance.adfuriView = new AdfuriView(adInstance.host.activity)).setCytazoAppKey(appKey);
                                        AdNetworkUtils.adTraceLog("adfuriMake", appKey, adInstance.host.textRenderer.textScale);
                                        adInstance.initLayout(adInstance.adfuriView, new LinearLayout.LayoutParams((int)(adInstance.getAdWidth() * adInstance.host.textRenderer.textScale + 0.5f), (int)(size * adInstance.host.textRenderer.textScale + 0.5f)));
                                        adInstance.adfuriView.setTransitionType(-2);
                                        adInstance.adfuriView.active = true;
                                        adInstance.adfuriView.play();
                                        // If the banner is not ready, the new view is started but
                                        // then marked inactive.
                                        if (!adInstance.ready) {
                                            adInstance.ready = false;
                                            if (adInstance.adfuriView != null) {
                                                adInstance.adfuriView.active = false;
                                            }
                                        }
                                    }
                                }
                                else if (adInstance.currentNetwork.equals("applovin")) {
                                    if (adInstance.appLovinView == null) {
                                        AdNetworkUtils.adTraceLog("applovinMake");
                                        // -1 pauses the periodic reload below until
                                        // AppLovinLoadListener's adReceived sets it back to 0.
                                        adInstance.loadAttempts = -1;
                                        (adInstance.appLovinView = new AppLovinAdView((size == 50) ? AppLovinAdSize.BANNER : AppLovinAdSize.MREC, adInstance.host.activity)).setAdLoadListener(new AppLovinLoadListener(adInstance, 2));
                                        adInstance.initLayout(adInstance.appLovinView, new LinearLayout.LayoutParams((int)(adInstance.getAdWidth() * adInstance.host.textRenderer.textScale + 0.5f), (int)(size * adInstance.host.textRenderer.textScale + 0.5f)));
                                        adInstance.appLovinView.loadNextAd();
                                    }
                                    else {
                                        // An existing AppLovin view only has its reload counter
                                        // reset.
                                        adInstance.loadAttempts = 0;
                                    }
                                }
                                else {
                                    // Any other network name falls back to startAds.
                                    adInstance.startAds();
                                }
                                // Cleared after every non-stopped branch, so the creation above
                                // runs once per load request.
                                adInstance.loading = false;
                            }
                        }
                        if (adInstance.adController.autoRefresh && adInstance.bannerView != null) {
                            adInstance.deleteRequested = true;
                        }
                        // The periodic reload counts only for an AppLovin view whose counter is
                        // not -1.
                        if (adInstance.appLovinView == null || adInstance.loadAttempts < 0) {
                            continue;
                        }
                        ++adInstance.loadAttempts;
                        // Every 450th counted tick reloads: starting from 0, the counter reaches
                        // 450 on the 450th tick and loadNextAd is called.
                        if (adInstance.loadAttempts % 450 != 0) {
                            continue;
                        }
                        adInstance.appLovinView.loadNextAd();
                    }
                }
                return;
            }
        }
    }
}
