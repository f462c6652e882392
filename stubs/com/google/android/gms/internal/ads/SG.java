// Stand-in for an internal class of the Google Mobile Ads SDK, under the name that the SDK code
// inlined in this project uses: only the members that code touches. Nothing constructs it here.
package com.google.android.gms.internal.ads;

/** A player that audio focus pauses and resumes. */
public class SG {
    public void C(int playWhenReady, int reason, int state) {
    }

    public int n() {
        return 0;
    }
}
