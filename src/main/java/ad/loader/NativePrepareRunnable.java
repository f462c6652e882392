package ad.loader;

/**
 * The type NativeAdLoader casts its mode-2 controller's tasks to; NativeMediatorTask is one.
 */
public interface NativePrepareRunnable extends Runnable {
}
