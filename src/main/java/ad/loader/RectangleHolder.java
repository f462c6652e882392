package ad.loader;

import android.widget.FrameLayout;

import tasks.ReportTask;

/**
 * Every field may be null, and RectangleHolderTask sets all of them to null on teardown.
 */
public final class RectangleHolder extends LifecycleObserver {
    public FrameLayout frame;
    public RectangleView view;
    public ViewSize size;
    public ReportTask adRef;
    public LoadCallback loadCallback;
    public LoadCallback errorCallback;

    public RectangleHolder() {
        super(0);
    }
}
