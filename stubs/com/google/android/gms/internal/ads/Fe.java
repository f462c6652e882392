// Stand-in for an internal class of the Google Mobile Ads SDK, under the name that the SDK code
// inlined in this project uses: only the members that code touches. Nothing constructs it here.
package com.google.android.gms.internal.ads;

import java.util.Map;

/** An ad web view's video precache: j sends a signal event to the ad's page. */
public class Fe {
    public static void j(Fe fe, Map<String, String> event) {
    }
}
