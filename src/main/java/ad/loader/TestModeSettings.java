package ad.loader;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class TestModeSettings {
    public static final ArrayList pending = new ArrayList();
    public static final HashMap entries = new HashMap();

    static {
        String key;
        key = "YOUR_APP_ID";
        TestModeSettings.apiKey = key;
        if (!CytazoCore.initialized) {
            String message = "Please initialize Cytazo SDK";
            Log.w("cytazo", message);
        }

        TestModeSettings.pending.clear();
        TestModeSettings.entries.clear();
    }

    public static String apiKey = "YOUR_APP_ID";
}
