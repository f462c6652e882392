/*
 * Loads native movie ads along one of two paths, picked by loadMode. Path 1 builds a type-2
 * PrepareController that prepares the session's networks. Path 2 builds a fallback AdLoader and
 * reaches it by queueing this loader in AdRegistry. onAdLoaded drives it: updateState sets up the
 * path, the session goes to the controller and the fallback, and startLoad begins one load. In
 * path 1 that load is a chain of retryTask runs guarded by retrying. A request made before
 * readiness is held in active and issued by markReady or updateState. cancelTimers and
 * releaseLoader remove each path's queued tasks.
 */
package ad.loader;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;

import ads.AdSlot;
import ads.core.AdCallback;
import app.signal.AdSignalUtils;
import dispatch.CallbackRunnable;
import kotlin.Unit;
import errors.AdError;

import java.util.HashMap;
import java.util.List;

/**
 * Native movie counterpart of FullscreenAdLoader. It passes a fixed ad type 15 (NativeAd) to init,
 * while FullscreenAdLoader passes the ad type it is given.
 */
public final class NativeAdLoader extends MovieAdLoader {
    /**
     * Cleared only by release in this class.
     */
    public final HashMap pendingMap = new HashMap<>();
    /**
     * A mode-1 retry step built once. startLoad posts this same instance for every chain outside
     * loadMode 2.
     */
    public final NativeRetryTask retryTask;
    /**
     * Built by updateState in loadMode 1 and kept afterwards. cancelTimers removes its tasks but
     * leaves the field set.
     */
    public PrepareController primaryLoader;
    /**
     * Built by updateState in loadMode 2. releaseLoader empties its queue and drops its callback
     * but never nulls this field.
     */
    public AdLoader fallbackLoader;
    /**
     * reportError delivers errors to it, and it becomes the fallback's ownerCallback when that
     * loader is built.
     */
    public ErrorCallback listener;
    /** A load requested before markReady; consumed once the loader is ready. */
    public boolean active = true;

    public NativeAdLoader(String placementId) {
        this.init(15, placementId);
        this.retryTask = new NativeRetryTask(this, 1);
    }

    @Override
    public void release() {
        super.release();
        // Leaves AdRegistry, which startLoad enqueues into in mode 2.
        AdRegistry.removeFromRegistry(this);
        // Then each path's queued tasks are removed: cancelTimers handles the controller and
        // releaseLoader handles the fallback loader.
        pendingMap.clear();
        cancelTimers();
        releaseLoader();
    }

    @Override
    public boolean pause() {
        boolean paused = super.pause();
        // Only a pause that the base class reports as a change stops the controller, so repeating
        // pause adds nothing.
        if (paused) {
            PrepareController pre = primaryLoader;
            if (pre != null) {
                pre.stopPreparing();
            }
            List loaded = loadedAds;
            if (loaded != null) {
                for (Object item : loaded) {
                    com.applovin.impl.mediation.v_2.y(item);
                }
            }
        }
        return paused;
    }

    @Override
    public boolean resume() {
        boolean done = super.resume();
        if (done) {
            List loaded = loadedAds;
            if (loaded != null) {
                for (Object item : loaded) {
                    com.applovin.impl.mediation.v_2.y(item);
                }
            }
            // A real resume re-runs updateState, which restarts the current path and issues any
            // deferred request.
            updateState();
        }
        return done;
    }

    @Override
    public boolean markReady() {
        boolean done = super.markReady();
        // A deferred load request is consumed only when markReady succeeds.
        if (done && active) {
            requestLoad(1);
            active = false;
        }
        return done;
    }

    @Override
    public void onAdLoaded(AdLoadSession response, boolean errorFlag) {
        super.onAdLoaded(response, errorFlag);
        // A null session reaches only the base class.
        if (response != null) {
            updateState();
            PrepareController pre = primaryLoader;
            if (pre != null) {
                // If the controller's owner is finished, the new session is not prepared. The
                // controller's current adInfo is kept as pendingAdInfo instead.
                if (!pre.isOwnerFinished()) {
                    // Unlike FullscreenAdLoader, this uses dispatchPrepareNative.
                    pre.dispatchPrepareNative(response);
                } else {
                    AdLoadSession info = pre.adInfo;
                    if (info != null) {
                        pre.pendingAdInfo = info;
                    }
                }
            }
            AdLoader fallback = fallbackLoader;
            if (fallback != null) {
                fallback.applyAdInfo(response);
            }
            // pendingAd keeps a second start from running while one is outstanding. startLoad
            // clears it when nothing could be started.
            if (!pendingAd) {
                pendingAd = true;
                startLoad();
            }
        }
    }

    /**
     * Synchronized, so the create-if-null steps for the controller and the fallback loader run for
     * one caller at a time.
     */
    public final synchronized void updateState() {
        int id = loadMode;

        if (id == 1) {
            startPolling();
            if (fallbackLoader != null) {
                Handler h = handler;
                if (h != null) {
                    // The mode-0 NativeRetryTask calls requestLoad(2) after 10 s. This is checked
                    // before releaseLoader, which keeps the fallbackLoader field.
                    h.postDelayed(new NativeRetryTask(this, 0), 10000L);
                }
            }
            releaseLoader();

            ConnectivityManager cm = CytazoCore.connectivityManager;
            boolean isWifi = false;
            NetworkInfo activeNetwork;
            // No connectivity manager or no active network counts as not Wi-Fi, which gives
            // connectionType 0.
            if (cm != null && (activeNetwork = cm.getActiveNetworkInfo()) != null) {
                isWifi = (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI);
            }

            if (primaryLoader == null) {
                // Controller type 2, where FullscreenAdLoader uses type 1.
                PrepareController pre = new PrepareController(2);
                pre.attach(this);
                pre.connectionType = isWifi ? 1 : 0;
                primaryLoader = pre;
            }
            PrepareController current = primaryLoader;
            if (current != null) {
                int wifiFlag = isWifi ? 1 : 0;
                // Example: a controller built on Wi-Fi (1) that now sees mobile data (0) is
                // switched to 0 and stopped, then runPrepare starts over. With no change,
                // runPrepare runs without a stop.
                if (current.connectionType != wifiFlag) {
                    current.connectionType = wifiFlag;
                    current.stopPreparing();
                }
                current.runPrepare();
            }

        } else if (id == 2) {
            // Polling and the cache and fetch tasks are stopped only if a controller was ever
            // built. cancelTimers then removes the controller's prepare and check tasks.
            if (primaryLoader != null) {
                stopPolling();
                Handler h = handler;
                if (h != null) {
                    h.removeCallbacks(cacheCheckTask);
                    h.removeCallbacks(fetchTask);
                }
            }
            cancelTimers();

            if (fallbackLoader == null) {
                AdLoader load = new AdLoader(1);
                load.attach(this);

                // The fallback's listener is cast to AdCallback and stored as its owner slot's
                // loaderCache.
                if (load.owner != null) {
                    AdCallback callback = (AdCallback) load.listener;
                    AdSlot session = load.owner.session;
                    if (session != null) {
                        session.loaderCache = callback;
                    }
                }
                // listener is passed as is and may be null.
                load.ownerCallback = listener;
                fallbackLoader = load;
            }
        }

        // Runs for any loadMode, after the mode setup, so a deferred request uses the loader
        // just prepared.
        if (active) {
            requestLoad(1);
            active = false;
        }
    }

    /**
     * The error is delivered later on the main handler. With no listener or no main handler it is
     * dropped.
     */
    public final void reportError(AdError error) {
        ErrorCallback l = this.listener;
        if (l != null) {
            Handler main = CytazoCore.mainHandler;
            if (main != null) {
                // Code 10 goes to CallbackRunnable along with the listener and this loader.
                main.post(new CallbackRunnable(l, this, error, 10));
            }
        }
    }

    /**
     * The prepare task is removed from the main handler and the check task from the controller's
     * own handler, which is where MediatorTask kinds 1 and 0 are posted. The controller field
     * stays set.
     */
    public final void cancelTimers() {
        PrepareController pre = primaryLoader;
        if (pre != null) {
            String msg = "メディエータ破棄: ".concat(pre.getConnectionName());
            // Logged only when both debugLogging and traceLogging are on.
            if (AdSignalUtils.debugLogging && AdSignalUtils.traceLogging) {
                Log.i("cytazo", msg);
            }

            Handler main = CytazoCore.mainHandler;
            if (main != null) {
                main.removeCallbacks((NativePrepareRunnable) pre.prepareTask);
            }
            Handler th = pre.handler;
            if (th != null) {
                th.removeCallbacks((NativePrepareRunnable) pre.checkTask);
            }
        }
    }

    public final void releaseLoader() {
        AdLoader load = fallbackLoader;
        if (load != null) {
            String msg = "メディエータ破棄: " + "Load";
            if (AdSignalUtils.debugLogging && AdSignalUtils.traceLogging) {
                Log.i("cytazo", msg);
            }

            Handler main = CytazoCore.mainHandler;
            if (main != null) {
                // Both tasks are cast to NativeLoadRunnable, so the fallback loader's tasks have
                // to be of that type.
                main.removeCallbacks((NativeLoadRunnable) load.loadTask);
            }
            Handler th = load.handler;
            if (th != null) {
                th.removeCallbacks((NativeLoadRunnable) load.timeoutTask);
            }
            load.pendingRequests.clear();
            load.ownerCallback = null;
        }
    }

    public final void startLoad() {
        if (!CytazoCore.isNetworkConnected()) {
            // A missing connection fails at once and clears pendingAd, so a later onAdLoaded can
            // start again.
            reportError(new AdError(2));
            pendingAd = false;
        } else {
            AdSlot ad = this.session;
            if (ad != null && (AdLoadSession) ad.adData != null) {
                logStart();
                // pendingAd is set before dispatch and cleared below only when nothing was
                // started.
                pendingAd = true;
                Object res = null;

                if (2 == loadMode) {
                    // Mode 2 queues through AdRegistry instead of calling fallbackLoader directly.
                    AdRegistry.instance.enqueue(this);
                    res = Unit.INSTANCE;

                } else if (retrying) {
                    reportError(new AdError(3));
                    return;

                } else {
                    retrying = true;
                    // Each new chain restarts retryCount, which gives it the full five runs of
                    // NativeRetryTask.
                    retryCount = 0;
                    Handler h = handler;
                    if (h != null) {
                        // The boolean from post is autoboxed, so res is non-null whenever a
                        // handler exists.
                        res = h.post(retryTask);
                    }
                }

                if (res != null) {
                    return;
                }
            }
            // Reached when there is no connection, no slot, no adData, or no handler to post the
            // retry to.
            pendingAd = false;
        }
    }

    /**
     * State 5 is set once, and only the first call returns true.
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
            List loaded = loadedAds;
            if (loaded != null) {
                for (Object item : loaded) {
                    com.applovin.impl.mediation.v_2.y(item);
                }
            }
        }
        return quit;
    }
}
