// Stand-in for the Adfurikun ("cytazo") SDK: its report and beacon requests, as plain
// HttpURLConnection calls to the hosts as ads.AdConfig.url maps them. A failed request gives return
// code -2.
package cytazo.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import ads.AdConfig;
import net.HttpResult;

public final class NetworkUtils {
    private NetworkUtils() {
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Appends extra ("a=1&b=2") to the query of url. */
    public static void appendParams(StringBuilder url, String extra) {
        if (extra != null && extra.length() > 0) {
            url.append(extra.startsWith("&") ? "" : "&");
            url.append(extra);
        }
    }

    public static HttpResult requestGet(String url, DebugLogger logger, String userAgent, boolean followRedirects) {
        return request("GET", url, logger, userAgent, followRedirects);
    }

    public static HttpResult requestPost(String url, DebugLogger logger, String userAgent) {
        return request("POST", url, logger, userAgent, true);
    }

    private static HttpResult request(String method, String url, DebugLogger logger, String userAgent, boolean followRedirects) {
        HttpResult result = new HttpResult();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(AdConfig.url(url)).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setInstanceFollowRedirects(followRedirects);
            if (userAgent != null) {
                connection.setRequestProperty("User-Agent", userAgent);
            }
            if ("POST".equals(method)) {
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                out.close();
            }
            result.returnCode = connection.getResponseCode();
        } catch (Exception e) {
            result.returnCode = -2;
            if (logger != null) {
                logger.logException(e);
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return result;
    }
}
