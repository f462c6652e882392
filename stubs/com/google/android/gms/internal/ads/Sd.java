// Stand-in for the Google Mobile Ads SDK internals: its UI-thread executor.
package com.google.android.gms.internal.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class Sd {
    /** Background executor. */
    public static final Executor a = java.util.concurrent.Executors.newSingleThreadExecutor();

    public static final Executor f = new Executor() {
        @Override
        public void execute(Runnable command) {
            new Handler(Looper.getMainLooper()).post(command);
        }
    };
}
