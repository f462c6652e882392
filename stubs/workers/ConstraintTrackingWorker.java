// Stand-in for WorkManager's ConstraintTrackingWorker as the shrunk code saw it (its fields under
// the obfuscated names g to l); named only by a dead case of ad.loader.DispatchTask, and this
// project schedules no work.
package workers;

import android.content.Context;

import java.util.UUID;
import java.util.concurrent.Executor;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * WorkManager's real class extends ListenableWorker and inherits these accessors from it, while
 * this stub extends nothing and leaves them abstract.
 */
public abstract class ConstraintTrackingWorker {
    /** Log tag. */
    public static String l = "ConstraintTrkngWrkr";
    /** Worker parameters handed to the delegate. */
    public Object g;
    /** Lock for i. */
    public Object h;
    /** Set when the constraints became unmet. */
    public boolean i;
    /** The worker's result. */
    public Result j;
    /** The delegate worker. */
    public Delegate k;

    public abstract InputData getInputData();

    public abstract Factory getWorkerFactory();

    public abstract Context getApplicationContext();

    public abstract UUID getId();

    public abstract Object getTaskExecutor();

    public abstract Executor getBackgroundExecutor();

    public interface InputData {
        String getString(String key);
    }

    public interface Factory {
        Delegate createWorker(Context context, String className, Object parameters);
    }

    public interface Delegate {
        ListenableFuture startWork();
    }

    public interface Result {
        void set(Object result);
    }
}
