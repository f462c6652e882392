// Stand-in for the Adfurikun ("cytazo") SDK: the per-install user id sent with reports, a random
// UUID kept in the SDK's preferences.
package cytazo.ads;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class AdIdProvider {
    private AdIdProvider() {
    }

    public static synchronized String getUid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("cytazo_adpref.dat", 0);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = UUID.randomUUID().toString();
            prefs.edit().putString("uid", uid).apply();
        }
        return uid;
    }
}
