// Stand-in for the AppLovin SDK: no network; loads succeed with a placeholder ad unless
// AppLovinSdk.failLoads is set, and a shown ad displays nothing.
package com.applovin.adview;

import com.applovin.sdk.AppLovinAd;

/**
 * Shows a loaded interstitial.
 */
public interface AppLovinInterstitialAdDialog {
    void showAndRender(AppLovinAd ad);
}
