package preload;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Google Mobile Ads preload registry: the preloaded keys, under lock.
 */
public class PreloadRegistry {
    public final Object lock = new Object();
    public final Set keys = new HashSet();

    public void awaitReady() {
    }
}
