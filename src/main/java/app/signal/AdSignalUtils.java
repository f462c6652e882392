/*
 * Static log switches and thin helpers shared by the ad code. The post and log helpers check
 * debugLogging before calling android.util.Log, and the font helpers pass straight through to
 * TypefaceCompatUtil. parseAdInfoJson fills an AdLoadSession from the GetInfo settings JSON and
 * can also write the shared static TestModeSettings collections. The flags are plain static fields
 * with no locking, so each read sees whatever the last writer set.
 */
package app.signal;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.util.Log;

import androidx.core.graphics.TypefaceCompatUtil;

import ad.loader.AdInfoDetail;
import ad.loader.AdLoadSession;
import ad.loader.TestModeSettings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * The ad code's log switches and small shared helpers. The fields are set by CytazoCore.init
 * (AdManager.kt) from the stored test mode and the manifest meta-data.
 */
public final class AdSignalUtils {
    /** Logging of the "cytazo" tag; on in test mode. */
    public static boolean debugLogging;
    /** Detailed logging (meta-data cytazo_detail_log); only logs while debugLogging is on too. */
    public static boolean traceLogging;
    /** GetInfo server choice: 0 the default host, 1 production, 3 staging, 4 the ginf host. */
    public static int serverType;
    /** Meta-data cytazo_test, read once; null until read or when the app has no meta-data. */
    public static Boolean testModeMetaData;
    /** Meta-data cytazo_detail_log, read once; null until read or when the app has no meta-data. */
    public static Boolean detailLogMetaData;

    /**
     * Private so the class is only used through its static members.
     */
    private AdSignalUtils() {
    }

    /**
     * Posts r on handler after delayMillis; a null handler or runnable posts nothing, and a
     * failure to post is only logged.
     */
    public static void postDelayedSafely(Runnable r, long delayMillis, Handler handler) {
        // Returns before the try block, so nothing is logged when either argument is null.
        if (r == null || handler == null) {
            return;
        }
        try {
            handler.postDelayed(r, delayMillis);
        } catch (Exception e) {
            if (debugLogging) {
                Log.e("cytazo", "postDelayed failed: " + e);
            }
        }
    }

    /**
     * Writes msg under tag with the android.util.Log priority prio (3 debug, 4 info) while
     * logging is on.
     */
    public static void logMessage(String tag, String msg, int prio) {
        // prio goes straight to Log.println, so any Log priority constant works; traceLogging is
        // not consulted here.
        if (debugLogging) {
            Log.println(prio, tag, msg);
        }
    }

    /** Debug-level log of msg under tag while logging is on. */
    public static void logDebugText(String tag, String msg) {
        if (debugLogging) {
            Log.d(tag, msg);
        }
    }

    /** A new empty temp file in the cache folder for a font, or null when none can be made. */
    public static File createFontTempFile(Context context) {
        return TypefaceCompatUtil.getTempFile(context);
    }

    /** Copies the stream into file; false when the copy fails. */
    public static boolean copyStreamToFile(InputStream inputStream, File file) {
        // The arguments are passed to TypefaceCompatUtil.copyToFile in the reverse order, file
        // first.
        return TypefaceCompatUtil.copyToFile(file, inputStream);
    }

    /** Copies raw resource id into file; false when the copy fails. */
    public static boolean copyRawResource(File file, Resources resources, int id) {
        return TypefaceCompatUtil.copyToFile(file, resources, id);
    }

    /**
     * Reads the GetInfo "settings" value into session, for example
     * {"adnetworks":[{"adnetwork_key":"6016","user_ad_id":"u1","weight":{"ja":3,"en":1}}],
     * "test_devices":["sha256 of idfa + api key"],"test_adnetworks":["6016"]}.
     * Each adnetworks entry becomes an AdInfoDetail in adInfoList (key, user_ad_id as label,
     * language weights) and the weights are added into weightCounts. With updateTestSettings the
     * test device hashes go into TestModeSettings.testDeviceHashes and the test order of appId's networks into
     * TestModeSettings.testAdNetworkKeys. Malformed JSON leaves adInfoList empty.
     */
    public static void parseAdInfoJson(String appId, AdLoadSession session, String json, boolean updateTestSettings) {
        // Blank or whitespace-only json returns before adInfoList or accumulateWeights are
        // touched, unlike malformed JSON, which clears adInfoList.
        if (session == null || json == null || json.trim().length() == 0) {
            return;
        }
        try {
            JSONObject settings = new JSONObject(json);
            // optJSONArray gives null for a missing or non-array adnetworks, so such settings
            // still reach accumulateWeights with no new entries.
            JSONArray adnetworks = settings.optJSONArray("adnetworks");
            if (adnetworks != null) {
                for (int i = 0; i < adnetworks.length(); i++) {
                    // getJSONObject throws for an element that is not an object, which jumps to
                    // the catch and discards the entries added in earlier iterations too.
                    JSONObject entry = adnetworks.getJSONObject(i);
                    AdInfoDetail detail = new AdInfoDetail();
                    // A missing adnetwork_key or user_ad_id becomes an empty string, so the entry
                    // is still added.
                    detail.setKey(entry.optString("adnetwork_key", ""));
                    detail.setUserAdId(entry.optString("user_ad_id", ""));
                    JSONObject weight = entry.optJSONObject("weight");
                    if (weight != null) {
                        Iterator<String> languages = weight.keys();
                        while (languages.hasNext()) {
                            String language = languages.next();
                            // getInt coerces a numeric string such as "3" to 3 and truncates 2.7
                            // to 2, but throws for a value like "x", which fails the whole parse.
                            detail.weights.put(language, Integer.valueOf(weight.getInt(language)));
                        }
                    }
                    session.adInfoList.add(detail);
                    if (debugLogging && traceLogging) {
                        Log.i("cytazo", "adnetwork_key[" + detail.key + ']');
                    }
                }
            }
            // Runs after every entry is in the list, so the totals include this call's entries; it
            // also runs when adnetworks was absent.
            session.accumulateWeights();
            if (updateTestSettings) {
                JSONArray devices = settings.optJSONArray("test_devices");
                if (devices != null) {
                    for (int i = 0; i < devices.length(); i++) {
                        String hash = devices.getString(i);
                        // The contains check keeps repeated calls from adding a hash twice, since
                        // nothing here removes entries.
                        if (!TestModeSettings.testDeviceHashes.contains(hash)) {
                            TestModeSettings.testDeviceHashes.add(hash);
                        }
                    }
                }
                JSONArray order = settings.optJSONArray("test_adnetworks");
                if (order != null && appId != null) {
                    // A fresh list replaces appId's previous order instead of merging, so an empty
                    // test_adnetworks array leaves appId with an empty order.
                    ArrayList keys = new ArrayList();
                    for (int i = 0; i < order.length(); i++) {
                        keys.add(order.getString(i));
                    }
                    TestModeSettings.testAdNetworkKeys.put(appId, keys);
                }
            }
        } catch (JSONException e) {
            // clear empties the whole list, including entries that were in it before this call. A
            // failure in the test section comes after accumulateWeights, so weightCounts and any
            // hashes already added are kept.
            session.adInfoList.clear();
            if (debugLogging) {
                Log.e("cytazo", "JSONException");
                Log.e("cytazo", e.getMessage() != null ? e.getMessage() : e.toString());
            }
        }
    }
}
