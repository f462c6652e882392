// Stand-in for androidx.core DrawableCompat's API 21 helper.
package graphics;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for androidx.core DrawableCompat's API 21 helper: the platform tint-mode call, which
 * also takes a null mode (DrawableCompat.setTintMode does not).
 */
public final class TintHelper {
    private TintHelper() {
    }

    public static void setTintMode(Drawable drawable, PorterDuff.Mode mode) {
        drawable.setTintMode(mode);
    }
}
