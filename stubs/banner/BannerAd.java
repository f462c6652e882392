// Stand-in for the Adfurikun ("cytazo") SDK: the banner an ad item plays, with its click data.
package banner;

public class BannerAd {
    public String recClickParam = "";
    public String clickUrl;
    public Object adResult;
    /** OkHttp's route selection (RouteSelector.Selection), merged into this class by R8. */
    public int nextIndex;
    public Object routes;

    public String getRecClickParam() {
        return this.recClickParam;
    }

    public String getClickUrl() {
        return this.clickUrl;
    }

    public Object getAdResult() {
        return this.adResult;
    }
}
