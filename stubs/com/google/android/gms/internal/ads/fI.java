package com.google.android.gms.internal.ads;

import java.util.concurrent.ExecutorService;

/**
 * Stand-in for an obfuscated Google Mobile Ads internal class (the audio track release executor); only the members the
 * project's dead gms fragments name.
 */
public class fI {
    public static final Object Z = new Object();
    public static int b0;
    public static ExecutorService a0;
}
