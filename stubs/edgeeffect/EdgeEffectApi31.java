// Stand-in for androidx.core EdgeEffectCompat's API 31 helper.
package edgeeffect;

import android.widget.EdgeEffect;

/**
 * Stand-in for androidx.core EdgeEffectCompat's API 31 helper: the platform stretch calls.
 */
public final class EdgeEffectApi31 {
    private EdgeEffectApi31() {
    }

    public static float getDistance(EdgeEffect edgeEffect) {
        return edgeEffect.getDistance();
    }

    public static float onPullDistance(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
        return edgeEffect.onPullDistance(deltaDistance, displacement);
    }
}
