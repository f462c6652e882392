package com.google.android.gms.internal.ads;

/**
 * Stand-in for an obfuscated Google Mobile Ads internal class (a merged lambda); only the members the
 * project's dead gms fragments name.
 */
public class fu implements Runnable {
    public fu(int kind, Object first, Object second) {
    }

    public fu(int kind, Object first, Object second, boolean unused) {
        this(kind, first, second);
    }

    @Override
    public void run() {
    }
}
