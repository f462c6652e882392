// Stand-in for the Google Mobile Ads SDK internals: the engine builder that Pu.j returns.
package com.google.android.gms.internal.ads;

public class bu {
    public void G1() {
    }
}
