// Stand-in for a Google Play services internal class (obfuscated name), named only by a dead case
// of ad.loader.DispatchTask; the project never builds one.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.ConnectionResult;

public abstract class u_2 {
    public Listener h;

    public interface Listener {
        void b(ConnectionResult status);
    }
}
