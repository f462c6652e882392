/*
 * Holds the constant NONE, fixed at zero when the class loads.
 */
package cytazo.ads;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class AdConstants {
    public static final int NONE;

    static {
        NONE = 0;
        new AtomicInteger(1);
    }
}
