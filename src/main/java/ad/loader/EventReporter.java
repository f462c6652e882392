/*
 * Builds ad event JSON payloads and delivers them. track is the entry point: it resolves the ad
 * slot and its AdLoadSession and looks up the EventSetting for the reason number. It then fills a
 * reason-specific ext object through putAdnetworkKey, putTimeInfo and buildQueues. buildEvent
 * wraps that ext with appInfo and deviceInfo, putEventType adds the event object, and the result
 * goes out either through EventSender.enqueueEvent or a direct HttpRequestTask, followed by a
 * broadcast. Calls share state through AdInfoDetail timestamps: reasons 1 and 2 stamp loadTime and
 * reason 3 stamps lookupTime. Later events measure their time_info durations from those stamps, so
 * the durations only mean something if those events were tracked first.
 */
package ad.loader;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;

import app.events.EventSender;
import app.events.EventSenderHolder;
import app.signal.AdSignalUtils;
import app.util.AppUtils;
import ads.AdSlot;
import kotlin.jvm.internal.Intrinsics;
import net.jalvovia.HttpRequestTask;
import tasks.ErrorInfo;
import tasks.ReportTask;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers that build ad event payloads and send them through the shared event sender.
 */
public final class EventReporter {

    /** Reporter attached to the shared event sender before each delivery. */
    public static final AdEventDispatcher dispatcher = new AdEventDispatcher();

    /**
     * Returns the device section of the event payload as a JSON object.
     * Stays empty when no device info is cached.
     */
    public static JSONObject deviceInfo() throws JSONException {
        // Everything here comes from static CytazoCore fields plus live Build values, so an
        // uninitialised core yields an empty device object rather than an error.
        JSONObject root = new JSONObject();
        DeviceInfo deviceInfo = CytazoCore.deviceInfo;
        if (deviceInfo != null) {
            root.put("devicetype", deviceInfo.deviceType);
            DisplayMetrics screen = deviceInfo.screenSize;
            // Width and height fall back to 0 when the cached device info has no screen metrics.
            root.put("w", screen != null ? screen.widthPixels : 0);
            root.put("h", screen != null ? screen.heightPixels : 0);
            // ifa and dnt are read from their own CytazoCore statics, not from deviceInfo, so they
            // can differ from the cached device snapshot.
            root.put("ifa", CytazoCore.idfa);
            root.put("osv", Build.VERSION.RELEASE);
            root.put("connectiontype", deviceInfo.connectionType);
            root.put("os", "Android");
            // Country is nested in a "geo" sub-object.
            JSONObject geo = new JSONObject();
            geo.put("country", deviceInfo.country);
            root.put("geo", geo);
            root.put("language", deviceInfo.language);
            root.put("make", Build.MANUFACTURER);
            root.put("ua", AppUtils.getDeviceInfo());
            // dnt is sent as a number: 1 when limitAdTracking is set, 0 otherwise.
            root.put("dnt", CytazoCore.limitAdTracking ? 1 : 0);
            root.put("model", Build.MODEL);
            root.put("carrier", deviceInfo.carrier);
        }
        return root;
    }

    /**
     * Returns the app section of the event payload as a JSON object.
     */
    public static JSONObject appInfo(String appKey, Integer bannerType) throws JSONException {
        // Every key here is optional. With a null appKey, no cached app info and a null
        // bannerType, the result is an empty object.
        JSONObject root = new JSONObject();
        // A null appKey leaves the id key out entirely.
        if (appKey != null) {
            root.put("id", appKey);
        }
        AppInfo appInfo = CytazoCore.appInfo;
        if (appInfo != null) {
            root.put("bundle", appInfo.packageName);
            root.put("name", appInfo.appName);
            root.put("ver", appInfo.appVersionName);
        }
        if (bannerType != null) {
            // banner_type is unboxed and sent as a plain int.
            root.put("banner_type", bannerType.intValue());
        }
        return root;
    }

    /**
     * Returns the full event JSON object to be dispatched to the event
     * collection backend, or null if it could not be built.
     */
    public static JSONObject buildEvent(String appKey, String sessionId, Long serverTime, Integer bannerType) {
        try {
            // Returns null only on JSONException. putEventType and the payload null check in track
            // both accept that null, so a failed build sends nothing.
            JSONObject event = new JSONObject();
            // Per-event UUID.
            event.put("id", UUID.randomUUID().toString());
            if (sessionId != null) {
                event.put("session_id", sessionId);
            }
            // One timestamp feeds both fields so they agree. For example, nowMs 12345 gives
            // sdk_time 12, because integer division truncates.
            long nowMs = System.currentTimeMillis();
            // Both seconds and milliseconds are sent.
            event.put("sdk_time", nowMs / 1000);
            event.put("sdk_time_ms", nowMs);
            if (serverTime != null) {
                event.put("server_time", serverTime.longValue());
            }
            // A JSONException thrown while building the nested app or device objects lands in the
            // catch below and makes the whole event null.
            event.put("app", appInfo(appKey, bannerType));
            event.put("device", deviceInfo());

            JSONObject sdk = new JSONObject();
            sdk.put("ver", "3.4.1");
            sdk.put("apa_ver", "2.0.2");

            event.put("sdk", sdk);
            return event;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds and sends one event for reason. It returns silently when there is no session, the
     * session has no ad data, or the event setting for reason's key is missing or its is_valid is not 1.
     * Every exception is swallowed.
     */
    public static void track(MovieAdLoader movieLoader, AdSlot fallbackSession,
                             String adNetworkId, int retryCount, long tryTime,
                             long nofillFrom, ErrorInfo errInfo, int reason) {

        // Prefer the session from the loader if provided, otherwise fall back.
        AdSlot session = fallbackSession;
        String appKey = null;
        // The loader's session replaces fallbackSession whenever both the loader and its session
        // are non-null.
        if (movieLoader != null && movieLoader.session != null) {
            session = movieLoader.session;
        }
        if (session != null) {
            appKey = (String) session.appId;
        }
        // appKey is read before this check, so a null session just returns here.
        if (session == null) {
            return;
        }
        // bounds is cast to String and sent as session_id. When it is null, buildEvent leaves
        // session_id out.
        String sessionId = (String) session.bounds;
        // adData is cast to AdLoadSession, which supplies the events map, adInfoList, serverTime
        // and bannerKind used below.
        AdLoadSession mSession = (AdLoadSession) session.adData;
        if (mSession == null) {
            return;
        }
        try {
            // The setting's type becomes the event type and its url the delivery URL.
            // The GetInfo "events" list keys it by the reason number itself.
            EventSetting eventSetting = (EventSetting) mSession.events.get(String.valueOf(reason));
            // Only settings with is_valid 1 are reported.
            if (eventSetting == null || eventSetting.isValid != 1) {
                return;
            }

            // eventExt collects the reason-specific fields. If no branch adds anything,
            // putEventType omits ext entirely.
            JSONObject eventExt = new JSONObject();
            // The switch uses the ordinal that MethodChecks maps reason to, but the checks inside
            // compare the raw reason. Keep the two numberings apart.
            int type = reason - 1;
            // For example, reason 4 gives type 3. That branch adds adnetwork_key, try_time,
            // retry_count when positive, and time_info with lookup_to_ready and load_to_ready.
            switch (type) {
                case 0:
                    // Case 0 and 1 both build the adnetwork_keys array.
                case 1:
                    JSONArray adnetworkKeys = new JSONArray();
                    ArrayList<AdInfoDetail> adInfoDetailArray = mSession.adInfoList;
                    // An empty list still yields an empty adnetwork_keys array, because the put
                    // below runs regardless.
                    if (adInfoDetailArray.size() > 0) {
                        for (AdInfoDetail adInfoDetail : adInfoDetailArray) {
                            adnetworkKeys.put(adInfoDetail.key);
                            // Listing the keys also stamps each entry's loadTime, which
                            // putTimeInfo uses as the start of the load_to_* durations.
                            adInfoDetail.loadTime = System.currentTimeMillis();
                        }
                    }
                    // Reasons 1 and 2 record every network key in list order.
                    eventExt.put("adnetwork_keys", adnetworkKeys);
                    break;
                case 2:
                    // Reason 3 passes raw type 3 to putAdnetworkKey, which is the only call that
                    // stamps the matched entry's lookupTime.
                    putAdnetworkKey(eventExt, mSession, adNetworkId, reason);
                    break;
                case 3:
                    putAdnetworkKey(eventExt, mSession, adNetworkId, reason);
                    // retry_count is omitted for 0 or negative counts. try_time is always written
                    // on this path.
                    if (retryCount > 0) {
                        eventExt.put("retry_count", retryCount);
                    }
                    eventExt.put("try_time", tryTime);
                    // putTimeInfo accepts raw 4 and uses ordinal 3, producing the *_ready duration
                    // names.
                    putTimeInfo(eventExt, mSession, adNetworkId, reason);
                    break;
                // This group covers reasons 5 to 10, 13 and 14. Reason 11 falls to case 10 and
                // reason 12 to case 11.
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 12:
                case 13:
                    // These are raw reason values. Only these add adnetwork_key and time_info.
                    if (7 == reason
                            || 8 == reason
                            || 9 == reason
                            || 10 == reason
                            || 14 == reason
                            || 13 == reason) {
                        // putTimeInfo only accepts raw 4, 7 and 12, so within this group only
                        // reason 7 gets time_info. Its ordinal is 6, which gives
                        // lookup_to_impression and load_to_impression.
                        putAdnetworkKey(eventExt, mSession, adNetworkId, reason);
                        putTimeInfo(eventExt, mSession, adNetworkId, reason);
                    }
                    // The queues need a loader. Calls that pass only a fallback session send no
                    // prepare_queue or ready_queue.
                    if (movieLoader != null) {
                        JSONArray[] queue = buildQueues(movieLoader);
                        eventExt.put("prepare_queue", queue[0]);
                        eventExt.put("ready_queue", queue[1]);
                    }
                    // No-fill events stop here, so they never carry error fields.
                    if (6 == reason) {
                        eventExt.put("nofill_from", nofillFrom);
                        break;
                    }
                    if (10 == reason || 14 == reason) {
                        if (errInfo != null) {
                            // error_code is left out for negative values such as -1. error_type
                            // and error_message are written whenever errInfo is present.
                            int error_code = errInfo.errorCode;
                            if (error_code > -1) {
                                eventExt.put("error_code", error_code);
                            }
                            eventExt.put("error_type", (String) errInfo.errorType);
                            String error_message = (String) errInfo.errorMessage;
                            // For reason 14 a null or blank message becomes "NO_AD". Reason 10
                            // sends the message unchanged.
                            if (14 == reason && (error_message == null || StringsKt.isBlank(error_message))) {
                                error_message = "NO_AD";
                            }
                            eventExt.put("error_message", error_message);
                        }
                    }
                    break;
                // Reason 11 adds no ext fields, so its event carries only the type.
                case 10:
                    break;
                case 11:
                    // Reason 12 passes the raw-12 gate and maps to ordinal 11, giving
                    // lookup_to_render and load_to_render. The raw type 12 does not stamp
                    // lookupTime in putAdnetworkKey.
                    putTimeInfo(eventExt, mSession, adNetworkId, reason);
                    putAdnetworkKey(eventExt, mSession, adNetworkId, reason);
                    break;
                default:
                    // The default branch is reached by reasons below 1 or above 14 that still have
                    // a valid setting. The event is then sent with no ext.
                    if (AdSignalUtils.debugLogging) {
                        Log.e("cytazo", "CytazoEventTracker - eventType unknown");
                        break;
                    }
                    break;
            }

            int bannerTypeRaw;
            // banner_type comes from bannerKind on the session's ad data. adType is used only when
            // that data is null.
            AdLoadSession session2 = (AdLoadSession) session.adData;
            if (session2 != null) {
                bannerTypeRaw = session2.bannerKind;
            } else {
                bannerTypeRaw = session.adType;
            }
            // bannerType is boxed here and unboxed again in the comparisons below.
            Integer bannerType = bannerTypeRaw;

            JSONObject payload = buildEvent(appKey, sessionId, mSession.serverTime, bannerType);
            // The setting's type string becomes event.type inside the payload.
            putEventType(payload, eventSetting.type, eventExt);

            // Deliver via the shared event sender.
            AdEventDispatcher dispatcher = EventReporter.dispatcher;
            EventSender sender = EventSenderHolder.sharedSender;
            // The shared sender's reporter is overwritten on every call with the same static
            // dispatcher, so the reporter checks below find it set.
            sender.reporter = dispatcher;
            if (payload != null) {
                String url = eventSetting.url;
                // Banner types 9, 12, 14, 16 and 23 go through EventSender.enqueueEvent. All other
                // types start an HttpRequestTask directly.
                boolean useJson = bannerType == 9 || bannerType == 12
                        || bannerType == 14 || bannerType == 16 || bannerType == 23;
                useJson = !useJson;
                String payloadStr = payload.toString();
                // replaceTokens rewrites the setting's url once, and both delivery paths use the
                // result.
                String destUrl = sender.replaceTokens(url);
                if (useJson) {
                    // Without a sender context the direct path sends nothing and logs nothing.
                    if (sender.context != null) {
                        if (sender.reporter != null) {
                            AdEventDispatcher.logStartEvent(destUrl);
                        }
                        Context ctx = sender.context;
                        ReportTask callback = sender.getRequestCallback();
                        HttpRequestTask task = new HttpRequestTask(callback, ctx, destUrl, payloadStr);
                        // A failure finish is logged only when start reports that the task was not
                        // queued.
                        boolean queued = HttpRequestTask.start(task);
                        // start's boolean result decides whether the failure finish is logged. A
                        // successful start logs nothing further here.
                        if (!queued && sender.reporter != null) {
                            // Start failed — log a failure finish event.
                            AdEventDispatcher.logFinishEvent(destUrl, false);
                        }
                    }
                } else {
                    EventSender.enqueueEvent("POST", destUrl, "pramString", payloadStr);
                }

                // The broadcast goes out on both paths, with the same payload string that was
                // sent.
                EventBroadcaster.sendEventBroadcast(appKey, eventSetting.type, payload.toString());
            }
        } catch (Exception e) {
            // Failures from any step, including JSON building and buildQueues, end here with an
            // empty log message.
            if (AdSignalUtils.debugLogging) {
                Log.e("cytazo", "");
            }
        }
    }

    /**
     * Adds adnetwork_key and, when a matching entry exists, its user_ad_id to json.
     */
    public static void putAdnetworkKey(JSONObject json, AdLoadSession adInfo, String key, int type) throws JSONException {
        // A null key adds nothing. Otherwise adnetwork_key is always written, and user_ad_id is
        // added only for the first entry whose key matches.
        if (key != null) {
            ArrayList<AdInfoDetail> adnetworks = adInfo.adInfoList;
            if (adnetworks != null && !adnetworks.isEmpty()) {
                Iterator<AdInfoDetail> it = adInfo.adInfoList.iterator();
                while (it.hasNext()) {
                    AdInfoDetail adInfoDetail = it.next();
                    if (key.equals(adInfoDetail.key)) {
                        String userAdId = adInfoDetail.userAdId;
                        // A null userAdId leaves user_ad_id absent, because org.json's put with a
                        // null value removes the key.
                        json.put("user_ad_id", userAdId);
                        // For raw type 3 the matched entry's lookupTime is stamped. This is the
                        // start point of the lookup_to_* durations in putTimeInfo.
                        if (type == 3) {
                            // Only a match stamps lookupTime, so a key missing from the list
                            // leaves no start point for later lookup_to_* durations.
                            adInfoDetail.lookupTime = System.currentTimeMillis();
                        }
                        break;
                    }
                }
            }
            json.put("adnetwork_key", key);
        }
    }

    /**
     * Wraps the event type and, if not empty, the ext fields into an "event"
     * object on json.
     */
    public static void putEventType(JSONObject json, String eventType, JSONObject ext) throws JSONException {
        JSONObject event = new JSONObject();
        // The event type is written unconditionally. A null eventType leaves type absent under
        // org.json's null-put rule.
        event.put("type", eventType);
        // An empty ext is left out rather than sent as {}. If json is null, the event object is
        // built and then discarded.
        if (ext.length() > 0) {
            event.put("ext", ext);
        }
        if (json != null) {
            json.put("event", event);
        }
    }

    /**
     * Builds prepare_queue and ready_queue JSON arrays from the loader's item lists.
     */
    public static JSONArray[] buildQueues(MovieAdLoader loader) {
        // loadedAds feeds prepare_queue and pendingAds feeds ready_queue.
        List list = loader.loadedAds;
        List list2 = loader.pendingAds;
        JSONArray prepareQueue = new JSONArray();
        JSONArray readyQueue = new JSONArray();
        // Each queue lists the adnetwork keys of its workers, in list order.
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                // Each element is cast to AdNetworkWorker. A non-worker element throws
                // ClassCastException, which reaches track's catch and drops the whole event.
                prepareQueue.put(((AdNetworkWorker) it.next()).adNetworkKey);
            }
        }
        if (list2 != null) {
            Iterator it2 = list2.iterator();
            while (it2.hasNext()) {
                readyQueue.put(((AdNetworkWorker) it2.next()).adNetworkKey);
            }
        }
        // Index 0 is the prepare queue and index 1 the ready queue, the order in which track reads
        // them.
        return new JSONArray[]{prepareQueue, readyQueue};
    }

    /**
     * Adds time_info with the lookup and load durations in seconds for event
     * types 4, 7 and 12, when exactly one entry matches the ad network key.
     */
    public static void putTimeInfo(JSONObject ext, AdLoadSession adInfo, String adNetworkId, int eventType) throws JSONException {
        // The gate uses raw event types, but the duration names below are chosen by ordinal.
        if (eventType != 4 && eventType != 12 && eventType != 7) {
            return;
        }
        if (adInfo == null) {
            return;
        }
        ArrayList<AdInfoDetail> adInfoDetailArray = adInfo.adInfoList;
        if (adInfoDetailArray == null) {
            return;
        }
        // Only a single match is used; none or several leave it null.
        AdInfoDetail adInfoDetail = null;
        // The flag is set on the first match, and a second match clears the result. With keys [a,
        // b, a] and adNetworkId a, no time_info is added.
        boolean foundTwice = false;
        for (AdInfoDetail candidate : adInfoDetailArray) {
            if (Intrinsics.areEqual(candidate.key, adNetworkId)) {
                if (foundTwice) {
                    adInfoDetail = null;
                    break;
                }
                adInfoDetail = candidate;
                foundTwice = true;
            }
        }
        if (adInfoDetail == null) {
            return;
        }

        JSONObject timeInfo = new JSONObject();
        // One clock read serves both durations, so the lookup and load values are measured at the
        // same instant.
        long now = System.currentTimeMillis();
        // Ordinal mapping: raw 4 gives 3 (ready), raw 12 gives 11 (render) and raw 7 gives 6
        // (impression). For example, lookupTime 1000 ms before now gives lookup_to_impression 1.0
        // for raw 7.
        int t = eventType - 1;
        switch (t) {
            case 3:
                // Durations are millisecond differences divided by 1000.0, so 2500 ms becomes 2.5.
                // Ordinal 3 gives *_ready, 11 gives *_render, and any other value gives
                // *_impression.
                timeInfo.put("lookup_to_ready", (now - adInfoDetail.lookupTime) / 1000.0);
                break;
            case 11:
                timeInfo.put("lookup_to_render", (now - adInfoDetail.lookupTime) / 1000.0);
                break;
            default:
                timeInfo.put("lookup_to_impression", (now - adInfoDetail.lookupTime) / 1000.0);
                break;
        }
        int t2 = eventType - 1;
        switch (t2) {
            case 3:
                timeInfo.put("load_to_ready", (now - adInfoDetail.loadTime) / 1000.0);
                break;
            case 11:
                timeInfo.put("load_to_render", (now - adInfoDetail.loadTime) / 1000.0);
                break;
            default:
                timeInfo.put("load_to_impression", (now - adInfoDetail.loadTime) / 1000.0);
                break;
        }
        // time_info is added only after both durations are computed, and always contains exactly
        // one lookup_to_* and one load_to_* key.
        ext.put("time_info", timeInfo);
    }

    /**
     * Tracks a no-fill event (type 6) for the given loader.
     */
    public static void trackNoFill(MovieAdLoader loader, long nofillFrom) {
        // Only loader and nofillFrom matter. Reason 6 adds nofill_from and stops before any error
        // fields.
        track(loader, null, null, 0, 0L, nofillFrom, null, 6);
    }

}
