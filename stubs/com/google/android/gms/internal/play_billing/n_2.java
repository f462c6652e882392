// Stand-in for an internal class of the Google Play Billing library, under the name that the code
// kept in the project uses (ads/core/BillingResult, app/library/CallbackHandler): only the members
// that code touches.
package com.google.android.gms.internal.play_billing;

import android.content.Intent;
import android.util.Log;

/** Billing helpers: the response code carried by a result intent, and the library's log. */
public final class n_2 {
    public static int a;

    private n_2() {
    }

    /** The billing response code in the intent's "RESPONSE_CODE" extra; 6 (ERROR) without one. */
    public static Result a(Intent intent, String tag) {
        Result result = new Result();
        result.b = intent == null || intent.getExtras() == null ? 6 : intent.getIntExtra("RESPONSE_CODE", 6);
        return result;
    }

    public static void c(String tag, String message) {
        Log.w(tag, message);
    }

    /** A billing result: b is its response code. */
    public static final class Result {
        public int b;
    }
}
