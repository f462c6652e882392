package ad.loader;

import android.widget.FrameLayout;

import ads.core.AdCallback;

/**
 * Holds the views and ad session that AdContainerTask's teardown mode releases and nulls.
 */
public final class AdContainer extends LifecycleObserver {
    public BannerAdView bannerView;
    public FrameLayout frame;
    public ViewSize size;
    public AdCallback adRef;
    public FailureCallback primaryCallbacks;
    public FailureCallback secondaryCallbacks;

    public AdContainer() {
        super(0);
    }
}
