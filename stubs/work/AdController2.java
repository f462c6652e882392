// Stand-in for androidx.work Logger.
package work;

import android.util.Log;

/**
 * Stand-in for androidx.work Logger: warnings go to the Android log.
 */
public class AdController2 {
    private static final AdController2 INSTANCE = new AdController2();

    public static AdController2 getInstance() {
        return INSTANCE;
    }

    public void logWarning(String tag, String message, Throwable[] throwables) {
        if (throwables != null && throwables.length > 0) {
            Log.w(tag, message, throwables[0]);
        } else {
            Log.w(tag, message);
        }
    }
}
