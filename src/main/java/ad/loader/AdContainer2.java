package ad.loader;

import android.widget.FrameLayout;

import app.library.CallbackHandler;

/**
 * Holds the views and loader state that ContainerRunnable acts on. Any field may be null.
 */
public final class AdContainer2 extends LifecycleObserver {

    public ServerRequest adView;
    public FrameLayout rootLayout;
    public ViewSize listener;
    public CallbackHandler adState;
    public ErrorCallback primaryView;
    public ErrorCallback secondaryView;

    public AdContainer2() {
        super(0);
    }
}
