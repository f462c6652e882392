package ad.loader;

/**
 * The MediatorTask of a mode-2 PrepareController (native); the mode-specific methods cast to it.
 */
public final class LazyMediatorTask extends MediatorTask implements RewardedPrepareRunnable {
    public LazyMediatorTask(PrepareController controller, int kind) {
        super(controller, kind);
    }
}
