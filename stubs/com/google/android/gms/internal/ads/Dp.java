package com.google.android.gms.internal.ads;

/**
 * Stand-in for an obfuscated Google Mobile Ads internal class; only the members the
 * project's dead gms fragments name.
 */
public class Dp {
    public static void c(jt target, bt config, Eo listener) {
    }
}
