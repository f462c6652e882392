package wrap;

import android.content.Context;

/**
 * Stand-in for a Google Mobile Ads internal preload listener wrapper.
 */
public class PreloadListener {
    public PreloadListener(Context context) {
    }
}
