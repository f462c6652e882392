package com.google.android.gms.internal.ads;

import android.content.Context;

import callbacks.InterstitialCallback;
import params.RequestParams;

/**
 * Stand-in for an obfuscated Google Mobile Ads internal class (the interstitial ad loader); only
 * the members the project's dead gms fragments name. This one loads nothing.
 */
public class la {
    public la(Context context, String adUnitId) {
    }

    public void d(RequestParams params, InterstitialCallback callback) {
    }
}
