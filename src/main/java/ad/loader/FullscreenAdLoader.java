/*
 * Loads fullscreen ads for one placement through whichever of two loaders loadMode selects,
 * building on MovieAdLoader's state, handler and ad queues. An ad response arrives in onAdLoaded.
 * That method calls updateState to create or reconfigure the loader for the current mode and
 * cancel the other mode's pending work. It then hands the response to the loaders and calls
 * startLoad once while pendingAd is unset. startLoad reports errors through the load and show
 * dispatchers when offline or when a load is already running, markReady performs one deferred
 * requestLoad, and release cancels both loaders' tasks and drops the dispatchers.
 */
package ad.loader;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;

import ads.AdSlot;
import app.signal.AdSignalUtils;
import kotlin.Unit;
import errors.AdError;
import tasks.ReportTask;

import java.util.List;

/**
 * Fullscreen loader with two modes chosen by loadMode: mode 1 uses primaryLoader (a
 * PrepareController) and mode 2 uses fallbackLoader (a NetworkAdLoader). updateState detaches the
 * other mode's loader on each switch.
 */
public final class FullscreenAdLoader extends MovieAdLoader {
    /**
     * Built with argument 1 and posted by startLoad outside mode 2; updateState schedules a
     * separate instance built with 0.
     */
    public final FullscreenRetryRunnable retryTask;
    public PrepareController primaryLoader;
    public NetworkAdLoader fallbackLoader;
    public AdEventDispatcher firstCallback;
    public AdEventDispatcher loadCallback;
    public AdEventDispatcher showCallback;
    /** A load requested before markReady; consumed once the loader is ready. */
    public boolean active = true;

    /**
     * init takes the ad type first and the placement id second, the reverse of this constructor's
     * order.
     */
    public FullscreenAdLoader(String placementId, int adType) {
        this.init(adType, placementId);
        this.retryTask = new FullscreenRetryRunnable(this, 1);
    }

    @Override
    public void release() {
        // Order is base release, then both loaders' queued tasks, then the dispatchers; an
        // exception at any step skips the remaining steps silently, so release never throws.
        try {
            super.release();
            cancelTimers();
            releaseLoader();
            this.firstCallback = null;
            this.loadCallback = null;
            this.showCallback = null;
        } catch (Exception ignore) {}
    }

    @Override
    public boolean pause() {
        // Preparation of the primary loader stops only when the base pause reports success; the
        // fallback loader is not touched.
        boolean paused = super.pause();
        if (paused) {
            PrepareController preloader = primaryLoader;
            if (preloader != null) {
                preloader.stopPreparing();
            }
            List loadedQueue = loadedAds;
            if (loadedQueue != null) {
                for (Object item : loadedQueue) {
                    com.applovin.impl.mediation.v_2.y(item);
                }
            }
        }
        return paused;
    }

    @Override
    public boolean resume() {
        boolean resumed = super.resume();
        if (resumed) {
            List loadedQueue = loadedAds;
            if (loadedQueue != null) {
                for (Object item : loadedQueue) {
                    com.applovin.impl.mediation.v_2.y(item);
                }
            }
            // After a successful resume, updateState selects the loader for the current loadMode
            // again, which restarts preparation in mode 1.
            updateState();
        }
        return resumed;
    }

    @Override
    public boolean markReady() {
        boolean result = super.markReady();
        if (result) {
            List loadedQueue = loadedAds;
            if (loadedQueue != null) {
                for (Object item : loadedQueue) {
                    com.applovin.impl.mediation.v_2.y(item);
                }
            }
            // active starts true, so the first successful markReady issues requestLoad(1) once;
            // clearing the flag makes later calls skip it.
            if (active) {
                requestLoad(1);
                active = false;
            }
        }
        return result;
    }

    @Override
    public void onAdLoaded(AdLoadSession response, boolean errorFlag) {
        // A null response goes only to the base class. Otherwise updateState first makes sure the
        // current mode's loader exists before the response is passed on.
        super.onAdLoaded(response, errorFlag);
        if (response != null) {
            updateState();
            PrepareController preloader = primaryLoader;
            if (preloader != null) {
                // When the primary loader's owner is already finished, the response is not
                // dispatched; the loader's own stored adInfo is kept as pendingAdInfo instead.
                if (!preloader.isOwnerFinished()) {
                    preloader.dispatchPrepareFullscreen(response);
                } else {
                    AdLoadSession stored = preloader.adInfo;
                    if (stored != null) {
                        preloader.pendingAdInfo = stored;
                    }
                }
            }
            NetworkAdLoader fallback = this.fallbackLoader;
            if (fallback != null) {
                fallback.applyAdInfo(response);
            }
            // pendingAd lets repeated callbacks start at most one load; startLoad clears it on
            // every path that does not start one.
            if (!pendingAd) {
                pendingAd = true;
                startLoad();
            }
        }
    }

    /**
     * Removes the primary loader's prepare task from the main handler and its check task from the
     * loader's own handler, but leaves the loader in primaryLoader.
     */
    public final void cancelTimers() {
        PrepareController preloader = this.primaryLoader;
        if (preloader != null) {
            String timerMsg = "メディエータ破棄: ".concat(preloader.getConnectionName());
            // Logged only when both debug and trace logging are enabled.
            if (AdSignalUtils.debugLogging && AdSignalUtils.traceLogging) {
                Log.i("cytazo", timerMsg);
            }

            Handler uiHandler = CytazoCore.mainHandler;
            if (uiHandler != null) {
                uiHandler.removeCallbacks((FullscreenPrepareRunnable) preloader.prepareTask);
            }
            Handler bgHandler = preloader.handler;
            if (bgHandler != null) {
                bgHandler.removeCallbacks((FullscreenPrepareRunnable) preloader.checkTask);
            }
        }
    }

    /**
     * Each registered dispatcher receives the error through a different static call keyed by
     * placementId; with neither set, nothing is reported.
     */
    public final void reportError(AdError error) {
        if (this.loadCallback != null) {
            AdEventDispatcher.notifyActivities(error, this.placementId);
        }
        if (this.showCallback != null) {
            AdEventDispatcher.notifyError(error, this.placementId);
        }
    }

    /**
     * Synchronized so concurrent callers cannot build two loaders for one mode. Mode 1 starts
     * polling and prepares the primary loader, mode 2 stops the primary loader's work and builds
     * the fallback, and any other loadMode does nothing. Neither branch nulls the other mode's
     * loader; it only cancels that loader's pending work.
     */
    public final synchronized void updateState() {
        int net = loadMode;
        if (net == 1) {
            startPolling();
            if (fallbackLoader != null) {
                Handler bgHandler = handler;
                if (bgHandler != null) {
                    // When a fallback loader exists, a FullscreenRetryRunnable with argument 0
                    // runs 10000 ms later on this loader's handler.
                    bgHandler.postDelayed(new FullscreenRetryRunnable(this, 0), 10000L);
                }
            }
            releaseLoader();
            ConnectivityManager conn = CytazoCore.connectivityManager;
            NetworkInfo activeNetwork;
            // isWifi is false when the ConnectivityManager or the active network is absent, so
            // having no network counts the same as a non-Wi-Fi connection.
            boolean isWifi = conn != null && (activeNetwork = conn.getActiveNetworkInfo()) != null && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI;
            if (primaryLoader == null) {
                PrepareController preloader = new PrepareController(1);
                if (firstCallback == null) {
                    firstCallback = new AdEventDispatcher();
                }
                preloader.attach(this);
                preloader.connectionType = isWifi ? 1 : 0;
                primaryLoader = preloader;
            }
            PrepareController current = primaryLoader;
            if (current != null) {
                int wifiFlag = isWifi ? 1 : 0;
                // A newly built controller already has the matching type and skips this. An
                // existing one whose type changed, for example from 1 to 0 after leaving Wi-Fi,
                // stops its current preparation before runPrepare starts again.
                if (current.connectionType != wifiFlag) {
                    current.connectionType = wifiFlag;
                    current.stopPreparing();
                }
                current.runPrepare();
            }
        } else if (net == 2) {
            // Polling and the cache-check and fetch tasks are stopped only if a primary loader was
            // made earlier.
            if (primaryLoader != null) {
                stopPolling();
                Handler bgHandler = this.handler;
                if (bgHandler != null) {
                    bgHandler.removeCallbacks(this.cacheCheckTask);
                    bgHandler.removeCallbacks(this.fetchTask);
                }
            }
            cancelTimers();
            if (fallbackLoader == null) {
                NetworkAdLoader loader = new NetworkAdLoader();
                loader.attach(this);
                // The new loader's listener is stored on the owner's session as loaderCache, and
                // the current load and show dispatchers are copied over, so setListener calls made
                // before the switch still apply.
                if (loader.owner != null) {
                    ReportTask reportTask = loader.listener;
                    AdSlot slot = loader.owner.session;
                    if (slot != null) {
                        slot.loaderCache = reportTask;
                    }
                }
                AdEventDispatcher loadCb = this.loadCallback;
                if (loadCb != null) {
                    loader.primaryCallback = loadCb;
                }
                AdEventDispatcher showCb = this.showCallback;
                if (showCb != null) {
                    loader.secondaryCallback = showCb;
                }
                fallbackLoader = loader;
            }
        }
    }

    /**
     * Cancels the fallback loader's queued tasks, empties its pending requests and drops its
     * dispatchers, while keeping the loader itself in fallbackLoader.
     */
    public final void releaseLoader() {
        NetworkAdLoader fallback = fallbackLoader;
        if (fallback != null) {
            String timerMsg = "メディエータ破棄: " + "Load";
            if (AdSignalUtils.debugLogging && AdSignalUtils.traceLogging) {
                Log.i("cytazo", timerMsg);
            }
            Handler uiHandler = CytazoCore.mainHandler;
            if (uiHandler != null) {
                uiHandler.removeCallbacks(fallback.loadNextTask);
            }
            Handler bgHandler = fallback.handler;
            if (bgHandler != null) {
                bgHandler.removeCallbacks(fallback.startLoadTask);
            }
            fallback.pendingRequests.clear();
            fallback.primaryCallback = null;
            fallback.secondaryCallback = null;
        }
    }

    /**
     * Runs only when pendingAds is non-empty. For each item in loadedAds, the first equal entry in
     * pendingAds, found by indexOf, is removed.
     */
    public final void clearPendingCallbacks() {
        List pending = pendingAds;
        if (pending != null && !pending.isEmpty()) {
            List loadedQueue = loadedAds;
            if (loadedQueue != null) {
                for (Object item : loadedQueue) {
                    com.applovin.impl.mediation.v_2.y(item);
                    Object target = item;
                    int idx = pending.indexOf(target);
                    if (idx != -1) {
                        com.applovin.impl.mediation.v_2.y(pending.remove(idx));
                    }
                }
            }
        }
    }

    public final void startLoad() {
        // Without a network, error code 2 is reported and the method returns at once, clearing
        // pendingAd so that the next onAdLoaded can start a load.
        if (!CytazoCore.isNetworkConnected()) {
            reportError(new AdError(2));
            pendingAd = false;
            return;
        }
        AdSlot session = this.session;
        // A load starts only with a session whose adData is set; otherwise control falls through
        // and clears pendingAd.
        if (session != null && (AdLoadSession) session.adData != null) {
            logStart();
            Object started = null;
            if (2 == this.loadMode) {
                NetworkAdLoader loader = this.fallbackLoader;
                if (loader != null) {
                    // A fallback loader that is already loading gets notifyResult(3) instead of a
                    // second fetch. Either way started is set, so pendingAd stays true.
                    if (loader.loading) {
                        loader.notifyResult(3);
                    } else {
                        loader.loading = true;
                        ReportTask token = loader.listener;
                        AdLoadSession entry = null;
                        if (loader.owner != null) {
                            // Without an owner the fetch is skipped and startLoad receives null.
                            entry = loader.owner.fetchAd(token);
                        }
                        loader.startLoad(entry);
                    }
                    started = Unit.INSTANCE;
                }
            } else {
                // retrying acts as an in-progress flag here. A second call while it is set reports
                // error code 3.
                if (retrying) {
                    reportError(new AdError(3));
                    return;
                }
                retrying = true;
                retryCount = 0;
                Handler bgHandler = handler;
                if (bgHandler != null) {
                    // started holds the boxed result of post, so it is non-null whenever a handler
                    // exists, even if post returns false.
                    started = bgHandler.post(retryTask);
                }
            }
            if (started != null) {
                return;
            }
        }
        // Reached when session data is missing, when mode 2 has no fallback loader, or when the
        // other path has no handler.
        pendingAd = false;
    }

    /**
     * The new dispatcher is also pushed to an existing fallback loader; a loader created later
     * copies it in updateState.
     */
    public final void setListener(AdEventDispatcher listener) {
        this.loadCallback = listener;
        List loadedQueue = loadedAds;
        if (loadedQueue != null) {
            for (Object item : loadedQueue) {
                com.applovin.impl.mediation.v_2.y(item);
            }
        }
        if (this.fallbackLoader != null) {
            this.fallbackLoader.primaryCallback = this.loadCallback;
        }
    }

    /**
     * State 5 is final here: the first call sets it and returns true, and every later call returns
     * false with no side effects.
     */
    public final boolean markFinished() {
        boolean quit;
        if (state == 5) {
            quit = false;
        } else {
            state = 5;
            quit = true;
        }
        if (quit) {
            List loadedQueue = loadedAds;
            if (loadedQueue != null) {
                for (Object item : loadedQueue) {
                    com.applovin.impl.mediation.v_2.y(item);
                }
            }
        }
        return quit;
    }
}
