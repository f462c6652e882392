package com.google.android.gms.internal.ads;

/**
 * Stand-in for an obfuscated Google Mobile Ads internal class (the app set ID client holder); only the members the
 * project's dead gms fragments name.
 */
public class Yo {
    public Object c;
}
