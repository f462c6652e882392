package ad.loader;

import android.os.Handler;
import android.os.HandlerThread;

import tasks.ReportTask;
import ad.loader.AdLoadListener;
import kotlin.jvm.internal.Intrinsics;
import ads.core.AdCallback;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class AdRegistry {

    public static final AdRegistry instance = new AdRegistry();
    public static final List<Object> activeItems;
    public static final List<Object> inactiveItems;
    /** Other names of activeItems. */
    public static final List<Object> activeLoaders, entries;

    /**
     * Chooses the branch by runtime type, and any other type is ignored. If the owner's AdLoader
     * is already busy, code 3 goes through that type's own callback (completed, failed or timeout)
     * and no second load starts. Otherwise busy is set first. When no network is set, the schedule
     * call receives null.
     */
    public static void loadAd(Object queue) {
        AdLoadSession loader = null;
        if (queue instanceof BannerAdLoader) {
            AdLoader sessionLoader = ((BannerAdLoader) queue).adLoader;
            if (sessionLoader != null) {
                if (sessionLoader.loading) {
                    sessionLoader.notifyBannerFailure(3);
                } else {
                    sessionLoader.loading = true;
                    MovieAdLoader adNetwork = sessionLoader.owner;
                    if (adNetwork != null) {
                        loader = adNetwork.fetchAd((AdLoadListener) sessionLoader.listener);
                    }
                    sessionLoader.scheduleAdLoad(loader);
                }
            }
        } else if (queue instanceof NativeAdLoader) {
            AdLoader adLoader = ((NativeAdLoader) queue).fallbackLoader;
            if (adLoader != null) {
                if (adLoader.loading) {
                    adLoader.notifyNativeFailure(3);
                } else {
                    adLoader.loading = true;
                    MovieAdLoader adNetwork = adLoader.owner;
                    if (adNetwork != null) {
                        loader = adNetwork.fetchAd((AdCallback) adLoader.listener);
                    }
                    adLoader.scheduleAdLoad(loader);
                }
            }
        } else if (queue instanceof RectangleAdLoader) {
            AdLoader loader2 = ((RectangleAdLoader) queue).loader;
            if (loader2 != null) {
                if (loader2.loading) {
                    loader2.notifyRectangleFailure(3);
                } else {
                    loader2.loading = true;
                    MovieAdLoader adNetwork = loader2.owner;
                    if (adNetwork != null) {
                        loader = adNetwork.fetchAd((ReportTask) loader2.listener);
                    }
                    loader2.scheduleRectangleLoad(loader);
                }
            }
        }
    }

    /**
     * Removes the item from both lists; an absent item changes nothing.
     */
    public static void removeFromRegistry(Object queue) {
        activeItems.remove(queue);
        inactiveItems.remove(queue);
    }

    static {
        String simpleName = EventReporter.class.getSimpleName();
        // Synchronized wrappers, so removals from different threads do not interleave inside a
        // list.
        activeItems = Collections.synchronizedList(new LinkedList<>());
        inactiveItems = Collections.synchronizedList(new LinkedList<>());
        activeLoaders = entries = activeItems;
        // The background thread is started once, when this class is initialized.
        HandlerThread handlerThread = new HandlerThread(simpleName);
        handlerThread.start();
        new Handler(handlerThread.getLooper());
    }

    /**
     * Synchronized on the instance, so only one dispatch runs at a time. obj must not be null.
     */
    public final synchronized void enqueue(Object obj) {
        Intrinsics.checkNotNullParameter(obj, "queue");
        loadAd(obj);
    }
}
