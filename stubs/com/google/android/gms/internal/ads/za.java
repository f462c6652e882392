// Stand-in for the Google Mobile Ads SDK internals: the JavaScript-engine handle an Aa promise yields.
package com.google.android.gms.internal.ads;

public class za {
}
