package com.google.android.gms.internal.ads;

/**
 * Stand-in for an obfuscated Google Mobile Ads internal class (a load-latency listener); only the members the
 * project's dead gms fragments name.
 */
public interface oz {
    void d(int kind, long startMillis);

    void k(String reason, int kind, long startMillis);
}
