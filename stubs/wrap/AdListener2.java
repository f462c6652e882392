package wrap;

import android.content.Context;

/**
 * Stand-in for a Google Mobile Ads internal preload listener wrapper.
 */
public class AdListener2 {
    public AdListener2(Context context) {
    }
}
