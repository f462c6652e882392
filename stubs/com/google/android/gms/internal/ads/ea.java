// Stand-in for the Google Mobile Ads SDK internals: a promise callback chosen by kind.
package com.google.android.gms.internal.ads;

public class ea {
    public final int kind;

    public ea(int kind) {
        this.kind = kind;
    }
}
