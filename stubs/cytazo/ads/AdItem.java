// Stand-in for the Adfurikun ("cytazo") SDK: one ad item of an AdfuriView. Its ad is a plain
// placeholder; the item's banner events go through the project's CallbackHandler, as in the SDK.
package cytazo.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.library.CallbackHandler;
import banner.AdItemListener;
import banner.BannerAd;
import banner.ClickConfig;

/**
 * state: 0 idle, 1 stopping, 2 playing, 4 failed, 5 finished, 6 finished while stopped.
 */
public class AdItem {
    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final AdItemView adView;
    public final ClickConfig config = new ClickConfig();
    public final BannerAd banner = new BannerAd();
    /** The item's own banner-event callbacks. */
    public final CallbackHandler events = new CallbackHandler(this);
    /** The app's listener; may be null. */
    public AdItemListener listener;
    public final Runnable nextRunnable = new Runnable() {
        @Override
        public void run() {
            load();
        }
    };
    public AdInfo info;
    public int width;
    public int height;
    public int state;
    public boolean loaded;
    public boolean cancelled;
    public boolean stopped;

    public AdItem(Context context) {
        this.context = context;
        this.adView = new AdItemView(context, this);
    }

    /**
     * Shows the placeholder ad for the current info: the progress goes to 100 and the item starts.
     */
    public synchronized void load() {
        if (this.cancelled || this.info == null) {
            return;
        }
        this.stopped = false;
        this.config.placement.id = this.info.userAdId;
        this.banner.clickUrl = this.info.clickUrl;
        this.adView.setProgress(100);
        this.loaded = true;
        this.state = 2;
        this.events.onStarted(this.banner);
    }

    public boolean isClickable() {
        return this.loaded && !this.cancelled && this.state == 2;
    }

    void onClick() {
        this.events.onClick(this.banner);
    }

    public void stopPlayback() {
        this.stopped = true;
        this.handler.removeCallbacks(this.nextRunnable);
    }

    public void release() {
        this.loaded = false;
        this.state = 0;
    }
}
