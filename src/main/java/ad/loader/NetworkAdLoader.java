package ad.loader;

import android.os.Handler;
import android.util.Log;

import app.signal.AdSignalUtils;
import app.util2.AppUtils;
import tasks.ReportTask;

import java.util.HashMap;

/**
 * These tasks are created once per loader, so removeCallbacks can cancel them by identity.
 */
public final class NetworkAdLoader extends BaseMediator {
    public final LoadTask loadNextTask = new LoadTask(this, 1);
    public final LoadTask startLoadTask = new LoadTask(this, 0);
    public final ReportTask retryTask = new ReportTask(this, 21);

    public AdEventDispatcher primaryCallback;
    public AdEventDispatcher secondaryCallback;

    /**
     * A null detail does nothing. When z is true, pendingRequests is consulted first. Worker
     * creation uses the session's bannerKind and is skipped for "6999" until the network check
     * passes.
     */
    public static final void createAdNetwork(NetworkAdLoader networkAdLoader, AdInfoDetail adInfoDetail, boolean z) {
        if (adInfoDetail != null) {
            String key = adInfoDetail.key;
            if (z) {
                HashMap hashMap = networkAdLoader.pendingRequests;
                if (hashMap.containsKey(key)) {
                    com.applovin.impl.mediation.v_2.y(hashMap.get(key));
                }
            }
            String str = "作成対象: " + key;
            if (AdSignalUtils.debugLogging) {
                Log.w("cytazo", str);
            }
            if (!"6999".equals(key) || CytazoCore.adNetworkCheckPassed) {
                AdLoadSession adLoadSession = networkAdLoader.adInfo;
                if (adLoadSession != null) {
                    AppUtils.createAdNetworkWorker(adLoadSession.bannerKind, key);
                }
                String str2 = "作成できない: " + key;
                if (AdSignalUtils.debugLogging && AdSignalUtils.traceLogging) {
                    Log.i("cytazo", str2);
                }
            }
        }
    }

    /**
     * Both dispatchers may fire for the same failure, each receiving its own AdError built from
     * code i.
     */
    public final void notifyResult(int i) {
        if (this.primaryCallback != null) {
            AdEventDispatcher.notifyActivities(new errors.AdError(i), this.placementId);
        }
        if (this.secondaryCallback != null) {
            AdEventDispatcher.notifyError(new errors.AdError(i), this.placementId);
        }
    }

    /**
     * Order matters: reset first, then cancel any queued load tasks, then install the session and
     * post the first step. A null session only resets and cancels.
     */
    public final void startLoad(AdLoadSession adLoadSession) {
        reset();
        Handler handler = CytazoCore.mainHandler;
        LoadTask loadTask = this.loadNextTask;
        if (handler != null) {
            handler.removeCallbacks(loadTask);
        }
        Handler handler2 = this.handler;
        if (handler2 != null) {
            handler2.removeCallbacks(this.startLoadTask);
        }
        if (adLoadSession != null) {
            // Stored in whole seconds since the epoch; trackNoFill later receives it.
            this.startTime = System.currentTimeMillis() / 1000;
            applyAdInfo(adLoadSession);
            Handler handler3 = CytazoCore.mainHandler;
            if (handler3 != null) {
                handler3.post(loadTask);
            }
        }
    }

    /**
     * Only a newly installed session clears pendingRequests and reapplies preInitNum. Passing the
     * same session again changes nothing.
     */
    public final void applyAdInfo(AdLoadSession adLoadSession) {
        if (updateAdInfo(adLoadSession)) {
            AdLoadSession adLoadSession2 = this.adInfo;
            if (adLoadSession2 != null) {
                int i = adLoadSession2.config.adnwTimeout;
            }
            this.pendingRequests.clear();
            AdLoadSession adLoadSession3 = this.adInfo;
            if (adLoadSession3 != null) {
                this.maxParallelLoads = adLoadSession3.config.preInitNum;
                int size = adLoadSession3.adInfoList.size();
                // Nothing is posted when the session has no details.
                if (size > 0) {
                    Handler handler = CytazoCore.mainHandler;
                    if (handler != null) {
                        handler.post(new androidx.activity.b_2(size, adLoadSession3, this, 2));
                    }
                }
            }
        }
    }
}
