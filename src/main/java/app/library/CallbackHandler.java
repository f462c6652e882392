/*
 * Routes callbacks from many unrelated sources (ad loaders, banners, consent, billing, signal
 * collection, app set ID tasks) through one class, where each callback casts the single delegate
 * field to the type it expects and forwards to it. An instance therefore serves only the
 * interfaces whose casts match the object it was built with, and any other callback on it fails
 * with ClassCastException. The int constructor instead fills delegate with a fresh collection: a
 * HashSet, read by getSnapshot, or a ConcurrentHashMap for kind 7. The static instance is the
 * shared HashSet-backed object that LibraryVersionProvider creates lazily.
 */
package app.library;

import core.Provider;
import core.ClientSettings;
import core.ClientSettingsHolder;
import core.ConsentRequest;

import request.RequestParams;

import config.ConfigRegistry;

import app.ads.AdLogger;
import util.BackgroundExecutors;
import util.Hashing;
import app.ads.JsonWritable;

import app.util.CommonUtils;

import app.signal.AdSignalUtils;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.common.internal.Preconditions;

import kotlin.text.StringsKt;

import ads.AdController;

import errors.AdError;

import ad.loader.AdContainer;
import ad.loader.AdLoadListener;
import ad.loader.AdLoadSession;
import ad.loader.AdLoader;
import ad.loader.FailureCallback;
import ad.loader.MovieAdLoader;

import cytazo.ads.AdItem;
import banner.AdItemListener;
import banner.BannerEventListener;
import banner.BannerAd;
import banner.BannerStateListener;
import cytazo.ads.BeaconSender;
import cytazo.ads.OnProgressListener;
import cytazo.ads.ProgressAdView;
import banner.ClickConfig;

import mediation.EventListener;
import mediation.MediationListener;

import forwarding.CustomEventForwarder;

import signal.SdkCore;
import signal.SignalGenerator;

import runtime.LoadTracker;
import runtime.Services;

import webview.AdOverlay;

import query.GenerationCallback;

import tasks.DispatchRunnable;

import com.google.android.gms.common.api.ApiException;

import appset.AppSetIdSource;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.util.Base64;
import android.util.JsonWriter;
import android.util.Log;
import android.util.Pair;

import menu.ActionMenuView;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.google.android.gms.internal.ads.H7;
import com.google.android.gms.internal.ads.L7;
import com.google.android.gms.internal.ads.Lv;
import com.google.android.gms.internal.ads.Yo;
import com.google.android.gms.internal.ads.Za;
import com.google.android.gms.internal.ads.Ze;
import com.google.android.gms.internal.ads.gc;
import com.google.android.gms.internal.ads.l8;
import com.google.android.gms.internal.ads.oz;
import task.ActionTask;
import com.google.android.gms.internal.ads.sf;
import com.google.android.gms.internal.ads.ut;
import com.google.android.gms.internal.play_billing.n_2;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunAdMobInterstitial;

public final class CallbackHandler implements Provider, UserMessagingPlatform.OnConsentFormLoadFailureListener, ConsentInformation.OnConsentInfoUpdateSuccessListener, Lv, sf, JsonWritable,
                                             ConsentInformation.OnConsentInfoUpdateFailureListener, MediationListener,
                                             AdItemListener, BannerEventListener, BannerStateListener,
                                             FailureCallback, AdLoadListener, oz,
                                             androidx.activity.result.ActivityResultCallback, Continuation, OnProgressListener {

    /**
     * Set by LibraryVersionProvider.create with kind 0, so its delegate is a HashSet; volatile so
     * the double-checked read there never sees a half-built object.
     */
    public static volatile CallbackHandler instance;

    /**
     * Cast differently by each callback below, so its runtime type decides which callbacks may be
     * invoked on this instance; null makes every callback that dereferences it throw
     * NullPointerException.
     */
    public Object delegate;

    /**
     * Leaves delegate null; the public field must be assigned before any callback that reads it is
     * invoked.
     */
    public CallbackHandler()
    {
    }

    public CallbackHandler(Object delegate)
    {
        this.delegate = delegate;
    }

    /**
     * Runs L7.a(context) first, then takes the background path only when both l8.j and the L7.La
     * registry flag are true, handing a DispatchRunnable of kind 18 to the background executor and
     * returning; in every other case it calls gc.p directly from the calling thread.
     */
    public static void generateQueryInfo(Context context, RequestParams params, GenerationCallback callback) {
        L7.a(context);
        if ((Boolean) l8.j.s()) {
            H7 flag = L7.La;
            if ((Boolean) ConfigRegistry.instance.flags.get(flag)) {
                BackgroundExecutors.background.execute(new DispatchRunnable(context, params, callback, 18));
                return;
            }
        }
        new gc(context, params.data).p(callback);
    }

    /**
     * Treats a load error as a cue to try again: the message is logged only when both debug and
     * trace logging are on, and a new load is scheduled only when the loader has an owner and that
     * owner's retrieveAd yields a session, so otherwise the error just ends here.
     */
    @Override
    public final void onError(String message) {
        String msg = "配信情報がありません。" + message;
        Intrinsics.checkNotNullParameter(msg, "msg");
        if (AdSignalUtils.debugLogging && AdSignalUtils.traceLogging) {
            Log.i("cytazo", msg);
        }

        AdLoader adLoader = (AdLoader) delegate;
        MovieAdLoader movieAdLoader = adLoader.owner;
        if (movieAdLoader != null) {
            AdLoadSession loadSession = movieAdLoader.retrieveAd();
            if (loadSession != null) {
                adLoader.scheduleAdLoad(loadSession);
            }
        }
    }

    /**
     * Success side of the webview setup whose failure side is o; only when the L7.n9 flag is on
     * does it log the "sgs" event and set initialized, and that flag is what later stops o from
     * retrying.
     */
    @Override
    public final void c(Object object) {
        SdkCore sdkCore = (SdkCore) object;
        AdLogger.debug("Initialized webview successfully for SDKCore.");
        if (((Boolean) ConfigRegistry.instance.flags.get(L7.n9)).booleanValue()) {
            SignalGenerator generator = (SignalGenerator) delegate;
            CommonUtils.logEventAsync(
                    generator.reporter, "sgs",
                    new Pair("se", "query_g"),
                    new Pair("ad_format", "BANNER"),
                    new Pair("rtype", Integer.toString(6)),
                    new Pair("scar", "true"),
                    new Pair("sgi_rn", Integer.toString(generator.initAttempts.get())));
            generator.initialized.set(true);
        }
    }

    /**
     * Records elapsed time as now minus startMillis, e.g. a start of 1000 read at 1250 records 250
     * ms under the given kind; k is the failure counterpart.
     */
    @Override
    public final void d(int kind, long startMillis) {
        ((LoadTracker) delegate).metrics.recordSuccess(kind, System.currentTimeMillis() - startMillis);
    }

    /**
     * Returns an unmodifiable view, not a copy: the lock covers only the wrapping, so later reads
     * through the view are unsynchronized and reflect changes made after the call.
     */
    public final Set getSnapshot() {
        HashSet hashSet = (HashSet) delegate;
        synchronized (hashSet) {
            return Collections.unmodifiableSet(hashSet);
        }
    }

    /**
     * Writes a "params" object whose content depends on the raw byte count: under 10000 bytes the
     * full Base64 text goes in "body"; at 10000 or more only an MD5 digest of that Base64 text
     * goes in "bodydigest", and nothing goes in when Hashing.digest returns null. For example,
     * 9999 bytes gives body and 10000 gives bodydigest.
     */
    @Override
    public final void writeTo(JsonWriter jsonWriter) throws IOException {
        jsonWriter.name("params").beginObject();
        byte[] body = (byte[]) delegate;
        int length = body.length;
        // Base64.DEFAULT inserts line breaks.
        String encoded = Base64.encodeToString(body, Base64.DEFAULT);
        if (length < 10000) {
            jsonWriter.name("body").value(encoded);
        } else {
            String digest = Hashing.digest(encoded, "MD5");
            if (digest != null) {
                jsonWriter.name("bodydigest").value(digest);
            }
        }
        // bodylength is always the raw byte count, never the length of the encoded string.
        jsonWriter.name("bodylength").value(length);
        jsonWriter.endObject();
    }

    /**
     * Forwards the code read from the result intent through n_2.a, along with the intent's extras,
     * to the activity's ResultReceiver if one is set; a non-OK result (anything but -1) or a
     * nonzero code is only logged, and the activity is finished on every path.
     */
    @Override
    public final void onActivityResult(Object object) {
        androidx.activity.result.ActivityResult result = (androidx.activity.result.ActivityResult) object;
        ProxyBillingActivityV2 proxyBillingActivityV2 = (ProxyBillingActivityV2) delegate;
        Intent intent = result.getData();
        int i6 = n_2.a(intent, "ProxyBillingActivityV2").b;
        ResultReceiver resultReceiver = proxyBillingActivityV2.l;
        if (resultReceiver != null) {
            // A result without data sends null extras rather than failing.
            resultReceiver.send(i6, intent == null ? null : intent.getExtras());
        }
        int i8 = result.getResultCode();
        if (i8 != -1 || i6 != 0) {
            n_2.c("ProxyBillingActivityV2", "Alternative billing only dialog finished with resultCode " + i8 + " and billing's responseCode: " + i6);
        }
        proxyBillingActivityV2.finish();
    }

    /**
     * Passes the failure on only when the container has primaryCallbacks; otherwise it is silently
     * dropped.
     */
    @Override
    public final void onFailure(AdError adError, String name) {
        FailureCallback failureCallback = ((AdContainer) delegate).primaryCallbacks;
        if (failureCallback != null) {
            failureCallback.onFailure(adError, name);
        }
    }

    /**
     * Builds a new ClientSettingsHolder on every call, wrapping the delegate's parent cast to
     * ClientSettings rather than the delegate itself.
     */
    @Override
    public final Object get() {
        return new ClientSettingsHolder((ClientSettings) ((ClientSettings) this.delegate).parent);
    }

    /**
     * Does nothing unless the item is clickable; the click beacon is started with the config's
     * appId, placement id and the banner's click parameters before, and regardless of, listener
     * notification.
     */
    @Override
    public final void onClick(BannerAd bannerRunnable) {
        AdItem adItem = (AdItem) delegate;
        if (!adItem.isClickable()) {
            return;
        }
        ClickConfig clickConfig = adItem.config;
        new BeaconSender(adItem.context, clickConfig.appId, clickConfig.placement.id, 0, null, adItem.banner.getRecClickParam(), adItem.banner.getClickUrl()).start();
        AdItemListener listener = adItem.listener;
        if (listener != null) {
            listener.onClick(adItem.banner);
        }
    }

    /**
     * Mirrors d: records elapsed milliseconds since startMillis with the reason, passing null for
     * the two other details.
     */
    @Override
    public final void k(String reason, int kind, long startMillis) {
        ((LoadTracker) delegate).metrics.recordFailure(kind, System.currentTimeMillis() - startMillis, null, null, reason);
    }

    /**
     * State is set to 4 before the listener runs, so a listener that reads adItem.state already
     * sees the failure.
     */
    @Override
    public final void onFailed(BannerAd bannerRunnable) {
        AdItem adItem = (AdItem) delegate;
        adItem.state = 4;
        bannerRunnable.getAdResult();
        AdItemListener listener = adItem.listener;
        if (listener != null) {
            listener.onFailed(adItem.banner);
        }
    }

    /**
     * When the item's state is 1 the finish is treated as a teardown: playback stops, the item is
     * released and no listener is told. Otherwise the state becomes 5, the listener is notified,
     * and then either nextRunnable is posted after 750 ms or, if the item was stopped, the state
     * moves to 6 with nothing scheduled.
     */
    @Override
    public final void onFinished(BannerAd bannerRunnable) {
        AdItem adItem = (AdItem) delegate;
        if (adItem.state == 1) {
            adItem.stopPlayback();
            adItem.release();
            return;
        }
        adItem.state = 5;
        bannerRunnable.getAdResult();
        AdItemListener listener = adItem.listener;
        if (listener != null) {
            listener.onFinished(adItem.banner);
        }
        if (!adItem.stopped) {
            bannerRunnable.getAdResult();
            adItem.handler.postDelayed(adItem.nextRunnable, 750L);
        } else {
            bannerRunnable.getAdResult();
            adItem.state = 6;
        }
    }

    /**
     * Resets the owner's attempt counter to zero on success, then schedules the session even when
     * there is no owner.
     */
    @Override
    public final void onSuccess(AdLoadSession session) {
        AdLoader adLoader = (AdLoader) delegate;
        MovieAdLoader movieAdLoader = adLoader.owner;
        if (movieAdLoader != null) {
            movieAdLoader.attempts = 0;
        }
        adLoader.scheduleAdLoad(session);
    }

    /**
     * Every failure is reported and logged as "sgf"; a retry follows only when the L7.n9 flag is
     * on and c has not yet marked the generator initialized.
     */
    @Override
    public final void o(Throwable th) {
        Services.instance.errorReporter.report("SignalGeneratorImpl.initializeWebViewForSignalCollection", th);
        SignalGenerator generator = (SignalGenerator) delegate;
        CommonUtils.logEventAsync(
                generator.reporter, "sgf",
                new Pair("sgf_reason", th.getMessage()),
                new Pair("se", "query_g"),
                new Pair("ad_format", "BANNER"),
                new Pair("rtype", Integer.toString(6)),
                new Pair("scar", "true"),
                new Pair("sgi_rn", Integer.toString(generator.initAttempts.get())));
        AdLogger.error("Failed to initialize webview for loading SDKCore. ", th);
        if (((Boolean) ConfigRegistry.instance.flags.get(L7.n9)).booleanValue()) {
            AtomicBoolean atomicBoolean = generator.initialized;
            if (!atomicBoolean.get()) {
                // getAndIncrement compares the count before bumping it, so with a limit of 3 the
                // counts 0, 1 and 2 retry and the fourth failure sees 3 and stops; the counter
                // still grows on calls that don't retry.
                if (generator.initAttempts.getAndIncrement() < ((Integer) ConfigRegistry.instance.flags.get(L7.o9)).intValue()) {
                    generator.initializeWebView();
                }
            }
        }
    }

    /**
     * A form that fails to load is reported to the dismissal listener with the load error, so
     * callers handle both outcomes in one place.
     */
    @Override
    public final void onConsentFormLoadFailure(FormError formError) {
        ConsentForm.OnConsentFormDismissedListener listener = (ConsentForm.OnConsentFormDismissedListener) delegate;
        listener.onConsentFormDismissed(formError);
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError formError) {
        // Each failure gets its own new HandlerThread whose looper runs the delayed ActionTask of
        // kind 13, which receives this handler and that thread.
        AdController.logWarn("GDPR error onConsentInfoUpdateFailure", formError.getErrorCode(), formError.getMessage());
        HandlerThread handlerThread = new HandlerThread("onConsentInfoUpdateFailure");
        handlerThread.start();
        AdController adController = (AdController) delegate;
        // cutinShownCount serves here as the failure count that drives the delay below.
        adController.cutinShownCount++;
        // Retry delay grows with the square of the failure count
        new Handler(handlerThread.getLooper()).postDelayed(new ActionTask(13, this, handlerThread, false), (adController.cutinShownCount * 5000) * adController.cutinShownCount);
    }

    /**
     * Clears the updating flag under the request's lock so threads checking it under the same lock
     * see the change.
     */
    @Override
    public void onConsentInfoUpdateSuccess() {
        ConsentRequest consentRequest = (ConsentRequest) this.delegate;
        synchronized (consentRequest.lock) {
            consentRequest.updating = false;
        }
    }

    /**
     * Forwards the start to the item's listener when one is set.
     */
    @Override
    public final void onStarted(BannerAd bannerRunnable) {
        AdItem adItem = (AdItem) delegate;
        AdItemListener listener = adItem.listener;
        if (listener != null) {
            listener.onStarted(adItem.banner);
        }
    }

    /**
     * getClass makes a null delegate fail before the thread check; the check itself throws unless
     * called on the main thread, and a RemoteException from the adapter's remote call is logged
     * and swallowed, so callers never see it.
     */
    public final void notifyAdFailedToLoad(int errorCode) {
        AdLogger.debug("Custom event adapter called onAdFailedToLoad.");
        ut adapter = (ut) this.delegate;
        adapter.getClass();
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
        AdLogger.debug("Adapter called onAdFailedToLoad with error. " + errorCode);
        try {
            ((Za) adapter.b).e(errorCode);
        } catch (RemoteException e) {
            AdLogger.warn("#007 Could not call remote method.", e);
        }
    }

    /**
     * Ignores all its arguments and only calls f2 on the overlay's callback when one is set.
     */
    @Override
    public final void r(String str, int i6, String str2, boolean z9) {
        Ze ze = ((AdOverlay) this.delegate).callback;
        if (ze != null) {
            ze.f2();
        }
    }

    /**
     * The progress bar takes the value on any thread; the update task then shows or hides the bars
     * on the UI thread.
     */
    @Override
    public final void onProgress(int progress) {
        ProgressAdView progressAdView = (ProgressAdView) delegate;
        if (progressAdView.barProgress != null) {
            progressAdView.barProgress.setProgress(progress);
        }
        // Posted even when there is no progress bar, so the update task always runs on the UI
        // thread.
        progressAdView.post(progressAdView.updateTask);
    }

    /**
     * Follows the menu view's v handler and calls forwardClose on it; the chain ends at a null v,
     * and each handler in it must itself wrap an ActionMenuView or the cast fails.
     */
    public final void forwardClose() {
        CallbackHandler callbackHandler = ((ActionMenuView) delegate).v;
        if (callbackHandler != null) {
            callbackHandler.forwardClose();
        }
    }

    /**
     * Ignores events for other app IDs: the forwarder's adapter is told an ad was received only
     * when the stored appId is non-blank, equals the given appId and a listener is set.
     */
    public final void notifyPrepareSuccess(String appId) {
        String msg = "AdfurikunAdMobInterstitial: CytazoListener.onPrepareSuccess appId=" + appId;
        Intrinsics.checkNotNullParameter(msg, "msg");
        if (AdSignalUtils.debugLogging) {
            Log.d("cytazo", msg);
        }
        AdfurikunAdMobInterstitial cytazoAdMobInterstitial = (AdfurikunAdMobInterstitial) this.delegate;
        String storedAppId = cytazoAdMobInterstitial.appId;
        if (storedAppId != null && !StringsKt.isBlank(storedAppId) && Intrinsics.areEqual(cytazoAdMobInterstitial.appId, appId)) {
            EventListener eventListener = cytazoAdMobInterstitial.listener;
            if (eventListener != null) {
                CustomEventForwarder forwarder = (CustomEventForwarder) eventListener;
                AdLogger.debug("Custom event adapter called onReceivedAd.");
                ((ut) forwarder.adapter).r();
            }
        }
    }

    /**
     * The failure twin of notifyPrepareSuccess: when the appId is the adapter's own, the failed
     * load is reported to AdMob through notifyAdFailedToLoad with the SDK's error code.
     */
    public final void notifyPrepareFailure(String appId, AdError error) {
        String msg = "AdfurikunAdMobInterstitial: CytazoListener.onPrepareFailure appId=" + appId;
        Intrinsics.checkNotNullParameter(msg, "msg");
        if (AdSignalUtils.debugLogging) {
            Log.d("cytazo", msg);
        }
        AdfurikunAdMobInterstitial cytazoAdMobInterstitial = (AdfurikunAdMobInterstitial) this.delegate;
        String storedAppId = cytazoAdMobInterstitial.appId;
        if (storedAppId != null && !StringsKt.isBlank(storedAppId) && Intrinsics.areEqual(storedAppId, appId)) {
            EventListener eventListener = cytazoAdMobInterstitial.listener;
            if (eventListener != null) {
                // Wraps the forwarder's adapter in a temporary handler to reuse
                // notifyAdFailedToLoad, so this path is subject to its main-thread check.
                new CallbackHandler(((CustomEventForwarder) eventListener).adapter).notifyAdFailedToLoad(error.code);
            }
        }
    }

    @Override
    public final Object then(Task task) {
        // Successful or cancelled tasks, and exceptions that are not ApiException, pass through
        // unchanged.
        if (!task.isSuccessful() && !task.isCanceled()) {
            Exception exception = task.getException();
            if (exception instanceof ApiException) {
                int statusCode = ((ApiException) exception).getStatusCode();
                // Status codes 43001, 43002, 43003 and 17 lead to a fresh request; 43000 and 15
                // become plain exceptions with the messages shown; any other ApiException code
                // passes through unchanged.
                if (statusCode != 43001 && statusCode != 43002 && statusCode != 43003 && statusCode != 17) {
                    if (statusCode == 43000) {
                        task = Tasks.forException(new Exception("Failed to get app set ID due to an internal error. Please try again later."));
                    } else if (statusCode == 15) {
                        task = Tasks.forException(new Exception("The operation to get app set ID timed out. Please try again later."));
                    }
                } else {
                    // Replaces the failed task with a new request from the AppSetIdSource held in
                    // the Yo delegate's c field; that new task is returned as is, without being
                    // checked again here.
                    task = ((AppSetIdSource) ((Yo) this.delegate).c).getAppSetIdInfo();
                }
            }
        }
        return task;
    }

    /**
     * Kind 7 gives a ConcurrentHashMap delegate and any other value a HashSet; getSnapshot only
     * works on the HashSet form.
     */
    public CallbackHandler(int kind) {
        switch (kind) {
            case 7:
                delegate = new ConcurrentHashMap<>();
                new AtomicInteger(0);
                return;
            default:
                delegate = new HashSet<>();
                return;
        }
    }

}
