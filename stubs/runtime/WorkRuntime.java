// Stand-in for WorkManager's WorkManagerImpl (renamed); named only by a dead case of
// ad.loader.DispatchTask. This project has no WorkManager, so there is no instance to get.
package runtime;

import android.content.Context;

import spec.TaskSpec;

public abstract class WorkRuntime {
    public Database database;

    public static WorkRuntime getInstance(Context context) {
        // Always throws; WorkManagerImpl.getInstance returns the process's single instance.
        throw new IllegalStateException("WorkManager is not part of this project");
    }

    public interface Database {
        SpecDao specDao();
    }

    public interface SpecDao {
        TaskSpec findSpec(String id);
    }
}
