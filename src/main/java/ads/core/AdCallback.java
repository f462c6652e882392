/*
 * Splits each load result by kind. Kind 15 works on a MovieAdLoader itself; every other kind wraps
 * the ad object in a new CallbackHandler and hands it the same call. For kind 15, the loader's
 * onAdLoaded receives true for a fresh session and false for one fetched from retrieveAd after an
 * error.
 */
package ads.core;

import android.util.Log;

import ad.loader.AdLoadListener;
import ad.loader.AdLoadSession;
import ad.loader.MovieAdLoader;
import app.library.CallbackHandler;
import app.signal.AdSignalUtils;

/**
 * Delivery-info listener whose kind picks the body: 15 is a movie loader's readyListener, 16 the
 * listener of a native-ad AdLoader (kind 1). A session moves the load on; a missing one falls back
 * to the cached delivery info, which retrieveAd hands out only after its retry back-off.
 */
public final class AdCallback implements AdLoadListener {
    public final Object ad;
    public final int kind;
    /** The menu popup that TaskRunner kind 10 (an appcompat submenu hover) closes. */
    public Object popup;

    public AdCallback(Object ad, int kind) {
        this.ad = ad;
        this.kind = kind;
    }

    @Override
    public final void onSuccess(AdLoadSession session) {
        switch (this.kind) {
            case 15: {
                MovieAdLoader loader = (MovieAdLoader) this.ad;
                // A fresh session resets the back-off of retrieveAd.
                loader.attempts = 0;
                loader.onAdLoaded(session, true);
                return;
            }
            default:
                // Kind 16 takes the steps of a banner AdLoader's listener.
                new CallbackHandler(this.ad).onSuccess(session);
                return;
        }
    }

    @Override
    public final void onError(String message) {
        // Every kind other than 15 lands here, not only 16. A new CallbackHandler is built for
        // each call.
        if (this.kind != 15) {
            new CallbackHandler(this.ad).onError(message);
            return;
        }
        String msg = "配信情報がありません。" + message;
        // Logs only when both debugLogging and traceLogging are on.
        if (AdSignalUtils.debugLogging && AdSignalUtils.traceLogging) {
            Log.i("cytazo", msg);
        }
        MovieAdLoader loader = (MovieAdLoader) this.ad;
        AdLoadSession session = loader.retrieveAd();
        // A null from retrieveAd ends the error path with no further call; nothing here schedules
        // another try.
        if (session != null) {
            loader.onAdLoaded(session, false);
        }
    }
}
