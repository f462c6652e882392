/*
 * Delivers ad load results and errors to registered validators and logs device and event details,
 * working only through static state in CytazoCore. onLoadSuccess and notifyActivities each post a
 * coded ValidatorNotifyTask to CytazoCore.mainHandler and then walk loadValidators, while
 * notifyError posts an ActionTask and then walks showValidators. Each walk queues a per-validator
 * task on the UI thread of that validator's Activity. setDeviceId updates the shared device id and
 * tracking flag, and the two log methods only print when debug flags are on.
 */
package ad.loader;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import adcore.FetchResult;
import app.adnetwork.utils.AdNetworkUtils;
import app.signal.AdSignalUtils;
import callbacks.SdkCallback;
import kotlin.jvm.internal.Intrinsics;
import task.ActionTask;
import errors.AdError;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

public final class AdEventDispatcher implements BannerVideoListener, FetchCallback, EventCallback, SdkCallback {

    public static final AdEventDispatcher instance;
    public static final AdEventDispatcher fallbackInstance;
    public static CrashReporter crashReporter;
    /**
     * CrashReporter forwards every uncaught exception here after storing its own record, whenever
     * this is non-null.
     */
    public static Thread.UncaughtExceptionHandler previousExceptionHandler;

    /**
     * Clears the shared loading flag, posts code 3 to the main handler, then queues code 0 with
     * fetchResult for each load validator whose isValid accepts fetchResult.url.
     */
    public void onLoadSuccess(FetchResult fetchResult) {
        CytazoCore.loading = false;
        Handler handler = CytazoCore.mainHandler;
        if (handler != null) {
            handler.post(new ValidatorNotifyTask(3));
        }
        Set<BaseValidator> loadValidators = CytazoCore.loadValidators;
        if (loadValidators != null) {
            for (BaseValidator validator : loadValidators) {
                String url = fetchResult.url;
                if (validator.isValid(url)) {
                    Activity activity = (Activity) validator.activity;
                    // A validator that accepts the url but has no Activity is skipped silently.
                    if (activity != null) {
                        activity.runOnUiThread(new ValidatorNotifyTask(validator, fetchResult, 0));
                    }
                }
            }
        }
    }

    /**
     * Same walk as onLoadSuccess, but matched against msg, carrying adError with codes 4 and 1,
     * and leaving CytazoCore.loading untouched.
     */
    public static void notifyActivities(AdError adError, String msg) {
        Handler handler = CytazoCore.mainHandler;
        if (handler != null) {
            handler.post(new ValidatorNotifyTask(4));
        }
        Set<BaseValidator> loadValidators = CytazoCore.loadValidators;
        if (loadValidators != null) {
            for (BaseValidator validator : loadValidators) {
                if (validator.isValid(msg)) {
                    Activity activity = (Activity) validator.activity;
                    if (activity != null) {
                        activity.runOnUiThread(new ValidatorNotifyTask(validator, adError, 1));
                    }
                }
            }
        }
    }

    /**
     * Only a non-null, non-blank id that differs from the stored idfa replaces it and triggers the
     * logs; limitAdTracking is set to isTestMode on every call, even when the id is rejected.
     */
    public static void setDeviceId(String deviceId, boolean isTestMode) {
        if (deviceId != null && !StringsKt.isBlank(deviceId) && !deviceId.equals(CytazoCore.idfa)) {
            CytazoCore.idfa = deviceId;
            String msg = "this deviceId : " + CytazoCore.idfa;
            Intrinsics.checkNotNullParameter(msg, "msg");
            if (AdSignalUtils.debugLogging) {
                Log.i("cytazo", msg);
            }
            ArrayList pending = TestModeSettings.testDeviceHashes;
            String currentDeviceId = CytazoCore.idfa;
            if (currentDeviceId != null) {
                // This line uses Log.d and is not gated by debugLogging; it prints the SHA-256 hex
                // of the stored id concatenated with TestModeSettings.apiKey.
                Log.d("cytazo", "CytazoSDK test device hash-tag: ".concat(AdNetworkUtils.sha256Hex(currentDeviceId + TestModeSettings.apiKey)));
            }
        }
        CytazoCore.limitAdTracking = isTestMode;
    }

    public static void logFinishEvent(String url, boolean isSuccess) {
        String msg = "s: onFinishEvent url= " + url + ", isSuccess= " + isSuccess;
        Intrinsics.checkNotNullParameter(msg, "msg");
        // Both debugLogging and traceLogging must be on; either flag alone prints nothing.
        if (AdSignalUtils.debugLogging && AdSignalUtils.traceLogging) {
            Log.i("cytazo", msg);
        }
    }

    /**
     * Posts the error and its type to the main handler, then gives the error, as notifyActivities
     * does, to each validator in showValidators that accepts type.
     */
    public static void notifyError(AdError error, String type) {
        Handler handler = CytazoCore.mainHandler;
        if (handler != null) {
            // Code 19 sends both the type and the error to the main-thread handler, before any
            // validator is reached.
            handler.post(new ActionTask(19, type, error));
        }

        Set<Object> rewards = CytazoCore.showValidators;
        if (rewards != null) {
            Iterator<Object> iterator = rewards.iterator();
            while (iterator.hasNext()) {
                // Each element is cast to BaseValidator, so showValidators must hold only
                // validators or this throws ClassCastException.
                BaseValidator validator = (BaseValidator) iterator.next();
                if (validator.isValid(type)) {
                    Activity activity = (Activity) validator.activity;
                    if (activity != null) {
                        activity.runOnUiThread(new ValidatorNotifyTask(validator, error, 1));
                    }
                }
            }
        }
    }

    public static void logStartEvent(String eventInfo) {
        String msg = "s: onStartEvent url= " + eventInfo;
        Intrinsics.checkNotNullParameter(msg, "msg");
        if (AdSignalUtils.debugLogging && AdSignalUtils.traceLogging) {
            Log.i("cytazo", msg);
        }
    }

    static {
        // Both instances are created when the class loads, so CrashReporter's constructor can read
        // instance.
        instance = new AdEventDispatcher();
        fallbackInstance = new AdEventDispatcher();
    }
}
