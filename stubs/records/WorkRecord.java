package records;

/**
 * Stand-in for androidx.work's WorkSpec as R8 left it: state 2 is RUNNING.
 */
public class WorkRecord {
    public int state;
}
