/*
 * Polls a MovieAdLoader from its own handler. Kind 0 restarts the session's load once. Kinds 1 and
 * 2 hand any cached ad to onAdLoaded and then post a DispatchTask wrapping this same task, so the
 * kind stays fixed from round to round. The loop depends only on the loader's handler, not on its
 * loading or finished state.
 */
package ad.loader;

import android.os.Handler;
import android.util.Log;

import app.signal.AdSignalUtils;
import ads.AdSlot;

/**
 * Kind 0 starts loading once. The other kinds recheck the cache every 10 s
 */
public final class GetInfoTask implements Runnable {
    public final int kind;
    public final MovieAdLoader movieLoader;

    public GetInfoTask(MovieAdLoader movieLoader, int kind) {
        this.kind = kind;
        this.movieLoader = movieLoader;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MovieAdLoader movieLoader = this.movieLoader;
        switch (this.kind) {
            case 0:
                // A finished loader only logs, so the retry ends here
                if (movieLoader.isFinished()) {
                    if (AdSignalUtils.debugLogging && AdSignalUtils.traceLogging) {
                        Log.v("cytazo", "アプリ停止中: GetInfoRetryTaskを終了");
                    }
                } else {
                    AdSlot slot = movieLoader.session;
                    if (slot != null) {
                        // startLoading is called with true, and nothing is rescheduled afterwards,
                        // so kind 0 makes a single attempt per run.
                        slot.startLoading(true);
                    }
                }
                return;
            case 1:
                // A cached ad is delivered only when the loader is idle and not finished.
                // Otherwise this round just reschedules.
                if (!movieLoader.isLoading && !movieLoader.isFinished()) {
                    AdSlot slot = movieLoader.session;
                    if (slot != null) {
                        // Kind 1 asks the cache with 1 and calls onAdLoaded only for a non-null
                        // result. Kind 2 below always calls it, even with null.
                        AdLoadSession cachedAd = slot.getCachedAd(1);
                        if (cachedAd != null) {
                            movieLoader.onAdLoaded(cachedAd, true);
                        }
                    }
                }
                // Rescheduled even while loading or finished; the loop stops only when there is no
                // handler
                Handler handler = movieLoader.handler;
                if (handler != null) {
                    // Each round wraps this task in a new DispatchTask with kind 1, so polling
                    // continues until the handler is null.
                    handler.postDelayed(new DispatchTask(this, 1), 10000L);
                }
                return;
            default:
                if (!movieLoader.isLoading && !movieLoader.isFinished()) {
                    AdSlot slot = movieLoader.session;
                    // A null session passes a null ad, with false where the kind 1 path passes
                    // true
                    movieLoader.onAdLoaded(slot != null ? slot.getCachedAd(2) : null, false);
                }
                Handler handler2 = movieLoader.handler;
                if (handler2 != null) {
                    // Kind 2 reschedules with its own DispatchTask kind 2, keeping its separate
                    // 10-second loop.
                    handler2.postDelayed(new DispatchTask(this, 2), 10000L);
                }
                return;
        }
    }
}
