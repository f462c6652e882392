// Stand-in for the Adfurikun ("cytazo") SDK: the GetInfo state of one app key. refresh() starts
// the project's AdLoadThread, which fetches, caches and sets adInfo.
package state;

import android.content.Context;

import app.ads.AdLoadThread;
import cytazo.ads.AdPaths;
import cytazo.ads.DebugLogger;

/**
 * The fields are Object-typed; the project casts them: context (Context), appId (String), adInfo
 * (AdInfo), logger (DebugLogger), requestInfo (the user agent String), loader (the running Thread).
 */
public class AdState {
    public Object context;
    public Object appId;
    public Object adInfo;
    public Object logger;
    public Object requestInfo;
    public volatile Object loader;

    public AdState(Context context, String appId) {
        this.context = context;
        this.appId = appId;
        this.logger = DebugLogger.getInstance(context);
        this.requestInfo = AdPaths.getUserAgent(context);
    }

    /** Starts one GetInfo fetch unless one is running. */
    public synchronized void refresh() {
        if (this.loader == null) {
            AdLoadThread thread = new AdLoadThread(this, 1);
            this.loader = thread;
            thread.start();
        }
    }
}
