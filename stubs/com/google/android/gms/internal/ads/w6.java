package com.google.android.gms.internal.ads;

/**
 * Stand-in for an obfuscated Google Mobile Ads internal class (the ad cache service client); only the members the
 * project's dead gms fragments name.
 */
public class w6 {
    public Object t() {
        return new y6();
    }

    public boolean A() {
        return false;
    }
}
