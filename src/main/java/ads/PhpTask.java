/*
 * Runnable wrapper that, for mode 0, runs a PhpRequest's execute2 and, for any other mode, calls
 * its onFinish directly.
 */
package ads;

public final class PhpTask
        implements Runnable {
    public final int mode;
    public final PhpRequest task;

    public PhpTask(PhpRequest phpRequest, int mode) {
        this.mode = mode;
        this.task = phpRequest;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                PhpRequest phpRequest = this.task;
                try {
                    // On exception the error is logged, responseBody is cleared and onFinish still
                    // runs; after a normal return this case does not call onFinish.
                    phpRequest.execute2();
                }
                catch (Exception e) {
                    System.err.println("phpError " + phpRequest.url + " " + phpRequest.responseBody + " " + e);
                    phpRequest.responseBody = null;
                    phpRequest.onFinish();
                }
                return;
            }
            default: {
                this.task.onFinish();
                return;
            }
        }
    }
}
