// Stand-in for the Adfurikun SDK (jp.tjkapp.adfurikunsdk, names as the project calls them): no
// network; a placement is registered, but no creative is ever cached, and showing displays nothing.
package jp.tjkapp.adfurikunsdk;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

import cytazo.InterstitialSlot;
import cytazo.ads.AdBatch;

/**
 * Adfurikun interstitials: the registered placements, in the order they were added.
 */
public class AdfurikunIntersAd {
    /** The registered interstitial placements (InterstitialSlot entries); null before the first. */
    public static AdBatch f;

    private AdfurikunIntersAd() {
    }

    /**
     * Registers an interstitial placement under appKey, with its dialog title and exit-button
     * label. The slot's container stays null: nothing is downloaded.
     */
    public static synchronized void a(Activity activity, String appKey, String title, String exitLabel) {
        if (f == null) {
            f = new AdBatch();
            f.items = new ArrayList();
        }
        f.items.add(new InterstitialSlot());
    }

    /** Shows the placement at index; the stand-in shows nothing and calls no listener. */
    public static void c(Context context, int index, Object listener) {
    }
}
