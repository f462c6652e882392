// Stand-in for the Google Mobile Ads (AdMob) SDK: no network; loads succeed with a blank placeholder
// ad unless MobileAds.failLoads is set.
package com.google.android.gms.ads;

/**
 * The size of a banner in density-independent pixels.
 */
public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
