/*
 * Runnable used by NetworkAdLoader in two roles chosen by kind: kind 0 only posts the loader's
 * loadNextTask to the main handler, while any other kind walks the session's adInfoList. Each
 * walking run creates the network for the entry at loadingIndex, advances the index and re-posts
 * itself, so entries are created one per main-loop turn until the list runs out and error 1 is
 * reported.
 */
package ad.loader;

import android.os.Handler;
import android.util.Log;

import app.signal.AdSignalUtils;

import java.util.ArrayList;

public final class LoadTask implements Runnable {
    public final int kind;
    public final NetworkAdLoader loader;

    public LoadTask(NetworkAdLoader loader, int kind) {
        this.kind = kind;
        this.loader = loader;
    }

    @Override // java.lang.Runnable
    public final void run() {
        NetworkAdLoader networkAdLoader = this.loader;
        switch (this.kind) {
            case 0:
                Handler handler = CytazoCore.mainHandler;
                if (handler != null) {
                    handler.post(networkAdLoader.loadNextTask);
                }
                return;
            default:
                // A missing session or list falls through to error 1 without tracking no-fill.
                AdLoadSession adLoadSession = networkAdLoader.adInfo;
                if (adLoadSession != null && adLoadSession.adInfoList != null) {
                    ArrayList details = adLoadSession.adInfoList;
                    // An empty list reports error 1 at once, leaving the loading flag and no-fill
                    // tracking untouched.
                    if (details.size() <= 0) {
                        networkAdLoader.notifyResult(1);
                        return;
                    }
                    int size = details.size();
                    int index = networkAdLoader.loadingIndex;
                    // Example: with three entries, runs at index 0, 1 and 2 create one network
                    // each; the fourth run sees index 3, clears loading, tracks no fill and
                    // reports error 1.
                    if (size <= index) {
                        networkAdLoader.loading = false;
                        EventReporter.trackNoFill(networkAdLoader.owner, networkAdLoader.startTime);
                        networkAdLoader.notifyResult(1);
                        return;
                    }
                    Object nextDetail = details.get(index);
                    NetworkAdLoader.createAdNetwork(networkAdLoader, (AdInfoDetail) nextDetail, true);
                    // The index advances after creation so the re-posted run picks the next entry.
                    networkAdLoader.loadingIndex++;
                    if (AdSignalUtils.debugLogging && AdSignalUtils.traceLogging) {
                        Log.v("cytazo", "次のアドネットワーク作成をリクエスト");
                    }
                    Boolean posted = null;
                    Handler handler2 = CytazoCore.mainHandler;
                    if (handler2 != null) {
                        posted = Boolean.valueOf(handler2.post(this));
                    }
                    // When there is no main handler, posted stays null and the code
                    // falls through to report error 1.
                    if (posted != null) {
                        return;
                    }
                }
                networkAdLoader.notifyResult(1);
                return;
        }
    }
}
