package com.google.android.gms.internal.ads;

/**
 * Stand-in for an obfuscated Google Mobile Ads internal class (a settable future); only the members the
 * project's dead gms fragments name.
 */
public class Vd {
    public void b(Object value) {
    }

    public void c(Throwable t) {
    }
}
