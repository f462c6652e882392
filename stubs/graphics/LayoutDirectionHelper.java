// Stand-in for androidx.core DrawableCompat's API 23 helper.
package graphics;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for androidx.core DrawableCompat's API 23 helper: the platform layout direction.
 */
public final class LayoutDirectionHelper {
    private LayoutDirectionHelper() {
    }

    public static int getLayoutDirection(Drawable drawable) {
        return drawable.getLayoutDirection();
    }
}
