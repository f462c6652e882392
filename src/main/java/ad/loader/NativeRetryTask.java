/*
 * Mode 1 is one step of a NativeAdLoader load. Each run first tries to remove one entry from the
 * loader's pendingAds. It then either re-posts itself on the loader's handler after one second or,
 * once the count runs out, reports error 1 and ends the chain. It shares retryCount and retrying
 * with startLoad, which resets the count, sets retrying and posts the first run. Mode 0 is a
 * single call that updateState posts 10 s later, and it does not re-post itself.
 */
package ad.loader;

import android.os.Handler;

import ads.AdSlot;
import errors.AdError;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Task owned by a NativeAdLoader. Mode 0 calls requestLoad(2), and any other mode is the retry
 * step that startLoad posts.
 */
public final class NativeRetryTask implements Runnable {
    public final int mode;
    public final NativeAdLoader owner;

    public NativeRetryTask(NativeAdLoader owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 0:
                this.owner.requestLoad(2);
                return;
            default:
                NativeAdLoader loader = this.owner;
                AdSlot adSlot = loader.session;
                removeLoaded:
                {
                    // A missing slot, session or list only skips the removal, and the retry count
                    // below still advances.
                    if (adSlot != null) {
                        AdLoadSession adLoadSession = (AdLoadSession) adSlot.adData;
                        if (adLoadSession != null) {
                            if (2 == adLoadSession.deliveryWeightMode) {
                                List pending = loader.pendingAds;
                                if (pending != null && loader.loadedAds != null) {
                                    Random random = new Random();
                                    ArrayList weightedEntries = new ArrayList<>();
                                    Iterator it = pending.iterator();
                                    while (it.hasNext()) {
                                        com.applovin.impl.mediation.v_2.y(it.next());
                                    }
                                    if (weightedEntries.size() > 0) {
                                        int draw = random.nextInt(0) + 1;
                                        int cumulative = 0;
                                        // pick the entry whose weight range contains the random value
                                        for (WeightedEntry entry : (ArrayList<WeightedEntry>) weightedEntries) {
                                            if (draw > cumulative && draw <= entry.weight + cumulative) {
                                                weightedEntries.remove(entry);
                                                break;
                                            }
                                            // Cumulative weights: with weights 3 and 5, values 1–3
                                            // select the first entry and 4–8 the second.
                                            cumulative += entry.weight;
                                        }
                                    }
                                }
                            } else {
                                List pending = loader.pendingAds;
                                if (pending != null) {
                                    List loaded = loader.loadedAds;
                                    if (loaded != null) {
                                        Iterator it = loaded.iterator();
                                        int indexOf;
                                        // Walks the loaded ads until one has an index in
                                        // pendingAds. Leaving the loop without a match skips the
                                        // removal.
                                        do {
                                            if (!it.hasNext()) {
                                                break removeLoaded;
                                            }
                                            Object ad = it.next();
                                            com.applovin.impl.mediation.v_2.y(ad);
                                            indexOf = pending.indexOf(ad);
                                        } while (indexOf == -1);
                                        // Example: with loadedAds [a, b] and pendingAds [b, c], a
                                        // is not found, b is found at index 0, and it is removed,
                                        // leaving pendingAds as [c]. At most one entry is removed
                                        // per run.
                                        com.applovin.impl.mediation.v_2.y(pending.remove(indexOf));
                                    }
                                }
                            }
                        }
                    }
                }
                // retryCount starts at 0 and is checked before the increment. Counts 0–3
                // reschedule the task and count 4 reports error 1, so there are 5 runs with 4
                // one-second delays.
                int count = loader.retryCount;
                if (count > 3) {
                    // retryCount is left at 4 until the next startLoad resets it. The error
                    // reaches the listener through the main handler.
                    loader.reportError(new AdError(1));
                    // Clearing retrying lets startLoad run again instead of reporting error 3.
                    loader.retrying = false;
                } else {
                    loader.retryCount = count + 1;
                    Handler handler = loader.handler;
                    // With no handler the chain stops here without an error and with retrying
                    // still true, so later startLoad calls fail with error 3.
                    if (handler != null) {
                        // Reposts this same instance, so removeCallbacks on retryTask cancels the
                        // whole chain.
                        handler.postDelayed(this, 1000L);
                    }
                }
                return;
        }
    }
}
