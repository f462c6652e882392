// Stand-in for WorkManager's retry result (ListenableWorker.Result.retry(), renamed); named only
// by a dead case of ad.loader.DispatchTask.
package common;

public final class RetryResult {
}
