package com.google.android.gms.internal.ads;

/**
 * Stand-in for an obfuscated Google Mobile Ads internal class (a flag; off); only the members the
 * project's dead gms fragments name.
 */
public class l8 {
    public static final l8 j = new l8();

    public Object s() {
        return Boolean.FALSE;
    }
}
