/*
 * Receives the result of the interstitial load started by BannerTask type 0 and writes it into
 * that task's AdController: the loaded ad on success, null on failure. On failure it falls back to
 * loadAppLovinAd when no AppLovin ad is held yet.
 */
package ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class AdLoadCallback extends InterstitialAdLoadCallback {

    public final BannerTask owner;

    public AdLoadCallback(final BannerTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onAdFailedToLoad(final LoadAdError error) {
        AdController.logWarn("admob インステ LoadAdError", error.getMessage());
        this.owner.host.interstitialAd = null;
        if (this.owner.host.appLovinAd == null) {
            this.owner.host.loadAppLovinAd();
        }
    }

    @Override
    public final void onAdLoaded(final InterstitialAd interstitialAd) {
        // The loaded ad is kept as interstitialAd until the next show.
        AdController.logDebug("admob インステ load OK");
        this.owner.host.interstitialAd = interstitialAd;
    }
}
