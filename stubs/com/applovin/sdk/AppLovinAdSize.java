// Stand-in for the AppLovin SDK: no network; loads succeed with a placeholder ad unless
// AppLovinSdk.failLoads is set, and a shown ad displays nothing.
package com.applovin.sdk;

/**
 * The size of an ad: a 320x50 banner, a 300x250 MREC, or a full-screen interstitial.
 */
public final class AppLovinAdSize {
    public static final AppLovinAdSize BANNER = new AppLovinAdSize("BANNER");
    public static final AppLovinAdSize MREC = new AppLovinAdSize("MREC");
    public static final AppLovinAdSize INTERSTITIAL = new AppLovinAdSize("INTER");

    /**
     * Only a label is kept; AppLovin's class also gives a width and height.
     */
    private final String label;

    private AppLovinAdSize(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
