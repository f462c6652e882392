// Stand-in for the Adfurikun ("cytazo") SDK: AdfuriView is the ad layout (AdfuriLayout) as the ad
// code builds it; ProgressAdView is its sibling. It adds nothing.
package cytazo.ads;

import android.content.Context;

public class AdfuriView extends AdfuriLayout {
    public AdfuriView(Context context) {
        super(context);
    }
}
