/*
 * FrameLayout that carries an auto-center-align flag set through setAutoCenterAlign; nothing in
 * this class reads the flag.
 */
package ad.loader;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.Map;

public final class RectangleView extends FrameLayout
{
    public boolean autoCenterAlign;

    public RectangleView(Context context)
    {
        super(context);
    }

    public final void setAutoCenterAlign(boolean autoCenterAlign)
    {
        this.autoCenterAlign = autoCenterAlign;
    }

    private final void setCustomParams(Map<String, String> customParams) {}

    public final void setCytazoRectangleVideoListener(RectangleVideoListener listener) {}
}
