// Stand-in for an appcompat internal drawable (renamed), named only by a dead case of
// ad.loader.DispatchTask.
package drawable;

import android.graphics.drawable.Drawable;

public abstract class StateDrawable extends Drawable {
    public abstract void refresh(boolean force);
}
