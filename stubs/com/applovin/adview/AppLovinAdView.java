// Stand-in for the AppLovin SDK: no network; loads succeed with a placeholder ad unless
// AppLovinSdk.failLoads is set, and a shown ad displays nothing.
package com.applovin.adview;

import android.content.Context;
import android.widget.FrameLayout;

import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

/**
 * A banner or MREC view; the stand-in stays blank.
 */
public final class AppLovinAdView extends FrameLayout {
    private final AppLovinAdSize adSize;
    private AppLovinAdLoadListener adLoadListener;
    private boolean destroyed;

    public AppLovinAdView(AppLovinAdSize adSize, Context context) {
        super(context);
        this.adSize = adSize;
    }

    public void setAdLoadListener(AppLovinAdLoadListener adLoadListener) {
        this.adLoadListener = adLoadListener;
    }

    public void loadNextAd() {
        if (!destroyed) {
            AppLovinSdk.answerLoad(adSize, adLoadListener);
        }
    }

    public void destroy() {
        destroyed = true;
        adLoadListener = null;
    }
}
