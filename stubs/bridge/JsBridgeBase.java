// Stand-in for a part of the Tapjoy SDK, under the name that the Tapjoy code kept in ads/core uses:
// only the members that code touches. Nothing in the project shows Tapjoy content.
package bridge;

import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

/** The base of a Tapjoy JavaScript bridge: the web view it serves and the volume it reports. */
public abstract class JsBridgeBase {
    public Map getVolumeArgs() {
        return new HashMap();
    }

    public abstract WebView getWebView();
}
