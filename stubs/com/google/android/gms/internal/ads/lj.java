package com.google.android.gms.internal.ads;

/**
 * Stand-in for an obfuscated Google Mobile Ads internal class (a listener); only the members the
 * project's dead gms fragments name.
 */
public class lj {
    public void o(boolean value) {
    }

    public void a0(boolean value) {
    }
}
