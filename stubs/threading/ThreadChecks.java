package threading;

import android.os.Looper;

/**
 * Stand-in for the Google Play services thread assertions.
 */
public final class ThreadChecks {
    private ThreadChecks() {
    }

    public static void ensureMainThread(String message) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException(message);
        }
    }
}
