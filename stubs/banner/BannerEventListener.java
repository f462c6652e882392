// Stand-in for the Adfurikun ("cytazo") SDK: the click listener a banner reports to.
package banner;

public interface BannerEventListener {
    void onClick(BannerAd banner);
}
