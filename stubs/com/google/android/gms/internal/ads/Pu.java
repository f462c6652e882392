// Stand-in for the Google Mobile Ads SDK internals: the factory of the JavaScript-engine builder.
package com.google.android.gms.internal.ads;

import android.content.Context;

public class Pu {
    public static bu j(Context context, int kind) {
        return new bu();
    }
}
