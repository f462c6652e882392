/*
 * Relays full-screen ad lifecycle callbacks to the object chosen at construction. For an
 * AdController, a shown or failed-to-show event clears its interstitialAd and calls
 * loadInterstitialAd, so a used or broken interstitial is replaced; dismissal is only logged. For
 * the mediation target, dismissal and opening are forwarded on the main thread with remote
 * failures logged, and show failures are ignored.
 */
package ads;

import android.os.RemoteException;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.internal.ads.Za;
import com.google.android.gms.internal.ads.ut;

import app.ads.AdLogger;
import mediation.MediationListener;
import com.google.android.gms.common.internal.Preconditions;

/**
 * One listener class serves two targets, chosen by kind: 0 for an AdController and 1 for a
 * MediationListener. The adapter argument is not kept.
 */
public final class AdEventListener extends FullScreenContentCallback {

    /**
     * Fixed by the constructor; every switch below treats 0 as the controller case and any other
     * value as the mediation case.
     */
    public final int kind;
    public final Object target;

    public AdEventListener(final AdController target) {
        this.kind = 0;
        this.target = target;
    }

    public AdEventListener(final AbstractAdViewAdapter abstractAdViewAdapter, final MediationListener target) {
        this.kind = 1;
        this.target = target;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        switch (this.kind) {
            case 0: {
                AdController.logDebug("admob インステ 表示終わり");
                return;
            }
            default: {
                final ut ut = (ut)this.target;
                ut.getClass();
                // Checked before the forwarded call, so running this callback off the main UI
                // thread fails here rather than partway through.
                Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
                AdLogger.d("Adapter called onAdClosed.");
                try {
                    ((Za) ut.b).F1();
                }
                catch (RemoteException ex) {
                    // A RemoteException is logged and swallowed, so the SDK's callback never sees
                    // it.
                    AdLogger.warn("#007 Could not call remote method.", ex);
                }
                return;
            }
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(final AdError event) {
        switch (this.kind) {
            case 0: {
                AdController.logWarn("admob インステ 表示失敗", event.getMessage());
                final AdController controller = (AdController) this.target;
                // Dropping the reference before reloading keeps the failed ad from being offered
                // again.
                controller.interstitialAd = null;
                controller.loadInterstitialAd();
                return;
            }
            default: {
                // The mediation target is not told about show failures.
                return;
            }
        }
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        switch (this.kind) {
            case 0: {
                AdController.logDebug("admob インステ 表示");
                final AdController controller = (AdController) this.target;
                controller.interstitialAd.getResponseInfo();
                // interstitialAd is read before it is cleared below. If it is already null, this throws
                // NullPointerException.
                AdController.logDebug("admob インステ 出すやつ:", controller.interstitialAd.getResponseInfo().getMediationAdapterClassName());
                // Cleared only after the two reads above; then a new load starts, the same way as
                // after a show failure.
                controller.interstitialAd = null;
                controller.loadInterstitialAd();
                return;
            }
            default: {
                final ut ut = (ut)this.target;
                ut.getClass();
                Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
                AdLogger.d("Adapter called onAdOpened.");
                try {
                    ((Za) ut.b).S1();
                }
                catch (RemoteException ex) {
                    // Same handling as on dismissal.
                    AdLogger.warn("#007 Could not call remote method.", ex);
                }
                return;
            }
        }
    }
}
