package com.google.android.gms.internal.ads;

import android.content.Context;

import params.RequestParams;

/**
 * Stand-in for an obfuscated Google Mobile Ads internal class (the rewarded-interstitial ad loader); only the members the
 * project's dead gms fragments name.
 */
public class id {
    public id(Context context, String adUnitId) {
    }

    /** Starts the rewarded-interstitial ad load; this stand-in loads nothing. */
    public void b(RequestParams params, bn callback) {
    }
}
