// Stand-in for a part of the Tapjoy SDK, under the name that the Tapjoy code kept in ads/core uses:
// only the members that code touches. Nothing in the project shows Tapjoy content.
package ads.core;

import android.webkit.WebView;

/** A Tapjoy ad unit: its web view and mute state. */
public class AdUnit {
    public boolean isMuted;
    public WebView webView;
}
