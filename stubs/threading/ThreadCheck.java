// Stand-in for the Google Mobile Ads SDK's main-thread check, under the name that the SDK code
// inlined in this project uses.
package threading;

import android.os.Looper;

/** Throws when not called on the main thread. */
public final class ThreadCheck {
    private ThreadCheck() {
    }

    public static void requireMainThread(String message) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException(message);
        }
    }
}
