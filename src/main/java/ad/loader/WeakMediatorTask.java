package ad.loader;

/**
 * The MediatorTask of a mode-1 PrepareController (movie reward / interstitial); the mode-specific methods cast to it.
 */
public final class WeakMediatorTask extends MediatorTask implements TextNode {
    public WeakMediatorTask(PrepareController controller, int kind) {
        super(controller, kind);
    }
}
