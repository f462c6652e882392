// Stand-in for the Adfurikun ("cytazo") SDK: the playback-state listener a banner reports to.
package banner;

public interface BannerStateListener {
    void onStarted(BannerAd banner);

    void onFailed(BannerAd banner);

    void onFinished(BannerAd banner);
}
