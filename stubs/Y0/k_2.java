// Stand-in for the Google Mobile Ads client logger.
package Y0;

import android.util.Log;

/**
 * Stand-in for the Google Mobile Ads client logger: i warns, g reports an error, under the "Ads"
 * log tag.
 */
public final class k_2 {
    private k_2() {
    }

    public static void i(String message) {
        Log.w("Ads", message);
    }

    public static void g(String message, Throwable t) {
        Log.e("Ads", message, t);
    }
}
