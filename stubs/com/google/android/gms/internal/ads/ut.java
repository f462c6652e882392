// Stand-in for an internal class of the Google Mobile Ads SDK, under the name that the SDK code
// inlined in this project uses: only the members that code touches. Nothing constructs it here.
package com.google.android.gms.internal.ads;

import mediation.MediationListener;

/** A mediation listener that forwards ad events to the SDK's remote listener b. */
public class ut implements MediationListener {
    public Object b;
    /** The cache request's completion signal, when ut is the ad cache request. */
    public Object d;

    /** Tells the listener that an ad was received; the stand-in has no remote listener. */
    public void r() {
    }
}
