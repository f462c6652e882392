package com.google.android.gms.internal.ads;

import android.content.Context;

import params.RequestParams;

/**
 * Stand-in for an obfuscated Google Mobile Ads internal class (the app-open ad loader); only the members the
 * project's dead gms fragments name.
 */
public class s6 {
    public s6(Context context, String adUnitId, RequestParams params, bn callback) {
    }

    /** Starts the app-open ad load; this stand-in loads nothing. */
    public void c() {
    }
}
