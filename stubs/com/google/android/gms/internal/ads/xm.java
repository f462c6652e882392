// Stand-in for the Google Mobile Ads CSI event sink.
package com.google.android.gms.internal.ads;

import android.util.Log;
import android.util.Pair;

/**
 * Stand-in for the Google Mobile Ads CSI event sink: logs each reported event and its values.
 */
public class xm {
    public void a(String name, Pair... pairs) {
        StringBuilder sb = new StringBuilder(name);
        for (Pair pair : pairs) {
            sb.append(' ').append(pair.first).append('=').append(pair.second);
        }
        Log.d("Ads", sb.toString());
    }
}
