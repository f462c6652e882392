// Stand-in for the Google Mobile Ads SDK internals: its debug logger.
package logging;

public class DebugLog {
    public static void log(String message) {
    }
}
