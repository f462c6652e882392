// Stand-in for the Google Mobile Ads shaded Guava single-character matcher.
package com.google.android.gms.internal.ads;

/**
 * Stand-in for the Google Mobile Ads shaded Guava single-character matcher.
 */
public class Iw {
    public final char c;

    public Iw(char c) {
        this.c = c;
    }
}
