package preload;

import com.google.android.gms.internal.ads.sm;

import java.util.ArrayDeque;

/**
 * Stand-in for a Google Mobile Ads internal request queue processor.
 */
public class QueueProcessor {
    public void processQueue(sm source, ArrayDeque queue, String tag) {
    }
}
