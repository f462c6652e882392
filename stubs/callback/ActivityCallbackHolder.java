// Stand-in for a holder of the androidx.browser Custom Tabs callback, under the name that the code
// inlined in this project uses (the library is not served): nothing constructs it here.
package callback;

import android.os.Bundle;

/** Holds the Custom Tabs callback that activity resizes are forwarded to. */
public class ActivityCallbackHolder {
    public Callback callback;

    /** The part of androidx.browser's CustomTabsCallback that the code calls. */
    public static class Callback {
        public void onActivityResized(int height, int width, Bundle extras) {
        }
    }
}
