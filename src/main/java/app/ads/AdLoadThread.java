/*
 * Runs ad work on a background thread chosen by kind. Kind 0 treats the payload as a test id and
 * hands it to a test loader; any other kind treats it as an ad state and fetches ad info. The
 * fetch loop sends a request with flag true. On any code but 200 or 400 it sends a second request
 * with flag false. Each 200 body is checked as JSON. A body whose result is ok is parsed into ad
 * info, cached to a file along with the save time, and stored on the shared state with a
 * fifteen-minute expiry. The state's loader field is cleared when the fetch ends.
 */
package app.ads;

import ads.core.BillingResult;
import cytazo.ads.AdInfo;
import cytazo.ads.AdPaths;
import cytazo.ads.DebugLogger;
import cytazo.ads.NetworkUtils;
import state.AdState;
import util.MiscUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdLoadThread extends Thread {

    public final int kind;
    /**
     * Either a test id String or an AdState, depending on kind; each path in run casts it to the
     * type that path expects.
     */
    public final Object payload;

    public AdLoadThread(Object payload, int kind) {
        super();
        this.kind = kind;
        this.payload = payload;
    }

    /**
     * Returns true only when the body is JSON with result "ok", parses into ad info, and is
     * written to the cache. An empty body, a missing result key, any other result value or a JSON
     * error gives false.
     */
    public boolean validateResponse(BillingResult response) {

        var adState = (AdState) payload;
        
        String resultStr = response.message;

        if (TextUtils.isEmpty(resultStr)) {
            return false;
        }

        try {
            JSONObject json = new JSONObject(resultStr);

            if (!json.has("result")) {
                return false;
            }

            String result = json.getString("result");
            if ("ok".equals(result)) {
                // do nothing
            } else if ("error".equals(result)) {
                // An error body may carry a nested values object encoded as a string; its message,
                // if any, is logged before returning false.
                if (json.has("values")) {
                    json = new JSONObject(json.getString("values"));
                    
                    if (json.has("message")) {
                        ((DebugLogger) adState.logger).logDebug("error=" + json.getString("message"));   
                        return false;
                    }
                }                
                return false;
            } else {
                return false;
            }
        } catch (JSONException e) {
            ((DebugLogger) adState.logger).logDebug("JSONException");
            ((DebugLogger) adState.logger).logException(e);
            return false;
        }

        AdInfo info = AdInfo.parse(
            (Context) adState.context,
            (String) adState.appId,
            response.message,
            false);

        if (info != null) {
        
            // 受信した広告情報を保存
            long now = new Date().getTime();
            String jsonStr = response.message;
            String path = AdPaths.getCachePath((Context) adState.context, (String) adState.appId);
            SharedPreferences prefs = ((Context) adState.context).getSharedPreferences("cytazo_adpref.dat", Context.MODE_PRIVATE);
            // Read before anything is written so a failed save can restore it; defaults to 0 when
            // no time was stored for this app id.
            long previousLastTime = prefs.getLong("ad_last_time_" + (String) adState.appId, 0);
            
            // Kept so the earlier cache contents can be written back if the save below throws.
            final String previousJson = AdPaths.readFile(path);
            try {
                Context context = (Context) adState.context;
                String appId = (String) adState.appId;

                AdPaths.saveLastTime(context, appId, now);
                AdPaths.deleteFile(path);
                AdPaths.writeFile(path, jsonStr);

            } catch (Exception e) {

                Context context = (Context) adState.context;
                String appId = (String) adState.appId;

                // 失敗したら元の状態に戻す
                AdPaths.saveLastTime(context, appId, previousLastTime);
                AdPaths.writeFile(path, previousJson);

                return false;
            }

            adState.adInfo = info;
            // 900000 ms is 15 minutes, so info saved at time 1000 expires at 901000.
            info.expireTime = now + 900000L;
            return true;
        }

        return false;

    }

    /**
     * 1サーバーに対して10回接続を行う
     * それでも取れなければエラーとする
     */
    public void fetchAd() {

        BillingResult result = null;

        // 10回失敗したら抜ける（無限ループ対策） 0.5秒待ち。合計で5秒は待つことになる。
        boolean success = false;
        int connectRetry = 0;
        final int maxAttempts = 10;
        final long waitMillis = 500;

        // At most 10 attempts with up to 500 ms of waiting after each failure, about 5 seconds in
        // all before giving up.
        while (!success && connectRetry < maxAttempts) { 

            try {

                var adState = (AdState) payload;
                var logger = (DebugLogger) adState.logger;
                // Starts with the true flag. A 400 reply counts as a failure and gets no second
                // request.
                result = MiscUtils.requestGetInfo((String) adState.appId, (String) adState.requestInfo, true);
                if (result.code == 200) {

                    success = validateResponse(result);

                } else if (result.code == 400) {

                    success = false;

                } else {

                    adState = (AdState) payload;
                    logger = (DebugLogger) adState.logger;
                    // Within the same attempt, any code other than 200 or 400 triggers one more
                    // request with the flag false.
                    result = MiscUtils.requestGetInfo((String) adState.appId, (String) adState.requestInfo, false);
                    if (result.code == 200) {
                        success = validateResponse(result);
                    } else {
                        success = false;
                    }
                    
                }

                logger = (DebugLogger) ((AdState) payload).logger;
                logger.getClass();

            } catch (Exception e) {
                // Any exception, from a request or from validation, ends the loop at once instead
                // of counting as a retry.
                break;
            }

            if (!success) {
                // Waits on the result object for up to 500 ms. An interrupt only cuts the wait
                // short, and the attempt is still counted.
                synchronized (result) {
                    try {

                        var adState = (AdState) payload;
                        var logger = (DebugLogger) adState.logger;
                        logger.getClass();
                        result.wait(waitMillis);

                    } catch (InterruptedException e) {
                        // do nothing.
                    }

                    ++connectRetry;
                }
            }
        }

        var adState = (AdState) payload;
        var info = (AdInfo) adState.adInfo;
        if (info == null || info.isExpired()) {
            adState.getClass();
        } else {
            adState.getClass();
        }
    }

    @Override
    public final void run() {

        switch(kind) {

            case 0:
            // The payload here is a test id string, and the test loader is built with null.
            var controller = new TestAdLoader(null);
            var testId = (String) payload;
            controller.load(testId);
            break;

            default:

            // 広告情報をロード
            var adState = (AdState) payload;
            try {
                fetchAd();
            } finally {
                // The state's loader reference is cleared whether fetchAd returns normally or
                // throws.
                adState.loader = null;
            }
            break;

        }

    }
}
