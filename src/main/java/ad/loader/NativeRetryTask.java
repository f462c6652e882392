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
                NativeAdLoader rewardedAdLoader2 = this.owner;
                AdSlot adSlot = rewardedAdLoader2.session;
                removeLoaded:
                {
                    if (adSlot != null) {
                        AdLoadSession adLoadSession = (AdLoadSession) adSlot.adData;
                        if (adLoadSession != null) {
                            if (2 == adLoadSession.deliveryWeightMode) {
                                List list = rewardedAdLoader2.pendingAds;
                                if (list != null && rewardedAdLoader2.loadedAds != null) {
                                    Random random = new Random();
                                    ArrayList arrayList = new ArrayList<>();
                                    Iterator it = list.iterator();
                                    while (it.hasNext()) {
                                        com.applovin.impl.mediation.v_2.y(it.next());
                                    }
                                    if (arrayList.size() > 0) {
                                        int nextInt = random.nextInt(0) + 1;
                                        int i2 = 0;
                                        // pick the entry whose weight range contains the random value
                                        for (WeightedEntry next2 : (ArrayList<WeightedEntry>) arrayList) {
                                            if (nextInt > i2 && nextInt <= next2.weight + i2) {
                                                arrayList.remove(next2);
                                                break;
                                            }
                                            // Cumulative weights: with weights 3 and 5, values 1–3
                                            // select the first entry and 4–8 the second.
                                            i2 += next2.weight;
                                        }
                                    }
                                }
                            } else {
                                List list2 = rewardedAdLoader2.pendingAds;
                                if (list2 != null) {
                                    List loaded = rewardedAdLoader2.loadedAds;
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
                                            indexOf = list2.indexOf(ad);
                                        } while (indexOf == -1);
                                        com.applovin.impl.mediation.v_2.y(list2.remove(indexOf));
                                    }
                                }
                            }
                        }
                    }
                }
                // retryCount starts at 0 and is checked before the increment. Counts 0–3
                // reschedule the task and count 4 reports error 1, so there are 5 runs with 4
                // one-second delays.
                int i3 = rewardedAdLoader2.retryCount;
                if (i3 > 3) {
                    rewardedAdLoader2.reportError(new AdError(1));
                    // Clearing retrying lets startLoad run again instead of reporting error 3.
                    rewardedAdLoader2.retrying = false;
                } else {
                    rewardedAdLoader2.retryCount = i3 + 1;
                    Handler handler = rewardedAdLoader2.handler;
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
