/*
 * Adds the NativePrepareRunnable marker, so NativeAdLoader can cast its controller's tasks to it.
 */
package ad.loader;

/**
 * The MediatorTask of a mode-2 PrepareController (native); the mode-specific methods cast to it.
 */
public final class NativeMediatorTask extends MediatorTask implements NativePrepareRunnable {
    public NativeMediatorTask(PrepareController controller, int kind) {
        super(controller, kind);
    }
}
