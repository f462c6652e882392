// Stand-in for the Google Mobile Ads (AdMob) SDK: no network; loads succeed with a blank placeholder
// ad unless MobileAds.failLoads is set.
package com.google.android.gms.ads;

/**
 * The result of a full-screen ad load.
 */
public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
