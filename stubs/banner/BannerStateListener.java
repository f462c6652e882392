// Stand-in for the Adfurikun ("cytazo") SDK: the playback-state listener a banner reports to.
package banner;

public interface BannerStateListener {
    void onStarted(BannerRunnable banner);

    void onFailed(BannerRunnable banner);

    void onFinished(BannerRunnable banner);
}
