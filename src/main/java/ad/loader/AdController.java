/*
 * Holds one fullscreen ad loader for a placement, reports whether it still has pending ads, and on
 * destroy detaches its listener before releasing it.
 */
package ad.loader;

import android.util.Log;

import app.signal.AdSignalUtils;

import java.util.List;

public final class AdController {

    public FullscreenAdLoader loader;
    public AdEventDispatcher dispatcher;
    public String placement;

    /**
     * Returns false when there is no loader or no pending list.
     */
    public final boolean hasAds() {
        FullscreenAdLoader holder = loader;
        if (holder != null) {
            List list = holder.pendingAds;
            if (list != null) {
                return !list.isEmpty();
            }
        }
        return false;
    }

    public final void destroy() {
        if (AdSignalUtils.debugLogging) {
            Log.d("cytazo", "onDestroy()");
        }
        try {
            FullscreenAdLoader holder = loader;
            if (holder != null) {
                holder.setListener(null);
                holder.release();
            }
            // Skipped if release throws, because the exception is swallowed and the reference is
            // kept.
            loader = null;
        } catch (Exception ignored) {
        }
    }
}
