package storage;

import com.google.android.gms.internal.ads.gc;

import records.WorkRecord;

/**
 * Stand-in for androidx.work's WorkDatabase as R8 left it: n() is workSpecDao(), m() is
 * workProgressDao(). It holds no work, so every lookup finds nothing.
 */
public class WorkDatabase extends BaseDatabase {
    public WorkSpecs n() {
        return new WorkSpecs();
    }

    public gc m() {
        return new gc(null, null);
    }

    /** The work-spec DAO. */
    public static class WorkSpecs {
        /**
         * WorkSpecDao would return the spec stored under the id.
         */
        public WorkRecord getRecord(String workId) {
            return null;
        }
    }
}
