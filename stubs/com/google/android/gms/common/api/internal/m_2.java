// Stand-in for an internal class of Google Play services (common API), under the name that the code
// inlined in this project uses: only the member that code touches. Nothing constructs it here.
package com.google.android.gms.common.api.internal;

/** A connection callback that takes a suspension cause. */
public class m_2 {
    /** The API client; ad.loader.DispatchTask kind 4 disconnects it. */
    public client.ApiClient b;

    public void f(int cause) {
    }

    /** Run by ad.loader.DispatchTask kind 3. */
    public void e() {
    }
}
