/*
 * Keeps one SharedPreferences string per app id under "getinfo_" + appId: the UTF-8 JSON,
 * Base64-encoded without line breaks. readInfo returns that encoded form and decodeInfo turns it
 * back into JSON, so callers chain the two. Every method goes through CytazoCore.sharedPrefs and
 * quietly does nothing while it is null.
 */
package cache;

import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import ad.loader.CytazoCore;

/**
 * The stored copy of each app id's last good delivery info (GetInfo answer), kept Base64-encoded
 * in the SDK preferences so a later start can use it before a new fetch answers.
 */
public final class GetInfoCache {
    private GetInfoCache() {
    }

    private static String key(String appId) {
        return "getinfo_" + appId;
    }

    /**
     * The stored, still encoded copy for appId; null when there is none or before init.
     */
    public static String readInfo(String appId) {
        SharedPreferences prefs = CytazoCore.sharedPrefs;
        return prefs != null ? prefs.getString(key(appId), null) : null;
    }

    /**
     * The delivery info JSON of a stored copy; null for a missing or damaged one.
     */
    public static String decodeInfo(String stored) {
        if (stored == null || stored.isEmpty()) {
            return null;
        }
        try {
            return new String(Base64.decode(stored, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Stores json as appId's copy, replacing the previous one.
     */
    public static void writeInfo(String appId, String json) {
        SharedPreferences prefs = CytazoCore.sharedPrefs;
        if (prefs != null) {
            // json must be non-null. apply updates the in-memory preferences at once, so a
            // following readInfo already sees the new copy.
            String encoded = Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
            prefs.edit().putString(key(appId), encoded).apply();
        }
    }
}
