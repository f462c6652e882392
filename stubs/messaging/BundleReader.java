// Stand-in for Firebase Messaging's notification-params reader.
package messaging;

import android.os.Bundle;

/**
 * Stand-in for Firebase Messaging's notification-params reader: a string extra, also under its
 * "gcm.notification." spelling when the "gcm.n." key is missing.
 */
public final class BundleReader {
    private BundleReader() {
    }

    public static String getString(Bundle bundle, String key) {
        if (bundle == null) {
            return null;
        }
        String value = bundle.getString(key);
        // Null values fall back too; Firebase only on absent keys.
        if (value == null && key.startsWith("gcm.n.")) {
            value = bundle.getString(key.replace("gcm.n.", "gcm.notification."));
        }
        return value;
    }
}
