// Stand-in for the Adfurikun ("cytazo") SDK: the listener of an ad item's banner events.
package banner;

public interface AdItemListener {
    void onStarted(BannerAd banner);

    void onClick(BannerAd banner);

    void onFailed(BannerAd banner);

    void onFinished(BannerAd banner);
}
