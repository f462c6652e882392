// Stand-in for the Google Mobile Ads (AdMob) SDK: no network; loads succeed with a blank placeholder
// ad unless MobileAds.failLoads is set.
package com.google.android.gms.ads;

/**
 * The events of a banner (AdView); every method does nothing unless overridden.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
