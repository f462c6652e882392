/*
 * Forwards a stored AdError and the loader's placementId to one of three app callback types,
 * picked by kind. The callback is kept as an Object and cast in run, so a kind that does not match
 * the callback's real type throws ClassCastException there.
 */
package dispatch;

import ad.loader.ErrorCallback;
import ad.loader.FailureCallback;
import ad.loader.LoadCallback;
import ad.loader.MovieAdLoader;
import errors.AdError;

/**
 * Hands a load error to the app's callback on the main thread, with the loader's placement id.
 * kind picks the callback type: 9 banner (FailureCallback), 10 native movie (ErrorCallback), 11
 * rectangle (LoadCallback).
 */
public final class CallbackRunnable implements Runnable {
    public final Object callback;
    public final MovieAdLoader ad;
    public final AdError error;
    public final int kind;

    public CallbackRunnable(Object callback, MovieAdLoader ad, AdError error, int kind) {
        this.callback = callback;
        this.ad = ad;
        this.error = error;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 9:
                ((FailureCallback) this.callback).onFailure(this.error, this.ad.placementId);
                return;
            case 10:
                ((ErrorCallback) this.callback).onError(this.error, this.ad.placementId);
                return;
            // Every kind other than 9 and 10 ends up here, not only 11.
            default:
                ((LoadCallback) this.callback).onFailure(this.error, this.ad.placementId);
                return;
        }
    }
}
