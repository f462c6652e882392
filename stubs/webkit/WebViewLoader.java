// Stand-in for androidx.webkit WebViewGlueCommunicator's API 28 helper.
package webkit;

import android.webkit.WebView;

/**
 * Stand-in for androidx.webkit WebViewGlueCommunicator's API 28 helper: the WebView provider's
 * class loader.
 */
public final class WebViewLoader {
    private WebViewLoader() {
    }

    public static ClassLoader getWebViewClassLoader() {
        return WebView.getWebViewClassLoader();
    }
}
