// Stand-in for androidx.work's task executor.
package executor;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Stand-in for androidx.work's task executor: runs work tasks on one background thread.
 */
public class WorkTaskExecutor implements Executor {
    private final Executor background = Executors.newSingleThreadExecutor();

    @Override
    public void execute(Runnable command) {
        background.execute(command);
    }
}
