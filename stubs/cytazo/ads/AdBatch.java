// Stand-in for the Adfurikun ("cytazo") SDK: the entries of one interstitial or wall placement.
package cytazo.ads;

import java.util.ArrayList;

import cytazo.InterstitialSlot;

public class AdBatch {
    /** InterstitialSlot entries for interstitials, WallAdEntry entries for the wall. */
    public ArrayList items = new ArrayList();

    public void reset() {
        this.items.clear();
    }

    /** The interstitial slot at index, or null. */
    public InterstitialSlot getItem(int index) {
        if (this.items == null || index < 0 || index >= this.items.size()) {
            return null;
        }
        return (InterstitialSlot) this.items.get(index);
    }
}
