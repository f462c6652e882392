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
    public final FullscreenAdLoader session;

    public FullscreenRetryRunnable(FullscreenAdLoader fullscreenAdLoader, int i) {
        this.kind = i;
        this.session = fullscreenAdLoader;
    }

    @Override // java.lang.Runnable
    public final void run() {
        FullscreenAdLoader fullscreenAdLoader = this.session;
        switch (this.kind) {
            case 0:
                fullscreenAdLoader.requestLoad(2);
                return;
            default:
                boolean z = false;
                // While no callbacks are pending, the task reposts itself every 1000 ms. Each
                // repost adds one to retryCount, and a count above 3 reports error 1. Starting
                // from 0 that is four waits, about 4 seconds.
                if (fullscreenAdLoader.pendingAds == null || fullscreenAdLoader.pendingAds.isEmpty()) {
                    int i = fullscreenAdLoader.retryCount;
                    if (i > 3) {
                        fullscreenAdLoader.reportError(new errors.AdError(1));
                        fullscreenAdLoader.retrying = false;
                        return;
                    } else {
                        fullscreenAdLoader.retryCount = i + 1;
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
                if (fullscreenAdLoader.pendingAds != null && !fullscreenAdLoader.pendingAds.isEmpty()) {
                    z = true;
                }
                if (z) {
                    // Posts a PrefetchTask to the main handler, then runs one on the UI thread of
                    // each validator activity whose isValid accepts this placement.
                    if (fullscreenAdLoader.loadCallback != null) {
                        String str = fullscreenAdLoader.placementId;
                        Handler handler2 = CytazoCore.mainHandler;
                        if (handler2 != null) {
                            handler2.post(new ValidatorNotifyTask(5));
                        }
                        Set set = CytazoCore.loadValidators;
                        if (set != null) {
                            for (BaseValidator baseValidator : (Set<BaseValidator>) set) {
                                if (baseValidator.isValid(str)) {
                                    Activity activity = (Activity) baseValidator.activity;
                                    if (activity != null) {
                                        activity.runOnUiThread(new ValidatorNotifyTask(baseValidator));
                                    }
                                }
                            }
                        }
                    }
                    if (fullscreenAdLoader.showCallback != null) {
                        String str2 = fullscreenAdLoader.placementId;
                        Handler handler3 = CytazoCore.mainHandler;
                        if (handler3 != null) {
                            handler3.post(new DispatchTask(str2, 0));
                        }
                        Set set2 = CytazoCore.showValidators;
                        if (set2 != null) {
                            Iterator it = set2.iterator();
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
