// Stand-in for the ListenableFuture of a WorkManager worker (renamed); named only by a dead case
// of ad.loader.DispatchTask.
package future;

import java.util.concurrent.Executor;

public interface ResultFuture {
    void addListener(Runnable listener, Executor executor);
}
