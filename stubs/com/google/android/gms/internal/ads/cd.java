package com.google.android.gms.internal.ads;

import android.content.Context;

import params.RequestParams;

/**
 * Stand-in for an obfuscated Google Mobile Ads internal class (the rewarded ad loader); only the members the
 * project's dead gms fragments name.
 */
public class cd {
    public cd(Context context, String adUnitId) {
    }

    /** Starts the rewarded ad load; this stand-in loads nothing. */
    public void a(RequestParams params, bn callback) {
    }
}
