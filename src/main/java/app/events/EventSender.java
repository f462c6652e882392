/*
 * Sends queued tracking events one at a time over HTTP, each event being a JSON object with a url,
 * a sendType and optionally a body under "pramString". enqueueEvent appends to the shared sender's
 * queue and posts sendRunnable, which makes the head event current and calls sendEvent;
 * onSendSuccess removes it, resets the persisted retry counter and posts the next send.
 * scheduleRetry increments that counter and either posts retryRunnable after a growing delay or
 * drops the event at the limit. The integer state coordinates these handler posts, and
 * replaceTokens separately fills URL placeholders with device, app and network values.
 */
package app.events;

import tasks.ReportTask;

import queue.EventQueue;

import ad.loader.AdEventDispatcher;

import app.util.CommonUtils;

import app.util.AppUtils;

import app.adnetwork.utils.AdNetworkUtils;

import app.signal.AdSignalUtils;

import net.jalvovia.HttpRequestTask;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.util.Base64;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * The Class EventSender.
 */
public final class EventSender {
    /**
     * Method used when an event carries no sendType; only "GET" builds a GET request, every other
     * value goes through the body-carrying constructor.
     */
    public static String defaultSendType = "GET";
    /**
     * An event is dropped once the persisted retry counter, read before its increment, is at least
     * this value.
     */
    public int maxRetries;
    /**
     * Seconds multiplier for the retry delay, which grows with the square of the retry counter.
     */
    public int backoffFactor;
    public Context context;
    public EventQueue queue;
    public Handler handler;
    public AdEventDispatcher reporter;
    /**
     * 2 and 3 make sendRunnable do nothing, 3 also stops retries and the repost after success, and
     * 1 is set whenever sending may resume.
     */
    public int state;
    /**
     * Time of the latest sendEvent call, used by RetryTask to hold back a repeat of the same event
     * within 3 seconds; reset to 0 when the queue runs empty.
     */
    public long lastSendTime;
    public RetryTask sendRunnable, retryRunnable;
    /**
     * Event being sent or retried; it stays at the head of the queue until onSendSuccess removes
     * it.
     */
    public JSONObject currentEvent;
    /**
     * Optional placeholder-to-value pairs applied by replaceTokens before the built-in
     * placeholders; values are URL-encoded, keys are matched literally.
     */
    public HashMap replacements;
    public ReportTask requestCallback;

    /**
     * Enqueue event.
     *
     * @param sendType  the send type
     * @param url       the url
     * @param paramName the param name
     * @param paramValue the param value
     */
    public static void enqueueEvent(String sendType, String url, String paramName, String paramValue) {
        // Every event goes to the one shared sender; posting sendRunnable after the append lets an
        // idle sender pick it up, while a busy one ignores the post and reaches the event after
        // onSendSuccess posts again.
        EventSender sender = EventSenderHolder.sharedSender;
        HashMap map = new HashMap();
        map.put("sendType", sendType);
        map.put("url", url);
        // Only POST events get an extra key, and only when name and value are both non-empty;
        // sendEvent reads the body from the "pramString" key, so the value is sent only when
        // paramName is "pramString".
        if (sendType.equals("POST")) {
            boolean checkParam = CommonUtils.isNotEmpty(paramName) && CommonUtils.isNotEmpty(paramValue);
            if (checkParam) {
                map.put(paramName, paramValue);
            }
        }
        JSONObject event = new JSONObject(map);
        sender.queue.append(event);
        sender.handler.post(sender.sendRunnable);
    }

    /**
     * Replace tokens.
     *
     * @param url the url
     * @return result
     */
    public final String replaceTokens(String url) {
        // Each placeholder is replaced wherever it occurs with its URL-encoded value; unmatched
        // placeholders stay as they are, and those needing the context remain in the URL when
        // context is null.
        String result = url;
        if (this.replacements != null) {
            Iterator iterator = this.replacements.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                result = result.replace((CharSequence) entry.getKey(), CommonUtils.urlEncode((String) entry.getValue()));
            }
        }
        // Current Unix time in whole seconds, e.g. 1234567890123 ms becomes "1234567890".
        result = result.replace("__SDK_TIME__", CommonUtils.urlEncode(String.valueOf(System.currentTimeMillis() / 1000)));
        result = result.replace("__USER_AGENT__", CommonUtils.urlEncode(AppUtils.getDeviceInfo()));
        result = result.replace("__OS_VERSION__", CommonUtils.urlEncode(Build.VERSION.RELEASE));
        result = result.replace("__OS__", CommonUtils.urlEncode("Android"));
        result = result.replace("__MODEL__", CommonUtils.urlEncode(Build.MODEL));
        result = result.replace("__HARDWARE_VERSION__", CommonUtils.urlEncode(String.valueOf(1)));
        result = result.replace("__MAKER__", CommonUtils.urlEncode(Build.MANUFACTURER));
        int deviceType = 4;
        if (this.context != null) {
            String lang = this.context.getResources().getConfiguration().locale.getLanguage();
            result = result.replace("__LANGUAGE__", CommonUtils.urlEncode(lang));
            deviceType = 0;
            if (this.context != null) {
                // Screens of large size or bigger report device type 5, smaller ones 4.
                if ((this.context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
                    deviceType = 5;
                } else {
                    deviceType = 4;
                }
            }
            result = result.replace("__DEVICE_TYPE__", CommonUtils.urlEncode(String.valueOf(deviceType)));
            result = result.replace("__COUNTRY__", CommonUtils.urlEncode(AppUtils.getCountryCode3(this.context)));
            // The variable is reused for the connection type: 2 for Wi-Fi, 3 for mobile, 0 for no
            // active network, another network type, or an exception during the lookup.
            deviceType = 0;
            NetworkInfo networkInfo = null;
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager != null) {
                    networkInfo = connectivityManager.getActiveNetworkInfo();
                }
            } catch (Exception e) {
            }
            if (networkInfo != null) {
                int networkType = networkInfo.getType();
                if (networkType == ConnectivityManager.TYPE_WIFI) {
                    deviceType = 2;
                } else if (networkType == ConnectivityManager.TYPE_MOBILE) {
                    deviceType = 3;
                }
            }
            result = result.replace("__CONNECTION_TYPE__", CommonUtils.urlEncode(String.valueOf(deviceType)));
            result = result.replace("__CARRIER_NAME__", CommonUtils.urlEncode(AppUtils.getCarrierName(this.context)));
            result = result.replace("__APP_VERSION__", CommonUtils.urlEncode(AppUtils.getAppVersionName(this.context)));
            result = result.replace("__APP_BUNDLE__", CommonUtils.urlEncode(AppUtils.getAppName(this.context)));
            String ifa = "";
            // With no preferences __IFA__ gets an empty string; a non-empty stored value is
            // decoded first.
            SharedPreferences prefs = AdNetworkUtils.getPreferences(this.context, "GlossomAdsLibrary");
            if (prefs != null) {
                ifa = prefs.getString("idfa", "");
                if (!CommonUtils.isEmpty(ifa, false)) {
                    String decodedIfa = null;
                    try {
                        // The stored value is Base64 (NO_WRAP), decoded with the platform
                        // default charset.
                        decodedIfa = new String(Base64.decode(ifa, Base64.NO_WRAP));
                    } catch (Exception e) {
                    }
                    ifa = decodedIfa;
                }
            }
            result = result.replace("__IFA__", CommonUtils.urlEncode(ifa));
        }
        return result;
    }

    /**
     * Dequeue event.
     *
     * @return event
     */
    public final synchronized JSONObject dequeueEvent() {
        // Returns the event still in progress first so a retry resends it; otherwise it peeks at
        // the queue head without removing it, and returns null when both are absent.
        JSONObject event = null;
        if (this.currentEvent != null) {
            event = this.currentEvent;
        } else if (this.queue.size() > 0) {
            event = this.queue.peek();
        }
        return event;
    }

    public final String getCurrentUrl() {
        // Null when no event is current or it has no url key.
        return this.currentEvent != null ? this.currentEvent.optString("url", null) : null;
    }

    /**
     * Also drops an event with an empty URL or one that hit the retry limit; resetting the
     * persisted counter to 0 makes the next event start its backoff from scratch.
     */
    public final void onSendSuccess() {
        if (this.currentEvent != null) {
            this.queue.remove(this.currentEvent);
            this.currentEvent = null;
        }
        SharedPreferences prefs = AdNetworkUtils.getPreferences(this.context, "GlossomAdsLibrary");
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("eventRetry", 0);
            editor.apply();
        }
        // Unless sending is stopped, marks the sender ready and posts the next send.
        if (this.state != 3) {
            this.state = 1;
            this.handler.post(this.sendRunnable);
        }
    }

    /**
     * Send event.
     *
     *
     */
    public final void sendEvent() {
        // Recorded first so RetryTask's 3-second repeat check measures from this attempt, even
        // when the URL turns out empty.
        this.lastSendTime = System.currentTimeMillis();
        String url = getCurrentUrl();
        String params = this.currentEvent != null ? this.currentEvent.optString("pramString", null) : null;
        if (this.reporter != null) {
            AdEventDispatcher.logStartEvent(url);
        }
        // An event without a URL is logged as a failed finish and dropped as if sent, so it cannot
        // block the queue.
        if (CommonUtils.isEmpty(url, false)) {
            if (this.reporter != null) {
                String decodeUrl = CommonUtils.urlDecode(url);
                if (decodeUrl != null) {
                    AdEventDispatcher.logFinishEvent(decodeUrl, false);
                }
            }
            onSendSuccess();
            return;
        }
        String sendType = this.currentEvent != null ? this.currentEvent.optString("sendType", null) : null;
        if (CommonUtils.isEmpty(sendType, false)) {
            sendType = defaultSendType;
        }
        HttpRequestTask request = null;
        if (this.context != null) {
            if ("GET".equals(sendType)) {
                request = new HttpRequestTask(this.context);
                request.listener = getRequestCallback();
                request.url = url;
                // GET requests use method 1 with 60-second read and connect timeouts; the other
                // branch passes the event's "pramString" value as the body.
                request.method = 1;
                request.readTimeout = 60000;
                request.connectTimeout = 60000;
            } else {
                request = new HttpRequestTask(getRequestCallback(), this.context, url, params);
            }
            // If the task cannot be started the event stays current, and sendRunnable is posted
            // again after 1 second; state 1 lets that run proceed.
            if (!HttpRequestTask.start(request)) {
                if (this.reporter != null) {
                    String decodeUrl = CommonUtils.urlDecode(url);
                    if (decodeUrl != null) {
                        AdEventDispatcher.logFinishEvent(decodeUrl, false);
                    }
                }
                if (AsyncTask.Status.RUNNING.equals(request.getStatus())) {
                    request.cancel(true);
                }
                this.state = 1;
                AdSignalUtils.postDelayedSafely(this.sendRunnable, 1000, this.handler);
            }
        }
    }

    /**
     * Gets the request callback.
     *
     * @return the request callback
     */
    public final ReportTask getRequestCallback() {
        // Created once and reused for every request of this sender.
        if (this.requestCallback == null) {
            this.requestCallback = new ReportTask(this, 28);
        }
        return this.requestCallback;
    }

    /**
     * Retry event.
     *
     *
     */
    public final void scheduleRetry() {
        // While offline nothing happens: the counter is unchanged and no retry is posted.
        if (CommonUtils.isNetworkConnected(this.context)) {
            this.state = 2;
            SharedPreferences prefs = AdNetworkUtils.getPreferences(this.context, "GlossomAdsLibrary");
            // retryCount is the value before this attempt and drives both the limit check and the
            // delay; the stored counter becomes retryCount + 1.
            int retryCount = prefs == null ? 0 : prefs.getInt("eventRetry", 0);
            prefs = AdNetworkUtils.getPreferences(this.context, "GlossomAdsLibrary");
            int nextRetryCount = (prefs == null ? 0 : prefs.getInt("eventRetry", 0)) + 1;
            prefs = AdNetworkUtils.getPreferences(this.context, "GlossomAdsLibrary");
            if (prefs != null) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("eventRetry", nextRetryCount);
                editor.apply();
            }
            // give up on the event once the retry limit is reached, else back off quadratically
            if (retryCount >= this.maxRetries) {
                // Reaching the limit logs a failed finish and drops the event through
                // onSendSuccess, which also resets the counter.
                if (this.reporter != null) {
                    String url = CommonUtils.urlDecode(getCurrentUrl());
                    if (url != null) {
                        AdEventDispatcher.logFinishEvent(url, false);
                    }
                }
                onSendSuccess();
            } else if (CommonUtils.isNetworkConnected(this.context)) {
                // Delay in ms is retryCount × retryCount × backoffFactor × 1000; with factor 30
                // the waits for counts 0 to 4 are 0, 30, 120, 270 and 480 seconds, and count 5
                // meets the default limit.
                AdSignalUtils.postDelayedSafely(this.retryRunnable, (retryCount * retryCount * this.backoffFactor) * 1000, this.handler);
            }
        }
    }
} // end of class
