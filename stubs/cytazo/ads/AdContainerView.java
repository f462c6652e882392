// Stand-in for the Adfurikun ("cytazo") SDK: where an interstitial's downloaded creative is kept.
package cytazo.ads;

public class AdContainerView {
    public String directory;
    public String fileName;
}
