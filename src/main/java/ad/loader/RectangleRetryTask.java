package ad.loader;

import android.os.Handler;

import ads.AdSlot;
import errors.AdError;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * For RectangleAdLoader: action 0 requests a load with code 2. Any other value runs the retry step,
 * which reposts itself every second.
 */
public final class RectangleRetryTask implements Runnable {

    public final int action;
    public final RectangleAdLoader owner;

    public RectangleRetryTask(RectangleAdLoader rectangleAd2, int i) {
        action = i;
        owner = rectangleAd2;
    }

    @Override
    public final void run() {
        RectangleAdLoader ad2;
        switch (action) {
            case 0:
                ad2 = owner;
                ad2.requestLoad(2);
                return;

            default:
                ad2 = owner;
                AdSlot slot = ad2.session;
                scan: {
                    if (slot != null) {
                        AdLoadSession session = (AdLoadSession) slot.adData;
                        if (session != null) {
                            // Only delivery weight mode 2 sessions take the weighted selection path.
                            if (2 == session.deliveryWeightMode) {
                                List<Object> pending2 = ad2.pendingAds;
                                if (pending2 != null && ad2.loadedAds != null) {
                                    Random random = new Random();
                                    ArrayList<WeightedEntry> buffer = new ArrayList<>();
                                    Iterator<Object> found$iterator = pending2.iterator();
                                    while (found$iterator.hasNext()) {
                                        com.applovin.impl.mediation.v_2.y(found$iterator.next());
                                    }
                                    if (buffer.size() > 0) {
                                        int index = random.nextInt(0) + 1;
                                        int i = 0;
                                        // Each entry covers the range i+1 to i+weight. Example:
                                        // weights 2 and 3 with index 4 give ranges 1-2 and 3-5, so
                                        // the second entry is removed.
                                        for (WeightedEntry candidate : buffer) {
                                            if (index > i) {
                                                int i2 = candidate.weight;
                                                if (index <= i2 + i) {
                                                    // The break after remove stops the for-each, so the
                                                    // iterator is not advanced on the changed list.
                                                    buffer.remove(candidate);
                                                    break;
                                                }
                                            }
                                            i += candidate.weight;
                                        }
                                    }
                                }
                            } else {
                                List<Object> pending = ad2.pendingAds;
                                if (pending != null) {
                                    List<Object> ads = ad2.loadedAds;
                                    if (ads != null) {
                                        Iterator<Object> found$iterator2 = ads.iterator();
                                        int index;
                                        do {
                                            if (!found$iterator2.hasNext()) {
                                                break scan;
                                            }
                                            Object ad = found$iterator2.next();
                                            com.applovin.impl.mediation.v_2.y(ad);
                                            index = pending.indexOf(ad);
                                        } while (index == -1);
                                        com.applovin.impl.mediation.v_2.y(pending.remove(index));
                                    }
                                }
                            }
                        }
                    }
                }
                // startLoading resets retryCount to 0, so runs 1-4 repost after 1 s and run 5
                // fails with error 1. Clearing retrying lets startLoading begin again.
                if (ad2.retryCount > 3) {
                    ad2.notifyFailure(new AdError(1));
                    ad2.retrying = false;
                    return;
                }
                ad2.retryCount++;
                Handler handler = ad2.handler;
                if (handler != null) {
                    handler.postDelayed(this, 1000L);
                }
        }
    }
}
