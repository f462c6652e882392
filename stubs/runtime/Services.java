package runtime;

import android.util.Log;

/**
 * Stand-in for the Google Mobile Ads service registry: errorReporter logs.
 */
public class Services {
    public static final Services instance = new Services();
    public final ErrorReporter errorReporter = new ErrorReporter();

    public static class ErrorReporter {
        public void report(String where, Throwable t) {
            Log.w("Ads", where, t);
        }
    }
}
