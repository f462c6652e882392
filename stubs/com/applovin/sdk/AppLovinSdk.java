// Stand-in for the AppLovin SDK: no network; loads succeed with a placeholder ad unless
// AppLovinSdk.failLoads is set, and a shown ad displays nothing.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The SDK instance: initialization and the ad service.
 */
public final class AppLovinSdk {
    /** Stand-in only: when set, every ad load calls failedToReceiveAd(NO_FILL). */
    public static volatile boolean failLoads = false;

    private static AppLovinSdk instance;

    private final AppLovinAdService adService = new AppLovinAdService();

    private AppLovinSdk() {
    }

    public static void initializeSdk(Context context) {
        getInstance(context);
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public AppLovinAdService getAdService() {
        return adService;
    }

    /** Stand-in only: answers a load on the main thread with a placeholder ad or NO_FILL. */
    public static void answerLoad(final AppLovinAdSize size, final AppLovinAdLoadListener listener) {
        // failLoads is read when the load is asked for, so changing it before the posted answer
        // runs does not change that answer.
        final boolean fail = failLoads;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (fail) {
                    listener.failedToReceiveAd(AppLovinErrorCodes.NO_FILL);
                } else {
                    listener.adReceived(new AppLovinAd() {
                    });
                }
            }
        });
    }
}
