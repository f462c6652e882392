/*
 * Walks a PrepareController's session list, one entry per kind-1 run, using the controller's
 * loadingIndex as the shared cursor. Each entry goes to the request method for the controller's
 * mode. Mode 1 instead creates the worker here and re-posts this task on the main handler. When
 * the list is used up, or missing, the mode's check-scheduling method runs. The kind-0 task that
 * check schedules updates loadCount and calls removeUnavailable, and reads neither the session nor
 * the cursor.
 */
package ad.loader;

import android.os.Handler;

import app.util.AppUtils;

import java.util.ArrayList;

/**
 * The two tasks of a PrepareController. Kind 1 is the prepare step, posted on the main handler: it
 * creates the worker for the next entry of the session's adInfoList through the controller's
 * mode (0 banner, 1 movie reward / interstitial, 2 native, 3 rectangle), and once every entry has
 * had its turn it schedules the readiness check. Kind 0 is that check, run on the controller's own
 * handler: it counts the check and drops the networks the session no longer allows.
 */
public class MediatorTask implements PrepareRunnable {
    public final PrepareController controller;
    public final int kind;

    public MediatorTask(PrepareController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public final void run() {
        PrepareController c = this.controller;
        if (this.kind == 0) {
            c.loadCount++;
            c.removeUnavailable();
            return;
        }
        AdLoadSession session = c.adInfo;
        // Without a session, nothing is requested or scheduled, so the walk stops here.
        if (session == null) {
            return;
        }
        ArrayList list = session.adInfoList;
        // loadingIndex bounds the walk: each step takes the next entry, so the re-posts below end
        // when the list is used up.
        if (list != null && c.loadingIndex < list.size()) {
            AdInfoDetail detail = (AdInfoDetail) list.get(c.loadingIndex++);
            switch (c.mode) {
                // Modes 0, 2 and 3 return after handing the entry over and do not re-post from
                // this method.
                case 0:
                    c.scheduleNextRequest(detail);
                    return;
                case 1: {
                    AppUtils.createAdNetworkWorker(session.bannerKind, detail.key);
                    Handler handler = CytazoCore.mainHandler;
                    if (handler != null) {
                        handler.post(this);
                    }
                    return;
                }
                case 2:
                    c.scheduleNextRequestNative(detail);
                    return;
                default:
                    c.scheduleNextRequestRectangle(detail);
                    return;
            }
        }
        // Example: with two entries in mode 1, runs one and two create workers and the third run
        // schedules scheduleCheckPrepareFullscreen. A null list reaches this switch on the first
        // run.
        switch (c.mode) {
            case 0:
                c.scheduleCheckPrepare();
                return;
            case 1:
                c.scheduleCheckPrepareFullscreen();
                return;
            case 2:
                c.scheduleCheckPrepareNative();
                return;
            default:
                c.scheduleCheckPrepareRectangle();
                return;
        }
    }
}
