// Stand-in for the Google Mobile Ads debug-logging state.
package app.ads;

/**
 * Stand-in for the Google Mobile Ads debug-logging state: whether ad debug logging is on, read
 * and written under lock.
 */
public final class DebugLogState {
    public static final Object lock = new Object();
    public static boolean enabled;

    private DebugLogState() {
    }
}
