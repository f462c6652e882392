// Stand-in for the Adfurikun ("cytazo") SDK: one interstitial entry of an AdBatch.
package cytazo;

import cytazo.ads.AdContainerView;

public class InterstitialSlot {
    /** The downloaded creative; null until one is cached. */
    public AdContainerView container;
}
