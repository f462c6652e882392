/*
 * Reports one ad event on its own thread: run sends a click request when type is 0, otherwise an
 * impression request, and then optionally calls a separate beacon URL. The constructor captures
 * every input plus the uid, so run reads only final fields. Nothing is sent at all when the
 * network is unavailable.
 */
package cytazo.ads;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import net.HttpResult;

import java.util.Locale;

public final class BeaconSender extends Thread {
    public final Context context;
    public final String appId;
    public final String userAdId;
    public final int type;
    public final String revision;
    public final String extra;
    public final String beaconUrl;
    public final boolean isPost;
    public final String uid;

    public BeaconSender(Context context, String appId, String userAdId, int type, String revision,
                        String extra, String beaconUrl) {
        this.context = context;
        this.appId = appId;
        this.userAdId = userAdId;
        this.type = type;
        this.revision = revision;
        this.extra = extra;
        this.beaconUrl = beaconUrl;
        // isPost is fixed to false here, so a sender built by this constructor always uses GET for
        // the beacon.
        this.isPost = false;
        // The uid is looked up once, on the constructing thread, rather than inside run.
        this.uid = AdIdProvider.getUid(context);
    }

    @Override
    public final void run() {
        Context context = this.context;
        // Without connectivity the thread ends quietly, and neither the event request nor the
        // beacon is attempted.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return;
        }

        String userAgent = AdPaths.getUserAgent(context);
        DebugLogger logger = DebugLogger.getInstance(this.context);
        StringBuilder clickUrl;
        // Type 0 means a click; every other value, including negative ones, is sent as an
        // impression.
        if (this.type == 0) {
            String language = Locale.getDefault().getLanguage();
            clickUrl = new StringBuilder();
            clickUrl.append("http://api.adsdk.example/adsdk/api/rec-click");
            clickUrl.append("?app_id=");
            clickUrl.append(this.appId);
            clickUrl.append("&locale=");
            clickUrl.append(language);
            clickUrl.append("&user_ad_id=");
            clickUrl.append(this.userAdId);
            clickUrl.append("&uid=");
            clickUrl.append(this.uid);
            // extra is added after the fixed query parameters, so its own parameters come last in
            // the URL.
            NetworkUtils.appendParams(clickUrl, this.extra);
            NetworkUtils.requestGet(clickUrl.toString(), logger, userAgent, true);
        } else {
            String language = Locale.getDefault().getLanguage();
            String host = this.revision;
            // A non-empty revision switches the impression host from http to https; a null or
            // empty revision keeps plain http.
            if (host != null && host.length() > 0) {
                host = "http://i.adsdk.example/".replace("http", "https");
            } else {
                host = "http://i.adsdk.example/";
            }
            StringBuilder impressionUrl = new StringBuilder();
            impressionUrl.append(host);
            impressionUrl.append("adsdk/api/rec-impression");
            impressionUrl.append("?app_id=");
            impressionUrl.append(this.appId);
            impressionUrl.append("&locale=");
            impressionUrl.append(language);
            impressionUrl.append("&user_ad_id=");
            impressionUrl.append(this.userAdId);
            impressionUrl.append("&uid=");
            impressionUrl.append(this.uid);
            // The same non-empty check decides whether rev is sent, so rev appears only on https
            // impression URLs.
            if (this.revision != null && this.revision.length() > 0) {
                impressionUrl.append("&rev=");
                impressionUrl.append(this.revision);
            }
            NetworkUtils.appendParams(impressionUrl, this.extra);
            NetworkUtils.requestGet(impressionUrl.toString(), logger, userAgent, true);
        }
        String beaconUrl = this.beaconUrl;
        // The beacon is optional: a null or empty URL skips it, and it always follows the click or
        // impression request rather than replacing it.
        if (!TextUtils.isEmpty(beaconUrl)) {
            HttpResult result;
            if (!this.isPost) {
                result = NetworkUtils.requestGet(beaconUrl, logger, userAgent, false);
            } else {
                result = NetworkUtils.requestPost(this.beaconUrl, logger, userAgent);
            }
            // The beacon's return code is only logged, and only when debug logging is on.
            String log = "beacon return_code=" + result.returnCode + ", type=" + (this.isPost ? "POST" : "GET");
            if (logger.debug) {
                Log.d("cytazo", log);
            }
        }
    }
}
