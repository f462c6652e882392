/*
 * Drives a banner ad's loading on top of MovieAdLoader and switches between two load paths by
 * loadMode. refreshState creates each path's helper when it is first needed. In mode 1 this is a
 * PrepareController that prepares per connection type. In mode 2 it is an AdLoader, and requestAd
 * queues requests in AdRegistry. On any mode other than 2, requestAd instead posts the shared
 * retry loop, guarded by the retrying flag. The lifecycle overrides build on the base-class result
 * to stop or restart these helpers, and reportError delivers errors to listener on the main
 * thread.
 */
package ad.loader;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import ads.AdSlot;
import app.library.CallbackHandler;
import kotlin.jvm.internal.Intrinsics;
import errors.AdError;
import dispatch.CallbackRunnable;
import app.signal.AdSignalUtils;
import kotlin.Unit;

import java.util.HashMap;
import java.util.List;

/**
 * Behaviour follows loadMode: 1 uses the prepare controller and 2 uses the ad loader and the
 * registry queue.
 */
public final class BannerAdLoader extends MovieAdLoader {

    /**
     * Target of reportError, which drops errors while this is null. It is also copied into a new
     * AdLoader's ownerCallback when that loader is created.
     */
    public FailureCallback listener;
    /**
     * Created on the mode 1 path of refreshState and kept when the mode later switches to 2.
     * stopSession removes only its queued tasks.
     */
    public PrepareController prepareController;
    /**
     * Created on the mode 2 path of refreshState. stopLoad cancels its tasks and empties its queue
     * but keeps the object.
     */
    public AdLoader adLoader;
    /**
     * The same instance is posted for every retry loop, so requestAd's retrying check is what
     * keeps two loops from rescheduling it at once.
     */
    public final BannerRetryTask retryTask;
    public final HashMap pending = new HashMap();
    /** Set while a load is outstanding, so a second one does not start. */
    public boolean isRequesting;

    public BannerAdLoader(String adappId)
    {
        super();
        createSession(adappId, 21);

        // The thread's looper backs this.handler, which refreshState uses for the delayed single
        // load and which each helper copies in attach.
        HandlerThread ht = new HandlerThread("cytazo_rectangle");
        ht.start();
        this.handler = new Handler(ht.getLooper());
        // Kind 1 selects the retry loop rather than a single load.
        this.retryTask = new BannerRetryTask(this, 1);
    }

    @Override
    public final void release()
    {
        // The ad leaves the registry before pending entries are cleared and both paths are
        // stopped.
        super.release();
        AdRegistry.removeFromRegistry(this);

        this.pending.clear();
        // Both calls only cancel queued tasks and clear queues. The controller and loader objects
        // stay referenced.
        stopSession();
        stopLoad();
    }

    @Override
    public final boolean pause()
    {
        // Extra work runs only when the base class accepted the pause; the result is passed
        // through unchanged.
        boolean result = super.pause();
        if (result) {
            PrepareController controller = this.prepareController;
            // Mode 1 preparation is cancelled before the loaded list is walked.
            if (controller != null) controller.stopPreparing();

            List loaded = this.loadedAds;

            if (loaded != null) {
                for (Object entry : loaded) {
                    com.applovin.impl.mediation.v_2.y(entry);
                }
            }
        }

        return result;
    }

    @Override
    public final boolean resume()
    {
        boolean result = super.resume();
        // After an accepted resume, refreshState re-runs the helper for the current loadMode and
        // issues any load deferred through isActive.
        if (result) {
            List loaded = this.loadedAds;
            if (loaded != null) {
                for (Object entry : loaded) {
                    com.applovin.impl.mediation.v_2.y(entry);
                }
            }

            refreshState();
        }

        return result;
    }

    @Override
    public final boolean markReady()
    {
        // A load deferred through isActive is issued once the ad becomes ready. The flag is then
        // cleared so the load is not repeated.
        boolean result = super.markReady();
        if (result && this.isActive) {
            requestLoad(1);
            this.isActive = false;
        }

        return result;
    }

    @Override
    public void onAdLoaded(AdLoadSession sess, boolean isPreCache)
    {
        super.onAdLoaded(sess, isPreCache);
        // The base class still receives a null session; only the rest is skipped.
        if (sess == null) return;

        // refreshState runs before the session is handed on, so the controller or loader for the
        // current mode already exists below.
        refreshState();
        PrepareController controller = this.prepareController;
        if (controller != null) {
            // While preparing, the new session is not dispatched; only the cached ad is promoted
            // to lastAd.
            if (!controller.isOwnerFinished()) {
                controller.dispatchPrepare(sess);
            } else {
                AdLoadSession cached = controller.adInfo;
                if (cached != null) {
                    controller.pendingAdInfo = cached;
                }
            }
        }

        AdLoader loader = this.adLoader;
        if (loader != null) {
            // A switch from mode 1 to 2 keeps the controller, so both helpers can receive the same
            // session here.
            loader.applyAdInfo(sess);
        }

        // isRequesting prevents a second request from starting while one is already in flight.
        if (!this.isRequesting) {
            this.isRequesting = true;
            this.requestAd();
        }
    }

    /**
     * Synchronized so that concurrent calls cannot create two controllers or two loaders.
     */
    public final synchronized void refreshState()
    {
        int networkId = this.loadMode;
        if (networkId == 1) {
            // Polling starts on every mode 1 refresh, and the mode 2 branch stops it only when a
            // controller exists.
            startPolling();
            // A loader left over from mode 2 gets one delayed BannerRetryTask of kind 0, which
            // calls requestLoad(2), while stopLoad below cancels the loader's queued tasks.
            if (adLoader != null) {
                Handler handler = this.handler;
                // The single load is retried 10,000 ms later on the ad's own handler.
                if (handler != null) handler.postDelayed(new BannerRetryTask(this, 0), 10000L);
            }

            stopLoad();

            boolean isWifi = false;
            ConnectivityManager connMgr = CytazoCore.connectivityManager;
            NetworkInfo activeNetwork = connMgr != null ? connMgr.getActiveNetworkInfo() : null;

            // Only TYPE_WIFI counts as Wi-Fi. Every other network type, such as mobile or
            // Ethernet, gives connectionType 0.
            if (activeNetwork != null && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) isWifi = true;

            if (this.prepareController == null) {
                PrepareController created = new PrepareController(0);
                created.attach(this);
                // Wi-Fi maps to connectionType 1, and anything else, including no network, maps to
                // 0. A change stops current preparation before preparing again.
                created.connectionType = isWifi ? 1 : 0;
                this.prepareController = created;
            }

            PrepareController controller = this.prepareController;
            if (controller != null) {
                if (controller.connectionType != (isWifi ? 1 : 0)) {
                    controller.connectionType = isWifi ? 1 : 0;
                    controller.stopPreparing();
                }
                // runPrepare is called on every mode 1 refresh, whether the controller is new,
                // unchanged or has just switched connection type.
                controller.runPrepare();
            }
        } else if (networkId == 2) {
            // Switching to network 2 cancels polling and the queued load tasks but keeps the
            // controller object.
            if (prepareController != null) {
                stopPolling();
                Handler handler = this.handler;
                if (handler != null) {
                    handler.removeCallbacks(cacheCheckTask);
                    handler.removeCallbacks(fetchTask);
                }
            }

            stopSession();

            if (adLoader == null) {
                AdLoader created = new AdLoader(0);
                created.attach(this);
                MovieAdLoader attached = created.owner;
                if (attached != null) {
                    // The cast requires the new loader's listener to be a CallbackHandler, which
                    // is stored as the session slot's loaderCache.
                    CallbackHandler callbackHandler = (CallbackHandler) created.listener;
                    AdSlot slot = attached.session;
                    if (slot != null) slot.loaderCache = callbackHandler;
                }

                // The listener is handed over only when the loader is created, so a later listener
                // change does not reach it.
                created.ownerCallback = listener;
                adLoader = created;
            }
        }

        // Runs after either branch, and also for a loadMode other than 1 or 2, where neither
        // helper is touched.
        if (this.isActive) {
            this.requestLoad(1);
            this.isActive = false;
        }
    }

    public final void reportError(AdError error)
    {
        Handler mainHandler;
        FailureCallback cb = this.listener;
        // Errors are dropped when there is no listener or no main handler; otherwise they are
        // delivered on the main thread.
        if (cb != null && (mainHandler = CytazoCore.mainHandler) != null) {
            // The listener and the error are captured when posting, so a later change to listener
            // does not redirect this error.
            mainHandler.post(new CallbackRunnable(cb, this, error, 9));
        }
    }

    public final void stopSession()
    {
        PrepareController controller = this.prepareController;
        if (controller != null) {
            String message = "メディエータ破棄: ".concat(controller.getConnectionName());

            Intrinsics.checkNotNullParameter(message, "msg");
            if (AdSignalUtils.debugLogging && AdSignalUtils.traceLogging) {
                Log.i("cytazo", message);
            }
            Handler mainHandler = CytazoCore.mainHandler;
            if (mainHandler != null) {
                // The casts require both queued tasks to be PrepareRunnable instances.
                // connectionType is untouched, so a later runPrepare prepares for the same
                // connection.
                mainHandler.removeCallbacks((PrepareRunnable) controller.prepareTask);
            }

            Handler controllerHandler = controller.handler;
            if (controllerHandler != null) {
                controllerHandler.removeCallbacks((PrepareRunnable) controller.checkTask);
            }
        }
    }

    public final void stopLoad()
    {
        AdLoader loader = this.adLoader;
        if (loader != null) {
            if (AdSignalUtils.debugLogging && AdSignalUtils.traceLogging) {
                Log.i("cytazo", "メディエータ破棄: Load");
            }
            Handler mainHandler = CytazoCore.mainHandler;
            if (mainHandler != null) {
                mainHandler.removeCallbacks((LoadRunnable) loader.loadTask);
            }

            Handler loaderHandler = loader.handler;
            if (loaderHandler != null) {
                loaderHandler.removeCallbacks((LoadRunnable) loader.timeoutTask);
            }

            // After this, results find no queued request and no callback. refreshState sets
            // ownerCallback again only when it creates a new loader.
            loader.pendingRequests.clear();
            loader.ownerCallback = null;
        }
    }

    public final void requestAd()
    {
        // No network reports error 2 and clears isRequesting. A missing session or missing ad
        // data only clears isRequesting.
        if (!CytazoCore.isNetworkConnected()) {
            this.reportError(new AdError(2));
            this.isRequesting = false;
            return;
        }

        Object started = null;
        AdSlot slot = this.session;

        if (slot == null || slot.adData == null) {
            this.isRequesting = false;
            return;
        }

        // logStart is reached only after the network, session and ad data checks pass, so an early
        // return records no start.
        this.logStart();
        this.isRequesting = true;

        int networkId = this.loadMode;
        if (2 == networkId) {
            // Mode 2 hands the request to the registry queue, and release takes this loader out of
            // the registry again.
            AdRegistry.instance.enqueue(this);
            started = Unit.INSTANCE;
        } else {
            // Only one retry loop runs at a time; while retrying is set, a new request reports
            // error 3.
            if (this.retrying) {
                reportError(new AdError(3));
                return;
            }

            this.retrying = true;
            // Each new loop starts counting from 0, and BannerRetryTask increments the count on
            // every run.
            this.retryCount = 0;
            Handler mainHandler = CytazoCore.mainHandler;

            if (mainHandler != null) {
                // Handler.post returns false when the looper is exiting. started then holds
                // Boolean.FALSE rather than null, so the rollback below does not run.
                started = Boolean.valueOf(mainHandler.post(this.retryTask));
            }
        }

        // started stays null only when no main handler exists, so the request and retry flags are
        // rolled back.
        if (started == null) {
            this.isRequesting = false;
            this.retrying = false;
        }
    }

    public final boolean markFinished()
    {
        boolean finished = false;
        // Returns true only on the first transition to state 5; later calls change nothing.
        if (this.state != 5) {
            this.state = 5;
            finished = true;
        }

        // The loaded list is walked only on the first call. After a mode 1 task has run, a second
        // one changes nothing here.
        if (finished) {
            List loaded = this.loadedAds;
            if (loaded != null) {
                for (Object entry : loaded) {
                    com.applovin.impl.mediation.v_2.y(entry);
                }
            }
        }

        return finished;
    }
}
