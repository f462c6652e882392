// Stand-in for a Google Mobile Ads ad response.
package com.google.android.gms.internal.ads;

import U0.a1_2;

/**
 * Stand-in for a Google Mobile Ads ad response: whether it is a rewarded ad, and its request.
 */
public class nt {
    public boolean r;
    public a1_2 d;
}
