/*
 * Applies one lifecycle step to a NativeAdContainer and reaches its NativeAdLoader through
 * adRef.delegate. Starting, pausing and resuming need both adRef and a non-null delegate. Pause
 * and resume also check adView. Teardown empties adView and drops it, detaches rootLayout from its
 * parent ViewGroup, releases the loader, unregisters the container from CytazoCore and nulls the
 * callbacks, size and adRef.
 */
package ad.loader;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import app.library.CallbackHandler;

/**
 * kind selects the action on container: 0 starts loading, 1 pauses, 2 resumes, and any other value
 * tears the container down.
 */
public final class NativeAdContainerTask implements Runnable {
    public final int kind;
    public final NativeAdContainer container;

    public NativeAdContainerTask(NativeAdContainer container, int i) {
        super();
        this.kind = i;
        this.container = container;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                NativeAdContainer container = this.container;
                CallbackHandler bundleAdState = container.adRef;
                if (bundleAdState != null) {
                    // The delegate is cast without a type check, so it has to be a NativeAdLoader
                    // or null.
                    NativeAdLoader loader = (NativeAdLoader) bundleAdState.delegate;
                    if (loader != null) {
                        // startLoad fails at once with error 2 when there is no connection.
                        // Otherwise it queues the loader or starts its retry chain.
                        loader.startLoad();
                        return;
                    }
                    return;
                }
                return;
            }
            case 1: {
                NativeAdContainer container = this.container;
                CallbackHandler bundleAdState = container.adRef;
                if (bundleAdState != null) {
                    NativeAdLoader loader = (NativeAdLoader) bundleAdState.delegate;
                    if (loader != null) {
                        // Pause runs before markFinished. The resume case runs in the mirrored
                        // order: markReady, then resume.
                        loader.pause();
                        // markFinished sets the loader's state to 5 and returns false if it was
                        // already 5. Its result is ignored here, so a repeated pause changes
                        // nothing further.
                        loader.markFinished();
                    }
                }
                // adView is handled even when there is no adRef.
                NativeAdView bundleRootView = container.adView;
                if (bundleRootView != null) {
                    bundleRootView.getClass();
                    return;
                }
                return;
            }
            case 2: {
                NativeAdContainer container = this.container;
                CallbackHandler bundleAdState = container.adRef;
                if (bundleAdState != null) {
                    NativeAdLoader loader = (NativeAdLoader) bundleAdState.delegate;
                    if (loader != null) {
                        // If markReady succeeds while the loader still holds a deferred request
                        // (its active flag), it issues requestLoad(1) before resume runs.
                        loader.markReady();
                        loader.resume();
                    }
                }
                NativeAdView bundleRootView = container.adView;
                if (bundleRootView != null) {
                    bundleRootView.getClass();
                    return;
                }
                return;
            }
            default: {
                NativeAdContainer container = this.container;
                NativeAdView bundleRootView = container.adView;
                if (bundleRootView != null) {
                    bundleRootView.getClass();
                    bundleRootView.getClass();
                    // Child views and content are dropped before the adView reference is cleared.
                    bundleRootView.removeAllViews();
                    bundleRootView.getClass();
                    // The content reference is cleared after the children are removed, so the view
                    // keeps no ad object once teardown is done.
                    bundleRootView.content = null;
                    bundleRootView.getClass();
                    bundleRootView.getClass();
                }
                container.adView = null;
                View bundleRootLayout = container.rootLayout;
                if (bundleRootLayout != null) {
                    // rootLayout is detached only when its parent is a ViewGroup. Otherwise only
                    // the reference is dropped.
                    ViewParent parent = bundleRootLayout.getParent();
                    ViewGroup group = (ViewGroup) (!(parent instanceof ViewGroup) ? null : parent);
                    if (group != null) {
                        group.removeView(bundleRootLayout);
                    }
                }
                container.rootLayout = null;
                CallbackHandler bundleAdState = container.adRef;
                if (bundleAdState != null) {
                    // A failing release is ignored so that unregistering and field clearing still
                    // run.
                    try {
                        NativeAdLoader loader = (NativeAdLoader) bundleAdState.delegate;
                        if (loader != null) {
                            // Release also removes the loader from AdRegistry, clears its
                            // pendingMap, and removes its controller's prepare and check tasks and
                            // its AdLoader's load and timeout tasks.
                            loader.release();
                        }
                    } catch (Exception e) {
                    }
                }
                // Runs whether or not the delegate existed and whether or not release threw.
                CytazoCore.unregisterObserver(container);
                container.primaryCallback = null;
                container.secondaryCallback = null;
                container.getClass();
                container.getClass();
                container.size = null;
                // Once adRef and adView are null, later runs of kinds 0 to 2 on this container
                // do nothing.
                container.adRef = null;
                return;
            }
        }
    }
}
