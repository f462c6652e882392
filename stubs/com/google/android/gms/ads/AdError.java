// Stand-in for the Google Mobile Ads (AdMob) SDK: no network; loads succeed with a blank placeholder
// ad unless MobileAds.failLoads is set.
package com.google.android.gms.ads;

/**
 * An error reported by the SDK: a code, a message and the domain that raised it.
 */
public class AdError {
    private final int code;
    private final String message;

    /**
     * Drops domain; the SDK's AdError keeps it for getDomain.
     */
    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
