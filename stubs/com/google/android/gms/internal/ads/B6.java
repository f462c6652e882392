package com.google.android.gms.internal.ads;

import java.io.InputStream;
import java.io.PushbackInputStream;

/**
 * Stand-in for an obfuscated Google Mobile Ads internal class (the ad cache input stream); only the members the
 * project's dead gms fragments name.
 */
public class B6 extends PushbackInputStream {
    public B6(ut request, InputStream in) {
        super(in);
    }
}
