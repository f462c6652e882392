// Stand-in for the Google Mobile Ads (AdMob) SDK: no network; loads succeed with a blank placeholder
// ad unless MobileAds.failLoads is set.
package com.google.android.gms.ads;

/**
 * One ad request; the stand-in carries no targeting.
 */
public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    protected AdRequest(Builder builder) {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
