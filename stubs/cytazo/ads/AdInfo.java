// Stand-in for the Adfurikun ("cytazo") SDK: the parsed GetInfo answer of one app key.
package cytazo.ads;

import android.content.Context;

import org.json.JSONObject;

public class AdInfo {
    public String appId;
    public JSONObject values;
    public String userAdId;
    public String clickUrl;
    /** Time (ms) after which the info is refreshed; 0 until it is set. */
    public long expireTime;

    /**
     * Parses a GetInfo answer ({"result":"ok","values":{...}}); null when the text is empty or
     * not such an answer. fromCache tells a cached file from a fresh answer; both parse the same.
     */
    public static AdInfo parse(Context context, String appId, String json, boolean fromCache) {
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            JSONObject root = new JSONObject(json);
            if (!"ok".equals(root.optString("result"))) {
                return null;
            }
            AdInfo info = new AdInfo();
            info.appId = appId;
            info.values = root.optJSONObject("values");
            if (info.values == null) {
                info.values = new JSONObject();
            }
            info.userAdId = info.values.optString("user_ad_id", appId);
            info.clickUrl = info.values.optString("click_url", null);
            return info;
        } catch (Exception e) {
            DebugLogger.getInstance(context).logException(e);
            return null;
        }
    }

    public boolean isExpired() {
        return System.currentTimeMillis() >= this.expireTime;
    }
}
