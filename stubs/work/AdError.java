package work;

import android.util.Log;

/**
 * Stand-in for androidx.work's Logger as R8 left it (getInstance = get).
 */
public class AdError {
    private static final AdError INSTANCE = new AdError();

    public static AdError getInstance() {
        return INSTANCE;
    }

    /** The same instance, under the name ad.loader.DispatchTask uses. */
    public static AdError get() {
        return INSTANCE;
    }

    public void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public void warning(String tag, String message) {
        Log.w(tag, message);
    }

    public void error(String tag, String message, Throwable t) {
        Log.e(tag, message, t);
    }

    public void error(String tag, String message) {
        Log.e(tag, message);
    }

    public void debugWithError(String tag, String message, Throwable t) {
        Log.d(tag, message, t);
    }
}
