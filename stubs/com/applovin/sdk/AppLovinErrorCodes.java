// Stand-in for the AppLovin SDK: no network; loads succeed with a placeholder ad unless
// AppLovinSdk.failLoads is set, and a shown ad displays nothing.
package com.applovin.sdk;

/**
 * Error codes passed to AppLovinAdLoadListener.failedToReceiveAd.
 */
public class AppLovinErrorCodes {
    public static final int NO_FILL = 204;
}
