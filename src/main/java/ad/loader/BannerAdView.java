/*
 * A FrameLayout that keeps only an auto-center flag; the listener and custom-parameter setters
 * accept arguments but store nothing.
 */
package ad.loader;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.Map;

public final class BannerAdView extends FrameLayout {

    public boolean autoCenterAlign;

    public final void setCytazoBannerVideoListener(BannerVideoListener listener) {
    }

    public final void setAutoCenterAlign(boolean autoCenterAlign) {
        this.autoCenterAlign = autoCenterAlign;
    }

    public BannerAdView(Context context) {
        super(context);
    }

    private final void setCustomParams(Map<String, String> map) {
    }
}
