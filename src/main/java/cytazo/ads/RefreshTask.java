/*
 * Three tasks share one class, picked by mode. Mode 0 reloads the owner's ad info from the cache
 * file, sets its expiry from the stored last ad time, schedules a retry when nothing usable is
 * found, and then reloads every AdItem. Mode 1 only queues owner.refreshTask. Other modes count
 * owner.counter up and call AdfuriLayout.scheduleRetry until the owner is running or the counter
 * passes 19. State is shared through the owner's fields, with no locking except each item's
 * monitor.
 */
package cytazo.ads;

import android.content.Context;
import android.util.Log;

import state.AdState;

/**
 * Runnable whose mode picks the action: 0 reloads the ad info and every item, 1 posts the owner's
 * refresh task, and any other value handles the retry counter.
 */
public final class RefreshTask implements Runnable {
    public final int mode;
    public final AdfuriLayout owner;

    public RefreshTask(AdfuriLayout owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                AdfuriLayout owner = this.owner;
                AdState state = owner.state;
                String adId = owner.adId;
                // state.appId is overwritten with the owner's adId on each run, so the cache path
                // and the preference key below both follow adId.
                state.appId = adId;
                AdInfo cachedInfo = (AdInfo) state.adInfo;
                Context context = (Context) state.context;
                AdInfo located = null;
                lookup:
                {
                    // adId.equals(null) is always false, so the info is reloaded on every run
                    if (cachedInfo == null || !adId.equals(null)) {
                        String content = AdPaths.readFile(AdPaths.getCachePath(context, (String) state.appId));
                        // When loading fails, the expiry check is skipped and located stays null,
                        // so the retry below is posted.
                        if ((state.adInfo = AdInfo.parse(context, (String) state.appId, content, true)) == null) {
                            state.refresh();
                            break lookup;
                        }
                    }
                    // the info expires 15 minutes after the last ad time
                    long saved = context
                            .getSharedPreferences("cytazo_adpref.dat", Context.MODE_PRIVATE)
                            .getLong("ad_last_time_" + (String) state.appId, 0L);
                    ((AdInfo) state.adInfo).expireTime = saved + 900000L;
                    if (((AdInfo) state.adInfo).isExpired()) {
                        state.refresh();
                    } else {
                        located = (AdInfo) state.adInfo;
                    }
                }

                if (located == null || located.isExpired()) {
                    // The first nine failures retry after 1 s and later ones after 30 s;
                    // retryCount goes back to 0 only after a successful lookup.
                    int delay = ++this.owner.retryCount < 10 ? 1000 : 30000;
                    Log.e("cytazo", "GetInfo\u304c\u7121\u3044\u304b\u671f\u9650\u5207\u308c");
                    owner.handler.postDelayed(owner.refreshTask, delay);
                } else {
                    owner.retryCount = 0;
                    owner.info = located;
                }

                // After a failed lookup, owner.info still holds its earlier value, so the items
                // are reloaded with that older info.
                if (this.owner.info != null && this.owner.items.size() > 0) {
                    for (AdItem item : this.owner.items) {
                        item.info = this.owner.info;
                        // Each item gets the owner's size as measured during this run, before its
                        // load starts.
                        item.width = this.owner.getWidth();
                        item.height = this.owner.getHeight();
                        // The loaded flag is cleared and load is started under the item's monitor,
                        // as one step for any code that also locks the item.
                        synchronized (item) {
                            item.loaded = false;
                            item.load();
                        }
                    }
                }
                return;
            }
            case 1: {
                // The task is queued behind whatever is already on the handler rather than run
                // inline.
                this.owner.handler.post(this.owner.refreshTask);
                return;
            }
            default: {
                AdfuriLayout owner = this.owner;
                // A running owner ends the retry loop and clears paused without scheduling
                // anything.
                if (owner.running) {
                    owner.paused = false;
                    return;
                } else if (owner.counter > 19) {
                    owner.paused = false;
                    return;
                } else {
                    owner.counter++;
                    AdfuriLayout.scheduleRetry(owner);
                    return;
                }
            }
        }
    }
}
