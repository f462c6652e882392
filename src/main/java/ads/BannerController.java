/*
 * Drives one ad banner slot: it decides when ads may run, picks an ad network by weight or an own
 * ad from the host's list, lays the banner out on the root layout and tears it down. startAds
 * checks canStartAds, clears adList and calls restartAds, which chooses currentNetwork, may pick
 * an own ad, then posts AdViewTask code 1 to the UI thread at most once per fakeAdTimer. View work
 * is posted to the UI thread through AdViewTask and TaskRunner. Flags such as deleteRequested,
 * loading, failCount and appLovinTries are also changed by BannerListener, BannerExpireTask and
 * BannerImageLoader, and onStop and deleteAds reset this state.
 */
package ads;

import java.util.Calendar;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Movie;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.applovin.adview.AppLovinAdView;

import cytazo.ads.AdfuriView;
import app.adnetwork.utils.AdNetworkUtils;
import app.runner.TaskRunner;
import com.google.android.gms.ads.AdView;
import touch.TouchListener;
import listeners.ClickListener;

import java.util.ArrayList;
import java.util.Timer;


public final class BannerController {
    /**
     * Horizontal placement mode read by computeX.
     */
    public int alignment;
    public float defaultX;
    public float defaultY;
    /**
     * 0 puts the banner at y 0 and 1 at areaHeight minus 50 times gravityDir; other values leave
     * defaultY as it was.
     */
    public int position;
    /**
     * Set by setAlignment to -1 for position 0, 1 for position 1 and 0 otherwise.
     */
    public int gravityDir;
    /**
     * Own ad chosen by getAdInfoFromLayoutList during restartAds, or null when none was picked.
     */
    public AdInfo selfAd;
    /**
     * Identity of the showing own ad; BannerExpireTask compares its session against it.
     */
    public MovieImageView selfAdView;
    public GlTexture texture;
    public boolean isDestroyed;
    /**
     * Marks the current banner for removal instead of removing it at once; set when ads must not
     * show, when a new pick replaces a shown banner, and when an own ad expires.
     */
    public boolean deleteRequested;
	public AdView adMobView;
	public AdfuriView adfuriView;
    public View bannerView;
    public View overlayView;
    public FrameLayout rootLayout;
    public FrameLayout container;
    public boolean hidden;
    public int bannerId;
    public GameActivity host;
    public AdConfig config;
    public AdController adController;
    /**
     * When false, initLayout lays a View that catches clicks and touches over the banner.
     */
    public boolean hasOverlay;
    public String currentNetwork;
    /**
     * Set true by restartAds while a network ad is wanted and false when an own ad was picked;
     * own-ad expiry and image load failure set it true again.
     */
    public boolean loading;
    public boolean stopped;
    public boolean ready;
    /**
     * Non-null once restartAds has posted the load task; it blocks further posts until onStop
     * cancels and clears it.
     */
    public Timer fakeAdTimer;
    /**
     * Counts AdMob load failures and empty network picks; onAdLoaded resets it, and above 10
     * restartAds pauses the slot for 30 seconds.
     */
    public int failCount;
    public int loadAttempts;
    /**
     * Counts AdMob failures; once it reaches 2 the next AdMob pick is switched to applovin.
     */
    public int appLovinTries;
    public ArrayList adList;
    /**
     * Banner height in layout units; it selects the width in getAdWidth, the network list in
     * restartAds and the image variant in BannerImageLoader.
     */
    public int adSize;
    /**
     * Offset of the banner and overlay inside the container, multiplied by textScale in moveViews.
     */
    public int baseX;
    public int baseY;
    public AppLovinAdView appLovinView;

    /**
     * Every step is null-checked, so this can run repeatedly. Nulling selfAdView makes any pending
     * BannerExpireTask do nothing.
     */
    public final void deleteAds() {
        AdNetworkUtils.adTraceLog("deleteAdsense() 画像サイズ:"+ this.adSize);
        if (this.adMobView != null) {
	        AdNetworkUtils.adTraceLog("adMob 削除");
	        this.adMobView.destroy();
	        this.adMobView.setAdListener(null);
	        this.adMobView = null;
        }
        if (this.adfuriView != null) {
	        AdNetworkUtils.adTraceLog("adfuri 削除");
	        this.adfuriView.destroy();
	        this.adfuriView = null;
        }
        if (this.appLovinView != null) {
	        this.appLovinView.destroy();
	        this.appLovinView = null;
        }
        this.selfAdView = null;
        if (this.texture != null) {
	        this.texture.delete();
	        this.texture = null;
        }
        if (this.container != null) {
            AdNetworkUtils.adTraceLog("fixChildView 子数=", this.container.getChildCount());
	        if (this.bannerView != null) {
		        this.bannerView.clearAnimation();
		        this.bannerView.invalidate();
	        }

	        // Children go first, then the container leaves rootLayout, so initLayout's parent
	        // check will attach it again.
	        this.container.removeAllViews();
	        if (this.container.getParent() != null) {
		        this.rootLayout.removeView(this.container);
	        }
        }

        bannerView = null;
        overlayView = null;
    }

    public final void destroyBanner() {
        AdNetworkUtils.adTraceLog("banner_destroy() No:", this.bannerId);
        // Set before posting so canStartAds refuses any restart while AdViewTask code 2 is pending
        // on the UI thread.
        this.isDestroyed = true;
        this.host.activity.runOnUiThread(new AdViewTask(this, 2));
    }

    /**
     * Alignment 0 is left, 1 centred, 2 right; any other value keeps defaultX. With areaWidth
     * 480 and width 320, centred gives 80 and right gives 160.
     */
    public final float computeX() {
        if (this.alignment == 0) {return 0.0F;}
        if (this.alignment == 1) {return (GameActivity.areaWidth - this.getAdWidth()) / 2.0F;}
        if (this.alignment == 2) {return GameActivity.areaWidth - this.getAdWidth();}
        return this.defaultX;
    }

    /**
     * Maps adSize 50 to 320, 250 to 300 and 300 to 450; any other size falls back to 320.
     */
    public final int getAdWidth() {
        if (this.adSize == 50) {return 320;}
        if (this.adSize == 250) {return 300;}
        if (this.adSize == 300) {return 450;}
        return 320;
    }

    public final void initLayout(View view, LinearLayout.LayoutParams params) {
        // The view is still attached below; in these states it is only flagged for deletion.
        if ( this.adController.adsPaused || this.adController.isAdRemoved || this.adController.isAdDisabled || !this.adController.adsEnabled || this.isDestroyed) {
            this.deleteRequested = true;
	        AdNetworkUtils.adTraceLog("isDeleteAdsence=true in initLayout");
        }

        this.bannerView = view;
        this.container.addView(view, params);
        // The overlay is the ad size times textScale, rounded to nearest by the +0.5: at textScale
        // 1.5 a 320 by 50 ad gets a 480 by 75 overlay.
        if (!this.hasOverlay && this.overlayView == null && this.bannerView != null) {
            this.overlayView = new View(this.host.activity);
            this.overlayView.setLayoutParams(new FrameLayout.LayoutParams((int)((float)this.getAdWidth() * host.textRenderer.textScale + 0.5F),(int)((float)this.adSize * host.textRenderer.textScale + 0.5F)));
            this.overlayView.setOnClickListener(new ClickListener(this, 1));
            this.overlayView.setOnTouchListener(new TouchListener(this, 1));
            this.container.addView(this.overlayView);
        }

        this.defaultX = this.computeX();
        if (this.position == 0) {
            this.defaultY = 0.0F;
        } else if (this.position == 1) {
            // With gravityDir 1 and areaHeight 800, the bottom position is 750.
            this.defaultY = GameActivity.areaHeight - (float)(50 * this.gravityDir);
        }

        this.moveViews(this.defaultX, this.defaultY);


        
        // hidden keeps the slot laid out but invisible; startAds later only re-shows it.
        if (this.hidden) {
            this.container.setVisibility(View.INVISIBLE);
        } else {
            this.container.setVisibility(View.VISIBLE);
        }
        AdNetworkUtils.adTraceLog("initLayout ID:",this.bannerId,this.hidden,this.container.getAlpha(),this.rootLayout.getVisibility(),this.rootLayout.getAlpha());
        // Adds the container only once, so repeated initLayout calls never attach it twice.
        if (this.container.getParent() == null) {
            this.rootLayout.addView(this.container);
        }
    }

    public final boolean canStartAds() {
        // All must hold: isAdBlocked false, not stopped or destroyed, ads not removed or paused,
        // ads enabled, and opEnded set.
        return !this.adController.isAdBlocked() && !this.stopped && !this.isDestroyed && !this.adController.isAdRemoved && !this.adController.adsPaused && this.adController.adsEnabled && this.adController.opEnded;
    }
    public final void onStop() {
        AdNetworkUtils.adTraceLog("banner_onStop() No:", this.bannerId);
        this.deleteAds();
        if (this.fakeAdTimer != null) {
            this.fakeAdTimer.cancel();
            this.fakeAdTimer = null;
        }
        // An empty currentNetwork means no network is active.
        this.currentNetwork = "";
        this.loading = false;
    }
    public final void restartAds() {
        AdNetworkUtils.adTraceLog("reStartAdsense() isAdPause:"+ this.adController.adsPaused, " isAdStop:"+ this.adController.isAdRemoved, " 除去購入:"+ this.adController.isAdDisabled, " isAdUse:"+ this.adController.adsEnabled, " 選択onceSize:"+ this.adList.size());
        if (this.canStartAds()) {
            // With isAdDisabled set, the slot is only flagged for deletion and no network is
            // picked.
            if (this.adController.isAdDisabled) {
                AdNetworkUtils.adTraceLog("isDeleteAdsence isUserBuyAdsDelete");
                this.deleteRequested = true;
            } else {
                // More than 10 failures in a row: the banner is flagged, the count reset, and a
                // retry scheduled 30 seconds later instead of at once.
                if (this.failCount > 10) {
                    AdNetworkUtils.adTraceLog("isDeleteAdsence=true in reStartAdsense 01");
                    this.deleteRequested = true;
                    this.failCount = 0;
                    this.scheduleRestart(30);
                } else {
                    String picked;
                    // A banner already shown is flagged for deletion so the newly picked network
                    // can replace it.
                    if (this.bannerView != null) {
                		this.deleteRequested = true;
                        AdNetworkUtils.adTraceLog("isDeleteAdsence=true in reStartAdsense");
                    }
                    // 50-high slots choose from adNetworks, all other sizes from bannerNetworks.
                    String[] networks = this.adSize == 50 ? AdController.adNetworks : AdController.bannerNetworks;
                    picked = this.adController.pickAdByWeight(networks, this.adList);
                    this.currentNetwork = picked;
                    // For 250-high slots the picked name loses its last three characters.
                    if (this.adSize == 250 && this.currentNetwork != null) {this.currentNetwork = this.currentNetwork.substring(0, this.currentNetwork.length() - 3);}
                    // ageTag 0 forces AdMob for this pick, before the fallbacks below change it.
                    if (this.adController.ageTag == 0) {this.currentNetwork = "adMob";}

                    // After two AdMob failures one pick goes to applovin and the count drops by
                    // one, so 2 becomes 1 and AdMob is tried again unless it fails once more.
                    if (this.currentNetwork != null && this.currentNetwork.equals("adMob") && this.appLovinTries >= 2) {
                        this.currentNetwork = "applovin";
                        --this.appLovinTries;
                    }

                    int adSize = this.adSize;
                    // Only banner 0 keeps AdMob; other slots get applovin when ageTag is 0 and
                    // adfuri otherwise.
                    if (this.currentNetwork != null && this.currentNetwork.equals("adMob") && this.bannerId != 0) {
                        this.currentNetwork = this.adController.ageTag == 0?"applovin":"adfuri";
                    }

                    AdNetworkUtils.adTraceLog("ad確定:",this.currentNetwork,"  画像サイズ:"+ adSize);
                    // A null or empty pick counts as a failure and startAds starts over; the
                    // branch above ends this loop once failCount passes 10.
                    if (this.currentNetwork != null && !this.currentNetwork.equals("")) {
                        this.loading = true;
                        // An own ad is only looked for when failCount is 0 and none is showing.
                        if (this.failCount == 0) {
                            AdNetworkUtils.adTraceLog("自社選択開始 現在:", this.selfAdView, " 画像サイズ:", adSize);
                            if (this.selfAdView == null) {
                                AdInfo localAdInfo = this.getAdInfoFromLayoutList();
                                if (localAdInfo != null) {
                                    selfAd = localAdInfo;
                                    AdNetworkUtils.adTraceLog("自社広告作成:", localAdInfo.name);
                                } else {
                                    selfAd = null;
                                    AdNetworkUtils.adTraceLog("自社広告なし ArraySize:", this.host.adInfoList.size());
                                }

                                // loading is false exactly when an own ad was picked.
                                loading = this.selfAd == null;
                            }
                        }

                        // A non-null timer means the load task was already posted; returning here
                        // avoids a second post.
                        if (this.fakeAdTimer != null) {return;}
                        AdNetworkUtils.adTraceLog("setFakeAd()");
                        this.fakeAdTimer = new Timer();
                        // The view work for the chosen ad is posted as AdViewTask code 1 to the UI
                        // thread.
                        this.host.activity.runOnUiThread(new AdViewTask(this, 1));
                    } else {
                        ++this.failCount;
                        this.startAds();
                    }
                }
            }
        }
    }
    public final void scheduleRestart(int delayInSeconds) {
        // Each call makes a new Timer; BannerTimerTask code 0 runs after delayInSeconds times 1000
        // ms, so 30 gives 30000 ms.
        AdNetworkUtils.adTraceLog(delayInSeconds + "秒後 bannerID:" + this.bannerId + " 再開");
        (new Timer()).schedule(new BannerTimerTask(this, 0), (long)(delayInSeconds * 1000));
    }
    // Each eligible ad is added once per weight; an ad is only picked on every loadLimit-th call.
    private AdInfo getAdInfoFromLayoutList() {
        ArrayList adInfoList = this.host.adInfoList;
        AdController adObj = this.adController;
        int adCount = adObj.adCount;
        int loadLimit = adObj.loadLimit;
        // Built as banner plus adSize, such as banner50 or banner250, to match against the enabled
        // flags below.
        String sizeTag = "banner" + this.adSize;

        AdInfo selectedAd =null;
        // With loadLimit 0 no ad is picked, though adCount still rises.
        if (loadLimit != 0) {
            ArrayList eligibleAds = new ArrayList();
            for (Object item : new ArrayList(adInfoList)) {
                AdInfo currentAd = (AdInfo) item;
                // Skips ads whose enabled flag for this size is 0.
                if (sizeTag.equals("banner50") && currentAd.enabled50 == 0 || sizeTag.equals("icon") && currentAd.enabledIcon == 0
                        || (sizeTag.equals("banner250") || sizeTag.equals("banner300")) && currentAd.enabled250 == 0) {
                    continue;
                }
                // Boot-checked ads skip this app's own package and any app whose stored BootM
                // equals the current month (1-12).
                if (currentAd.checkBoot && !currentAd.skipInstalled) {
                    Context context = this.host.activity;
                    String ownPackage = context.getPackageName();
                    if (ownPackage.equals(currentAd.packageName)) {
                        continue;
                    }
                    SharedPreferences prefs = context.getSharedPreferences(currentAd.packageName, Context.MODE_PRIVATE);
                    System.out.println("isBoot " + currentAd.packageName + "  " + (GameView.getCalendarField(Calendar.MONTH) + 1) + "  " + prefs.getInt("BootM", -1));
                    if (GameView.getCalendarField(Calendar.MONTH) + 1 == prefs.getInt("BootM", -1)) {
                        continue;
                    }
                }

                System.out.println("選択に追加 " + currentAd.name + "  " + adCount + "  " + loadLimit);
                // An ad with weight 3 takes three slots, tripling its share of the rotation.
                for(int i = 0; i < currentAd.weight; ++i) {
                    eligibleAds.add(currentAd);
                }
            }

            if (eligibleAds.size() != 0) {
                // With loadLimit 3 only adCount 0, 3, 6 and so on pick; at adCount 6 with 4
                // entries, 6 / 3 is 2 and 2 % 4 selects entry 2.
                int index = adCount % loadLimit;
                if (index == 0) {System.out.println("これ " + ((AdInfo)eligibleAds.get(adCount / loadLimit % eligibleAds.size())).name);}

	            if (index == 0) {
                    int selectedIndex = adCount / loadLimit % eligibleAds.size();
                    selectedAd = (AdInfo) eligibleAds.get(selectedIndex);
                }
            }
        }

        // Incremented on every call, so the rotation moves on even when nothing was returned.
        this.adController.adCount++;
        return selectedAd;
    }

    public final void setImage(Drawable upper, Movie mv, String adName) {
        // A stopped banner ignores images that arrive late, such as from BannerImageLoader.
        if (this.stopped) {
            return;
        }
        // The previous texture is freed even when the new image turns out unusable below.
        if (this.texture != null) {
            this.texture.delete();
            this.texture = null;
        }
	    AdNetworkUtils.adTraceLog("自社セット :", adName);
	    // Needs a name and at least one of a Drawable or a Movie.
	    if (upper == null && mv == null || adName == null) {
	        return;
	    }
	    // Posted to the UI thread because BannerImageLoader calls this from its background thread.
	    host.activity.runOnUiThread(new TaskRunner(this, adName, upper, mv));
    }

    public final void setAlignment(int newPosition) {
        this.position = newPosition;
        // position 0 maps to -1, 1 to 1 and any other value to 0; updateLayout then recomputes the
        // defaults.
        this.gravityDir = this.position == 0 ? -1 : (this.position == 1 ? 1 : 0);
        this.updateLayout();
    }

    public final void updateLayout() {
        this.defaultX = this.computeX();
        if (this.position == 0) {
	        this.defaultY = 0.0F;
        } else if (this.position == 1) {
	        // Positions other than 0 and 1 keep the previous defaultY.
	        this.defaultY = GameActivity.areaHeight - (float)(50 * this.gravityDir);
        }

        // The view update is posted as AdViewTask code 5 to the UI thread.
        this.host.activity.runOnUiThread(new AdViewTask(this, 5));
    }

    public final void startAds() {
	    // This check only logs why ads can't start; the next one acts.
	    if (!canStartAds()) {
            AdNetworkUtils.adTraceLog("startAdsense(失敗) ID:"+bannerId," isAlertOpen:"+ adController.isAdBlocked()," isStopAdBanner:"+stopped," isDestroy:"+ isDestroyed," isAdStop:"+ adController.isAdRemoved," isAdPause:"+ adController.adsPaused," isAdUse:"+ adController.adsEnabled," isOPEND_AndAdOK:"+ adController.opEnded);
        }
        if (this.canStartAds()) {
            // While gameData.adsBlocked is set, only 50-high slots may load.
            if(this.host.gameData.adsBlocked && this.adSize != 50){return;}
	        AdNetworkUtils.adTraceLog("startAdsense(開始) ID:"+bannerId+" isHide:"+ hidden);
            // A hidden slot that still has a view keeps its ad; AdViewTask code 6 is posted
            // instead of picking a new one.
            if (this.hidden && this.bannerView != null) {
                AdNetworkUtils.adTraceLog("広告hide だったのでshowだけ");
		        this.host.activity.runOnUiThread(new AdViewTask(this, 6));
                return;
            }

            this.hidden = false;
            // adList is emptied before restartAds passes it to pickAdByWeight.
            this.adList.clear();
            this.restartAds();
        }
    }

    public final void moveViews(float x, float y) {
        if (this.container != null) {
            // Positions are in layout units and scaled by textScale here; the container's scale is
            // reset to 1 each time.
            this.container.setX(x *  this.host.textRenderer.textScale);
            this.container.setY(y * this.host.textRenderer.textScale);
            this.container.setScaleX(1.0F);
            this.container.setScaleY(1.0F);
            if (this.bannerView != null) {
                this.bannerView.setX((float)this.baseX * this.host.textRenderer.textScale);
                this.bannerView.setY((float)this.baseY * this.host.textRenderer.textScale);
                
                if (this.adSize == 250) {
                    // For 250 slots the offsets correct for density differing from textScale: with
                    // density 3 and textScale 2, offsetX is 300 times -0.5, so -150, and offsetY
                    // is 250 times -0.5, so -125.
                    float offsetX = (float)this.getAdWidth() * (1.0F - this.host.density / this.host.textRenderer.textScale);
                    float offsetY = 0.0F;
                    if (this.selfAdView != null) {offsetX = 0.0F;}
                    if (this.adfuriView != null) {offsetX = 0.0F;}
                    if (this.selfAdView == null) {offsetY = (float)this.adSize * (1.0F - this.host.density / this.host.textRenderer.textScale);}

                    // In that case ratio is 2/3, so a network banner gets offsets of -100 and
                    // about -83 and is scaled by 2/3; an own ad keeps zero offsets and full size.
                    float ratio = this.host.textRenderer.textScale / this.host.density;
                    if (ratio < 1.0F) {
                        if (this.selfAdView != null) {}
                        else{
                            offsetX *= ratio;
                            offsetY *= ratio;
                            if (bannerView != null) {
                                bannerView.setScaleX(ratio);
                                bannerView.setScaleY(ratio);
                            }
                        }
                    }
                    this.bannerView.setX((float)this.baseX * this.host.textRenderer.textScale + offsetX);
                    this.bannerView.setY((float)this.baseY * this.host.textRenderer.textScale + offsetY);
                }
            }
            // The overlay stays at the unshifted base position.
            if (this.overlayView != null) {
                this.overlayView.setX((float)this.baseX * this.host.textRenderer.textScale);
                this.overlayView.setY((float)this.baseY * this.host.textRenderer.textScale);
            }
        }

    }


}
