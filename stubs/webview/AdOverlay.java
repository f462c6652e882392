package webview;

import com.google.android.gms.internal.ads.Ze;

/**
 * Stand-in for the Google Mobile Ads ad overlay: callback is told when it closes.
 */
public class AdOverlay {
    public Ze callback;
}
