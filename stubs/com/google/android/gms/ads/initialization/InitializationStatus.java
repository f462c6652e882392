// Stand-in for the Google Mobile Ads (AdMob) SDK: no network; loads succeed with a blank placeholder
// ad unless MobileAds.failLoads is set.
package com.google.android.gms.ads.initialization;

/**
 * The state of the SDK's initialization, passed to OnInitializationCompleteListener.
 */
public interface InitializationStatus {
}
