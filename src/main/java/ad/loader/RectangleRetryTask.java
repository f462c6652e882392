/*
 * Runs on the RectangleAdLoader's handler. Action 0 is a single requestLoad(2). The other action
 * first tries to drop an entry from pendingAds: a weighted pick when the session's
 * deliveryWeightMode is 2, otherwise the first loaded ad that is also pending. It then counts a
 * retry and reposts itself after 1000 ms until retryCount passes 3, when it reports AdError(1) and
 * clears retrying. session, pendingAds, loadedAds, retryCount and retrying all belong to the
 * loader and are shared with it.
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
 * For RectangleAdLoader: action 0 requests a load with code 2. Any other value runs the retry step,
 * which reposts itself every second.
 */
public final class RectangleRetryTask implements Runnable {

    /**
     * 0 selects the load request; every other value selects the retry step.
     */
    public final int action;
    public final RectangleAdLoader owner;

    public RectangleRetryTask(RectangleAdLoader owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void run() {
        RectangleAdLoader loader;
        switch (action) {
            case 0:
                loader = owner;
                loader.requestLoad(2);
                return;

            default:
                loader = owner;
                AdSlot slot = loader.session;
                // Breaking out of scan skips the rest of the selection but still reaches the retry
                // count. A null slot, session or list falls through to the same place, so every
                // run counts one retry.
                scan: {
                    if (slot != null) {
                        AdLoadSession session = (AdLoadSession) slot.adData;
                        if (session != null) {
                            // Only delivery weight mode 2 sessions take the weighted selection path.
                            if (2 == session.deliveryWeightMode) {
                                // Both lists must be non-null, or nothing is picked in this mode.
                                List<Object> pending = loader.pendingAds;
                                if (pending != null && loader.loadedAds != null) {
                                    Random random = new Random();
                                    ArrayList<WeightedEntry> buffer = new ArrayList<>();
                                    Iterator<Object> pendingIterator = pending.iterator();
                                    while (pendingIterator.hasNext()) {
                                        com.applovin.impl.mediation.v_2.y(pendingIterator.next());
                                    }
                                    if (buffer.size() > 0) {
                                        int index = random.nextInt(0) + 1;
                                        int cumulative = 0;
                                        // Each entry covers the range cumulative+1 to cumulative+weight. Example:
                                        // weights 2 and 3 with index 4 give ranges 1-2 and 3-5, so
                                        // the second entry is removed.
                                        for (WeightedEntry candidate : buffer) {
                                            if (index > cumulative) {
                                                int weight = candidate.weight;
                                                if (index <= weight + cumulative) {
                                                    // The break after remove stops the for-each, so the
                                                    // iterator is not advanced on the changed list.
                                                    buffer.remove(candidate);
                                                    break;
                                                }
                                            }
                                            cumulative += candidate.weight;
                                        }
                                    }
                                }
                            } else {
                                List<Object> pending = loader.pendingAds;
                                if (pending != null) {
                                    List<Object> ads = loader.loadedAds;
                                    if (ads != null) {
                                        // loadedAds is scanned in order, and each ad is looked up
                                        // in pendingAds with indexOf, which matches by equals; the
                                        // do-while stops at the first match.
                                        Iterator<Object> loadedIterator = ads.iterator();
                                        int index;
                                        do {
                                            if (!loadedIterator.hasNext()) {
                                                // No loaded ad is pending, so nothing is removed.
                                                break scan;
                                            }
                                            Object ad = loadedIterator.next();
                                            com.applovin.impl.mediation.v_2.y(ad);
                                            index = pending.indexOf(ad);
                                        } while (index == -1);
                                        // remove(int) deletes by position, so exactly one entry
                                        // goes even when duplicates exist. Example: loaded [A, B]
                                        // and pending [C, B, A] find A at index 2, leaving pending
                                        // as [C, B].
                                        com.applovin.impl.mediation.v_2.y(pending.remove(index));
                                    }
                                }
                            }
                        }
                    }
                }
                // startLoading resets retryCount to 0, so runs 1-4 repost after 1 s and run 5
                // fails with error 1. Clearing retrying lets startLoading begin again.
                if (loader.retryCount > 3) {
                    loader.notifyFailure(new AdError(1));
                    loader.retrying = false;
                    return;
                }
                // The count rises before the repost, so the next run sees the updated value.
                loader.retryCount++;
                Handler handler = loader.handler;
                // With no handler the chain stops here without an error, and retrying keeps its
                // current value.
                if (handler != null) {
                    handler.postDelayed(this, 1000L);
                }
        }
    }
}
