/*
 * Retry runnable bound to one BannerAdLoader. Kind 0 makes a single requestLoad(2) call and ends.
 * Any other kind first reconciles the loader's pendingAds and loadedAds lists against the
 * session's delivery weight mode. It then counts the run in retryCount and reposts itself every
 * 1,000 ms. Once the count passes 3 it reports error 1 and clears retrying, so requestAd can start
 * a new loop. Because the same instance is reposted, the loader's retrying flag is what limits it
 * to one loop at a time.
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
 * Kind 0 requests a single load. Any other kind runs the retry loop, which reschedules itself on
 * the main handler.
 */
public final class BannerRetryTask implements Runnable
{
    /**
     * The loader's own retry loop is built with 1, and refreshState posts a fresh kind 0 task
     * after 10,000 ms.
     */
    public final int kind;
    /**
     * Loader whose lists and retry fields run reads and updates. It is dereferenced without a null
     * check.
     */
    public final BannerAdLoader owner;

    public BannerRetryTask(BannerAdLoader ad, int kind)
    {
        this.kind = kind;
        this.owner = ad;
    }

    @Override
    public final void run()
    {
        switch (kind) {
            case 0: {
                // This task passes 2 to requestLoad, while markReady and refreshState pass 1.
                owner.requestLoad(2);
                break;
            }
            default:
                BannerAdLoader loader = owner;
                // A missing session or missing ad data leaves the block untouched and goes on to
                // the retry count.
                AdSlot session = loader.session;
                scan: {
                    if (session != null) {
                        AdLoadSession loaded = (AdLoadSession) session.adData;
                        if (loaded != null) {
                            // How the pending and loaded lists are adjusted depends on whether the
                            // loaded session's delivery weight mode equals 2.
                            if (2 == loaded.deliveryWeightMode) {
                                List pendingAds = loader.pendingAds;
                                if (pendingAds != null && loader.loadedAds != null) {
                                    Random random = new Random();

                                    ArrayList weightedEntries = new ArrayList<>();
                                    Iterator pendingIterator = pendingAds.iterator();
                                    while (pendingIterator.hasNext()) {
                                        com.applovin.impl.mediation.v_2.y(pendingIterator.next());
                                    }

                                    if (weightedEntries.size() > 0) {
                                        int draw = random.nextInt(0) + 1;

                                        int cumulative = 0;
                                        // This picks the entry whose cumulative weight range
                                        // contains the draw and removes only that one. Example:
                                        // with weights 3 and 5, a draw of 1–3 picks the first and
                                        // 4–8 the second.
                                        for (WeightedEntry entry : (ArrayList<WeightedEntry>) weightedEntries) {
                                            if (draw > cumulative && draw <= entry.weight + cumulative) {
                                                weightedEntries.remove(entry);
                                                break;
                                            }
                                            cumulative += entry.weight;
                                        }
                                    }
                                }
                            } else {
                                // Any mode other than 2 scans loadedAds in order for the first
                                // entry that also appears in pendingAds.
                                List pendingAds = loader.pendingAds;
                                if (pendingAds != null) {
                                    List loadedAds = loader.loadedAds;
                                    if (loadedAds != null) {
                                        Iterator loadedIterator = loadedAds.iterator();
                                        int loadedIndex;
                                        // only the first loaded entry found in the pending list is removed
                                        do {
                                            if (!loadedIterator.hasNext()) {
                                                // Leaving the labeled block skips the list
                                                // adjustment and goes straight to the retry count.
                                                break scan;
                                            }
                                            Object loadedAd = loadedIterator.next();
                                            com.applovin.impl.mediation.v_2.y(loadedAd);
                                            // indexOf matches by equals, not identity, and a
                                            // result of -1 moves the scan on to the next loaded
                                            // entry.
                                            loadedIndex = pendingAds.indexOf(loadedAd);
                                        } while (loadedIndex == -1);
                                        // Exactly one pending entry goes per run. With loaded [A,
                                        // B] and pending [B, C], only B is removed.
                                        com.applovin.impl.mediation.v_2.y(pendingAds.remove(loadedIndex));
                                    }
                                }
                            }
                        }
                    }
                }

                // requestAd resets the count to 0. Runs with counts 0 to 3 reschedule 1,000 ms
                // apart, and the fifth run reports the error. Clearing retrying lets requestAd
                // start a new loop.
                if (loader.retryCount > 3) {
                    // Error 1 goes through reportError, so it is dropped when there is no listener
                    // or main handler, but retrying is cleared either way.
                    loader.reportError(new AdError(1));
                    loader.retrying = false;
                } else {
                    loader.retryCount += 1;
                    Handler mainHandler = CytazoCore.mainHandler;
                    // Without a main handler the loop stops here and retrying stays set.
                    if (mainHandler != null) mainHandler.postDelayed(this, 1000L);
                }
                break;
        }
    }
}
