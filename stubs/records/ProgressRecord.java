package records;

import work.ProgressData;

/**
 * Stand-in for androidx.work's WorkProgress as R8 left it.
 */
public class ProgressRecord {
    public final String workSpecId;
    public final ProgressData progress;

    public ProgressRecord(String workSpecId, ProgressData progress) {
        this.workSpecId = workSpecId;
        this.progress = progress;
    }
}
