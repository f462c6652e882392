// Stand-in for WorkManager's WorkSpec (renamed); named only by a dead case of
// ad.loader.DispatchTask.
package spec;

/**
 * Unlike WorkSpec, this holds no fields.
 */
public abstract class TaskSpec {
}
