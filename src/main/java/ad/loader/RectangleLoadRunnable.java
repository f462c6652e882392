/*
 * Drives a rectangle loader's waterfall on the main handler. Kind 0 only posts the loader's
 * loadTask. The other kind walks session.adInfoList one entry per run: it creates a worker for the
 * entry at loadingIndex, advances the index and reposts itself, so each entry gets its own
 * main-thread turn. loadingIndex and loading live on the shared AdLoader, so the walk continues
 * from whatever index the loader holds when the task is first posted.
 */
package ad.loader;

import android.os.Handler;
import android.util.Log;

import app.signal.AdSignalUtils;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

/**
 * With kind 0 it posts the loader's loadTask to the main handler. With any other kind it creates
 * the next ad network and reposts itself.
 */
public final class RectangleLoadRunnable implements Runnable {
    public final int kind;
    public final AdLoader target;

    public RectangleLoadRunnable(AdLoader loader, int kind) {
        this.kind = kind;
        this.target = loader;
    }

    @Override
    public final void run() {
        AdLoader loader = this.target;
        switch (this.kind) {
            case 0:
                // getClass() on a null target throws NullPointerException, so a task built without
                // a loader fails here.
                loader.getClass();
                Handler handler = CytazoCore.mainHandler;
                if (handler != null) {
                    // loadTask must be a RectangleLoadRunnable, or the cast throws
                    // ClassCastException.
                    RectangleLoadRunnable runnable = (RectangleLoadRunnable) loader.loadTask;
                    handler.post(runnable);
                    return;
                }
                // Unlike the other kind, a missing main handler here ends the run without
                // reporting a failure.
                return;
            default:
                loader.getClass();
                AdLoadSession session = loader.adInfo;
                if (session != null) {
                    ArrayList details = session.adInfoList;
                    if (details != null) {
                        // An empty list times out at once without a no-fill event.
                        if (details.size() <= 0) {
                            loader.notifyRectangleFailure(1);
                            return;
                        }
                        int size = details.size();
                        // Example: with three entries and index 2 the third entry is tried; with
                        // index 3 the walk has passed the end.
                        int index = loader.loadingIndex;
                        // Past the last entry, loading stops, a no-fill is tracked with loadTime,
                        // and then the loader times out.
                        if (size <= index) {
                            loader.loading = false;
                            EventReporter.trackNoFill(loader.owner, loader.startTime);
                            loader.notifyRectangleFailure(1);
                            return;
                        }
                        Object adInfoDetail = details.get(index);
                        Intrinsics.checkNotNull(adInfoDetail, "adInfoDetailArray[mCurrentLoadingIndex]");
                        AdLoader.tryCreateRectangleWorker(loader, (AdInfoDetail) adInfoDetail, false, true);
                        // The index advances after each attempt, so each repost tries the next
                        // entry.
                        loader.loadingIndex++;
                        if (AdSignalUtils.debugLogging && AdSignalUtils.traceLogging) {
                            Log.v("cytazo", "次のアドネットワーク作成をリクエスト");
                        }
                        Handler handler2 = CytazoCore.mainHandler;
                        // With no main handler the chain cannot continue, and the loader times
                        // out. A missing session or list also times out.
                        Boolean posted = handler2 != null ? Boolean.valueOf(handler2.post(this)) : null;
                        if (posted != null) {
                            return;
                        }
                    }
                }
                loader.notifyRectangleFailure(1);
                return;
        }
    }
}
