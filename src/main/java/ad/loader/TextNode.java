package ad.loader;

/**
 * The type FullscreenAdLoader casts its mode-1 controller's tasks to; WeakMediatorTask is one.
 */
public interface TextNode extends Runnable {
}
