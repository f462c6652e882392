// Stand-in for a part of the Tapjoy SDK, under the name that the Tapjoy code kept in ads/core uses:
// only the members that code touches. Nothing in the project shows Tapjoy content.
package com.tapjoy;

import android.app.Activity;
import android.webkit.WebView;

/** An activity that shows Tapjoy content in its web view h. */
public class TJWebViewActivity extends Activity {
    public WebView h;
}
