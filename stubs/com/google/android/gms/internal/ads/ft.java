// Stand-in for a Google Mobile Ads JSON value wrapper.
package com.google.android.gms.internal.ads;

import org.json.JSONObject;

/**
 * Stand-in for a Google Mobile Ads JSON value wrapper: the object it wraps.
 */
public class ft {
    public final JSONObject d;

    public ft(JSONObject d) {
        this.d = d;
    }
}
