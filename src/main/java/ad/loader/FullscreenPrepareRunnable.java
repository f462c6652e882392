package ad.loader;

/**
 * The type FullscreenAdLoader casts its mode-1 controller's tasks to; FullscreenMediatorTask is one.
 */
public interface FullscreenPrepareRunnable extends Runnable {
}
