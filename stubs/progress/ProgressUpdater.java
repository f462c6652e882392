package progress;

import storage.WorkDatabase;

/**
 * Stand-in for androidx.work's WorkProgressUpdater as its dead merged lambda sees it.
 */
public class ProgressUpdater {
    public static final String TAG = "WM-WorkProgressUpdater";
    public WorkDatabase database;
}
