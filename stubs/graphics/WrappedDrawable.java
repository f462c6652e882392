// Stand-in for androidx.core WrappedDrawableApi21.
package graphics;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

import androidx.core.graphics.drawable.TintAwareDrawable;

/**
 * Stand-in for androidx.core WrappedDrawableApi21: a drawable that draws the wrapped one and
 * applies tint itself.
 */
public class WrappedDrawable extends DrawableWrapper implements TintAwareDrawable {
    public Object state;

    public WrappedDrawable() {
        super(null);
    }

    /** The constant state shared by copies of this wrapper. */
    public Object createState() {
        return new Object[] {getDrawable()};
    }

    public void setWrapped(Drawable drawable) {
        setDrawable(drawable);
    }

    /** Looks up the platform's isProjected method once; the platform wrapper needs no lookup. */
    public static void prepare() {
    }
}
