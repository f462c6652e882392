/*
 * Steps an AdLoader through its session's info list on the main handler, one network per run. Each
 * run creates the worker for the entry at loadingIndex, advances the index and re-posts itself,
 * until the end of the list turns into a no-fill and a failure. Type 0 only posts the loader's
 * loadTask to the main handler, from whatever handler type 0 itself ran on. The task runs in order
 * on one handler, and loadingIndex, loading and startTime are state it shares with the loader.
 */
package ad.loader;

import android.os.Handler;
import android.util.Log;

import app.signal.AdSignalUtils;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

/**
 * Runs one of two jobs chosen by taskType. 0 re-posts the loader's load task to the main handler.
 * Any other value creates the next ad network variant from the session's info list.
 */
public final class NativeLoadRunnable implements Runnable {

    public final int taskType;
    public final AdLoader target;

    public NativeLoadRunnable(AdLoader loader, int type) {
        taskType = type;
        target = loader;
    }

    @Override
    public final void run() {
        AdLoader adLoader = target;
        switch (taskType) {
            case 0:
                Handler handler = CytazoCore.mainHandler;
                if (handler != null) {
                    // The cast requires loadTask to be a NativeLoadRunnable.
                    handler.post((NativeLoadRunnable) adLoader.loadTask);
                }
                return;

            default:
                // With no session or no list, the run falls to the failure at the end without
                // clearing loading or reporting a no-fill.
                AdLoadSession adLoadSession = adLoader.adInfo;
                if (adLoadSession != null) {
                    ArrayList<AdInfoDetail> details = adLoadSession.adInfoList;
                    if (details != null) {
                        // An empty info list fails with code 1 before any network is tried.
                        if (details.size() <= 0) {
                            adLoader.notifyNativeFailure(1);
                            return;
                        }
                        // Past the end of the list, busy is cleared and a no-fill is reported
                        // before failing, so a later load can start again.
                        if (details.size() <= adLoader.loadingIndex) {
                            adLoader.loading = false;
                            EventReporter.trackNoFill(adLoader.owner, adLoader.startTime);
                            adLoader.notifyNativeFailure(1);
                            return;
                        }
                        AdInfoDetail detail = details.get(adLoader.loadingIndex);
                        Intrinsics.checkNotNullExpressionValue(detail, "adInfoDetailArray[mCurrentLoadingIndex]");

                        AdLoader.tryCreateNativeWorker(adLoader, detail, false, true);
                        // The index advances before the self-post, so each run takes the next
                        // entry until the list runs out.
                        adLoader.loadingIndex++;
                        if (AdSignalUtils.debugLogging && AdSignalUtils.traceLogging) {
                            Log.v("cytazo", "次のアドネットワーク作成をリクエスト");
                        }

                        Handler postHandler = CytazoCore.mainHandler;
                        // With no main handler the chain cannot continue and falls through to
                        // notifyNativeFailure(1).
                        Boolean posted = postHandler != null ? Boolean.valueOf(postHandler.post(this)) : null;
                        if (posted != null) {
                            return;
                        }
                    }
                }
                adLoader.notifyNativeFailure(1);
        }
    }
}
