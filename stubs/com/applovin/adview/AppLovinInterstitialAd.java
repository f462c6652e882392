// Stand-in for the AppLovin SDK: no network; loads succeed with a placeholder ad unless
// AppLovinSdk.failLoads is set, and a shown ad displays nothing.
package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinSdk;

/**
 * Makes interstitial dialogs. The stand-in's dialog shows nothing.
 */
public class AppLovinInterstitialAd {
    private AppLovinInterstitialAd() {
    }

    public static AppLovinInterstitialAdDialog create(AppLovinSdk sdk, Context context) {
        // sdk and context are ignored here, and each call gives a new dialog that does nothing.
        return new AppLovinInterstitialAdDialog() {
            @Override
            public void showAndRender(AppLovinAd ad) {
            }
        };
    }
}
