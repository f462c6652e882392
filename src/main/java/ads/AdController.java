/*
 * Decides which ad network fills each slot and drives the banner, cut-in, wall and icon displays.
 * initialize seeds the adWeights table, reads the stored age into ageTag, picks defaults by age
 * and language, prepares interstitial and wall views, starts AppLovin and the consent check, then
 * calls applyAdFlags to zero networks ruled out by SDK version or empty keys. The show methods
 * draw a network from this table with pickAdByWeight and queue UI-thread tasks that do the view
 * work. onOpenEndAndAdStart, setAdPause and resumeAds switch shared flags and start or stop the
 * banners held in bannerViews. Every show path first checks isAdDisabled, isAdRemoved, adsPaused
 * and the "used" weight.
 */
package ads;

import cytazo.ads.AdBatch;
import cytazo.ads.AdContainerView;
import cytazo.ads.AdItem;
import cytazo.ads.AdPaths;
import cytazo.ads.AdfuriView;
import cytazo.InterstitialSlot;
import cytazo.ads.ProgressAdView;
import cytazo.WallAdEntry;

import android.util.Log;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import jp.tjkapp.adfurikunsdk.AdfurikunIntersAd;
import jp.tjkapp.adfurikunsdk.AdfurikunWallAd;

import app.library.CallbackHandler;

import app.adnetwork.utils.AdNetworkUtils;

import tasks.ReportTask;

import app.line.ShareManager;

/**
 * The network name arrays double as keys into adWeights, and each show path draws only from its
 * own array.
 */
public final class AdController {
    public static final String[] adNetworks = {"adMob", "adfuri"};
    public static final String[] wallNetworks = {"wallADFURI", "PRadmob"};
    public static final String[] cutinNetworks = {"cutADFURI", "cutADMOB"};
    public static final String[] endNetworks = {"endADFURI"};
    public static final String[] iconNetworks = {"iconADFURI"};
    public static final String[] bannerNetworks = {"adfuri250"};

    public AdConfig adSettings;
    public GameActivity game;
    public AppLovinIncentivizedInterstitial rewardedAd;
    /**
     * Counts showCutinAdInRank calls since the last rank cut-in and is reset to 0 after one is
     * attempted.
     */
    public int cutinRankCount;
    public boolean isAdRemoved = false;
    public boolean isAdDisabled = false;
    /** The self-ad banner images (Drawables) by cache key; BannerImageLoader fills it. */
    public HashMap imageCache = new HashMap();
    /** The self-ad banner GIFs (Movies) by cache key; BannerImageLoader fills it. */
    public HashMap movieCache = new HashMap();
    public int loadLimit = 2;
    public int adCount = 0;
    /**
     * Integer weights by network name, plus control keys such as "used" (0 turns ads off) and
     * "CUTinRANK" (the number of calls between rank cut-ins); getAdWeight reads a missing key as
     * 0.
     */
    public final ConcurrentHashMap adWeights = new ConcurrentHashMap();
    public InterstitialAd interstitialAd = null;
    /**
     * Banners by id; setBannerPosition, setBannerStopped and isBannerLoaded act only on id 0.
     */
    public final ConcurrentHashMap<Integer, BannerController> bannerViews = new ConcurrentHashMap<>();
    public boolean iconHidden = false;
    /**
     * The key divided by 100 gives a class id, and only class 4 (an AdfuriView child) is paused
     * and resumed by pauseBanners and resumeBanners.
     */
    public final ConcurrentHashMap<Integer, FrameLayout> bannerContainers = new ConcurrentHashMap<>();
    public final ConcurrentHashMap bannerLoaded = new ConcurrentHashMap();
    public boolean adsEnabled = true;
    /**
     * Set by setAdPause and cleared by resumeAds; while true, cut-ins and the icon are refused.
     */
    public boolean adsPaused = false;
    /**
     * fetchAdData sets this and returns early while it is true, so a second call does not send a
     * second request.
     */
    public boolean isFetching = false;
    public int adVersion = 1;
    public long lastAdTime;
    /**
     * Set once by onOpenEndAndAdStart; until then unpausing neither shows ads nor fetches, and
     * rating changes flag no banners.
     */
    public boolean opEnded = false;
    public boolean bannerVisible = true;
    public int retryCount = 0;
    public ConsentInformation consentInfo = null;
    /**
     * getAndSet lets the body of initAdMob run only on its first call, from whichever path reaches
     * it first.
     */
    public final AtomicBoolean adInitStarted = new AtomicBoolean(false);
    public int cutinShownCount = 0;
    public int ageTag = 0; // 0: content rating PG, 1: T, otherwise MA
    public AppLovinAd appLovinAd = null;
    /**
     * Keeps the rewarded-ad preload in initAdMob to a single attempt.
     */
    public boolean appLovinInitDone = false;
    /** Advanced before each Adfurikun banner key is picked, so the keys are used in turn. */
    public int adfuriIndex = 0;
    /** When set, a showing banner is deleted on the next tick, so a new one is made. */
    public boolean autoRefresh = false;

    /**
     * Appends each value and a comma, so ("load", 3) logs "load,3,"; an empty call logs an empty
     * string.
     */
    public static void logWarn(Object... values) {
        String val = "";
        for (int i = 0; i < values.length; i++) {
            StringBuilder sb = new StringBuilder(val);
            sb.append(values[i]);
            sb.append(",");
            val = sb.toString();
        }
        Log.w("adTrace", val);
    }

    /**
     * Builds the message the same way as logWarn but logs it at debug level under the same tag.
     */
    public static void logDebug(Object... values) {
        String val = "";
        for (int i = 0; i < values.length; i++) {
            StringBuilder sb = new StringBuilder(val);
            sb.append(values[i]);
            sb.append(",");
            val = sb.toString();
        }
        Log.d("adTrace", val);
    }

    /**
     * Reads the age under "checkAGE"/"age" (default 0) into ageTag, which later turns off icon ads
     * and routes cut-ins and wall ads to AdMob when it is 0.
     */
    public final void updateRequestConfiguration() {
        int age = this.game.storage.getPrefInt("checkAGE", 0, "age");
        this.ageTag = age;
        // The content rating comes from the age: 0 gives PG, 1 gives T, and any other stored
        // value gives MA. The other settings are copied from the current configuration.
        MobileAds.setRequestConfiguration(MobileAds.getRequestConfiguration().toBuilder()
                .setMaxAdContentRating(age == 0 ? RequestConfiguration.MAX_AD_CONTENT_RATING_PG : age == 1 ? RequestConfiguration.MAX_AD_CONTENT_RATING_T : RequestConfiguration.MAX_AD_CONTENT_RATING_MA)
                .build());
        // After the opening has ended, every call flags all banners for deletion.
        if (this.opEnded) {
            for (Object next : this.bannerViews.values()) {
                ((BannerController) next).deleteRequested = true;
            }
        }
    }

    /**
     * Moves only banner 0 to the given coordinates; with no such banner nothing happens. Alignment
     * and position go back to -1, the values addBanner starts from, before updateLayout runs.
     */
    public final void setBannerPosition(float x, float y) {
        BannerController bannerController = this.bannerViews.get(0);
        if (bannerController != null) {
            bannerController.defaultX = x;
            bannerController.alignment = -1;
            bannerController.defaultY = y;
            bannerController.position = -1;
            bannerController.updateLayout();
        }
    }

    public final void setBannerStopped(boolean stopped) {
        AdNetworkUtils.adTraceLog("setBannerStop(" + stopped + ")  bannerID:0");
        ConcurrentHashMap banners = this.bannerViews;
        Integer bannerId = 0;
        BannerController bannerController = (BannerController) banners.get(bannerId);
        if (bannerController != null) {
            bannerController.stopped = stopped;
        }
        // Stopping also flags the banner for deletion, while unstopping calls startAds so it loads
        // again.
        if (stopped) {
            BannerController toDelete = (BannerController) banners.get(bannerId);
            if (toDelete != null) {
                toDelete.deleteRequested = true;
            }
        } else {
            BannerController toStart = (BannerController) banners.get(bannerId);
            if (toStart != null) {
                toStart.startAds();
            }
        }
    }

    /**
     * The icon task (code 1) is queued only when canShowAdIcon passes.
     */
    public final void showAdIcon() {
        if (canShowAdIcon()) {
            AdNetworkUtils.adTraceLog("showAdIcon()");
            this.game.activity.runOnUiThread(new BannerTask(this, 1));
        }
    }

    /**
     * While isAdBlocked is true the show-all task (code 4) is not queued.
     */
    public final void showAllBanners() {
        AdNetworkUtils.adTraceLog("showAllBanner");
        if (!isAdBlocked()) {
            this.game.activity.runOnUiThread(new BannerTask(this, 4));
        }
    }

    /**
     * Returns true once a display task is queued on the UI thread, not when the ad actually
     * appears; the first checks match those in canShowAdIcon.
     */
    public final boolean showCutinAd() {
        String network;
        boolean canShow = true;
        if (this.isAdDisabled || this.isAdRemoved) {
            canShow = false;
        } else if (this.adsPaused) {
            canShow = false;
        } else if (getAdWeight("used") == 0) {
            canShow = false;
        }
        if (!canShow) {
            return false;
        }
        ArrayList candidates = new ArrayList();
        // The same list is kept across iterations, so each rejected Cytazo draw stays out of
        // the next one. The loop stops when a non-Cytazo network is drawn, when the draw is
        // null, or when the list runs empty.
        do {
            // The first call fills candidates with every cut-in network of positive weight, and
            // each draw removes its pick.
            network = pickAdByWeight(cutinNetworks, candidates);
            AdNetworkUtils.adTraceLog("showCutinAd1  " + network + "  " + candidates.size());
            if (network == null || !network.equals("cutADFURI")) {
                break;
            }
            // Cytazo cut-in is only taken when its creative is already cached
            if (this.ageTag != 0) {
                AdBatch adBatch = AdfurikunIntersAd.f;
                InterstitialSlot slot;
                AdContainerView adContainerView;
                boolean exists;
                if (adBatch != null && (slot = adBatch.getItem(0)) != null && (adContainerView = slot.container) != null) {
                    String fileName = adContainerView.fileName;
                    exists = new File(AdPaths.buildPath(adContainerView.directory, fileName)).exists();
                } else {
                    exists = false;
                }
                // When the rejected Cytazo draw was the last candidate, the loop ends with str
                // still holding it. It is then shown even without a file on disk.
                if (exists) {
                    break;
                }
            }
        } while (candidates.size() > 0);
        AdNetworkUtils.adTraceLog("showCutinAd2  " + network);
        // A null draw leaves candidates cleared, so this retry builds a fresh list from all
        // positive weights.
        if (network == null) {
            network = pickAdByWeight(cutinNetworks, new ArrayList());
        }
        AdNetworkUtils.adTraceLog("showCutinAd3  " + network);
        if (network == null) {
            return false;
        }
        // With ageTag 0 the Cytazo cut-in is always swapped for the AdMob one. In that case the
        // loop above never checks for a cached file.
        String adName = this.ageTag == 0 && network.equals("cutADFURI") ? "cutADMOB" : network;
        // Mode 0 requests a cut-in; showWallAd uses mode 1 for the same task.
        this.game.activity.runOnUiThread(new InterstitialTask(this, adName, 0));
        return true;
    }

    /**
     * Each call raises the count. With the default CUTinRANK of 3, the third call attempts a
     * cut-in and resets to 0 whether or not showCutinAd queued one; a weight of 0 skips both the
     * count and the show.
     */
    public final void showCutinAdInRank() {
        int adWeight = getAdWeight("CUTinRANK");
        AdNetworkUtils.adTraceLog("showCutinAdinRank " + this.cutinRankCount + " " + adWeight);
        if (adWeight != 0 && (this.cutinRankCount = this.cutinRankCount + 1) >= adWeight) {
            showCutinAd();
            this.cutinRankCount = 0;
        }
    }

    public final void showWallAd() {
        String network;
        // With ageTag 0 the AdMob wall is used whatever its weight, and nothing is queued when the
        // draw returns null.
        if (this.ageTag == 0) {
            network = "PRadmob";
        } else {
            network = pickAdByWeight(wallNetworks, new ArrayList());
        }
        AdNetworkUtils.adTraceLog("showWallAd", network);
        if (network != null) {
            this.game.activity.runOnUiThread(new InterstitialTask(this, network, 1));
        }
    }

    public final void showWallAdNow() {
        showWallAd();
    }

    /**
     * updateRequestConfiguration runs before opEnded flips, so the first call flags no banners and
     * later calls flag them all.
     */
    public final void onOpenEndAndAdStart() {
        AdNetworkUtils.adTraceLog("OPEndAndAdStart()", Boolean.valueOf(this.opEnded));
        updateRequestConfiguration();
        if (!this.opEnded) {
            // opEnded is still false here, so setAdPause only clears adsPaused; fetchAdData is
            // called on the next lines instead.
            setAdPause(false);
            this.opEnded = true;
            fetchAdData();
        }
    }

    /**
     * Must run after the weights are filled in, so that these zeroings win. The "_wallADFURI"
     * override is copied first, so an SDK version below 10 or an empty wall key still zeroes it.
     * For example, sdkVersion 8 zeroes both the AdMob and the Cytazo entries. Only index 0 of
     * the banner and rect key arrays is checked.
     */
    public final void applyAdFlags() {
        ConcurrentHashMap weights = this.adWeights;
        if (weights.containsKey("_wallADFURI")) {
            weights.put("wallADFURI", (Integer) weights.get("_wallADFURI"));
        }
        if (this.game.sdkVersion < 9) {
            weights.put("adMob", 0);
            weights.put("cutADMOB", 0);
        }
        if (this.game.sdkVersion < 10) {
            weights.put("cutADFURI", 0);
            weights.put("endADFURI", 0);
            weights.put("wallADFURI", 0);
            weights.put("adfuri", 0);
        }
        // Only index 0 of the banner key array is tested; an empty first key zeroes the "adfuri"
        // banner network.
        if (this.adSettings.adfuriBannerKeys[0].length() == 0) {
            weights.put("adfuri", 0);
        }
        if (this.adSettings.adfuriInterKey.length() == 0) {
            weights.put("cutADFURI", 0);
            weights.put("endADFURI", 0);
        }
        if (this.adSettings.adfuriWallKey.length() == 0) {
            weights.put("wallADFURI", 0);
        }
        if (this.adSettings.adfuriRectKeys[0].length() == 0) {
            weights.put("adfuri250", 0);
        }
    }

    /**
     * Stored values are autoboxed ints, so the cast holds for every entry this class writes.
     */
    public final int getAdWeight(String name) {
        ConcurrentHashMap weights = this.adWeights;
        if (weights.containsKey(name)) {
            return ((Integer) weights.get(name)).intValue();
        }
        return 0;
    }

    /**
     * Does nothing when the id already exists. Otherwise it resets every field to a default, then
     * binds the id, controller, config and host before building the layouts.
     */
    public final void addBanner(boolean showNow, int id, int alignment, int anchor) {
        ConcurrentHashMap banners = this.bannerViews;
        if (!banners.containsKey(id)) {
            AdNetworkUtils.adTraceLog("バナー追加 id;" + id);
            GameActivity game = this.game;
            BannerController banner = new BannerController();
            banner.bannerId = 0;
            banner.bannerView = null;
            banner.overlayView = null;
            banner.container = null;
            banner.baseX = 0;
            banner.baseY = 0;
            banner.rootLayout = null;
            banner.deleteRequested = false;
            banner.stopped = false;
            banner.hidden = false;
            banner.loading = false;
            banner.ready = true;
            banner.failCount = 0;
            banner.appLovinTries = 0;
            banner.defaultX = -1.0f;
            banner.defaultY = -1.0f;
            banner.adSize = 50;
            banner.alignment = -1;
            banner.position = -1;
            banner.currentNetwork = "";
            banner.adMobView = null;
            banner.adfuriView = null;
            banner.appLovinView = null;
            banner.adList = new ArrayList();
            banner.loadAttempts = -1;
            banner.selfAdView = null;
            banner.hasOverlay = true;
            banner.selfAd = null;
            banner.texture = null;
            banner.isDestroyed = false;
            banner.bannerId = id;
            banner.adController = game.adController;
            banner.config = game.config;
            banner.host = game;
            FragmentActivity activity = banner.host.activity;
            banner.rootLayout = new FrameLayout(activity);
            // The show task (code 3) is queued before alignment and layout are set, and it runs
            // later on the UI thread.
            if (showNow) {
                banner.host.activity.runOnUiThread(new AdViewTask(banner, 3));
            }
            // The alignment argument is stored before updateLayout, and the anchor is applied
            // afterward through setAlignment.
            banner.alignment = alignment;
            banner.updateLayout();
            banner.setAlignment(anchor);
            banner.adSize = 50;
            FragmentActivity activity2 = banner.host.activity;
            banner.container = new FrameLayout(activity2);
            banner.host.activity.runOnUiThread(new AdViewTask(banner, 4));
            // The banner is put in the map before startAds, so lookups by id made while it loads
            // already find it.
            banners.put(id, banner);
            banner.startAds();
        }
    }

    public final void resetLayout() {
        this.game.activity.runOnUiThread(new IconUpdateTask(this, null, 0, 0));
    }

    // Weighted random pick; the chosen network is removed from the candidate list
    public final String pickAdByWeight(String[] networks, ArrayList candidates) {
        // A non-empty list is reused as is, which lets showCutinAd keep drawing from what is left
        // after earlier picks.
        if (candidates.size() == 0) {
            for (int i = 0; i < networks.length; i++) {
                if (getAdWeight(networks[i]) > 0) {
                    candidates.add(networks[i]);
                }
            }
        }
        // Zero and negative weights never enter a freshly built list, and total sums the current
        // candidates only.
        int total = 0;
        for (int i = 0; i < candidates.size(); i++) {
            String name = (String) candidates.get(i);
            total += getAdWeight(name);
            AdNetworkUtils.adTraceLog("ad抽出:" + name, " 確率:" + getAdWeight(name), " 全確率:" + total);
        }
        // For adMob 50 and adfuri 50, remaining is 100: adMob is taken if randomBelow(100) is
        // below 50; if not, remaining becomes 50 and adfuri is taken if randomBelow(50) is below
        // 50.
        int remaining = total;
        for (int i = 0; i < candidates.size(); i++) {
            String name = (String) candidates.get(i);
            int weight = getAdWeight(name);
            AdNetworkUtils.adTraceLog("ad選択:" + name, " 確率:" + weight, " 全確率:" + remaining);
            if (remaining > 0 && weight > 0 && ShareManager.randomBelow(remaining) < weight) {
                candidates.remove(name);
                return name;
            }
            remaining -= weight;
        }
        // Clearing the list on a failed draw makes the next call rebuild it from the network
        // array.
        candidates.clear();
        return null;
    }

    /**
     * When the app name is empty, the default is written back into adSettings before it is sent
     * with the locale flag ("j" for Japanese, otherwise "e").
     */
    public final void fetchAdData() {
        AdNetworkUtils.adTraceLog("サバからアドデータ取得？  OP終:" + this.opEnded, "  広告除去:" + this.isAdDisabled, "  取得中:" + this.isFetching);
        if (!this.isAdDisabled && !this.isFetching) {
            this.isFetching = true;
            if (this.adSettings.appName.length() == 0) {
                AdConfig adConfig = this.adSettings;
                adConfig.appName = adConfig.defaultAppName;
            }
            GameActivity game = this.game;
            ServerRequestTask request = new ServerRequestTask(this);
            HashMap params = request.params;
            // init must run before send, and the params map is filled in between.
            request.init(game);
            params.put("local", GameActivity.isJapanese ? "j" : "e");
            params.put("appName", this.adSettings.appName);
            request.send();
        }
    }

    public final FrameLayout getBannerLayout(int id) {
        BannerController bannerController = this.bannerViews.get(id);
        if (bannerController != null) {
            return bannerController.rootLayout;
        }
        return null;
    }

    /**
     * Unlike showAdIcon there is no guard, so the hide task (code 2) is always queued.
     */
    public final void hideAdIcon() {
        AdNetworkUtils.adTraceLog("hideAdIcon");
        this.game.activity.runOnUiThread(new BannerTask(this, 2));
    }

    /**
     * Each banner is marked hidden before the hide-all task (code 3) is queued, so the flag is
     * already set when the task runs.
     */
    public final void hideAllBanners() {
        AdNetworkUtils.adTraceLog("hideAllBanner");
        for (Object next : this.bannerViews.values()) {
            ((BannerController) next).hidden = true;
        }
        this.game.activity.runOnUiThread(new BannerTask(this, 3));
    }

    /**
     * Order matters here: weights are seeded, then updateRequestConfiguration sets ageTag, which
     * selects the defaults below, and applyAdFlags runs last so its zeroings override them. A
     * stored "Ads" value of 1 disables ads.
     */
    public final void initialize(GameActivity game) {
        this.game = game;
        this.adSettings = game.config;
        AdNetworkUtils.adTraceLog("AdController");
        Number adsFlag = this.game.storage.readIntFile("Ads");
        if (adsFlag != null && adsFlag.intValue() == 1) {
            this.isAdDisabled = true;
        }
        this.lastAdTime = System.currentTimeMillis();
        ConcurrentHashMap weights = this.adWeights;
        // "used" set to 1 turns ads on, and every network starts at 0 until the defaults below set
        // it.
        weights.put("used", 1);
        weights.put("jishaAd", 2);
        for (int i = 0; i < 2; i++) {
            weights.put(adNetworks[i], 0);
        }
        for (int i = 0; i < 2; i++) {
            weights.put(wallNetworks[i], 0);
        }
        for (int i = 0; i < 2; i++) {
            weights.put(cutinNetworks[i], 0);
        }
        for (int i = 0; i < 1; i++) {
            weights.put(iconNetworks[i], 0);
        }
        for (int i = 0; i < 1; i++) {
            weights.put(bannerNetworks[i], 0);
        }
        updateRequestConfiguration();
        // ageTag 0 leaves only the AdMob banner and wall at nonzero weight. Otherwise Japanese
        // players get the Adfurikun networks and others mostly AdMob.
        if (this.ageTag != 0) {
            if (GameActivity.isJapanese) {
                weights.put("adfuri", 50);
                weights.put("adfuri250", 50);
                weights.put("cutADFURI", 1);
                weights.put("endADFURI", 1);
                weights.put("wallADFURI", 10);
                weights.put("PRadmob", 0);
            } else {
                weights.put("adMob", 50);
                weights.put("adfuri250", 50);
                weights.put("cutADMOB", 1);
                weights.put("endADFURI", 1);
                weights.put("panelADFURI", 1);
                weights.put("PRadmob", 1);
            }
        } else {
            weights.put("PRadmob", 1);
            weights.put("adMob", 50);
        }
        // Of these, only CUTinRANK is read in this class, by showCutinAdInRank.
        weights.put("CUTinGAME", 5);
        weights.put("CUTinRANK", 3);
        weights.put("CUTinWALL", 3);
        this.adSettings.options.getClass();
        if (this.adSettings.adfuriInterKey.length() > 0) {
            AdfurikunIntersAd.a(this.game.activity, this.adSettings.adfuriInterKey, GameActivity.isJapanese ? "オススメアプリ" : "HOT APP", "");
            FragmentActivity activity = this.game.activity;
            String interKey = this.adSettings.adfuriInterKey;
            boolean japanese = GameActivity.isJapanese;
            AdfurikunIntersAd.a(activity, interKey, japanese ? "オススメアプリ" : "HOT APP", japanese ? "アプリ終了" : "END the App");
        }
        // The wall batch is created once, reset on each initialize, and given a single entry whose
        // ProgressAdView carries the wall key.
        if (this.adSettings.adfuriWallKey.length() > 0) {
            FragmentActivity activity = this.game.activity;
            String wallKey = this.adSettings.adfuriWallKey;
            if (AdfurikunWallAd.c == null) {
                AdBatch newBatch = new AdBatch();
                newBatch.items = new ArrayList<>();
                AdfurikunWallAd.c = newBatch;
            }
            AdBatch adBatch = AdfurikunWallAd.c;
            adBatch.reset();
            WallAdEntry entry = new WallAdEntry();
            ArrayList items = adBatch.items;
            items.size();
            (entry.view = new ProgressAdView(activity)).setCytazoAppKey(wallKey);
            items.add(entry);
        }
        this.adSettings.getClass();
        this.adSettings.getClass();
        AppLovinSdk.initializeSdk(this.game.activity);
        this.adSettings.getClass();
        // A unit id without an app id only queues a message, and consent and AdMob setup start
        // only when an app id is set.
        if (this.adSettings.admobUnitId.length() > 0 && this.adSettings.admobAppId.length() == 0) {
            this.game.storage.enqueueMessage("", "ADMOB_APP_ID 未設定");
        }
        if (this.adSettings.admobAppId.length() > 0) {
            initGdpr();
        }
        applyAdFlags();
    }

    /**
     * Starts the SDK and then loads the interstitial, the AppLovin interstitial and the rewarded
     * ad. The rewarded preload happens only when nothing is ready and no preload was started
     * before.
     */
    public final void initAdMob() {
        if (!this.adInitStarted.getAndSet(true)) {
            logDebug("GDPR initADMOB");
            FragmentActivity activity = this.game.activity;
            MobileAds.initialize(activity, new InitCompleteListener());

            loadInterstitialAd();
            loadAppLovinAd();
            this.adSettings.getClass();
            if (this.rewardedAd == null) {
                // The rewarded instance is created once and reused on later calls.
                this.rewardedAd = AppLovinIncentivizedInterstitial.create(this.game.activity);
            }
            if (!this.rewardedAd.isAdReadyToDisplay() && !this.appLovinInitDone) {
                this.appLovinInitDone = true;
                this.rewardedAd.preload(new AppLovinLoadListener(this, 1));
            }

            AppLovinIncentivizedInterstitial rewardedAd = this.rewardedAd;
            if (rewardedAd != null) {
                rewardedAd.isAdReadyToDisplay();
            }
        }
    }

    /**
     * Sends a consent update with a success listener (ReportTask code 10) and a failure listener.
     * If the consent already stored allows requests, initAdMob runs at once, and adInitStarted
     * keeps any later call from starting it again.
     */
    public final void initGdpr() {
        ConsentRequestParameters parameters = new ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();

        this.consentInfo = UserMessagingPlatform.getConsentInformation(this.game.activity.getApplicationContext());
        this.consentInfo.requestConsentInfoUpdate(this.game.activity, parameters, new ReportTask(this, 10), new CallbackHandler(this));

        logDebug("GDPR initGDPR 前回の設定canRequestAds:", Boolean.valueOf(this.consentInfo.canRequestAds()));
        if (this.consentInfo.canRequestAds()) {
            initAdMob();
        }
    }

    /**
     * True only when banner 0 exists and already holds a banner view.
     */
    public final boolean isBannerLoaded() {
        ConcurrentHashMap banners = this.bannerViews;
        Integer bannerId = 0;
        if (banners.get(bannerId) == null || ((BannerController) banners.get(bannerId)).bannerView == null) {
            return false;
        }
        return true;
    }

    /**
     * An open alert (a queued dialog) blocks ads unless the game data forces them.
     */
    public final boolean isAdBlocked() {
        return this.game.storage.hasTask() && !this.game.gameData.forceAds;
    }

    /**
     * Besides the shared checks, the icon needs iconHidden false, a nonzero ageTag and a nonzero
     * iconADFURI weight.
     */
    public final boolean canShowAdIcon() {
        boolean canShow = true;
        if (this.isAdDisabled || this.isAdRemoved) {
            canShow = false;
        } else if (this.adsPaused) {
            canShow = false;
        } else if (getAdWeight("used") == 0) {
            canShow = false;
        }
        if (!canShow || this.iconHidden || this.ageTag == 0) {
            return false;
        }
        for (int i = 0; i < 1; i++) {
            int adWeight = getAdWeight(iconNetworks[i]);
            if (adWeight != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any nonzero weight counts here, a negative one included, though pickAdByWeight would never
     * draw it.
     */
    public final boolean hasWallAd() {
        for (int i = 0; i < 2; i++) {
            if (getAdWeight(wallNetworks[i]) != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Skipped when no interstitial id is configured or an interstitial is already held.
     */
    public final void loadInterstitialAd() {
        if (this.adSettings.interstitialId.length() != 0 && this.interstitialAd == null) {
            this.game.activity.runOnUiThread(new BannerTask(this, 0));
        }
    }

    /**
     * appLovinAd is cleared first, so it stays null until the listener (mode 0, against mode 1 for
     * the rewarded preload) stores a new ad.
     */
    public final void loadAppLovinAd() {
        this.appLovinAd = null;
        AppLovinSdk.getInstance(this.game.activity).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinLoadListener(this, 0));
    }

    /**
     * Only containers whose key divided by 100 is 4 (for example 401) and that have a child are
     * touched. Their refresh and rotate callbacks are removed and each item is cancelled under its
     * own lock; a null item list becomes an empty one.
     */
    public final void pauseBanners() {
        AdNetworkUtils.adTraceLog("****************  onPause()  *******************");
        for (Object key : this.bannerContainers.keySet()) {
            Integer containerKey = (Integer) key;
            FrameLayout frameLayout = this.bannerContainers.get(containerKey);
            if (frameLayout.getChildAt(0) != null) {
                int classId = containerKey.intValue() / 100;
                if (classId == 4) {
                    AdfuriView childAt = (AdfuriView) frameLayout.getChildAt(0);
                    childAt.handler.removeCallbacks(childAt.refreshTask);
                    childAt.settings.getClass();
                    childAt.paused = true;
                    if (childAt.items == null) {
                        childAt.items = new ArrayList<>();
                    }
                    for (AdItem item : childAt.items) {
                        if (item != null) {
                            synchronized (item) {
                                item.cancelled = true;
                            }
                        }
                    }
                    childAt.handler.removeCallbacks(childAt.rotateTask);
                    childAt.running = false;
                }
            }
        }
    }

    /**
     * Mirrors pauseBanners, picking the same class-4 containers and resuming their AdfuriView
     * child.
     */
    public final void resumeBanners() {
        AdNetworkUtils.adTraceLog("****************  onResume()  *******************");
        for (Object key : this.bannerContainers.keySet()) {
            Integer containerKey = (Integer) key;
            FrameLayout frameLayout = this.bannerContainers.get(containerKey);
            if (frameLayout.getChildAt(0) != null && containerKey.intValue() / 100 == 4) {
                ((AdfuriView) frameLayout.getChildAt(0)).resume();
            }
        }
    }

    /**
     * Returns 0 when the icon cannot show; otherwise the icon and banner areas go to a UI task and
     * 2 is returned.
     */
    public final int showAdLayout(float[][] iconAreas, float[][] bannerAreas) {
        try {
            if (!canShowAdIcon()) {
                return 0;
            }
            this.game.activity.runOnUiThread(new AdIconTask(this, iconAreas, bannerAreas));
        } catch (IllegalArgumentException unused) {
        }
        return 2;
    }

    /**
     * Pausing hides every banner, queues hide task 0 for each and hides the icon. Unpausing acts
     * only when ads are not removed and the opening has ended, and it shows the icon first.
     */
    public final void setAdPause(boolean paused) {
        AdNetworkUtils.adTraceLog("setAdPause(" + paused + ")  OP終:" + this.opEnded, "  admob広告open:false");
        this.adsPaused = paused;
        ConcurrentHashMap banners = this.bannerViews;
        if (paused) {
            for (Object key : banners.keySet()) {
                BannerController bannerController = (BannerController) banners.get(key);
                if (bannerController != null) {
                    AdNetworkUtils.adTraceLog("setBannerHidden", Boolean.TRUE);
                    bannerController.hidden = true;
                    this.game.activity.runOnUiThread(new AdViewTask(bannerController, 0));
                }
            }
            hideAdIcon();
        } else if (!this.isAdRemoved && this.opEnded) {
            showAdIcon();
            AdNetworkUtils.adTraceLog("global.util.random(20):" + ShareManager.randomBelow(20));
            // The logged random value is a separate draw from this one. If randomBelow(20) returns
            // 0 to 19, 19 times in 20 the banners restart, and otherwise fresh ad data is fetched
            // instead.
            if (ShareManager.randomBelow(20) != 0) {
                for (Object next : banners.values()) {
                    if (!isAdBlocked()) {
                        ((BannerController) next).scheduleRestart(1);
                    }
                }
                return;
            }
            fetchAdData();
        }
    }

    /**
     * Does nothing when ads are disabled or "used" is 0; otherwise it clears the removed and
     * paused flags and starts every banner before showing the icon.
     */
    public final void resumeAds() {
        if (!this.isAdDisabled && getAdWeight("used") != 0) {
            this.isAdRemoved = false;
            this.adsPaused = false;
            for (Object startAds : this.bannerViews.values()) {
                ((BannerController) startAds).startAds();
            }
            showAdIcon();
        }
    }
}
