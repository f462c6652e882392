package ads;

import app.adnetwork.utils.AdNetworkUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class BannerListener extends AdListener {
	public final BannerController banner;
	public BannerListener(BannerController banner) {
		this.banner = banner;
	}
	@Override
	public final void onAdOpened() {}

	/**
	 * A successful load clears both counters, so the AppLovin fallback and the failure backoff
	 * start over.
	 */
	@Override
    public final void onAdLoaded() {banner.appLovinTries = banner.failCount = 0;}

	@Override
    public final void onAdClosed() {}

	/**
	 * A failed AdMob load counts towards both the AppLovin fallback (restartAds takes applovin
	 * from the second one on) and the failure backoff, and the slot picks a network again.
	 */
	@Override
	public final void onAdFailedToLoad(LoadAdError error) {
		AdNetworkUtils.adTraceLog("adMob error", error.getCode(), error.getMessage());
		banner.appLovinTries++;
		banner.failCount++;
		banner.restartAds();
	}
}
