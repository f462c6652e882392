package com.google.android.gms.internal.ads;

/**
 * Stand-in for an obfuscated Google Mobile Ads internal class (an overlay event listener); only the members the
 * project's dead gms fragments name.
 */
public interface Lv {
    void r(String a, int b, String c, boolean d);
}
