/*
 * Drives a load for a placement: startLoad cancels pending runs, installs the session through
 * applyAdInfo and posts loadNextTask, which creates the session's networks one at a time via
 * createAdNetwork and reports failure through notifyResult. LoadTask reads and writes this
 * loader's session, loadingIndex and loading fields directly. Since applyAdInfo posts its
 * InitialLoadTask before startLoad posts loadNextTask on the same main handler, the initial task
 * runs first.
 */
package ad.loader;

import android.os.Handler;
import android.util.Log;

import app.signal.AdSignalUtils;
import app.util.AppUtils;
import tasks.ReportTask;

import java.util.HashMap;

public final class NetworkAdLoader extends BaseMediator {
    /**
     * Kind 1 walks the entry list and kind 0 only forwards to it; startLoad cancels both before
     * starting a new run.
     */
    public final LoadTask loadNextTask = new LoadTask(this, 1);
    public final LoadTask startLoadTask = new LoadTask(this, 0);
    public final ReportTask listener = new ReportTask(this, 21);

    public AdEventDispatcher primaryCallback;
    public AdEventDispatcher secondaryCallback;

    /**
     * A null detail does nothing. When releaseExisting is true, pendingRequests is consulted first. Worker
     * creation uses the session's bannerKind and is skipped for "6999" until the network check
     * passes.
     */
    public static final void createAdNetwork(NetworkAdLoader networkAdLoader, AdInfoDetail adInfoDetail, boolean releaseExisting) {
        if (adInfoDetail != null) {
            String key = adInfoDetail.key;
            if (releaseExisting) {
                HashMap pendingRequests = networkAdLoader.pendingRequests;
                if (pendingRequests.containsKey(key)) {
                    com.applovin.impl.mediation.v_2.y(pendingRequests.get(key));
                }
            }
            String msg = "作成対象: " + key;
            if (AdSignalUtils.debugLogging) {
                Log.w("cytazo", msg);
            }
            // With the literal first, a null key compares unequal instead of throwing, so a null
            // key still goes on to worker creation.
            if (!"6999".equals(key) || CytazoCore.adNetworkCheckPassed) {
                AdLoadSession adLoadSession = networkAdLoader.adInfo;
                if (adLoadSession != null) {
                    AppUtils.createAdNetworkWorker(adLoadSession.bannerKind, key);
                }
                String failMsg = "作成できない: " + key;
                if (AdSignalUtils.debugLogging && AdSignalUtils.traceLogging) {
                    Log.i("cytazo", failMsg);
                }
            }
        }
    }

    /**
     * Both dispatchers may fire for the same failure, each receiving its own AdError built from
     * code.
     */
    public final void notifyResult(int code) {
        // The callback fields only gate the calls; the dispatch methods are static and receive the
        // error and placementId, not these instances.
        if (this.primaryCallback != null) {
            AdEventDispatcher.notifyActivities(new errors.AdError(code), this.placementId);
        }
        if (this.secondaryCallback != null) {
            AdEventDispatcher.notifyError(new errors.AdError(code), this.placementId);
        }
    }

    public final void startLoad(AdLoadSession adLoadSession) {
        // Cancelling before installing the new session keeps a walk from the previous session from
        // running on.
        reset();
        Handler handler = CytazoCore.mainHandler;
        LoadTask loadTask = this.loadNextTask;
        if (handler != null) {
            handler.removeCallbacks(loadTask);
        }
        Handler ownHandler = this.handler;
        if (ownHandler != null) {
            ownHandler.removeCallbacks(this.startLoadTask);
        }
        if (adLoadSession != null) {
            // Kept in whole seconds; LoadTask passes it to no-fill tracking.
            this.startTime = System.currentTimeMillis() / 1000;
            applyAdInfo(adLoadSession);
            Handler handler3 = CytazoCore.mainHandler;
            if (handler3 != null) {
                handler3.post(loadTask);
            }
        }
    }

    public final void applyAdInfo(AdLoadSession adLoadSession) {
        // The rest runs only when updateAdInfo reports the session was taken; otherwise
        // pendingRequests and maxParallelLoads keep their old values.
        if (updateAdInfo(adLoadSession)) {
            AdLoadSession session = this.adInfo;
            if (session != null) {
                int adnwTimeout = session.config.adnwTimeout;
            }
            this.pendingRequests.clear();
            AdLoadSession installed = this.adInfo;
            if (installed != null) {
                this.maxParallelLoads = installed.config.preInitNum;
                int size = installed.adInfoList.size();
                if (size > 0) {
                    Handler handler = CytazoCore.mainHandler;
                    if (handler != null) {
                        handler.post(new loader.InitialLoadTask(size, installed, this, 2));
                    }
                }
            }
        }
    }
}
