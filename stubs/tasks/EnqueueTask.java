// Stand-in for androidx.work EnqueueRunnable.
package tasks;

import scheduler.EnqueueRequest;

/**
 * Stand-in for androidx.work EnqueueRunnable: marks the request's work as enqueued.
 */
public class EnqueueTask implements Runnable {
    public final EnqueueRequest request;

    public EnqueueTask(EnqueueRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        // Unlike EnqueueRunnable, nothing is stored or scheduled; only the flag is set.
        request.enqueued = true;
    }
}
