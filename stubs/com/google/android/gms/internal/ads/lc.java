package com.google.android.gms.internal.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for an obfuscated Google Mobile Ads internal class (the crash reporter); only the members the
 * project's dead gms fragments name.
 */
public class lc {
    public static lc b(Context context) {
        return new lc();
    }

    /** Reports an error under a label; logged here. */
    public void a(String label, Throwable t) {
        Log.w("Ads", label, t);
    }
}
