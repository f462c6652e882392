/*
 * Holds one ad load response: the ad network entries, their settings and the per-language weight
 * totals. accumulateWeights sums each entry's per-language weights into weightCounts.
 * reorderForTestMode then sorts adInfoList in place, either by a test-mode key list on a test
 * device or by the weight for the device language. It reads weightCounts to decide whether the
 * "ja" weights can be used.
 */
package ad.loader;

import android.util.Log;

import app.signal.AdSignalUtils;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class AdLoadSession {
    public long serverTime;
    /**
     * Ad type code; here it only names the type in the test-mode log header.
     */
    public int bannerKind;
    public int nextLoadInterval;
    public int deliveryWeightMode;
    public long cycleTime;
    public String bgColor;
    public boolean taOff;
    /**
     * Holds AdInfoDetail entries; both sorts in reorderForTestMode rewrite this same list object
     * rather than replacing it.
     */
    public ArrayList adInfoList;
    public HashMap events;
    public int rotationInterval;
    public AdInfoConfig config;
    public long nextRequestTime;
    /**
     * Maps a language code to its summed weight and is filled by accumulateWeights;
     * reorderForTestMode reads only its keys.
     */
    public HashMap weightCounts;

    public final void reorderForTestMode(String appKey) {
        if (CytazoCore.isTestDevice()) {
            // The per-app key order for test devices. A missing entry counts as an empty list,
            // which falls through to the weight sort below.
            List order = (List) TestModeSettings.testAdNetworkKeys.get(appKey);
            if (order == null) {
                order = new ArrayList();
            }
            if (!order.isEmpty()) {
                List sorted = CollectionsKt.sortedWith(this.adInfoList, new SortComparator(order, 0));
                // Clearing and refilling keeps the same list instance, so any other holder of
                // adInfoList sees the new order.
                this.adInfoList.clear();
                this.adInfoList.addAll(sorted);
                if (AdSignalUtils.debugLogging) {
                    Log.i("cytazo", "---------------------------------------------------------");
                }
                String header = "Test Mode Order " + CytazoCore.adTypeName(this.bannerKind) + " cytazo_appkey : " + appKey;
                if (AdSignalUtils.debugLogging) {
                    Log.i("cytazo", header);
                }
                Iterator it = this.adInfoList.iterator();
                while (it.hasNext()) {
                    String line = "adnetwork_key : " + ((AdInfoDetail) it.next()).key;
                    if (AdSignalUtils.debugLogging) {
                        Log.i("cytazo", line);
                    }
                }
                if (AdSignalUtils.debugLogging) {
                    Log.i("cytazo", "---------------------------------------------------------");
                }
                return;
            }
        }
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        String weightLanguage = "ja";
        // Any language other than Japanese uses the "en" weights. A "ja" device also falls back to
        // "en" when no entry carried a "ja" weight; for example, weightCounts {en=7} sorts by
        // "en".
        if (!"ja".equals(language)) {
            weightLanguage = "en";
        }
        if (!this.weightCounts.containsKey(weightLanguage)) {
            weightLanguage = "en";
        }
        List sorted2 = CollectionsKt.sortedWith(this.adInfoList, new SortComparator(weightLanguage, 1));
        this.adInfoList.clear();
        this.adInfoList.addAll(sorted2);
    }

    /**
     * Adds onto any existing totals, so a second call counts each weight again. Starting from
     * empty, entries {ja=3, en=2} and {en=5} give ja=3 and en=7.
     */
    public final void accumulateWeights() {
        Iterator it = this.adInfoList.iterator();
        while (it.hasNext()) {
            AdInfoDetail adInfoDetail = (AdInfoDetail) it.next();
            Set keySet = adInfoDetail.weights.keySet();
            Iterator it2 = keySet.iterator();
            while (it2.hasNext()) {
                Object next = it2.next();
                String language = (String) next;
                try {
                    // A null weight is skipped. A non-Integer value throws inside the try, so only
                    // that entry's weight for that language is skipped.
                    Integer weight = (Integer) adInfoDetail.weights.get(language);
                    if (weight != null) {
                        int intValue = weight.intValue();
                        HashMap totals = this.weightCounts;
                        if (totals.containsKey(language)) {
                            Integer total = (Integer) totals.get(language);
                            if (total != null) {
                                intValue += total.intValue();
                            }
                        }
                        totals.put(language, Integer.valueOf(intValue));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
