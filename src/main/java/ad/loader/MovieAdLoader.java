/*
 * Runs the load cycle of one ad placement on a private handler thread. init builds the session
 * first: an AdSlot keyed by a SHA-1 hex id. It then creates the handler, and until the handler
 * exists every posting method does nothing. The numeric state is changed by markReady, resume,
 * pause and release, and it gates which tasks may be posted. requestLoad posts either the
 * cache-check task or the fetch task, and retrieveAd reads and parses the cached config with retry
 * delays. onAdLoaded copies the loadMode, availabilityCheck and generateMissingCallback settings
 * from a config while each is still -1. Polling runs a single ActionTask on the same handler,
 * sharing pollTask and isPolling across startPolling, resume, pause and stopPolling.
 */
package ad.loader;

import android.os.Handler;
import android.os.HandlerThread;

import ads.AdSlot;
import ads.core.AdCallback;
import app.adnetwork.utils.AdNetworkUtils;
import app.util.AppUtils;
import kotlin.jvm.internal.Intrinsics;
import cache.GetInfoCache;
import loader.GetInfoThread;

import com.applovin.impl.mediation.v_2;
import task.ActionTask;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public abstract class MovieAdLoader {
    /**
     * These three settings stay at -1 until onAdLoaded copies them from a session config. loadMode
     * 1 lets resume start polling, and loadMode 2 stops polling and makes requestLoad ignore every
     * call.
     */
    public int generateMissingCallback = -1;
    public int loadMode = -1;
    public int availabilityCheck = -1;
    public Handler handler;
    public boolean pendingAd;
    public boolean isActive = true;
    public boolean isFirstLoad = true;
    public boolean isLoading;
    public boolean retrying;
    public boolean isPolling;
    public boolean isStarted = true;
    public List loadedAds;
    /**
     * The int given to each GetInfoTask sets its role. 2 is the task requestLoad posts for setting
     * 2, 1 is the task for any other setting, and 0 is the task retrieveAd schedules for retries.
     */
    public final GetInfoTask cacheCheckTask = new GetInfoTask(this, 2);
    public final GetInfoTask fetchTask = new GetInfoTask(this, 1);
    public List pendingAds;
    public ActionTask pollTask;
    public String placementId;
    public int pollCount;
    public int pollIntervalMs = 300;
    public int retryCount;
    public AdSlot session;
    public HashMap sessionMap;
    /**
     * createSession sets 1, markReady 2, resume 3, pause 4 and release 6. isFinished counts 5 and
     * 6 as finished.
     */
    public int state = 1;
    /**
     * markReady installs this as the slot's loaderCache, fetchAd replaces it with its listener,
     * and release clears it.
     */
    public final AdCallback readyListener = new AdCallback(this, 15);
    public final GetInfoTask getInfoRetryTask = new GetInfoTask(this, 0);
    public int attempts;

    /**
     * createSession runs before the handler is assigned, so tasks posted by other methods are
     * dropped until the last line runs. adType 15 picks the native thread name, and any other
     * value picks the reward one.
     */
    public void init(int adType, String placementId) {
        this.createSession(placementId, adType);
        HandlerThread handlerThread = new HandlerThread((adType == 15 ? "cytazo_native_ad_movie" : "cytazo_movie_reward"));
        handlerThread.start();
        Handler handler = new Handler(handlerThread.getLooper());
        this.handler = handler;
    }

    /**
     * Builds the session id as the lowercase hex SHA-1 of the current time in milliseconds
     * followed by the placement id. It then resets the ad lists and the session map and sets state
     * to 1. If SHA-1 or UTF-8 is unavailable the id is null, and checkNotNull throws before a slot
     * is built.
     */
    public final void createSession(String placementId, int adType) {
        String sessionId;
        String seed = String.valueOf(System.currentTimeMillis()) + placementId;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
            messageDigest.update(seed.getBytes("UTF-8"), 0, seed.length());
            byte[] digest = messageDigest.digest();
            StringBuilder stringBuilder = new StringBuilder();
            int length = digest.length;
            int index = 0;
            // hex-encode each byte, high nibble first
            while (index < length) {
                byte b = digest[index];
                // Each byte yields two characters, the high nibble first. Values 0-9 add 48 to
                // give '0'-'9' and values 10-15 add 87 to give 'a'-'f', so byte 0x3C becomes "3c".
                int nibble = b >>> 4 & 0xF;
                int half = 0;
                while (true) {
                    if (nibble >= 0 && nibble <= 9) {
                        nibble += 48;
                    } else {
                        nibble += 87;
                    }
                    stringBuilder.append((char) nibble);
                    nibble = b & 0xF;
                    int nextHalf = half + 1;
                    // The inner loop runs twice per byte. After the second character half is
                    // already 1, so index advances and the loop exits.
                    if (half >= 1) {
                        index++;
                        break;
                    }
                    half = nextHalf;
                }
            }
            sessionId = stringBuilder.toString();
        } catch (NoSuchAlgorithmException noSuchAlgorithmException) {
            noSuchAlgorithmException.printStackTrace();
            sessionId = null;
        } catch (UnsupportedEncodingException unsupportedEncodingException) {
            unsupportedEncodingException.printStackTrace();
            sessionId = null;
        }
        this.placementId = placementId;
        String deviceInfo = AppUtils.getDeviceInfo();
        String currentId = this.placementId;
        // A null placement id is passed to the slot as an empty appId.
        String appId = currentId == null ? "" : currentId;
        Intrinsics.checkNotNull(sessionId, "sessionId");
        this.session = new AdSlot(appId, adType, deviceInfo, sessionId);

        // Fresh empty collections replace any left from an earlier session.
        this.loadedAds = Collections.synchronizedList(new ArrayList<>());
        this.pendingAds = Collections.synchronizedList(new LinkedList<>());
        this.sessionMap = new HashMap<>();
        this.state = 1;
    }

    /**
     * Does nothing while a poll task exists. Otherwise it resets pollCount, sets isPolling and
     * posts a new ActionTask. Without a handler, isPolling is still set but no task is created.
     */
    public final void startPolling() {
        ActionTask task = this.pollTask;
        if (task == null) {
            this.pollCount = 0;
            this.isPolling = true;
            Handler handler = this.handler;
            if (handler != null) {
                if (task == null) {
                    this.pollTask = new ActionTask(20, this, this);
                }
                handler.post(this.pollTask);
            }
        }
    }

    /**
     * Acts only when a poll task exists. It clears the count and the flag, removes queued runs,
     * and drops the task so that startPolling can build a new one.
     */
    public final void stopPolling() {
        ActionTask task = this.pollTask;
        if (task != null) {
            this.pollCount = 0;
            this.isPolling = false;
            Handler handler = this.handler;
            if (handler != null) {
                handler.removeCallbacks(task);
            }
            this.pollTask = null;
        }
    }

    /**
     * The state is set to 6 first, so requestLoad rejects any later request. The handler's
     * thread is ended last.
     */
    public void release() {
        this.state = 6;
        Handler handler = this.handler;
        if (handler != null) {
            handler.removeCallbacks(this.cacheCheckTask);
            handler.removeCallbacks(this.fetchTask);
        }
        AdSlot slot = this.session;
        if (slot != null) {
            // A live worker is flagged cancelled and detached from the slot. A worker that has
            // already finished stays referenced.
            GetInfoThread worker = (GetInfoThread) slot.worker;
            if (worker != null && worker.isAlive()) {
                worker.cancelled = true;
                slot.worker = null;
            }
            slot.loaderCache = null;
        }
        HashMap hashMap = this.sessionMap;
        if (hashMap != null) {
            hashMap.clear();
        }
        this.sessionMap = null;
        handler = this.handler;
        if (handler != null) {
            handler.removeCallbacks(this.getInfoRetryTask);
        }
        ActionTask task = this.pollTask;
        if (task != null) {
            handler = this.handler;
            if (handler != null) {
                handler.removeCallbacks(task);
            }
            this.pollTask = null;
        }
        List list = this.loadedAds;
        if (list != null) {
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                v_2.y(iterator.next());
            }
            list.clear();
        }
        List pending = this.pendingAds;
        if (pending != null) {
            pending.clear();
        }
        handler = this.handler;
        if (handler != null) {
            // quitSafely lets messages already due run and then ends the thread started in init.
            // This is why every removal above has to come first.
            handler.getLooper().quitSafely();
        }
    }

    public final boolean isFinished() {
        int n = this.state;
        return n == 5 || n == 6;
    }

    /**
     * Reports with a final argument of 2, while onAdLoaded reports with 1.
     */
    public final void logStart() {
        EventReporter.track(this, null, null, 0, 0L, 0L, null, 2);
    }

    /**
     * Returns false in state 2 or 3. From any other state, including 4 and 6, it moves to 2 and
     * makes readyListener the slot's loaderCache.
     */
    public boolean markReady() {
        int n = this.state;
        if (n == 2) return false;
        if (n == 3) return false;
        this.state = 2;
        AdSlot adSlot = this.session;
        if (adSlot != null) {
            adSlot.loaderCache = this.readyListener;
        }
        return true;
    }

    /**
     * Returns false in state 4 or 5. Otherwise it sets 4 and, if a poll task exists, clears
     * isPolling and removes its queued runs. The task object is kept so that resume can post it
     * again.
     */
    public boolean pause() {
        int n = this.state;
        if (n == 4) return false;
        if (n == 5) return false;
        this.state = 4;
        ActionTask task = this.pollTask;
        if (task == null) return true;
        this.isPolling = false;
        Handler handler = this.handler;
        if (handler == null) return true;
        handler.removeCallbacks(task);
        return true;
    }

    /**
     * Returns the parsed config only once more than two attempts have passed. Every earlier call,
     * and every call without a config, schedules getInfoRetryTask and returns null.
     */
    public final AdLoadSession retrieveAd() {
        AdSlot slot = this.session;
        AdLoadSession adLoadSession;
        if (slot != null) {
            String appId = (String) slot.appId;
            String stored = GetInfoCache.readInfo(appId);
            String json = GetInfoCache.decodeInfo(stored);
            adLoadSession = AdNetworkUtils.parseConfig(appId, json, true);
        } else {
            adLoadSession = null;
        }
        int attempt = this.attempts;
        // attempt counts the earlier calls, so the fourth call in a row is the first that can
        // return a config. A successful return resets the count to 0.
        if (attempt > 2 && adLoadSession != null) {
            this.attempts = 0;
            return adLoadSession;
        }
        this.attempts = attempt + 1;
        // The delay grows with the square of the attempt count mod 5. Attempt 0 posts at once, 1
        // after 30 s, 2 after 120 s, 3 after 270 s and 4 after 480 s, and attempt 5 starts again
        // at 0.
        long cycle = attempt % 5;
        long delayMs = cycle * cycle * 30000L;
        Handler handler = this.handler;
        if (handler != null) {
            handler.postDelayed(this.getInfoRetryTask, delayMs);
        }
        return null;
    }

    /**
     * Returns false only in state 3. Otherwise it sets 3, and when loadMode is 1 and polling is
     * off it sets isPolling and posts the poll task, creating the task if none exists.
     */
    public boolean resume() {
        int n = this.state;
        if (n == 3) return false;
        this.state = 3;
        if (1 != this.loadMode) return true;
        if (this.isPolling) return true;
        this.isPolling = true;
        Handler handler = this.handler;
        if (handler == null) return true;
        if (this.pollTask == null) {
            this.pollTask = new ActionTask(20, this, this);
        }
        handler.post(this.pollTask);
        return true;
    }

    /**
     * Reports on each successful load, because isFirstLoad is set back to true at the end. It then
     * fills each setting still at -1 from the session's config. In loadMode 2 it also stops
     * polling and drops any queued cache-check and fetch tasks.
     */
    public void onAdLoaded(AdLoadSession adLoadSession, boolean isSuccess) {

        if (isSuccess && this.isFirstLoad) {
            EventReporter.track(this, null, null, 0, 0L, 0L, null, 1);
            this.isFirstLoad = false;
        }
        if (adLoadSession != null) {
            if (this.loadMode == -1) {
                this.loadMode = adLoadSession.config.loadMode;
            }
            if (this.availabilityCheck == -1) {
                this.availabilityCheck = adLoadSession.config.availabilityCheck;
            }
            if (this.generateMissingCallback == -1) {
                this.generateMissingCallback = adLoadSession.config.generateMissingCallback;
            }
        }
        if (2 == this.loadMode) {
            this.stopPolling();
            Handler handler = this.handler;
            if (handler != null) {
                handler.removeCallbacks(this.cacheCheckTask);
                handler.removeCallbacks(this.fetchTask);
            }
        }
        this.isLoading = false;
        this.isFirstLoad = true;
    }

    /**
     * Setting 2 posts cacheCheckTask, and any other value posts fetchTask. The call is ignored after a
     * failed slot load, for network id 2, after release, or with no handler.
     */
    public final void requestLoad(int n) {
        v_2.o(n, "settings");
        AdSlot slot = this.session;
        if (slot != null && slot.loadFailed) return;
        if (2 == this.loadMode) return;
        if (this.state == 6) return;
        Handler handler = this.handler;
        if (handler == null) return;
        if (n == 2) {
            handler.post(this.cacheCheckTask);
            return;
        }
        handler.post(this.fetchTask);
    }

    /**
     * Makes listener the slot's loaderCache, replacing readyListener or any earlier listener. It
     * returns what getCachedAd(2) gives, or null when there is no session.
     */
    public final AdLoadSession fetchAd(AdLoadListener listener) {
        AdSlot slot = this.session;
        if (slot != null) {
            slot.loaderCache = listener;
            return slot.getCachedAd(2);
        }
        return null;
    }

}
