/*
 * Runnable with an empty run, for places that need a non-null task.
 */
package cytazo.ads;

/**
 * Runnable whose run does nothing, so posting it has no effect.
 */
public final class NoOpRunnable implements Runnable {
    @Override
    public final void run() {
    }
}
