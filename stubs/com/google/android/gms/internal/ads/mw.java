// Stand-in for a Google Mobile Ads cached signal store.
package com.google.android.gms.internal.ads;

import android.content.Context;

/**
 * Stand-in for a Google Mobile Ads cached signal store: h clears it.
 */
public class mw {
    public static mw g(Context context) {
        return new mw();
    }

    /** Clears the store; it holds nothing here, and a failed clear throws IOException. */
    public void h() throws java.io.IOException {
    }
}
