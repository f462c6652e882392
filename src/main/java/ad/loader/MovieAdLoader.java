package ad.loader;

import android.os.Handler;
import android.os.HandlerThread;

import ads.AdSlot;
import ads.core.AdCallback;
import app.adnetwork.utils.AdNetworkUtils;
import app.util2.AppUtils;
import kotlin.jvm.internal.Intrinsics;
import cache.SpriteFrame;
import loader.GetInfoThread;

import com.applovin.impl.mediation.v_2;
import com.google.android.gms.internal.ads.pz;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Base loader whose tasks all run on a private background looper, not the main thread. The state
 * codes that are checked here: 2 is ready, 3 is resumed, 4 is paused, and 5 or 6 count as
 * finished. Release sets 6.
 */
public abstract class MovieAdLoader {
    public int adFormat = -1;
    public int adNetworkId = -1;
    public int adType = -1;
    public Handler handler;
    public boolean pendingAd;
    public boolean isActive = true;
    public boolean isFirstLoad = true;
    public boolean isLoading;
    public boolean isPaused;
    public boolean isPolling;
    public boolean isStarted = true;
    public List loadedAds;
    public final GetInfoTask loadTaskA = new GetInfoTask(this, 2);
    public final GetInfoTask loadTaskB = new GetInfoTask(this, 1);
    public List pendingAds;
    public pz pollTask;
    public String placementId;
    public int pollCount;
    public int pollIntervalMs = 300;
    public int retryCount;
    public AdSlot session;
    public HashMap sessionMap;
    public int state = 1;
    public final AdCallback readyListener = new AdCallback(this, 15);
    public final GetInfoTask retryLoadTask = new GetInfoTask(this, 0);
    public int attempts;

    /**
     * Format 15 gets its own thread name. Every handler call in this class runs on that thread.
     */
    public void init(int n, String string) {
        this.createSession(string, n);
        HandlerThread handlerThread = new HandlerThread((n == 15 ? "cytazo_native_ad_movie" : "cytazo_movie_reward"));
        handlerThread.start();
        Handler handler = new Handler(handlerThread.getLooper());
        this.handler = handler;
    }

    /**
     * Builds a fresh session and resets the lists, the map and the state to 1. Calling it again
     * discards any earlier loaded or pending ads.
     */
    public final void createSession(String string, int n) {
        String string2;
        // The session id is the SHA-1 of the current time followed by the placement id,
        // hex-encoded to 40 lowercase characters.
        String string3 = String.valueOf(System.currentTimeMillis()) + string;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
            messageDigest.update(string3.getBytes("UTF-8"), 0, string3.length());
            byte[] byArray = messageDigest.digest();
            StringBuilder stringBuilder = new StringBuilder();
            int n2 = byArray.length;
            int index = 0;
            // hex-encode each byte, high nibble first
            while (index < n2) {
                byte by = byArray[index];
                int n3 = by >>> 4 & 0xF;
                int n4 = 0;
                while (true) {
                    // 48 maps 0–9 to '0'–'9', and 87 maps 10–15 to 'a'–'f'. For example, byte 0xAB
                    // gives 'a' then 'b'.
                    if (n3 >= 0 && n3 <= 9) {
                        n3 += 48;
                    } else {
                        n3 += 87;
                    }
                    stringBuilder.append((char) n3);
                    n3 = by & 0xF;
                    int n5 = n4 + 1;
                    if (n4 >= 1) {
                        index++;
                        break;
                    }
                    n4 = n5;
                }
            }
            string2 = stringBuilder.toString();
        } catch (NoSuchAlgorithmException noSuchAlgorithmException) {
            noSuchAlgorithmException.printStackTrace();
            string2 = null;
        } catch (UnsupportedEncodingException unsupportedEncodingException) {
            unsupportedEncodingException.printStackTrace();
            string2 = null;
        }
        this.placementId = string;
        String deviceInfo = AppUtils.getDeviceInfo();
        String currentId = this.placementId;
        // A null placement id reaches the slot as an empty string.
        String string5 = currentId == null ? "" : currentId;
        Intrinsics.checkNotNull(string2, "sessionId");
        this.session = new AdSlot(string5, n, deviceInfo, string2);

        this.loadedAds = Collections.synchronizedList(new ArrayList<>());
        this.pendingAds = Collections.synchronizedList(new LinkedList<>());
        this.sessionMap = new HashMap<>();
        this.state = 1;
    }

    /**
     * Does nothing if polling is already set up. With no handler, isPolling still becomes true but
     * no task exists or runs.
     */
    public final void startPolling() {
        pz pz2 = this.pollTask;
        if (pz2 == null) {
            this.pollCount = 0;
            this.isPolling = true;
            Handler Handler = this.handler;
            if (Handler != null) {
                if (pz2 == null) {
                    this.pollTask = new pz(20, this, this);
                }
                Handler.post(this.pollTask);
            }
        }
    }

    public final void stopPolling() {
        pz pz2 = this.pollTask;
        if (pz2 != null) {
            this.pollCount = 0;
            this.isPolling = false;
            Handler Handler = this.handler;
            if (Handler != null) {
                Handler.removeCallbacks(pz2);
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
        Handler Handler = this.handler;
        if (Handler != null) {
            Handler.removeCallbacks(this.loadTaskA);
            Handler.removeCallbacks(this.loadTaskB);
        }
        AdSlot AdSlot2 = this.session;
        if (AdSlot2 != null) {
            // A live worker is flagged as cancelled and detached, not joined.
            GetInfoThread worker = (GetInfoThread) AdSlot2.worker;
            if (worker != null && worker.isAlive()) {
                worker.cancelled = true;
                AdSlot2.worker = null;
            }
            AdSlot2.loaderCache = null;
        }
        HashMap hashMap = this.sessionMap;
        if (hashMap != null) {
            hashMap.clear();
        }
        this.sessionMap = null;
        Handler = this.handler;
        if (Handler != null) {
            Handler.removeCallbacks(this.retryLoadTask);
        }
        pz pz2 = this.pollTask;
        if (pz2 != null) {
            Handler = this.handler;
            if (Handler != null) {
                Handler.removeCallbacks(pz2);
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
        Handler = this.handler;
        if (Handler != null) {
            Handler.getLooper().quitSafely();
        }
    }

    public final boolean isFinished() {
        int n = this.state;
        return n == 5 || n == 6;
    }

    public final void logStart() {
        EventReporter.track(this, null, null, 0, 0L, 0L, null, 2);
    }

    /**
     * Refuses when the loader is already ready or resumed. Otherwise it becomes ready and the
     * slot's loader callback is pointed at readyListener.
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
     * Refuses when the loader is already paused or in state 5. Polling is halted, but pollTask is
     * kept so resume can post it again.
     */
    public boolean pause() {
        int n = this.state;
        if (n == 4) return false;
        if (n == 5) return false;
        this.state = 4;
        pz pz2 = this.pollTask;
        if (pz2 == null) return true;
        this.isPolling = false;
        Handler Handler = this.handler;
        if (Handler == null) return true;
        Handler.removeCallbacks(pz2);
        return true;
    }

    /**
     * Returns the parsed config only once more than two attempts have passed. Every earlier call,
     * and every call without a config, schedules retryLoadTask and returns null.
     */
    public final AdLoadSession retrieveAd() {
        AdSlot AdSlot2 = this.session;
        AdLoadSession adLoadSession;
        if (AdSlot2 != null) {
            String string = (String) AdSlot2.appId;
            String string2 = SpriteFrame.readInfo(string);
            String string3 = SpriteFrame.decodeInfo(string2);
            adLoadSession = AdNetworkUtils.parseConfig(string, string3, true);
        } else {
            adLoadSession = null;
        }
        int n = this.attempts;
        // The counter resets after a success, so the next round waits through three more calls.
        if (n > 2 && adLoadSession != null) {
            this.attempts = 0;
            return adLoadSession;
        }
        this.attempts = n + 1;
        // The delay is (attempts mod 5)² × 30 s. Attempts 0, 1, 2, 3 and 4 give 0, 30 000, 120
        // 000, 270 000 and 480 000 ms, and the cycle restarts at 5.
        long l = n % 5;
        long l2 = l * l * 30000L;
        Handler Handler = this.handler;
        if (Handler != null) {
            Handler.postDelayed(this.retryLoadTask, l2);
        }
        return null;
    }

    /**
     * Only network id 1 polls on resume, and only if it is not already polling.
     */
    public boolean resume() {
        int n = this.state;
        if (n == 3) return false;
        this.state = 3;
        if (1 != this.adNetworkId) return true;
        if (this.isPolling) return true;
        this.isPolling = true;
        Handler Handler = this.handler;
        if (Handler == null) return true;
        if (this.pollTask == null) {
            this.pollTask = new pz(20, this, this);
        }
        Handler.post(this.pollTask);
        return true;
    }

    public void onAdLoaded(AdLoadSession adLoadSession, boolean isSuccess) {

        // The start event is tracked only on a successful load.
        if (isSuccess && this.isFirstLoad) {
            EventReporter.track(this, null, null, 0, 0L, 0L, null, 1);
            this.isFirstLoad = false;
        }
        if (adLoadSession != null) {
            // Network id, type and format are taken from the first session that supplies them.
            // Later sessions do not overwrite them.
            if (this.adNetworkId == -1) {
                this.adNetworkId = adLoadSession.config.loadMode;
            }
            if (this.adType == -1) {
                this.adType = adLoadSession.config.availabilityCheck;
            }
            if (this.adFormat == -1) {
                this.adFormat = adLoadSession.config.generateMissingCallback;
            }
        }
        // Network id 2 does not poll or queue loads, so both are cancelled here.
        if (2 == this.adNetworkId) {
            this.stopPolling();
            Handler Handler = this.handler;
            if (Handler != null) {
                Handler.removeCallbacks(this.loadTaskA);
                Handler.removeCallbacks(this.loadTaskB);
            }
        }
        this.isLoading = false;
        this.isFirstLoad = true;
    }

    /**
     * Setting 2 posts loadTaskA, and any other value posts loadTaskB. The call is ignored after a
     * failed slot load, for network id 2, after release, or with no handler.
     */
    public final void requestLoad(int n) {
        v_2.o(n, "settings");
        AdSlot AdSlot2 = this.session;
        if (AdSlot2 != null && AdSlot2.loadFailed) return;
        if (2 == this.adNetworkId) return;
        if (this.state == 6) return;
        Handler handler = this.handler;
        if (handler == null) return;
        if (n == 2) {
            handler.post(this.loadTaskA);
            return;
        }
        handler.post(this.loadTaskB);
    }

    /**
     * The listener is stored on the slot before the cached ad is read. Without a session, null is
     * returned and the listener is dropped.
     */
    public final AdLoadSession fetchAd(AdLoadListener AdLoadListener) {
        AdSlot AdSlot2 = this.session;
        if (AdSlot2 != null) {
            AdSlot2.loaderCache = AdLoadListener;
            return AdSlot2.getCachedAd(2);
        }
        return null;
    }

}
