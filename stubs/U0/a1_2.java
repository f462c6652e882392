// Stand-in for the Google Mobile Ads ad-request parcel.
package U0;

import android.os.Bundle;

/**
 * Stand-in for the Google Mobile Ads ad-request parcel: its extras, its sub-parcel and its
 * content URL.
 */
public final class a1_2 {
    public Bundle c;
    public M_2 t;
    public String y;
}
