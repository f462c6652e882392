/*
 * A MediatorTask built from a controller and kind that also carries the FullscreenPrepareRunnable
 * type, adding no behaviour of its own.
 */
package ad.loader;

/**
 * The MediatorTask of a mode-1 PrepareController (movie reward / interstitial); the mode-specific methods cast to it.
 */
public final class FullscreenMediatorTask extends MediatorTask implements FullscreenPrepareRunnable {
    public FullscreenMediatorTask(PrepareController controller, int kind) {
        super(controller, kind);
    }
}
