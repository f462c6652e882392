package ads;

import admob.LoadError;
import interstitial.AdmobInterstitial;
import interstitial.InterstitialLoadCallback;

public final class AdLoadCallback extends InterstitialLoadCallback {

    public final BannerTask owner;

    public AdLoadCallback(final BannerTask owner) {
        this.owner = owner;
    }

    /**
     * A failed interstitial load clears the held ad. It falls back to an AppLovin load only when
     * no AppLovin ad is held yet.
     */
    @Override
    public final void onAdLoadFailed(final LoadError error) {
        AdController2.logWarn("admob インステ LoadAdError", (String) error.message);
        this.owner.host.nativeAd = null;
        if (this.owner.host.appLovinAd == null) {
            this.owner.host.loadAppLovinAd();
        }
    }

    @Override
    public final void onAdLoaded(final Object o) {
        // The loaded object must be an AdmobInterstitial. It is kept as nativeAd until the next
        // show.
        final AdmobInterstitial nativeAd = (AdmobInterstitial)o;
        AdController2.logDebug("admob インステ load OK");
        this.owner.host.nativeAd = nativeAd;
    }
}
