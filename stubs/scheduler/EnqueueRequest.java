// Stand-in for androidx.work WorkContinuationImpl.
package scheduler;

import java.util.ArrayList;
import java.util.List;

import work.WorkRequest;

/**
 * Stand-in for androidx.work WorkContinuationImpl: the work requests to enqueue together, their
 * ids, and whether they were enqueued already.
 */
public class EnqueueRequest {
    public static final String TAG = "WorkContinuationImpl";
    public final WorkScheduler scheduler;
    public final List<WorkRequest> requests;
    public final List<String> workIds = new ArrayList<>();
    public boolean enqueued;

    /**
     * Unlike WorkContinuationImpl, this takes no unique name, existing-work policy or parent
     * continuations.
     */
    public EnqueueRequest(WorkScheduler scheduler, List<WorkRequest> requests) {
        this.scheduler = scheduler;
        this.requests = requests;
        for (WorkRequest request : requests) {
            workIds.add(request.id.toString());
        }
    }
}
