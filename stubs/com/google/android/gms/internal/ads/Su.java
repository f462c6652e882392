// Stand-in for an internal class of the Google Mobile Ads SDK, under the name that the SDK code
// inlined in this project uses: only the members that code touches. Nothing constructs it here.
package com.google.android.gms.internal.ads;

import android.content.Context;

/** Builds the app's signal info. */
public class Su {
    public static x4 g(String packageName, String versionCode, Context context) {
        return null;
    }

    /** Logs the named pending result (the debug-logging updater's callback). */
    public static void k(async.PendingResult result, String name) {
        android.util.Log.d("Ads", name + " -> " + (result == null ? null : result.value));
    }
}
