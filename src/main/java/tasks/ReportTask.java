/*
 * Implements several callback interfaces at once, so one class can be registered as an ad delivery
 * listener, an HTTP result listener, an OkHttp callback or a UMP consent listener. kind says which
 * role an instance plays, and target is cast to the type that role expects. Calling a callback
 * that does not match the instance's kind throws ClassCastException. Replies that arrive on
 * OkHttp's thread are posted to the main thread through PhpTask. The movie and event-sender paths
 * act on their target's state straight away.
 */
package tasks;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import ad.loader.AdEventDispatcher;
import ad.loader.AdLoadListener;
import ad.loader.AdLoadSession;
import ad.loader.MovieAdLoader;
import ad.loader.NetworkAdLoader;
import app.events.EventSender;
import app.library.CallbackHandler;
import app.signal.AdSignalUtils;
import app.util.CommonUtils;
import ads.AdController;
import ads.ConsentDismissListener;
import ads.PhpRequest;
import ads.PhpTask;
import net.jalvovia.HttpResult;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Callback whose kind picks the body; target is the object it works on. As a delivery-info
 * listener: 21 starts a NetworkAdLoader (movie reward / interstitial), 22 schedules a rectangle
 * AdLoader (kind 2). As an HTTP result listener: 28 finishes the EventSender's current send. As an
 * OkHttp callback: 11 delivers a PhpRequest's reply. As a UMP consent-update listener: 10 shows
 * the AdController's consent form.
 */
public final class ReportTask implements AdLoadListener, Callback, ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final Object target;
    public final int kind;

    public ReportTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onSuccess(AdLoadSession session) {
        switch (this.kind) {
            case 21: {
                NetworkAdLoader loader = (NetworkAdLoader) this.target;
                MovieAdLoader movieAdLoader = loader.owner;
                // A fresh session resets the back-off of retrieveAd.
                if (movieAdLoader != null) {
                    // A NetworkAdLoader without an owner skips the reset and still starts loading.
                    movieAdLoader.attempts = 0;
                }
                loader.startLoad(session);
                return;
            }
            default:
                // Kind 22 takes the steps of a banner AdLoader's listener.
                new CallbackHandler(this.target).onSuccess(session);
                return;
        }
    }

    /**
     * No delivery info: the cached one is used once retrieveAd releases it.
     */
    @Override
    public final void onError(String message) {
        if (this.kind != 21) {
            new CallbackHandler(this.target).onError(message);
            return;
        }
        String msg = "配信情報がありません。" + message;
        // The message is logged only when both debug and trace logging are on.
        if (AdSignalUtils.debugLogging && AdSignalUtils.traceLogging) {
            Log.i("cytazo", msg);
        }
        NetworkAdLoader loader = (NetworkAdLoader) this.target;
        MovieAdLoader movieAdLoader = loader.owner;
        if (movieAdLoader != null) {
            // A null session, when retrieveAd has nothing to release, means no load starts.
            AdLoadSession session = movieAdLoader.retrieveAd();
            if (session != null) {
                loader.startLoad(session);
            }
        }
    }

    /**
     * Kind 28: a delivered event leaves the queue and the next one is sent; a failed one is
     * retried with the sender's back-off, until its retry limit drops it.
     */
    public final void onResult(HttpResult result) {
        EventSender sender = (EventSender) this.target;
        if (sender.reporter != null) {
            // The decoded URL is used only for the finish log. A URL that fails to decode skips
            // the log but still reaches the queue check below.
            String url = CommonUtils.urlDecode(result.url);
            if (url != null) {
                AdEventDispatcher.logFinishEvent(url, result.success);
            }
        }
        // Only the queued event's result moves the queue; EventReporter's direct sends share this
        // callback and are only logged.
        if (result.url == null || !result.url.equals(sender.getCurrentUrl())) {
            return;
        }
        if (result.success) {
            sender.onSendSuccess();
        } else {
            sender.scheduleRetry();
        }
    }

    /**
     * Kind 10, the consent information of AdController.initGdpr is up to date: the consent form is
     * loaded and shown if the user must answer it, and ConsentDismissListener starts AdMob when it
     * closes (at once when no form is required).
     */
    @Override
    public final void onConsentInfoUpdateSuccess() {
        AdController controller = (AdController) this.target;
        AdController.logDebug("GDPR onConsentInfoUpdateSuccess");
        // A new dismiss listener is made for each update, bound to this controller.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(controller.game.activity, new ConsentDismissListener(controller));
    }

    /**
     * Kind 11, a PhpRequest's reply on OkHttp's thread: the body is kept as bytes and as text, and
     * PhpTask delivers it on the main thread, mode 0 for a 2xx reply and 1 otherwise.
     */
    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        PhpRequest request = (PhpRequest) this.target;
        // The whole body is read here on OkHttp's thread, so the main thread never touches the
        // network stream.
        byte[] bytes = response.body().bytes();
        request.responseBytes = bytes;
        // The text is always decoded as UTF-8, whatever charset the reply declares.
        request.responseBody = new String(bytes, StandardCharsets.UTF_8);
        // isSuccessful covers codes 200 to 299. A 404 still stores its body and is delivered as
        // mode 1.
        new Handler(Looper.getMainLooper()).post(new PhpTask(request, response.isSuccessful() ? 0 : 1));
    }

    /**
     * Kind 11 without a reply (no connection, timeout): PhpTask mode 1 runs onFinish.
     */
    @Override
    public final void onFailure(Call call, IOException e) {
        // No body exists here, so the request's response fields keep whatever they held before.
        new Handler(Looper.getMainLooper()).post(new PhpTask((PhpRequest) this.target, 1));
    }
}
