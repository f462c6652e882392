// Stand-in for the Google Mobile Ads internal error reporter.
package adsinternal;

import android.util.Log;

/**
 * Stand-in for the Google Mobile Ads internal error reporter: logs each reported failure.
 */
public final class ErrorLogger {
    public static final ErrorLogger shared = new ErrorLogger();
    public final ErrorLogger logger = this;

    public void logError(String where, Throwable t) {
        Log.e("Ads", where, t);
    }
}
