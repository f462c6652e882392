/*
 * Starts ad loads for banner, native and rectangle loaders and holds two synchronized item lists.
 * enqueue checks for null and then calls loadAd, which finds the loader's AdLoader and either
 * reports it as busy or marks it busy, fetches a session from its owner and schedules the load.
 * removeFromRegistry drops an item from both lists. The static initializer builds the lists and
 * starts a HandlerThread named after EventReporter with a Handler on its looper.
 */
package ad.loader;

import android.os.Handler;
import android.os.HandlerThread;

import tasks.ReportTask;
import kotlin.jvm.internal.Intrinsics;
import ads.core.AdCallback;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class AdRegistry {

    public static final AdRegistry instance = new AdRegistry();
    /**
     * Wrapped with Collections.synchronizedList so that single add or remove calls from different
     * threads are serialized per list.
     */
    public static final List<Object> activeItems;
    public static final List<Object> inactiveItems;

    /**
     * Chooses the branch by runtime type, and any other type is ignored. If the owner's AdLoader
     * is already busy, code 3 goes through that kind's own failure notice (banner, native or rectangle)
     * and no second load starts. Otherwise busy is set first. When no network is set, the schedule
     * call receives null.
     */
    public static void loadAd(Object ad) {
        AdLoadSession session = null;
        if (ad instanceof BannerAdLoader) {
            // Each kind keeps its AdLoader in a differently named field: adLoader, fallbackLoader
            // or loader.
            AdLoader loader = ((BannerAdLoader) ad).adLoader;
            if (loader != null) {
                if (loader.loading) {
                    loader.notifyBannerFailure(3);
                } else {
                    // The busy flag is checked and then set without a lock of its own; only calls
                    // made through the synchronized enqueue on the same instance are serialized.
                    loader.loading = true;
                    MovieAdLoader owner = loader.owner;
                    if (owner != null) {
                        session = owner.fetchAd(loader.listener);
                    }
                    loader.scheduleAdLoad(session);
                }
            }
        } else if (ad instanceof NativeAdLoader) {
            AdLoader loader = ((NativeAdLoader) ad).fallbackLoader;
            if (loader != null) {
                if (loader.loading) {
                    loader.notifyNativeFailure(3);
                } else {
                    loader.loading = true;
                    MovieAdLoader owner = loader.owner;
                    if (owner != null) {
                        // The native path casts the listener to AdCallback and the rectangle path
                        // casts it to ReportTask, so each loader's listener must be of that type.
                        session = owner.fetchAd((AdCallback) loader.listener);
                    }
                    loader.scheduleAdLoad(session);
                }
            }
        } else if (ad instanceof RectangleAdLoader) {
            AdLoader loader = ((RectangleAdLoader) ad).loader;
            if (loader != null) {
                if (loader.loading) {
                    loader.notifyRectangleFailure(3);
                } else {
                    loader.loading = true;
                    MovieAdLoader owner = loader.owner;
                    if (owner != null) {
                        session = owner.fetchAd((ReportTask) loader.listener);
                    }
                    // Rectangles use scheduleRectangleLoad; banner and native both use
                    // scheduleAdLoad.
                    loader.scheduleRectangleLoad(session);
                }
            }
        }
    }

    public static void removeFromRegistry(Object ad) {
        // Removes only the first match from each list, and an item in neither list is a no-op.
        activeItems.remove(ad);
        inactiveItems.remove(ad);
    }

    static {
        String simpleName = EventReporter.class.getSimpleName();
        activeItems = Collections.synchronizedList(new LinkedList<>());
        inactiveItems = Collections.synchronizedList(new LinkedList<>());
        HandlerThread handlerThread = new HandlerThread(simpleName);
        handlerThread.start();
        new Handler(handlerThread.getLooper());
    }

    /**
     * Synchronized on the registry instance, so concurrent enqueue calls run one at a time, but
     * direct calls to the static loadAd bypass this lock.
     */
    public final synchronized void enqueue(Object obj) {
        Intrinsics.checkNotNullParameter(obj, "queue");
        loadAd(obj);
    }
}
