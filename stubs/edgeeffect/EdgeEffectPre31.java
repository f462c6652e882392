// Stand-in for androidx.core EdgeEffectCompat's pre-API 31 helper.
package edgeeffect;

import android.widget.EdgeEffect;

/**
 * Stand-in for androidx.core EdgeEffectCompat's pre-API 31 helper: the platform pull call.
 */
public final class EdgeEffectPre31 {
    private EdgeEffectPre31() {
    }

    public static void onPull(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
        edgeEffect.onPull(deltaDistance, displacement);
    }
}
