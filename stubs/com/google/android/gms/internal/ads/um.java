// Stand-in for an internal class of the Google Mobile Ads SDK, under the name that the SDK code
// inlined in this project uses: only the members that code touches. Nothing constructs it here.
package com.google.android.gms.internal.ads;

import analytics.EventBuilder;

/** Reports custom-tab events. */
public class um {
    public EventBuilder a() {
        return new EventBuilder();
    }
}
