package com.google.android.gms.internal.ads;

/**
 * Stand-in for an obfuscated Google Mobile Ads internal class (a listener call); only the members the
 * project's dead gms fragments name.
 */
public interface oj {
    void b_5(Object target);
}
