/*
 * Reports AppLovin load results to whichever controller created this listener; the kind picks the
 * reaction.
 */
package ads;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;

import app.adnetwork.utils.AdNetworkUtils;

/**
 * kind 0 targets an AdController interstitial and kind 1 an AdController rewarded ad. Any other
 * kind targets a BannerController banner; BannerTask passes 2.
 */
public final class AppLovinLoadListener implements AppLovinAdLoadListener {

    public final int kind;
    public final Object target;

    public AppLovinLoadListener(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void adReceived(final AppLovinAd appLovinAd) {
        switch (this.kind) {
            default: {
                // Success resets both counters. loadAttempts going from BannerTask's -1 to 0 lets
                // its periodic reload counting begin.
                AdNetworkUtils.adTraceLog("applovinMake OK");
                ((BannerController)this.target).loadAttempts = 0;
                ((BannerController)this.target).failCount = 0;
                return;
            }
            case 0: {
                ((AdController)this.target).appLovinAd = appLovinAd;
                AdNetworkUtils.adTraceLog("applovin インステ OK");
                return;
            }
            case 1: {
                AdNetworkUtils.adTraceLog("applovin リワード load OK");
                return;
            }
        }
    }

    @Override
    public final void failedToReceiveAd(final int errorCode) {
        switch (this.kind) {
            default: {
                AdNetworkUtils.adTraceLog("applovinMake error", errorCode);
                final BannerController adInstance = (BannerController)this.target;
                // Each failure raises failCount and at once restarts the banner's ads.
                ++adInstance.failCount;
                ((BannerController)this.target).restartAds();
                return;
            }
            case 0: {
                AdNetworkUtils.adTraceLog("applovin インステ fail", errorCode);
                // An interstitial failure leaves any earlier appLovinAd in place.
                return;
            }
            case 1: {
                AdNetworkUtils.adTraceLog("applovin リワード load fail", errorCode);
                ((AdController)this.target).appLovinInitDone = false;
                return;
            }
        }
    }
}
