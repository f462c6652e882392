/*
 * Creates an AdLoader's banner ad network workers on the main thread, one network per posted run.
 * A kind other than 0 walks the session's adInfoList from the loader's loadingIndex. It creates
 * one worker, advances the index and reposts itself. It ends with notifyBannerFailure(1) when the
 * session or list is missing, empty or exhausted. Kind 0 only reposts the loader's loadTask.
 */
package ad.loader;

import android.os.Handler;
import android.util.Log;

import app.signal.AdSignalUtils;

import java.util.ArrayList;

/**
 * Kind 0 only reposts the loader's load task. Any other kind creates one ad network per run and
 * then reposts itself
 */
public final class BannerLoadRunnable implements LoadRunnable {
    /**
     * 0 reposts the loader's task, and every other value runs the creation walk.
     */
    public final int kind;
    public final AdLoader loader;

    public BannerLoadRunnable(AdLoader loader, int kind) {
        this.kind = kind;
        this.loader = loader;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AdLoader loader = this.loader;
        switch (this.kind) {
            case 0: {
                Handler handler = CytazoCore.mainHandler;
                if (handler != null) {
                    // The cast holds only when the loader was built with a kind other than 1 or 2
                    handler.post((BannerLoadRunnable) loader.loadTask);
                }
                return;
            }
            default: {
                // Creates the next ad network and reposts itself until the list is exhausted
                AdLoadSession adLoadSession = loader.adInfo;
                if (adLoadSession != null) {
                    ArrayList adInfoList = adLoadSession.adInfoList;
                    if (adInfoList != null) {
                        if (adInfoList.size() > 0) {
                            int size = adInfoList.size();
                            // loadingIndex lives on the loader, so each reposted run picks up
                            // after the last created network, and BaseMediator.reset rewinds it to
                            // 0.
                            int index = loader.loadingIndex;
                            if (size > index) {
                                Object detail = adInfoList.get(index);
                                // One network per post keeps each main-thread turn short; with
                                // three entries, indexes 0, 1 and 2 are created over three runs
                                AdLoader.tryCreateBannerWorker(loader, (AdInfoDetail) detail, false, true);
                                // The index advances whatever tryCreateBannerWorker did, so an
                                // entry that produced no worker is not tried again on the next
                                // run.
                                loader.loadingIndex++;
                                if (AdSignalUtils.debugLogging && AdSignalUtils.traceLogging) {
                                    Log.v("cytazo", "次のアドネットワーク作成をリクエスト");
                                }
                                Handler handler = CytazoCore.mainHandler;
                                // Without a main handler this falls through and completes with 1
                                // after a single creation
                                if ((handler != null ? Boolean.valueOf(handler.post(this)) : null) != null) {
                                    return;
                                }
                            } else {
                                // Index past the end: loading stops and a no-fill is reported
                                // before completing
                                loader.loading = false;
                                // The no-fill is reported for the loader's owner with the loader's
                                // startTime.
                                EventReporter.trackNoFill(loader.owner, loader.startTime);
                                loader.notifyBannerFailure(1);
                                return;
                            }
                        } else {
                            // An empty list finishes with 1 but, unlike the exhausted-index
                            // branch, neither clears loading nor reports a no-fill.
                            loader.notifyBannerFailure(1);
                            return;
                        }
                    }
                }
                // A missing session or missing list also finishes here with the same result.
                loader.notifyBannerFailure(1);
                return;
            }
        }
    }
}
