// Stand-in for WorkManager's WorkConstraintsTracker (renamed); named only by a dead case of
// ad.loader.DispatchTask. This project has no WorkManager, so none can be built.
package constraints;

import android.content.Context;

import java.util.List;

public final class ConstraintsChecker {
    public ConstraintsChecker(Context context, Object taskExecutor, Object callback) {
        // Always throws, unlike WorkManager's tracker, which builds normally.
        throw new IllegalStateException("WorkManager is not part of this project");
    }

    public void replace(List specs) {
    }

    public boolean areAllMet(String id) {
        return false;
    }
}
