package ad.loader;

import android.os.Handler;
import android.util.Log;

import ads.core.AdCallback;
import app.signal.AdSignalUtils;
import ads.DispatchRunnable;
import app.library.CallbackHandler;
import util.MiscUtils;
import app.util.AppUtils;
import tasks.ReportTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Loader whose kind picks the runnable and listener types. scheduleRectangleLoad and
 * scheduleBannerLoad cast to one of those types, so each fits only the matching kind
 */
public final class AdLoader extends BaseMediator {
    public Object ownerCallback;
    public final int kind;
    public final Runnable loadTask;
    public final Runnable timeoutTask;
    public final AdLoadListener listener;

    /**
     * Kind 1 uses NativeLoadRunnable, kind 2 RectangleLoadRunnable and any other kind BannerLoadRunnable.
     * scheduleRectangleLoad and scheduleBannerLoad cast to the kind 2 and kind 0 types and throw for
     * another kind; scheduleAdLoad takes any kind
     */
    public AdLoader(int kind) {
        this.kind = kind;
        // Each variant uses its own pair of load and timeout tasks
        switch (kind) {
            case 1:
                this.loadTask = new NativeLoadRunnable(this, 1);
                this.timeoutTask = new NativeLoadRunnable(this, 0);
                this.listener = new AdCallback(this, 16);
                return;
            case 2:
                this.loadTask = new RectangleLoadRunnable(this, 1);
                this.timeoutTask = new RectangleLoadRunnable(this, 0);
                this.listener = new ReportTask(this, 22);
                return;
            default:
                // The runnable built with 1 walks the ad list; the one built with 0 only posts the
                // load task again
                this.loadTask = new BannerLoadRunnable(this, 1);
                this.timeoutTask = new BannerLoadRunnable(this, 0);
                this.listener = new CallbackHandler(this);
                return;
        }
    }

    /**
     * Does nothing for a null detail. With skipIfExists, a key already in pendingRequests is left
     * alone. With releaseExisting, the key's current entry is passed to v_2.y first. A created
     * worker is put in pendingRequests under its key, replacing that entry; only a key that gets
     * no worker is logged as not created
     */
    public static final void tryCreateBannerWorker(AdLoader adLoader, AdInfoDetail adInfoDetail, boolean skipIfExists, boolean releaseExisting) {
        if (adInfoDetail != null) {
            String key = adInfoDetail.key;
            HashMap pendingRequests = adLoader.pendingRequests;
            if (!skipIfExists || !pendingRequests.containsKey(key)) {
                if (releaseExisting && pendingRequests.containsKey(key)) {
                    com.applovin.impl.mediation.v_2.y(pendingRequests.get(key));
                }
                String msg = "作成対象: " + key;
                if (AdSignalUtils.debugLogging) {
                    Log.w("cytazo", msg);
                }
                // Key "6999" is created only while adNetworkCheckPassed is set; every other key
                // always is
                if (!"6999".equals(key) || CytazoCore.adNetworkCheckPassed) {
                    Object worker = AppUtils.createBannerWorker(key);
                    if (worker != null) {
                        pendingRequests.put(key, worker);
                        return;
                    }
                    String failMsg = "作成できない: ".concat(key);
                    if (AdSignalUtils.debugLogging && AdSignalUtils.traceLogging) {
                        Log.i("cytazo", failMsg);
                    }
                }
            }
        }
    }

    /**
     * Same rules as tryCreateBannerWorker, but builds a native worker through MiscUtils.createNativeWorker
     */
    public static final void tryCreateNativeWorker(AdLoader adLoader, AdInfoDetail adInfoDetail, boolean skipIfExists, boolean releaseExisting) {
        if (adInfoDetail != null) {
            String key = adInfoDetail.key;
            HashMap pendingRequests = adLoader.pendingRequests;
            if (!skipIfExists || !pendingRequests.containsKey(key)) {
                if (releaseExisting && pendingRequests.containsKey(key)) {
                    com.applovin.impl.mediation.v_2.y(pendingRequests.get(key));
                }
                String msg = "作成対象: " + key;
                if (AdSignalUtils.debugLogging) {
                    Log.w("cytazo", msg);
                }
                if (!"6999".equals(key) || CytazoCore.adNetworkCheckPassed) {
                    Object worker = MiscUtils.createNativeWorker(key);
                    if (worker != null) {
                        pendingRequests.put(key, worker);
                        return;
                    }
                    String failMsg = "作成できない: ".concat(key);
                    if (AdSignalUtils.debugLogging && AdSignalUtils.traceLogging) {
                        Log.i("cytazo", failMsg);
                    }
                }
            }
        }
    }

    /**
     * Same rules as tryCreateBannerWorker, but builds a rectangle worker through AppUtils.createRectangleWorker
     */
    public static final void tryCreateRectangleWorker(AdLoader adLoader, AdInfoDetail adInfoDetail, boolean skipIfExists, boolean releaseExisting) {
        if (adInfoDetail != null) {
            String key = adInfoDetail.key;
            HashMap pendingRequests = adLoader.pendingRequests;
            if (!skipIfExists || !pendingRequests.containsKey(key)) {
                if (releaseExisting && pendingRequests.containsKey(key)) {
                    com.applovin.impl.mediation.v_2.y(pendingRequests.get(key));
                }
                String msg = "作成対象: " + key;
                if (AdSignalUtils.debugLogging) {
                    Log.w("cytazo", msg);
                }
                if (!"6999".equals(key) || CytazoCore.adNetworkCheckPassed) {
                    Object worker = AppUtils.createRectangleWorker(key);
                    if (worker != null) {
                        pendingRequests.put(key, worker);
                        return;
                    }
                    String failMsg = "作成できない: ".concat(key);
                    if (AdSignalUtils.debugLogging && AdSignalUtils.traceLogging) {
                        Log.i("cytazo", failMsg);
                    }
                }
            }
        }
    }

    /**
     * Leaves the registry at once, then posts a DispatchRunnable with kind 1 (the FailureCallback notice). That task runs later on
     * the main thread, after pendingRequests has already been cleared. Without a main handler no
     * notice is sent, but the cleanup still happens
     */
    public void notifyBannerFailure(int result) {
        AdRegistry.removeFromRegistry(this.owner);
        Handler handler = CytazoCore.mainHandler;
        if (handler != null) {
            handler.post(new DispatchRunnable(result, 1, this));
        }
        this.pendingRequests.clear();
    }

    /**
     * Same steps as notifyBannerFailure, with DispatchRunnable kind 2 (the ErrorCallback notice)
     */
    public void notifyNativeFailure(int result) {
        AdRegistry.removeFromRegistry(this.owner);
        Handler handler = CytazoCore.mainHandler;
        if (handler != null) {
            handler.post(new DispatchRunnable(result, 2, this));
        }
        this.pendingRequests.clear();
    }

    /**
     * Same steps as notifyBannerFailure, with DispatchRunnable kind 3 (the LoadCallback notice)
     */
    public void notifyRectangleFailure(int result) {
        AdRegistry.removeFromRegistry(this.owner);
        Handler handler = CytazoCore.mainHandler;
        if (handler != null) {
            handler.post(new DispatchRunnable(result, 3, this));
        }
        this.pendingRequests.clear();
    }

    /**
     * Cancels any queued load and timeout before starting again, so the old chain is not left
     * queued beside the new one. A null session only cancels. startTime is in whole seconds; for
     * example, 12345 ms gives 12
     */
    public void scheduleBannerLoad(AdLoadSession adLoadSession) {
        reset();
        Handler handler = CytazoCore.mainHandler;
        BannerLoadRunnable runnable = (BannerLoadRunnable) this.loadTask;
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        Handler handler2 = this.handler;
        if (handler2 != null) {
            handler2.removeCallbacks((BannerLoadRunnable) this.timeoutTask);
        }
        if (adLoadSession != null) {
            this.startTime = System.currentTimeMillis() / 1000;
            applyAdInfo(adLoadSession);
            Handler handler3 = CytazoCore.mainHandler;
            if (handler3 != null) {
                handler3.post(runnable);
            }
        }
    }

    /**
     * Same steps as scheduleBannerLoad, for loaders of any kind
     */
    public void scheduleAdLoad(AdLoadSession adLoadSession) {
        reset();
        Handler handler = CytazoCore.mainHandler;
        Runnable runnable = this.loadTask;
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        Handler handler2 = this.handler;
        if (handler2 != null) {
            handler2.removeCallbacks(this.timeoutTask);
        }
        if (adLoadSession != null) {
            this.startTime = System.currentTimeMillis() / 1000;
            applyAdInfo(adLoadSession);
            Handler handler3 = CytazoCore.mainHandler;
            if (handler3 != null) {
                handler3.post(runnable);
            }
        }
    }

    /**
     * Same steps as scheduleBannerLoad, for kind 2 loaders
     */
    public void scheduleRectangleLoad(AdLoadSession adLoadSession) {
        reset();
        Handler handler = CytazoCore.mainHandler;
        RectangleLoadRunnable runnable = (RectangleLoadRunnable) this.loadTask;
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        Handler handler2 = this.handler;
        if (handler2 != null) {
            handler2.removeCallbacks((RectangleLoadRunnable) this.timeoutTask);
        }
        if (adLoadSession != null) {
            this.startTime = System.currentTimeMillis() / 1000;
            applyAdInfo(adLoadSession);
            Handler handler3 = CytazoCore.mainHandler;
            if (handler3 != null) {
                handler3.post(runnable);
            }
        }
    }

    /**
     * Runs only when updateAdInfo accepts the session. The shuffled list is built from the
     * argument but stored on this.adInfo, and a null shuffle result keeps the old list. The three
     * branches differ only in the last InitialLoadTask argument: 1, 3 or 4
     */
    public final void applyAdInfo(AdLoadSession adLoadSession) {
        switch (this.kind) {
            case 0:
                if (updateAdInfo(adLoadSession)) {
                    AdLoadSession session = this.adInfo;
                    if (session != null) {
                        int adnwTimeout = session.config.adnwTimeout;
                        ArrayList shuffled = BaseMediator.shuffleByWeight(adLoadSession);
                        if (shuffled != null) {
                            session.adInfoList = shuffled;
                        }
                    }
                    // Old pending requests are dropped before the new list is scheduled
                    this.pendingRequests.clear();
                    AdLoadSession installed = this.adInfo;
                    if (installed != null) {
                        this.maxParallelLoads = installed.config.preInitNum;
                        // adInfoList must be non-null here because size() is called without a
                        // check. An empty list posts nothing
                        int size = installed.adInfoList.size();
                        if (size > 0) {
                            Handler handler = CytazoCore.mainHandler;
                            if (handler != null) {
                                handler.post(new loader.InitialLoadTask(size, installed, this, 1));
                            }
                        }
                    }
                }
                return;
            case 1:
                if (updateAdInfo(adLoadSession)) {
                    AdLoadSession session = this.adInfo;
                    if (session != null) {
                        int adnwTimeout = session.config.adnwTimeout;
                        ArrayList shuffled = BaseMediator.shuffleByWeight(adLoadSession);
                        if (shuffled != null) {
                            session.adInfoList = shuffled;
                        }
                    }
                    this.pendingRequests.clear();
                    AdLoadSession installed = this.adInfo;
                    if (installed != null) {
                        this.maxParallelLoads = installed.config.preInitNum;
                        int size = installed.adInfoList.size();
                        if (size > 0) {
                            Handler handler = CytazoCore.mainHandler;
                            if (handler != null) {
                                handler.post(new loader.InitialLoadTask(size, installed, this, 3));
                            }
                        }
                    }
                }
                return;
            default:
                if (updateAdInfo(adLoadSession)) {
                    AdLoadSession session = this.adInfo;
                    if (session != null) {
                        int adnwTimeout = session.config.adnwTimeout;
                        ArrayList shuffled = BaseMediator.shuffleByWeight(adLoadSession);
                        if (shuffled != null) {
                            session.adInfoList = shuffled;
                        }
                    }
                    this.pendingRequests.clear();
                    AdLoadSession installed = this.adInfo;
                    if (installed != null) {
                        this.maxParallelLoads = installed.config.preInitNum;
                        int size = installed.adInfoList.size();
                        if (size > 0) {
                            Handler handler = CytazoCore.mainHandler;
                            if (handler != null) {
                                handler.post(new loader.InitialLoadTask(size, installed, this, 4));
                            }
                        }
                    }
                }
                return;
        }
    }
}
