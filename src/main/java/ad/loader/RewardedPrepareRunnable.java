package ad.loader;

/**
 * The type RewardedAdLoader casts its mode-2 controller's tasks to; LazyMediatorTask is one.
 */
public interface RewardedPrepareRunnable extends Runnable {
}
