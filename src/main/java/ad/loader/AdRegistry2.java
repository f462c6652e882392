package ad.loader;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class AdRegistry2 {
    public static final ArrayList pending = new ArrayList();
    public static final HashMap entries = new HashMap();

    static {
        String key;
        key = "YOUR_APP_ID";
        AdRegistry2.apiKey = key;
        if (!CytazoCore.initialized) {
            String message = "Please initialize Cytazo SDK";
            Log.w("cytazo", message);
        }

        AdRegistry2.pending.clear();
        AdRegistry2.entries.clear();
    }

    public static String apiKey = "YOUR_APP_ID";
}
