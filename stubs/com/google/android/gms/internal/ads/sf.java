package com.google.android.gms.internal.ads;

/**
 * Stand-in for an obfuscated Google Mobile Ads internal class (a future callback); only the members the
 * project's dead gms fragments name.
 */
public interface sf {
    void c(Object result);

    void o(Throwable t);
}
