package com.google.android.gms.internal.ads;

import java.io.InputStream;

/**
 * Stand-in for an obfuscated Google Mobile Ads internal class (an ad cache result); only the members the
 * project's dead gms fragments name.
 */
public class C6 {
    public C6(InputStream stream, Object a, Object b, Object c, Object d) {
    }
}
