// Stand-in for the Adfurikun SDK (jp.tjkapp.adfurikunsdk, names as the project calls them): no
// network; a placement is registered, but no creative is ever cached, and showing displays nothing.
package jp.tjkapp.adfurikunsdk;

import cytazo.ads.AdBatch;

/**
 * Adfurikun wall ads: the registered wall placements (WallAdEntry entries), filled by the app.
 */
public class AdfurikunWallAd {
    public static AdBatch c;

    private AdfurikunWallAd() {
    }
}
