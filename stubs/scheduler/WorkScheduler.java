// Stand-in for androidx.work WorkManagerImpl.
package scheduler;

import java.util.concurrent.Executor;

/**
 * Stand-in for androidx.work WorkManagerImpl: the executor its work tasks run on.
 */
public interface WorkScheduler {
    Executor getTaskExecutor();
}
