// Stand-in for the Adfurikun ("cytazo") SDK: the rotating banner/icon/wall ad layout, which
// RefreshTask and ProgressAdView extend or drive; the ad code builds its subclass AdfuriView.
// Here it shows one plain placeholder ad item; the project's RefreshTask does the info refresh.
package cytazo.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Date;

import state.AdState;

/**
 * A FrameLayout holding the ad items of one app key. refreshTask (RefreshTask mode 0) loads
 * the ad info and the items; rotateTask (mode 1) posts refreshTask again.
 */
public class AdfuriLayout extends FrameLayout {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable refreshTask = new RefreshTask(this, 0);
    public final Runnable rotateTask = new RefreshTask(this, 1);
    public final Object settings = new Object();
    public ArrayList<AdItem> items = new ArrayList<>();
    public AdState state;
    public String adId;
    public AdInfo info;
    public int retryCount;
    public int counter;
    public int transitionType;
    public boolean running;
    public boolean paused;
    public boolean active;
    public boolean stopped;
    public boolean autoPlay = true;
    public long lastStartTime;
    /** Milliseconds between rotations. */
    public long interval = 30000L;

    public AdfuriLayout(Context context) {
        this(context, 0);
    }

    public AdfuriLayout(Context context, int style) {
        super(context);
    }

    /**
     * Binds the view to an app key and adds its placeholder item; load() or play() starts it.
     */
    public void setCytazoAppKey(String appKey) {
        this.adId = appKey;
        this.state = new AdState(getContext(), appKey);
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        if (this.items.isEmpty()) {
            AdItem item = new AdItem(getContext());
            item.config.appId = appKey;
            this.items.add(item);
        }
        d();
    }

    /**
     * Adds each item's view that is not shown yet.
     */
    public void d() {
        for (AdItem item : this.items) {
            if (item.adView.getParent() == null) {
                addView(item.adView, getAdLayoutParams());
            }
        }
    }

    public FrameLayout.LayoutParams getAdLayoutParams() {
        return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
    }

    public void setTransitionType(int type) {
        this.transitionType = type;
    }

    /**
     * Loads the ad info (cached or fetched) and then the items, through refreshTask.
     */
    public void load() {
        this.handler.removeCallbacks(this.refreshTask);
        this.handler.post(this.refreshTask);
    }

    public void play() {
        this.running = true;
        this.stopped = false;
        this.paused = false;
        this.lastStartTime = new Date().getTime();
        load();
    }

    /**
     * Undoes a pause: the items cancelled by it may load again, and playing restarts unless the
     * view was stopped.
     */
    public void resume() {
        for (AdItem item : this.items) {
            synchronized (item) {
                item.cancelled = false;
            }
        }
        if (this.autoPlay && !this.stopped) {
            play();
        }
    }

    public void stop() {
        this.running = false;
        this.stopped = true;
        this.handler.removeCallbacks(this.refreshTask);
        this.handler.removeCallbacks(this.rotateTask);
        for (AdItem item : this.items) {
            item.stopPlayback();
        }
    }

    public void destroy() {
        stop();
        for (AdItem item : this.items) {
            item.release();
        }
        this.items.clear();
        removeAllViews();
    }

    /**
     * Pauses and checks again shortly whether the view runs again (RefreshTask mode 2).
     */
    public static void scheduleRetry(AdfuriLayout view) {
        view.paused = true;
        view.handler.postDelayed(new RefreshTask(view, 2), 500L);
    }
}
