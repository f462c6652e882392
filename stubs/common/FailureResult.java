// Stand-in for WorkManager's failure result (ListenableWorker.Result.failure(), renamed); named
// only by a dead case of ad.loader.DispatchTask.
package common;

public final class FailureResult {
}
