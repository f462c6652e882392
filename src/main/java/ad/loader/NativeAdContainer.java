/*
 * Plain holder whose fields NativeAdContainerTask reads and nulls. Teardown also unregisters it
 * from CytazoCore as an observer.
 */
package ad.loader;

import android.widget.FrameLayout;

import app.library.CallbackHandler;

/**
 * Holds the views and loader state that NativeAdContainerTask acts on. Any field may be null.
 */
public final class NativeAdContainer extends LifecycleObserver {

    public NativeAdView adView;
    public FrameLayout rootLayout;
    public ViewSize size;
    public CallbackHandler adRef;
    public ErrorCallback primaryCallback;
    public ErrorCallback secondaryCallback;

    public NativeAdContainer() {
        super(0);
    }
}
