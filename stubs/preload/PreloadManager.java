package preload;

import android.content.Context;

/**
 * Stand-in for the Google Mobile Ads ad preloader as its dead lambda sees it.
 */
public class PreloadManager {
    public PreloadRegistry registry = new PreloadRegistry();
    public Context context;

    public boolean isDisabled() {
        return true;
    }
}
