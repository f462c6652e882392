package ads;

import admob.AdListenerBase;

public final class BannerListener extends AdListenerBase {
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
}
