/*
 * Drives mediation for one ad format. runPrepare picks a start method by mode, and that method
 * takes one of three paths: it forwards a pending session through a dispatch method, schedules the
 * check task once the networks list is as long as the session's adInfoList, or posts the prepare
 * task again. The prepare task runs on the shared CytazoCore.mainHandler and the check task runs
 * on this object's own handler, so stopPreparing clears each from its own queue. The
 * scheduleNextRequest methods create a worker for one network key and re-post the prepare task
 * after initInterval. Each per-mode copy differs only in the task cast, the worker factory and
 * whether reordering depends on deliveryWeightMode.
 */
package ad.loader;

import android.os.Handler;
import android.util.Log;

import util.MiscUtils;
import app.signal.AdSignalUtils;
import app.util.AppUtils;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Runs one ad-loading session through a prepare task and a check task. The mode chosen at
 * construction fixes the concrete class of both tasks, and every mode-specific method below casts
 * to that class; the default-path methods, which mode 3 shares with any unknown mode, cast to
 * MediatorTask, the class of both.
 */
public final class PrepareController extends BaseMediator {

    /**
     * Read by runPrepare and stopPreparing to pick a per-mode method. 0 takes the plain path, 1
     * and 2 their own paths, and every other value the rectangle path.
     */
    public final int mode;
    /**
     * Posted to CytazoCore.mainHandler by the start, dispatch and scheduleNextRequest methods.
     */
    public final Runnable prepareTask;
    /**
     * Posted only to this object's own handler, by the scheduleCheckPrepare methods, each of which
     * first resets loadCount to 0.
     */
    public final Runnable checkTask;

    /**
     * Mode 1 is Fullscreen, 2 is Native and 3 is Rectangle. Any other value, including 0, gets plain
     * MediatorTask. The second argument tells the prepare instance (1) from the check instance
     * (0).
     */
    public PrepareController(int i) {
        super();
        this.mode = i;
        switch (this.mode) {
            case 1:
                this.prepareTask = new FullscreenMediatorTask(this, 1);
                this.checkTask = new FullscreenMediatorTask(this, 0);
                return;
            case 2:
                this.prepareTask = new NativeMediatorTask(this, 1);
                this.checkTask = new NativeMediatorTask(this, 0);
                return;
            case 3:
                this.prepareTask = new RectangleMediatorTask(this, 1);
                this.checkTask = new RectangleMediatorTask(this, 0);
                return;
            // Mode 0 also lands here, so startPreparing and case 0 of stopPreparing work on plain
            // MediatorTask instances.
            default:
                this.prepareTask = new MediatorTask(this, 1);
                this.checkTask = new MediatorTask(this, 0);
                return;
        }
    }

    /**
     * Reached from runPrepare only for mode 0. With neither pendingAdInfo nor adInfo set, it only
     * logs.
     */
    private final synchronized void startPreparing() {
        // The message reads "mediator start" followed by the connection name. It is logged only
        // when both debugLogging and traceLogging are on.
        String msg = "メディエータ開始: ".concat(this.getConnectionName());
        Intrinsics.checkNotNullParameter(msg, "msg");
        if (AdSignalUtils.debugLogging && AdSignalUtils.traceLogging) {
            Log.i("cytazo", msg);
        }
        AdLoadSession pending = this.pendingAdInfo;
        if (pending != null) {
            this.dispatchPrepare(pending);
            // The pending session is used once. Clearing it after dispatch makes the next
            // runPrepare fall through to adInfo.
            this.pendingAdInfo = null;
            return;
        }
        AdLoadSession session = this.adInfo;
        if (session != null) {
            int size = session.adInfoList.size();
            List networks = this.networks;
            // With 3 entries and 3 networks the check task is scheduled. With 3 entries and 2
            // networks, or with a null networks list, the prepare task is posted again.
            if (networks != null && size == networks.size()) {
                this.scheduleCheckPrepare();
            } else {
                // Reordering happens only for delivery weight mode 1 and only before another network is
                // prepared.
                if (session.deliveryWeightMode == 1) {
                    session.reorderForTestMode(this.placementId);
                }
                Handler handler = CytazoCore.mainHandler;
                if (handler != null) {
                    // The cast holds because mode 0 builds plain MediatorTask instances.
                    handler.post((MediatorTask) this.prepareTask);
                }
            }
        }
    }

    /**
     * Same flow as startPreparing, except that reorderForTestMode runs regardless of the delivery weight mode.
     */
    private final synchronized void startPreparingFullscreen() {
        String msg = "メディエータ開始: ".concat(this.getConnectionName());
        boolean shouldLog = false;
        Intrinsics.checkNotNullParameter(msg, "msg");
        if (AdSignalUtils.debugLogging && AdSignalUtils.traceLogging) {
            shouldLog = true;
        }
        if (shouldLog) {
            Log.i("cytazo", msg);
        }
        AdLoadSession pending = this.pendingAdInfo;
        if (pending != null) {
            this.dispatchPrepareFullscreen(pending);
            this.pendingAdInfo = null;
        } else {
            AdLoadSession session;
            if ((session = this.adInfo) != null) {
                int n = session.adInfoList.size();
                List networks = this.networks;
                if (networks != null && n == networks.size()) {
                    this.scheduleCheckPrepareFullscreen();
                } else {
                    session.reorderForTestMode(this.placementId);
                        Handler handler = CytazoCore.mainHandler;
                    if (handler != null) {
                        handler.post((FullscreenMediatorTask) this.prepareTask);
                    }
                }
            }
        }
    }

    /**
     * Native counterpart of startPreparing, used for mode 2. It takes the same three paths through
     * dispatchPrepareNative, scheduleCheckPrepareNative and the NativeMediatorTask cast, and it
     * still reorders only in delivery weight mode 1.
     */
    private final synchronized void startPreparingNative() {
        String msg = "メディエータ開始: ".concat(this.getConnectionName());
        boolean shouldLog = false;
        Intrinsics.checkNotNullParameter(msg, "msg");
        if (AdSignalUtils.debugLogging && AdSignalUtils.traceLogging) {
            shouldLog = true;
        }
        if (shouldLog) {
            Log.i("cytazo", msg);
        }
        AdLoadSession pending = this.pendingAdInfo;
        if (pending != null) {
            this.dispatchPrepareNative(pending);
            this.pendingAdInfo = null;
        } else {
            AdLoadSession session;
            if ((session = this.adInfo) != null) {
                int n = session.adInfoList.size();
                List networks = this.networks;
                if (networks != null && n == networks.size()) {
                    this.scheduleCheckPrepareNative();
                } else {
                    if (session.deliveryWeightMode == 1) {
                        session.reorderForTestMode(this.placementId);
                    }
                    Handler handler = CytazoCore.mainHandler;
                    if (handler != null) {
                        handler.post((NativeMediatorTask) this.prepareTask);
                    }
                }
            }
        }
    }

    /**
     * Used by runPrepare for mode 3 and for every mode other than 0, 1 and 2. It follows
     * startPreparing step for step and calls the rectangle dispatch and check variants.
     */
    private final synchronized void startPreparingRectangle() {
        String msg = "メディエータ開始: ".concat(this.getConnectionName());
        boolean shouldLog = false;
        Intrinsics.checkNotNullParameter(msg, "msg");
        if (AdSignalUtils.debugLogging && AdSignalUtils.traceLogging) {
            shouldLog = true;
        }
        if (shouldLog) {
            Log.i("cytazo", msg);
        }
        AdLoadSession pending = this.pendingAdInfo;
        if (pending != null) {
            this.dispatchPrepareRectangle(pending);
            this.pendingAdInfo = null;
        } else {
            AdLoadSession session;
            if ((session = this.adInfo) != null) {
                int n = session.adInfoList.size();
                List networks = this.networks;
                if (networks != null && n == networks.size()) {
                    this.scheduleCheckPrepareRectangle();
                } else {
                    if (session.deliveryWeightMode == 1) {
                        session.reorderForTestMode(this.placementId);
                    }
                    Handler handler = CytazoCore.mainHandler;
                    if (handler != null) {
                        handler.post((MediatorTask) this.prepareTask);
                    }
                }
            }
        }
    }

    /**
     * Creates a banner worker for the given detail, then re-posts the prepare task so the next
     * network is attempted after the session's initInterval (at once without a session). A null
     * detail does nothing.
     */
    public void scheduleNextRequest(AdInfoDetail detail) {
        if (detail == null) return;
        long delay = 0L;
        AdLoadSession session = this.adInfo;
        if (session != null) {
            delay = session.config.initInterval;
        }
        AppUtils.createBannerWorker(detail.key);
        if (AdSignalUtils.debugLogging && AdSignalUtils.traceLogging) {
            Log.v("cytazo", "次のアドネットワーク作成をリクエスト");
        }
        Handler handler = CytazoCore.mainHandler;
        if (handler != null) {
            // Repeated calls can queue the same Runnable more than once. stopPreparing's
            // removeCallbacks drops every queued copy.
            handler.postDelayed((MediatorTask) this.prepareTask, delay);
        }
    }

    /**
     * Mode 2 counterpart of scheduleNextRequest. It creates a native worker through MiscUtils and
     * re-posts the NativeMediatorTask after initInterval, or at once when there is no session. A
     * null detail does nothing.
     */
    public void scheduleNextRequestNative(AdInfoDetail detail) {
        if (detail == null) return;
        long delay = 0L;
        AdLoadSession session = this.adInfo;
        if (session != null) {
            delay = session.config.initInterval;
        }
        MiscUtils.createNativeWorker(detail.key);
        if (AdSignalUtils.debugLogging && AdSignalUtils.traceLogging) {
            Log.v("cytazo", "次のアドネットワーク作成をリクエスト");
        }
        Handler handler = CytazoCore.mainHandler;
        if (handler != null) {
            handler.postDelayed((NativeMediatorTask) this.prepareTask, delay);
        }
    }

    /**
     * Rectangle-worker counterpart of scheduleNextRequest, for mode 3 and any unknown mode.
     */
    public void scheduleNextRequestRectangle(AdInfoDetail detail) {
        if (detail == null) return;
        long delay = 0L;
        AdLoadSession session = this.adInfo;
        if (session != null) {
            delay = session.config.initInterval;
        }
        AppUtils.createRectangleWorker(detail.key);
        if (AdSignalUtils.debugLogging && AdSignalUtils.traceLogging) {
            Log.v("cytazo", "次のアドネットワーク作成をリクエスト");
        }
        Handler handler = CytazoCore.mainHandler;
        if (handler != null) {
            handler.postDelayed((MediatorTask) this.prepareTask, delay);
        }
    }

    /**
     * Posts the prepare task only when BaseMediator.updateAdInfo accepts the session, and a false
     * result leaves nothing queued. The start methods call it while already holding this object's
     * lock, which Java re-enters.
     */
    public synchronized void dispatchPrepare(AdLoadSession session) {
        if (super.updateAdInfo(session)) {
            Handler handler = CytazoCore.mainHandler;
            if (handler != null) {
                handler.post((MediatorTask) this.prepareTask);
            }
        }
    }

    /**
     * Same as dispatchPrepare except for the FullscreenMediatorTask cast. The four dispatch
     * methods differ only in that cast.
     */
    public synchronized void dispatchPrepareFullscreen(AdLoadSession session) {
        if (super.updateAdInfo(session)) {
            Handler handler = CytazoCore.mainHandler;
            if (handler != null) {
                handler.post((FullscreenMediatorTask) this.prepareTask);
            }
        }
    }

    public synchronized void dispatchPrepareNative(AdLoadSession session) {
        if (super.updateAdInfo(session)) {
            Handler handler = CytazoCore.mainHandler;
            if (handler != null) {
                handler.post((NativeMediatorTask) this.prepareTask);
            }
        }
    }

    public synchronized void dispatchPrepareRectangle(AdLoadSession session) {
        if (super.updateAdInfo(session)) {
            Handler handler = CytazoCore.mainHandler;
            if (handler != null) {
                handler.post((MediatorTask) this.prepareTask);
            }
        }
    }

    /**
     * Modes 0, 1 and 2 have their own start method, and 3 or any other value goes to
     * startPreparingRectangle. Every start method is synchronized on this object, so concurrent
     * runs take turns.
     */
    public final void runPrepare() {
        switch (this.mode) {
            case 0: {
                this.startPreparing();
                break;
            }
            case 1: {
                this.startPreparingFullscreen();
                break;
            }
            case 2: {
                this.startPreparingNative();
                break;
            }
            default: {
                this.startPreparingRectangle();
                break;
            }
        }
    }

    /**
     * Logs "mediator stop" with the connection name. It then removes queued runs of the prepare
     * task from the main handler and of the check task from this object's handler, and a null
     * handler skips its removal. A task already running is not interrupted. Every branch does the
     * same work with a different cast.
     */
    public final void stopPreparing() {
        Runnable checkTask = this.checkTask;
        Runnable prepareTask = this.prepareTask;
        switch (this.mode) {
            case 0: {
                String msg = "メディエータ停止: ".concat(this.getConnectionName());
                Intrinsics.checkNotNullParameter(msg, "msg");
                if (AdSignalUtils.debugLogging && AdSignalUtils.traceLogging) {
                    Log.i("cytazo", msg);
                }
                Handler handler = CytazoCore.mainHandler;
                if (handler != null) {
                    handler.removeCallbacks((MediatorTask) prepareTask);
                }
                Handler ownHandler = this.handler;
                if (ownHandler != null) {
                    ownHandler.removeCallbacks((MediatorTask) checkTask);
                }
                return;
            }
            case 1: {
                String msg = "メディエータ停止: ".concat(this.getConnectionName());
                Intrinsics.checkNotNullParameter(msg, "msg");
                if (AdSignalUtils.debugLogging && AdSignalUtils.traceLogging) {
                    Log.i("cytazo", msg);
                }
                Handler handler = CytazoCore.mainHandler;
                if (handler != null) {
                    handler.removeCallbacks((FullscreenMediatorTask) prepareTask);
                }
                Handler ownHandler = this.handler;
                if (ownHandler != null) {
                    ownHandler.removeCallbacks((FullscreenMediatorTask) checkTask);
                }
                return;
            }
            case 2: {
                String msg = "メディエータ停止: ".concat(this.getConnectionName());
                Intrinsics.checkNotNullParameter(msg, "msg");
                if (AdSignalUtils.debugLogging && AdSignalUtils.traceLogging) {
                    Log.i("cytazo", msg);
                }
                Handler handler = CytazoCore.mainHandler;
                if (handler != null) {
                    handler.removeCallbacks((NativeMediatorTask) prepareTask);
                }
                Handler ownHandler = this.handler;
                if (ownHandler != null) {
                    ownHandler.removeCallbacks((NativeMediatorTask) checkTask);
                }
                return;
            }
            default: {
                String msg = "メディエータ停止: ".concat(this.getConnectionName());
                Intrinsics.checkNotNullParameter(msg, "msg");
                if (AdSignalUtils.debugLogging && AdSignalUtils.traceLogging) {
                    Log.i("cytazo", msg);
                }
                Handler handler = CytazoCore.mainHandler;
                if (handler != null) {
                    handler.removeCallbacks((MediatorTask) prepareTask);
                }
                Handler ownHandler = this.handler;
                if (ownHandler != null) {
                    ownHandler.removeCallbacks((MediatorTask) checkTask);
                }
                return;
            }
        }
    }

    /**
     * Restarts the check countdown. Any queued check run is removed so that only one stays
     * pending, loadCount is reset to 0, and the task is posted to this object's handler. Without
     * that handler nothing is posted, but loadCount is still reset.
     */
    public void scheduleCheckPrepare() {
        String msg = "requestCheckPrepare: ".concat(this.getConnectionName());
        boolean shouldLog = false;
        Intrinsics.checkNotNullParameter(msg, "msg");
        if (AdSignalUtils.debugLogging && AdSignalUtils.traceLogging) {
            shouldLog = true;
        }
        if (shouldLog) {
            Log.i("cytazo", msg);
        }
        Handler handler = this.handler;
        MediatorTask task = (MediatorTask) this.checkTask;
        if (handler != null) {
            handler.removeCallbacks(task);
        }
        this.loadCount = 0;
        AdLoadSession session = this.adInfo;
        // With loadInterval 5000 the check runs 5 s later, and with no adInfo it runs after 3000
        // ms.
        long delay = session != null ? session.config.loadInterval : 3000L;
        Handler handler2 = this.handler;
        if (handler2 != null) {
            handler2.postDelayed(task, delay);
        }
    }

    /**
     * Fullscreen copy of scheduleCheckPrepare, differing only in the FullscreenMediatorTask cast.
     */
    public void scheduleCheckPrepareFullscreen() {
        String msg = "requestCheckPrepare: ".concat(this.getConnectionName());
        boolean shouldLog = false;
        Intrinsics.checkNotNullParameter(msg, "msg");
        if (AdSignalUtils.debugLogging && AdSignalUtils.traceLogging) {
            shouldLog = true;
        }
        if (shouldLog) {
            Log.i("cytazo", msg);
        }
        Handler handler = this.handler;
        FullscreenMediatorTask task = (FullscreenMediatorTask) this.checkTask;
        if (handler != null) {
            handler.removeCallbacks(task);
        }
        this.loadCount = 0;
        AdLoadSession session = this.adInfo;
        long delay = session != null ? session.config.loadInterval : 3000L;
        Handler handler2 = this.handler;
        if (handler2 != null) {
            handler2.postDelayed(task, delay);
        }
    }

    /**
     * Native copy of scheduleCheckPrepare, differing only in the NativeMediatorTask cast.
     */
    public void scheduleCheckPrepareNative() {
        String msg = "requestCheckPrepare: ".concat(this.getConnectionName());
        boolean shouldLog = false;
        Intrinsics.checkNotNullParameter(msg, "msg");
        if (AdSignalUtils.debugLogging && AdSignalUtils.traceLogging) {
            shouldLog = true;
        }
        if (shouldLog) {
            Log.i("cytazo", msg);
        }
        Handler handler = this.handler;
        NativeMediatorTask task = (NativeMediatorTask) this.checkTask;
        if (handler != null) {
            handler.removeCallbacks(task);
        }
        this.loadCount = 0;
        AdLoadSession session = this.adInfo;
        long delay = session != null ? session.config.loadInterval : 3000L;
        Handler handler2 = this.handler;
        if (handler2 != null) {
            handler2.postDelayed(task, delay);
        }
    }

    /**
     * Used on the mode-3 and unknown-mode path. It does exactly what scheduleCheckPrepare does.
     */
    public void scheduleCheckPrepareRectangle() {
        String msg = "requestCheckPrepare: ".concat(this.getConnectionName());
        boolean shouldLog = false;
        Intrinsics.checkNotNullParameter(msg, "msg");
        if (AdSignalUtils.debugLogging && AdSignalUtils.traceLogging) {
            shouldLog = true;
        }
        if (shouldLog) {
            Log.i("cytazo", msg);
        }
        Handler handler = this.handler;
        MediatorTask task = (MediatorTask) this.checkTask;
        if (handler != null) {
            handler.removeCallbacks(task);
        }
        this.loadCount = 0;
        AdLoadSession session = this.adInfo;
        long delay = session != null ? session.config.loadInterval : 3000L;
        Handler handler2 = this.handler;
        if (handler2 != null) {
            handler2.postDelayed(task, delay);
        }
    }
}
