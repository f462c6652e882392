/*
 * Reads an int preference whose key is a prefix plus an index.
 */
package prefs;

import android.content.SharedPreferences;

public final class PrefUtil {
    /** Reads the int stored under the key prefix followed by the index, e.g. "data" and 3 give "data3". */
    public static int getIndexedInt(StringBuilder key, int index, SharedPreferences preferences, int defaultValue) {
        // append changes the caller's builder. Passing the same builder for index 3 and then 4
        // reads "data3" and then "data34".
        return preferences.getInt(key.append(index).toString(), defaultValue);
    }
}
