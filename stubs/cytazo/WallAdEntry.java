// Stand-in for the Adfurikun ("cytazo") SDK: the wall placement's entry, holding its ad view.
package cytazo;

import cytazo.ads.ProgressAdView;

public class WallAdEntry {
    public ProgressAdView view;
}
