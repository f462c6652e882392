// Stand-in for a Google Mobile Ads cached signal store.
package com.google.android.gms.internal.ads;

import android.content.Context;

/**
 * Stand-in for a Google Mobile Ads cached signal store: h clears it, d sets its id-less flag.
 */
public class lw {
    public boolean idless;

    public static lw g(Context context) {
        return new lw();
    }

    /** Clears the store; it holds nothing here, and a failed clear throws IOException. */
    public void h() throws java.io.IOException {
    }

    public void d(boolean idless) {
        this.idless = idless;
    }
}
