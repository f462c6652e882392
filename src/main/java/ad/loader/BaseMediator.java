/*
 * Holds what a mediator needs to work through one placement's ad networks: the installed
 * AdLoadSession, a handler, and two worker lists shared with the owning MovieAdLoader. attach must
 * run first to copy the owner's placement id, handler and lists. updateAdInfo then installs a
 * session, and nextAvailableDetail picks the next network that still lacks a worker.
 * removeUnavailable prunes and re-sorts the shared lists, and reset rewinds progress.
 * shuffleByWeight is a static helper that reorders a session's detail list in place by weighted
 * random draws. connectionType only labels log text here.
 */
package ad.loader;

import android.os.Handler;
import android.util.Log;

import app.signal.AdSignalUtils;
import app.util.CommonUtils;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Per-placement load state: the current session, the two network lists taken from MovieAdLoader,
 * and progress counters. updateAdInfo and removeUnavailable synchronize on the loader.
 */
public abstract class BaseMediator {
    /**
     * BannerAdLoader sets 1 for Wi-Fi and 0 for any other connection. Here it is only read by
     * getConnectionName.
     */
    public int connectionType;
    public String placementId;
    /**
     * Installed only through updateAdInfo, and read by nextAvailableDetail and removeUnavailable.
     */
    public AdLoadSession adInfo;
    /**
     * BannerAdLoader copies adInfo into this while the owner is finished, instead of dispatching
     * the new session.
     */
    public AdLoadSession pendingAdInfo;
    public Handler handler;
    public MovieAdLoader owner;
    /**
     * After attach this is the owner's loadedAds list object. Its workers' adNetworkKey values are
     * matched against detail keys.
     */
    public List networks;
    /**
     * After attach this is the owner's pendingAds list object, so removals here also change the
     * owner's list.
     */
    public List fallbackNetworks;
    public boolean loading;
    public int loadCount;
    public long startTime;
    /**
     * Position in adInfo's adInfoList of the next network to create. BannerLoadRunnable advances
     * it and reset rewinds it.
     */
    public int loadingIndex;
    /**
     * Emptied by BannerAdLoader.stopLoad.
     */
    public final HashMap pendingRequests = new HashMap();
    /**
     * applyAdInfo overwrites this with config.preInitNum. The starting value of 2 matches that
     * field's default.
     */
    public int maxParallelLoads = 2;

    // Reorders the session's details by repeated weighted random draws, using the weights for the device language.
    public static ArrayList shuffleByWeight(AdLoadSession adLoadSession) {
        AdInfoDetail adInfoDetail;
        // Only sessions with delivery weight mode 2 are shuffled; any other mode returns null. A null session
        // falls through to the count check and also returns null.
        if (adLoadSession != null) {
            if (2 != adLoadSession.deliveryWeightMode) {
                return null;
            }
        }
        int adInfoDetailsFormatCount = 0;
        if (adLoadSession != null) {
            // adInfoList is read without a null check, so a mode 2 session must carry a list.
            adInfoDetailsFormatCount = adLoadSession.adInfoList.size();
        }
        if (adInfoDetailsFormatCount <= 0) {
            return null;
        }
        ArrayList adInfoDetailsData = adLoadSession != null ? adLoadSession.adInfoList : null;
        Random randomNum = new Random();
        List<WeightedEntry> randomAdInfoItems = new ArrayList();
        // Sum of every detail's weight, which bounds the first draw. Each pick subtracts the
        // picked weight.
        int totalWeight = 0;
        Locale locale = Locale.getDefault();
        String language = "en";
        // Only Japanese gets its own weights. Every other language reads the "en" entry.
        if ("ja".equals(locale.getLanguage())) {
            language = "ja";
        }
        for (AdInfoDetail adInfoDetail2 : (ArrayList<AdInfoDetail>) adInfoDetailsData) {
            // weights is keyed by language code, and its value is cast to Integer.
            Integer formatWeight = (Integer) adInfoDetail2.weights.get(language);
            int weightValue;
            if (formatWeight != null) {
                weightValue = formatWeight.intValue();
            } else {
                // A detail with no weight counts as 0 and can never be drawn, so it drops out of
                // the result. Once only such items remain, the draw is 0 and picks nothing.
                weightValue = 0;
            }
            String key = adInfoDetail2.key;
            WeightedEntry randomItem = new WeightedEntry();
            randomItem.key = key;
            randomItem.weight = weightValue;
            randomItem.userdata = adInfoDetail2;
            randomAdInfoItems.add(randomItem);
            totalWeight += weightValue;
        }
        // Clears the session's own list and refills it in place, so the returned list is
        // adInfoList itself.
        adInfoDetailsData.clear();
        // The number of draws equals the original detail count, even when leftover zero-weight
        // items cannot be picked.
        for (int add_order = 0; add_order < adInfoDetailsFormatCount; add_order++) {
            // Draws a value in 1..totalWeight. Each item owns the range (baseLine, baseLine +
            // weight]. Example: with weights 3 and 1 the total is 4; draws 1-3 pick the first item
            // and 4 picks the second.
            int rndNum = totalWeight > 0 ? randomNum.nextInt(totalWeight) + 1 : 0;
            Iterator index = randomAdInfoItems.iterator();
            int baseLine = 0;
            WeightedEntry pickedItem;
            while (true) {
                if (!index.hasNext()) {
                    pickedItem = null;
                    break;
                }
                pickedItem = (WeightedEntry) index.next();
                // With weights 3 and 1 and a draw of 4, the first item fails 4 <= 3 and baseLine
                // becomes 3. The second item then matches, since 3 < 4 <= 4.
                if (rndNum > baseLine) {
                    int weightValue = pickedItem.weight;
                    if (rndNum <= baseLine + weightValue) {
                        // Removing the drawn item and its weight means later draws cover only the
                        // items left. The break straight after remove keeps the iterator from
                        // being advanced over the modified list.
                        totalWeight -= weightValue;
                        randomAdInfoItems.remove(pickedItem);
                        break;
                    }
                }
                baseLine = baseLine + pickedItem.weight;
            }
            Object userdata;
            // pickedItem is null when only zero-weight items remain. Nothing is added, so the list
            // can end shorter than the original count.
            if (pickedItem != null) {
                userdata = pickedItem.userdata;
            } else {
                userdata = null;
            }
            adInfoDetail = userdata instanceof AdInfoDetail ? (AdInfoDetail) userdata : null;
            if (adInfoDetail != null) {
                adInfoDetailsData.add(adInfoDetail);
            }
        }
        // This is the session's own adInfoList, so anyone holding the session sees the new order
        // without using the return value.
        return adInfoDetailsData;
    }

    /**
     * A null setting leaves every field as it was. networks and fallbackNetworks are the same list
     * objects as MovieAdLoader's, so reset clears them there as well.
     */
    public final void attach(MovieAdLoader movieAdLoader) {
        if (movieAdLoader != null) {
            this.placementId = movieAdLoader.placementId;
            this.handler = movieAdLoader.handler;
            // networks takes loadedAds and fallbackNetworks takes pendingAds, and
            // removeUnavailable sorts the two with different comparator kinds.
            this.networks = movieAdLoader.loadedAds;
            this.fallbackNetworks = movieAdLoader.pendingAds;
            this.owner = movieAdLoader;
        }
    }

    /**
     * Returns true only when a different, non-null session was installed. Passing the current
     * session again does nothing and returns false.
     */
    public final synchronized boolean updateAdInfo(AdLoadSession adLoadSession) {
        if (adLoadSession == null) {
            return false;
        }
        if (this.adInfo == adLoadSession) {
            return false;
        }
        if (AdSignalUtils.debugLogging && AdSignalUtils.traceLogging) {
            Log.v("cytazo", "GetInfoを更新");
        }
        AdLoadSession session = adLoadSession;
        // A session with delivery weight mode 1 is reordered for test mode in place, on the caller's object, before
        // it is installed.
        if (session.deliveryWeightMode == 1) {
            // reorderForTestMode receives this mediator's placementId, which is set only once
            // attach has run.
            session.reorderForTestMode(this.placementId);
            session = adLoadSession;
        }
        this.adInfo = session;
        return true;
    }

    // Returns the first detail that has no worker in networks yet and whose check did not fail;
    // "6999" only counts once the network check has passed.
    public final AdInfoDetail nextAvailableDetail() {
        AdLoadSession adLoadSession = this.adInfo;
        if (adLoadSession != null) {
            ArrayList adInfoDetailsData = adLoadSession.adInfoList;
            if (adInfoDetailsData != null) {
                for (AdInfoDetail adInfoDetail : (ArrayList<AdInfoDetail>) adInfoDetailsData) {
                    boolean failed;
                    try {
                        List list = this.networks;
                        failed = false;
                        // A worker already in networks with the detail's key marks that detail as
                        // taken. With details A and B and workers [A], the result is B.
                        if (list != null && list.size() > 0) {
                            for (Object worker : list) {
                                // A worker with a null adNetworkKey never matches. A detail with a
                                // null key throws here, and the catch below then skips that
                                // detail.
                                if (adInfoDetail.key.equals(((AdNetworkWorker) worker).adNetworkKey)) {
                                    failed = true;
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any exception during the scan, such as a ClassCastException from an
                        // entry that is not a worker, is logged and the detail is skipped.
                        CommonUtils.logErrorDebug(getConnectionName().concat(": SetupWorkerTask"));
                        CommonUtils.logErrorDebug(String.valueOf(e.getMessage()));
                        failed = true;
                    }
                    // && binds tighter than ||, so key 6999 is skipped while the network check has
                    // not passed, and a taken detail is skipped whatever its key.
                    if ("6999".equals(adInfoDetail.key) && !CytazoCore.adNetworkCheckPassed || failed) {
                        continue;
                    }
                    return adInfoDetail;
                }
            }
        }
        // Null means no session, no list, or no detail that is both free and allowed.
        return null;
    }

    /**
     * Runs only for a delivery-weight-mode-1 session with at least one detail. It collects the keys still
     * allowed, then drops the workers of other keys from both network lists and re-sorts them.
     */
    public final synchronized void removeUnavailable() {
        AdLoadSession adLoadSession = this.adInfo;
        if (adLoadSession == null) {
            return;
        }
        if (adLoadSession.deliveryWeightMode != 1) {
            return;
        }
        if (adLoadSession.adInfoList.size() > 0) {
            // Keys that may keep their worker: every detail key, except 6999 until the network
            // check passes.
            ArrayList nameList = new ArrayList();
            for (AdInfoDetail adInfoDetail : (ArrayList<AdInfoDetail>) adLoadSession.adInfoList) {
                if ("6999".equals(adInfoDetail.key) && !CytazoCore.adNetworkCheckPassed) {
                    continue;
                }
                nameList.add(adInfoDetail.key);
            }
            // Workers are gathered first and removed afterwards, so the iterator over networks
            // never runs over a list that is being changed.
            ArrayList removedItems = new ArrayList();
            List list = this.networks;
            if (list != null) {
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    AdNetworkWorker worker = (AdNetworkWorker) iterator.next();
                    if (!nameList.contains(worker.adNetworkKey)) {
                        removedItems.add(worker);
                    }
                }
            }
            for (Object identifier : removedItems) {
                com.applovin.impl.mediation.v_2.y(identifier);
                List list2 = this.networks;
                if (list2 != null) {
                    list2.remove(identifier);
                }
                List list3 = this.fallbackNetworks;
                if (list3 != null) {
                    // Each pruned worker is removed from both shared lists, even if it appears in
                    // only one of them.
                    list3.remove(identifier);
                }
            }
            List list4 = this.fallbackNetworks;
            if (list4 != null) {
                list4.size();
            }
            // Each list is sorted into a new list before it is cleared, so a sort that throws
            // leaves that list unchanged. The two listed exceptions are swallowed.
            try {
                List list5 = this.fallbackNetworks;
                if (list5 != null) {
                    // fallbackNetworks is sorted with comparator kind 0 and networks with kind 1.
                    List sortedEntries = CollectionsKt.sortedWith(list5, new OrderComparator(0));
                    list5.clear();
                    list5.addAll(sortedEntries);
                }
                List list6 = this.networks;
                if (list6 != null) {
                    List sortedEntries2 = CollectionsKt.sortedWith(list6, new OrderComparator(1));
                    list6.clear();
                    list6.addAll(sortedEntries2);
                }
            } catch (ArrayIndexOutOfBoundsException | ConcurrentModificationException unused) {
            }
        }
    }

    /**
     * Clears both network lists, which MovieAdLoader shares, and rewinds loadingIndex and
     * loadCount. It also zeroes the setting's attempts and empties its sessionMap.
     */
    public final void reset() {
        List list = this.networks;
        if (list != null) {
            list.clear();
        }
        List list2 = this.fallbackNetworks;
        if (list2 != null) {
            list2.clear();
        }
        // After this rewind, the next creation walk starts again from the first detail of
        // adInfoList.
        this.loadingIndex = 0;
        this.loadCount = 0;
        MovieAdLoader movieAdLoader = this.owner;
        if (movieAdLoader != null) {
            movieAdLoader.attempts = 0;
            HashMap hashMap = movieAdLoader.sessionMap;
            if (hashMap != null) {
                hashMap.clear();
            }
        }
    }

    public final boolean isOwnerFinished() {
        MovieAdLoader movieAdLoader = this.owner;
        // False when no owner has been attached.
        return movieAdLoader != null ? movieAdLoader.isFinished() : false;
    }

    public final String getConnectionName() {
        String name;
        // Only connectionType 1 is reported as Wifi; every other value is reported as Mobile.
        if (1 == this.connectionType) {
            name = "Wifi";
        } else {
            name = "Mobile";
        }
        return name;
    }
}
