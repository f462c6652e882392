/*
 * FrameLayout with one extra field. NativeAdContainerTask's teardown removes its children and
 * nulls content.
 */
package ad.loader;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The view an NativeAdContainer shows its native movie ad in; content is the ad it shows, dropped with
 * the child views on teardown.
 */
public final class NativeAdView extends FrameLayout {
    public Object content;

    public NativeAdView(Context context) {
        super(context);
    }
}
