// Stand-in for the Adfurikun ("cytazo") SDK: the listener of an ad item's banner events.
package banner;

public interface AdItemListener {
    void onStarted(BannerRunnable banner);

    void onClick(BannerRunnable banner);

    void onFailed(BannerRunnable banner);

    void onFinished(BannerRunnable banner);
}
