/*
 * Loads rectangle movie ads for one ad spot, created with type 17 and served by its own handler
 * thread. onAdLoaded drives it: refreshSession sets up the path for loadMode (1 a type-3
 * PrepareController, 2 an AdLoader reached through AdRegistry), the session is handed to whichever
 * exists, and startLoading begins one load. Outside loadMode 2 the load is a chain of retryTask
 * runs guarded by retrying. hasPendingAd stops a second start, and isActive holds a request made
 * before readiness. pause, resume, finish and release adjust the base state and remove the tasks
 * each path has queued.
 */
package ad.loader;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import tasks.ReportTask;
import ads.AdSlot;
import app.signal.AdSignalUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import dispatch.CallbackRunnable;
import errors.AdError;

import java.util.HashMap;
import java.util.List;

/**
 * Rectangle ad loader with two paths chosen by loadMode. 1 drives a PrepareController; 2 drives
 * an AdLoader through AdRegistry.
 */
public final class RectangleAdLoader extends MovieAdLoader {

    /**
     * A mode-1 task built once in the constructor. startLoading posts this same instance for every
     * chain outside loadMode 2.
     */
    public final RectangleRetryTask retryTask;
    public final HashMap pendingMap = new HashMap<>();
    /**
     * Built by refreshSession for loadMode 2 and then reused. cancelPendingCallbacks empties it
     * but never nulls the field, so the loadMode-1 path still sees it and schedules the delayed
     * load.
     */
    public AdLoader loader;
    /**
     * Receives errors through notifyFailure and becomes the AdLoader's ownerCallback when that
     * loader is built. It may be null.
     */
    public LoadCallback listener;
    /**
     * Built by refreshSession in loadMode 1 and kept afterwards. discardMedia only removes its
     * tasks.
     */
    public PrepareController prepareController;
    /** Set while a load is outstanding, so a second one does not start. */
    public boolean hasPendingAd;

    /**
     * Unregisters from both registry lists and removes prepare and load callbacks, so no queued
     * task runs against a released instance.
     */
    @Override
    public final void release() {
        super.release();

        AdRegistry.removeFromRegistry(this);
        pendingMap.clear();
        // discardMedia handles the controller's prepare and check tasks, and
        // cancelPendingCallbacks handles the AdLoader's load and timeout tasks.
        discardMedia();
        cancelPendingCallbacks();
    }

    /**
     * The prepare controller is stopped only when the base pause reports a change.
     */
    @Override
    public final boolean pause() {
        boolean paused = super.pause();
        if (paused) {
            PrepareController controller = prepareController;
            if (controller != null) {
                // A later resume calls refreshSession, which runs runPrepare again on this same
                // controller.
                controller.stopPreparing();
            }
            List<Object> loaded = loadedAds;
            if (loaded != null) {
                for (Object item : loaded) {
                    com.applovin.impl.mediation.v_2.y(item);
                }
            }
        }
        return paused;
    }

    /**
     * A real resume refreshes the session, which also issues any deferred load.
     */
    @Override
    public final boolean resume() {
        boolean resumed = super.resume();
        if (resumed) {
            List<Object> loaded = loadedAds;
            if (loaded != null) {
                for (Object item : loaded) {
                    com.applovin.impl.mediation.v_2.y(item);
                }
            }
            refreshSession();
        }
        return resumed;
    }

    /**
     * A load requested before readiness (isActive) is issued now with code 1. The flag is then
     * cleared so it runs once.
     */
    @Override
    public final boolean markReady() {
        boolean ready = super.markReady();
        if (ready) {
            if (isActive) {
                requestLoad(1);
                isActive = false;
            }
        }
        return ready;
    }

    /**
     * A null session reaches only the base class. If the controller is already ready, the new
     * session is not prepared, and the controller's current session is kept as its pendingSession.
     */
    @Override
    public final void onAdLoaded(AdLoadSession session, boolean success) {
        super.onAdLoaded(session, success);
        if (session != null) {
            refreshSession();
            PrepareController controller = prepareController;
            if (controller != null) {
                if (!controller.isOwnerFinished()) {
                    controller.dispatchPrepareRectangle(session);
                } else {
                    AdLoadSession reserved = controller.adInfo;
                    if (reserved != null) {
                        controller.pendingAdInfo = reserved;
                    }
                }
            }
            AdLoader adLoader = loader;
            if (adLoader != null) {
                // The AdLoader receives the session whatever the current loadMode, because once
                // built it is kept.
                adLoader.applyAdInfo(session);
            }

            // hasPendingAd stops a second start; startLoading clears it again when nothing was
            // started.
            if (!hasPendingAd) {
                hasPendingAd = true;
                startLoading();
            }
        }
    }

    /**
     * Synchronized, so the create-if-null steps for the controller and the AdLoader run for one
     * caller at a time.
     */
    public final synchronized void refreshSession() {
        int networkId = loadMode;
        if (networkId == 1) {

            // For id 1, a load with code 2 is scheduled 10 s later, only if an AdLoader exists.
            startPolling();

            if (loader != null) {
                Handler handler = this.handler;
                if (handler != null) {
                    handler.postDelayed(new RectangleRetryTask(this, 0), 10000L);
                }
            }

            // Pending AdLoader callbacks are removed before preparing, so they cannot run
            // alongside the controller.
            cancelPendingCallbacks();

            boolean isWifi = false;
            ConnectivityManager manager = CytazoCore.connectivityManager;
            if (manager != null) {
                NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
                if (activeNetwork != null) {
                    // No active network counts as not Wi-Fi.
                    isWifi = activeNetwork.getType() == ConnectivityManager.TYPE_WIFI;
                }
            }

            PrepareController controller = prepareController;
            if (controller == null) {
                // Built on the first loadMode-1 refresh with controller type 3, where
                // NativeAdLoader uses 2. It is attached to this loader before its connection type
                // is set.
                controller = new PrepareController(3);

                controller.attach(this);
                controller.connectionType = isWifi ? 1 : 0;
                prepareController = controller;
            }

            // On a connection type change, the running prepare is stopped before runPrepare runs
            // with the new type.
            if (controller.connectionType != (isWifi ? 1 : 0)) {
                controller.connectionType = isWifi ? 1 : 0;
                controller.stopPreparing();
            }

            // Runs on every loadMode-1 refresh, whether the controller was just built or already
            // existed.
            controller.runPrepare();

        } else if (networkId == 2) {
            // For id 2, polling and the load tasks are stopped only when a controller was created.
            if (prepareController != null) {

                stopPolling();

                Handler handler = this.handler;
                if (handler != null) {
                    handler.removeCallbacks(cacheCheckTask);
                    handler.removeCallbacks(fetchTask);
                }
            }

            // Removes the controller's queued tasks but keeps the controller, so a later return to
            // loadMode 1 reuses it.
            discardMedia();

            AdLoader loader = this.loader;
            // Created once and reused. Its listener goes into the network session's loaderCache,
            // and the current LoadCallback becomes its pending callback.
            if (loader == null) {
                loader = new AdLoader(2);

                loader.attach(this);
                MovieAdLoader adnetwork = loader.owner;
                if (adnetwork != null) {
                    // The AdLoader's listener is cast to ReportTask before it becomes the slot's
                    // loaderCache.
                    ReportTask listener = (ReportTask) loader.listener;
                    AdSlot session = adnetwork.session;
                    if (session != null) {
                        session.loaderCache = listener;
                    }
                }
                // The listener is copied only here, when the AdLoader is built, so a listener set
                // later does not reach an AdLoader that already exists.
                loader.ownerCallback = this.listener;

                this.loader = loader;
            }
        }
        // A deferred request is issued after either path and then cleared.
        if (isActive) {
            requestLoad(1);
            isActive = false;
        }
    }

    /**
     * With no connection, fails with error 2 at once. Id 2 loads through the registry. Other ids
     * start the retry task, but if one is already running (retrying) they fail with error 3.
     * hasPendingAd falls back to false when there is no connection, no session data or no handler.
     */
    public final void startLoading() {
        boolean connected = CytazoCore.isNetworkConnected();
        if (!connected) {
            notifyFailure(new AdError(2));
            hasPendingAd = false;
            return;
        }
        AdSlot slot = session;
        if (slot != null) {
            AdLoadSession current = (AdLoadSession) slot.adData;
            if (current != null) {

                // logStart runs only once a slot with session data exists.
                logStart();
                hasPendingAd = true;

                Object result;
                if (2 == loadMode) {
                    AdRegistry.instance.enqueue(this);

                    // Done.INSTANCE only marks that work was queued; a null result means the post
                    // could not be made.
                    result = Unit.INSTANCE;
                } else if (!retrying) {
                    retrying = true;
                    // Each new chain restarts retryCount from 0.
                    retryCount = 0;

                    Handler handler = this.handler;
                    result = handler != null ? Boolean.valueOf(handler.post(retryTask)) : null;
                } else {
                    // Example: a second startLoading while the first chain still has retrying set
                    // ends here, and hasPendingAd stays true from the line above.
                    notifyFailure(new AdError(3));
                    return;
                }
                if (result != null) {
                    return;
                }
            }
        }
        hasPendingAd = false;
    }

    /**
     * State 5 is terminal; only the first call that sets it returns true.
     */
    public final boolean finish() {
        boolean changed;
        if (state == 5) {
            changed = false;
        } else {
            changed = true;
            state = 5;
        }
        if (changed) {
            List<Object> ads = loadedAds;
            if (ads != null) {
                for (Object element : ads) {
                    // The loaded ads are walked only on the call that first sets state 5.
                    com.applovin.impl.mediation.v_2.y(element);
                }
            }
        }
        return changed;
    }

    /**
     * Delivered on the main handler; with no listener or handler the error is dropped.
     */
    public final void notifyFailure(AdError error) {
        LoadCallback listener = this.listener;
        if (listener != null) {
            Handler handler = CytazoCore.mainHandler;
            if (handler != null) {
                // Code 11 goes to CallbackRunnable along with the listener and this loader.
                // NativeAdLoader passes 10 at the same step.
                handler.post(new CallbackRunnable(listener, this, error, 11));
            }
        }
    }

    /**
     * Does nothing when no AdLoader exists. Otherwise removes its load task from the main handler
     * and its timeout from its own handler, then clears queued requests and the pending callback.
     */
    public final void cancelPendingCallbacks() {
        AdLoader target = this.loader;
        if (target != null) {
            if (AdSignalUtils.debugLogging && AdSignalUtils.traceLogging) {
                Log.i("cytazo", "メディエータ破棄: Load");
            }

            Handler handler = CytazoCore.mainHandler;
            if (handler != null) {
                // The casts require the AdLoader's load and timeout tasks to be
                // RectangleLoadRunnable instances.
                handler.removeCallbacks((RectangleLoadRunnable) target.loadTask);
            }

            handler = target.handler;
            if (handler != null) {
                handler.removeCallbacks((RectangleLoadRunnable) target.timeoutTask);
            }
            target.pendingRequests.clear();
            target.ownerCallback = null;
        }
    }

    /**
     * Only removes the scheduled prepare and timeout tasks; prepareController itself is kept.
     */
    public final void discardMedia() {
        PrepareController controller = prepareController;
        if (controller != null) {
            String msg = "メディエータ破棄: ".concat(controller.getConnectionName());
            Intrinsics.checkNotNullParameter(msg, "msg");
            // Logged only when both debugLogging and traceLogging are on.
            if (AdSignalUtils.debugLogging && AdSignalUtils.traceLogging) {
                Log.i("cytazo", msg);
            }

            Handler handler = CytazoCore.mainHandler;
            if (handler != null) {
                // The prepare task is posted on the main handler and the check task on the
                // controller's own handler, matching MediatorTask kinds 1 and 0, so each is
                // removed from its own queue.
                handler.removeCallbacks((PrepareRunnable) controller.prepareTask);
            }

            handler = controller.handler;
            if (handler != null) {
                handler.removeCallbacks((PrepareRunnable) controller.checkTask);
            }
        }
    }

    public RectangleAdLoader(String adSpotId) {
        super();
        // Ad type 17 goes to createSession, where NativeAdLoader passes 15 to init.
        createSession(adSpotId, 17);

        // Each instance starts its own handler thread; retryTask uses action 1, the retry step.
        HandlerThread handlerThread = new HandlerThread("cytazo_rectangle");
        handlerThread.start();

        // handler is assigned before retryTask is built. The retry posts and the delayed load in
        // refreshSession all run on this thread's looper.
        handler = new Handler(handlerThread.getLooper());
        retryTask = new RectangleRetryTask(this, 1);
    }
}
