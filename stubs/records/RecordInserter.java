package records;

/**
 * Stand-in for androidx.work's WorkProgressDao insertion adapter as R8 left it.
 */
public interface RecordInserter {
    void insert(ProgressRecord record);
}
