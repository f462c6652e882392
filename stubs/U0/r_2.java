// Stand-in for the Google Mobile Ads flag registry.
package U0;

import com.google.android.gms.internal.ads.H7;

/**
 * Stand-in for the Google Mobile Ads flag registry: d.c.a(flag) reads a flag's value, its default.
 */
public final class r_2 {
    public static final r_2 d = new r_2();
    public final r_2 c = this;

    public Object a(H7 flag) {
        return flag.value;
    }
}
