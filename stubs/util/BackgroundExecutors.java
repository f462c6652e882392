package util;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Stand-in for the Google Mobile Ads background executors.
 */
public final class BackgroundExecutors {
    public static final Executor background = Executors.newSingleThreadExecutor();

    private BackgroundExecutors() {
    }
}
