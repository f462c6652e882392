package ad.loader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One network entry of a session. key identifies the entry, and weights maps a language
 * code to an Integer weight that shuffleByWeight reads.
 */
public final class AdInfoDetail {
    public long loadTime;
    public long lookupTime;
    public String userAdId = "";
    public final HashMap weights = new HashMap();
    public String key = "";
    public String title = "";
    public ArrayList subDetails = new ArrayList();
    public final HashMap extras = new HashMap();

    /**
     * These getters return the live collections, so changes made by callers change this detail.
     */
    public final ArrayList getSubDetails() {
        return this.subDetails;
    }

    public final HashMap getExtras() {
        return this.extras;
    }

    public final void setKey(String str) {
        this.key = str;
    }

    public final void setSubDetails(ArrayList arrayList) {
        this.subDetails = arrayList;
    }

    public final void setUserAdId(String str) {
        this.userAdId = str;
    }
}
