// Stand-in for the Tapjoy lifecycle callback queue.
package app.util;

import java.util.ArrayList;

/**
 * Stand-in for the Tapjoy lifecycle callback queue: callbacks waiting for an activity event,
 * run by flush.
 */
public final class AdCallbackList {
    public static final AdCallbackList instance = new AdCallbackList();
    public final ArrayList<Runnable> pending = new ArrayList<>();

    public boolean hasPending(String event) {
        return !pending.isEmpty();
    }

    public void flush() {
        ArrayList<Runnable> copy = new ArrayList<>(pending);
        pending.clear();
        for (Runnable r : copy) {
            r.run();
        }
    }
}
