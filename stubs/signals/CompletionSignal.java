package signals;

/**
 * Stand-in for a Google Mobile Ads internal completion signal of the ad cache fetch.
 */
public class CompletionSignal {
    public boolean signalled;

    public static void signal(CompletionSignal signal) {
        if (signal != null) {
            signal.signalled = true;
        }
    }
}
