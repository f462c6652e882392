// Stand-in for the Google Mobile Ads SDK's mediation adapter base (AdMob adapter): no mediation
// here, so nothing constructs it.
package com.google.ads.mediation;

/** The base of the AdMob mediation adapters. */
public abstract class AbstractAdViewAdapter {
}
