package ad.loader;

/**
 * The type the rectangle and banner loaders cast their controller's tasks to; every MediatorTask is one.
 */
public interface PrepareRunnable extends Runnable {
}
