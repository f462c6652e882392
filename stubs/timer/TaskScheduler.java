// Stand-in for the Kotlin coroutines scheduler (an internal, renamed class), named only by the
// dead default case of ad.loader.DispatchTask.
package timer;

public abstract class TaskScheduler {
    /**
     * Runs the due tasks; returns -1 when none are left, else the nanoseconds until the next.
     */
    public abstract long runDue(long nowNanos);
}
