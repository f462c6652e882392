// Stand-in for the Play services app set ID store (an internal, renamed class), named only by a
// dead case of ad.loader.DispatchTask.
package appset;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class AppSetIdHelper {
    public Object context;

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("app_set_id_storage", 0);
    }
}
