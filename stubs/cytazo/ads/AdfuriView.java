// Stand-in for the Adfurikun ("cytazo") SDK: AdfuriView is the name the ad code uses for the SDK's
// ad layout, which RefreshTask and ProgressAdView call AgeEuDialog. It adds nothing.
package cytazo.ads;

import android.content.Context;

public class AdfuriView extends AgeEuDialog {
    public AdfuriView(Context context) {
        super(context);
    }
}
