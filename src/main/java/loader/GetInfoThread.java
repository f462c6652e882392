/*
 * run does the request, the parse, the caching and the slot updates on this worker thread, and
 * calls the listener on it too, so onSuccess and onError arrive off the main thread. cancelled is
 * checked only once, after the request finishes. A cancel during the request suppresses every
 * later step, but a cancel set after that check still lets the answer through.
 */
package loader;

import android.content.SharedPreferences;
import android.util.Log;

import java.net.HttpURLConnection;

import ad.loader.AdLoadListener;
import ad.loader.AdLoadSession;
import ad.loader.CytazoCore;
import ads.AdSlot;
import ads.core.BillingResult;
import app.adnetwork.utils.AdNetworkUtils;
import app.signal.AdSignalUtils;
import cache.GetInfoCache;
import util.MiscUtils;

/**
 * Fetches an ad slot's delivery info (GetInfo) off the main thread. A good answer is stored for
 * cache.GetInfoCache, stamps the slot's last fetch time, becomes the slot's adData when its ad type
 * matches, and goes to the slot's listener (loaderCache) through onSuccess; a failure goes to it
 * through onError. A cancelled fetch reports nothing.
 */
public final class GetInfoThread extends Thread {
    public final AdSlot slot;
    /** Set by the loader's release; the answer is then dropped. */
    public volatile boolean cancelled;

    public GetInfoThread(AdSlot slot) {
        super("cytazo_getinfo");
        this.slot = slot;
    }

    @Override
    public void run() {
        AdSlot slot = this.slot;
        String appId = (String) slot.appId;
        AdLoadSession session = null;
        String error = null;
        String json = null;
        try {
            // Any exception from the request or the parse becomes the error text instead of ending
            // the thread.
            BillingResult result = MiscUtils.requestGetInfo(appId, slot.adLabel, true);
            if (result.code == HttpURLConnection.HTTP_OK) {
                json = result.message;
                session = AdNetworkUtils.parseConfig(appId, json, false);
                if (session == null) {
                    error = "GetInfo: no delivery info";
                }
            } else {
                error = "GetInfo: code " + result.code;
            }
        } catch (Exception e) {
            error = "GetInfo: " + e;
        }
        if (this.cancelled) {
            return;
        }
        if (session != null) {
            // The raw answer is cached and its fetch time recorded before the ad type check, so an
            // answer rejected below is still stored.
            GetInfoCache.writeInfo(appId, json);
            SharedPreferences prefs = CytazoCore.sharedPrefs;
            if (prefs != null) {
                prefs.edit().putLong("ad_last_time_" + appId, System.currentTimeMillis()).apply();
            }
            // An answer for another ad type marks the slot failed and is not used.
            if (!slot.checkAdType(session.bannerKind)) {
                slot.loadFailed = true;
                session = null;
                error = "GetInfo: ad type differs";
            } else {
                slot.adData = session;
            }
        }
        if (error != null && AdSignalUtils.debugLogging) {
            Log.w("cytazo", error);
        }
        // A slot with no listener still has its cache and adData updated; only the report is
        // skipped.
        AdLoadListener listener = (AdLoadListener) slot.loaderCache;
        if (listener == null) {
            return;
        }
        if (session != null) {
            listener.onSuccess(session);
        } else {
            // error is always set here, because every path that leaves session null also assigns
            // it.
            listener.onError(error);
        }
    }
}
