package tasks;

/**
 * Stand-in for a Google Mobile Ads merged lambda (kind 18 generates query info on a background
 * thread); this stand-in generates none.
 */
public final class DispatchRunnable implements Runnable {
    public DispatchRunnable(Object a, Object b, Object c, int kind) {
    }

    @Override
    public void run() {
    }
}
