/*
 * Restarts a fullscreen loader or polls it until ads are pending, then notifies listeners. It
 * reads and writes the FullscreenAdLoader's pendingAds, retryCount, retrying and handler fields.
 * It also reads the loader's callbacks and CytazoCore's mainHandler and validator sets. retryCount
 * is only ever increased here, so a later wait on the same loader starts from whatever count
 * earlier waits left. Reposting this same instance keeps its kind and loader fixed across rounds.
 */
package ad.loader;

import android.app.Activity;
import android.os.Handler;

import java.util.Iterator;
import java.util.Set;

/**
 * kind 0 finishes the loader with state 2. Any other kind waits for pendingCallbacks, then
 * dispatches to load and show listeners.
 */
public final class FullscreenRetryRunnable implements Runnable {
    public final int kind;
    public final FullscreenAdLoader loader;

    public FullscreenRetryRunnable(FullscreenAdLoader loader, int kind) {
        this.kind = kind;
        this.loader = loader;
    }

    @Override // java.lang.Runnable
    public final void run() {
        FullscreenAdLoader fullscreenAdLoader = this.loader;
        switch (this.kind) {
            case 0:
                // Kind 0 only delegates to requestLoad. It touches no retry state and never clears
                // retrying.
                fullscreenAdLoader.requestLoad(2);
                return;
            default:
                boolean ready = false;
                // While no callbacks are pending, the task reposts itself every 1000 ms. Each
                // repost adds one to retryCount, and a count above 3 reports error 1. Starting
                // from 0 that is four waits, about 4 seconds.
                if (fullscreenAdLoader.pendingAds == null || fullscreenAdLoader.pendingAds.isEmpty()) {
                    int count = fullscreenAdLoader.retryCount;
                    if (count > 3) {
                        // Error code 1 is reported once the count passes 3, and polling stops
                        // without rescheduling.
                        fullscreenAdLoader.reportError(new errors.AdError(1));
                        fullscreenAdLoader.retrying = false;
                        return;
                    } else {
                        // The increment happens before the repost, so the fifth run sees 4 and
                        // reports the error.
                        fullscreenAdLoader.retryCount = count + 1;
                        // With no handler the wait ends here without reporting and busy is left
                        // unchanged.
                        Handler handler = fullscreenAdLoader.handler;
                        if (handler != null) {
                            handler.postDelayed(this, 1000L);
                            return;
                        }
                        return;
                    }
                }
                // This runs only when pendingAds was non-empty above, so ready is set unless the
                // list changed in between.
                if (fullscreenAdLoader.pendingAds != null && !fullscreenAdLoader.pendingAds.isEmpty()) {
                    ready = true;
                }
                if (ready) {
                    // Posts a PrefetchTask to the main handler, then runs one on the UI thread of
                    // each validator activity whose isValid accepts this placement.
                    if (fullscreenAdLoader.loadCallback != null) {
                        // Load-listener notifications are sent only when a loadCallback is
                        // registered, and the main-handler post is skipped when mainHandler is
                        // null.
                        String placementId = fullscreenAdLoader.placementId;
                        Handler handler = CytazoCore.mainHandler;
                        if (handler != null) {
                            handler.post(new ValidatorNotifyTask(5));
                        }
                        Set validators = CytazoCore.loadValidators;
                        if (validators != null) {
                            for (BaseValidator validator : (Set<BaseValidator>) validators) {
                                // Each validator is asked with this loader's placementId. A match
                                // whose activity is null is skipped without notice.
                                if (validator.isValid(placementId)) {
                                    Activity activity = (Activity) validator.activity;
                                    if (activity != null) {
                                        activity.runOnUiThread(new ValidatorNotifyTask(validator));
                                    }
                                }
                            }
                        }
                    }
                    if (fullscreenAdLoader.showCallback != null) {
                        String placementId = fullscreenAdLoader.placementId;
                        Handler handler = CytazoCore.mainHandler;
                        if (handler != null) {
                            // The show path posts a DispatchTask carrying the placementId and kind
                            // 0 to the main handler.
                            handler.post(new DispatchTask(placementId, 0));
                        }
                        Set validators = CytazoCore.showValidators;
                        if (validators != null) {
                            Iterator it = validators.iterator();
                            if (it.hasNext()) {
                                com.applovin.impl.mediation.v_2.y(it.next());
                                throw null;
                            }
                        }
                    }
                }
                // busy is cleared here after dispatch and on the error path above, but not while
                // waiting.
                fullscreenAdLoader.retrying = false;
                return;
        }
    }
}
