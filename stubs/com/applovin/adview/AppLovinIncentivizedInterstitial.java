// Stand-in for the AppLovin SDK: no network; loads succeed with a placeholder ad unless
// AppLovinSdk.failLoads is set, and a shown ad displays nothing.
package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

/**
 * A rewarded interstitial; ready to display once a preload has received an ad.
 */
public class AppLovinIncentivizedInterstitial {
    private volatile boolean ready;

    private AppLovinIncentivizedInterstitial() {
    }

    public static AppLovinIncentivizedInterstitial create(Context context) {
        return new AppLovinIncentivizedInterstitial();
    }

    public boolean isAdReadyToDisplay() {
        return ready;
    }

    public void preload(final AppLovinAdLoadListener listener) {
        AppLovinSdk.answerLoad(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                // Nothing in this stub clears ready, so once one preload succeeds
                // isAdReadyToDisplay stays true; in AppLovin's SDK, showing the ad uses it up.
                ready = true;
                if (listener != null) {
                    listener.adReceived(ad);
                }
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                if (listener != null) {
                    listener.failedToReceiveAd(errorCode);
                }
            }
        });
    }
}
