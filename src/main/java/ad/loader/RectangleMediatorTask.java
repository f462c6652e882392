/*
 * Has no members of its own: the constructor forwards controller and kind unchanged to
 * MediatorTask.
 */
package ad.loader;

/**
 * The MediatorTask of a mode-3 PrepareController (rectangle); the mode-specific methods cast to it.
 */
public final class RectangleMediatorTask extends MediatorTask {
    public RectangleMediatorTask(PrepareController controller, int kind) {
        super(controller, kind);
    }
}
