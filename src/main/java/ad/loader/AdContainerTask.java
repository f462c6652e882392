/*
 * Runs one action against an AdContainer's banner loader, chosen by mode when the task runs:
 * request an ad, pause and finish, mark ready and resume, or tear the container down. Modes 0 to 2
 * reach the loader through owner.adRef and return quietly when the callback or its ad is null.
 * Teardown clears adRef last, so a task of mode 0, 1 or 2 that runs after teardown leaves the
 * loader alone.
 */
package ad.loader;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import ads.core.AdCallback;

/**
 * Task bound to an AdContainer. Mode 0 requests an ad, 1 pauses and finishes, 2 marks ready and
 * resumes, and any other mode tears everything down.
 */
public final class AdContainerTask implements Runnable {
    /**
     * Picks the branch in run. Only 0, 1 and 2 have their own cases, so any other value, such as 3
     * or -1, runs the teardown.
     */
    public final int mode;
    /**
     * Container whose fields run reads and, on teardown, clears. It is dereferenced without a null
     * check, so it must be set.
     */
    public final AdContainer owner;

    public AdContainerTask(AdContainer owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                AdCallback callback = this.owner.adRef;
                if (callback != null) {
                    // The cast requires the callback's ad to be a BannerAdLoader, and any other
                    // type throws ClassCastException here.
                    BannerAdLoader ad = (BannerAdLoader) callback.ad;
                    if (ad != null) {
                        ad.requestAd();
                    }
                }
                return;
            }
            case 1: {
                AdCallback callback = this.owner.adRef;
                if (callback != null) {
                    BannerAdLoader ad = (BannerAdLoader) callback.ad;
                    if (ad != null) {
                        // Pause comes before markFinished. Mode 2 applies the reverse order.
                        ad.pause();
                        ad.markFinished();
                    }
                }
                return;
            }
            case 2: {
                AdCallback callback = this.owner.adRef;
                if (callback != null) {
                    BannerAdLoader ad = (BannerAdLoader) callback.ad;
                    if (ad != null) {
                        ad.markReady();
                        ad.resume();
                    }
                }
                return;
            }
            default: {
                // Teardown order: child views are removed, the frame is detached from its parent,
                // the ad is released, and then the observer is unregistered and references
                // dropped.
                BannerAdView bannerView = this.owner.bannerView;
                if (bannerView != null) {
                    bannerView.removeAllViews();
                }
                // The field is cleared even when it was already null, so running teardown twice
                // ends in the same state.
                this.owner.bannerView = null;
                View frame = this.owner.frame;
                if (frame != null) {
                    ViewParent parent = frame.getParent();
                    // A parent that is null or not a ViewGroup is skipped.
                    if (!(parent instanceof ViewGroup)) {
                        parent = null;
                    }
                    if (parent != null) {
                        ((ViewGroup) parent).removeView(frame);
                    }
                }
                this.owner.frame = null;
                AdCallback callback = this.owner.adRef;
                if (callback != null) {
                    // Exceptions from the ad's release are swallowed so the rest of the teardown
                    // always runs.
                    try {
                        BannerAdLoader ad = (BannerAdLoader) callback.ad;
                        if (ad != null) {
                            ad.release();
                        }
                    } catch (Exception ignore) {}
                }
                // Reached even when adRef was already null, so the container is unregistered on
                // every teardown that gets this far.
                CytazoCore.unregisterObserver(this.owner);
                this.owner.primaryCallbacks = null;
                this.owner.secondaryCallbacks = null;
                this.owner.size = null;
                // Once adRef is null, later tasks of mode 0, 1 or 2 on this container return
                // without touching any loader.
                this.owner.adRef = null;
                return;
            }
        }
    }
}
