/*
 * Static test-mode settings. Loading the class sets apiKey, logs a warning if
 * CytazoCore.initialized is still false at that moment, and empties both collections.
 */
package ad.loader;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class TestModeSettings {
    public static final ArrayList testDeviceHashes = new ArrayList();
    public static final HashMap testAdNetworkKeys = new HashMap();

    static {
        String key;
        key = "YOUR_APP_ID";
        TestModeSettings.apiKey = key;
        if (!CytazoCore.initialized) {
            String message = "Please initialize Cytazo SDK";
            Log.w("cytazo", message);
        }

        TestModeSettings.testDeviceHashes.clear();
        TestModeSettings.testAdNetworkKeys.clear();
    }

    /**
     * Static initializers run in textual order, so this assignment runs after the block and sets
     * the same value again.
     */
    public static String apiKey = "YOUR_APP_ID";
}
