/*
 * Creates the first batch of load workers in list order, capped by size, maxParallelLoads and the
 * list length. For example, size 5, maxParallelLoads 2 and three entries give workers for entries
 * 0 and 1 only. kind picks the creator for each entry, and the loader is cast to match, so a
 * loader of another class throws ClassCastException.
 */
package loader;

import java.util.ArrayList;

import ad.loader.AdInfoDetail;
import ad.loader.AdLoadSession;
import ad.loader.AdLoader;
import ad.loader.BaseMediator;
import ad.loader.NetworkAdLoader;

/**
 * Posted by applyAdInfo before the first load step: it creates the workers for the first entries
 * of the session's adInfoList, as many as the loader's maxParallelLoads allows (at most size).
 * kind picks the creator: 1 banner AdLoader (kind 0), 2 NetworkAdLoader, 3 native-ad AdLoader
 * (kind 1), 4 rectangle AdLoader (kind 2).
 */
public final class InitialLoadTask implements Runnable {
    public final int size;
    public final AdLoadSession session;
    public final BaseMediator loader;
    public final int kind;

    public InitialLoadTask(int size, AdLoadSession session, BaseMediator loader, int kind) {
        this.size = size;
        this.session = session;
        this.loader = loader;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ArrayList list = this.session.adInfoList;
        // A size or maxParallelLoads of zero or less, or an empty list, makes count zero or less,
        // so the loop creates nothing.
        int count = Math.min(Math.min(this.size, this.loader.maxParallelLoads), list.size());
        for (int i = 0; i < count; i++) {
            AdInfoDetail detail = (AdInfoDetail) list.get(i);
            switch (this.kind) {
                case 1:
                    AdLoader.tryCreateBannerWorker((AdLoader) this.loader, detail, true, false);
                    break;
                case 2:
                    NetworkAdLoader.createAdNetwork((NetworkAdLoader) this.loader, detail, false);
                    break;
                case 3:
                    AdLoader.tryCreateNativeWorker((AdLoader) this.loader, detail, true, false);
                    break;
                // Any kind other than 1 to 3 falls here, not only 4.
                default:
                    AdLoader.tryCreateRectangleWorker((AdLoader) this.loader, detail, true, false);
                    break;
            }
        }
    }
}
