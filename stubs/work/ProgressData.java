package work;

/**
 * Stand-in for androidx.work's Data as R8 left it (a type name only).
 */
public class ProgressData {
}
