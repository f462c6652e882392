package runtime;

/**
 * Stand-in for the Google Mobile Ads load-latency tracker.
 */
public class LoadTracker {
    public final Metrics metrics = new Metrics();

    public static class Metrics {
        public void recordSuccess(int kind, long millis) {
        }

        public void recordFailure(int kind, long millis, Object a, Object b, String reason) {
        }
    }
}
