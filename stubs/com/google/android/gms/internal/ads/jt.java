package com.google.android.gms.internal.ads;

/**
 * Stand-in for an obfuscated Google Mobile Ads internal class (a type name only); only the members the
 * project's dead gms fragments name.
 */
public class jt {
}
