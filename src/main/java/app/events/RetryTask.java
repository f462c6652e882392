/*
 * Runnable posted on the sender's handler that drives EventSender: mode 0 makes the next event
 * current and sends it unless a send is in flight, sending is stopped, the device is offline, or
 * the same event was sent too recently; any other mode resends the current event after a backoff
 * delay. Both modes do nothing while offline.
 */
package app.events;

import app.util.CommonUtils;

import app.adnetwork.utils.AdNetworkUtils;

import app.signal.AdSignalUtils;

import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONObject;

public final class RetryTask implements Runnable {
    /**
     * 0 for sendRunnable, 1 for retryRunnable of the shared sender.
     */
    public final int mode;
    public final EventSender sender;

    public RetryTask(EventSender eventSender, int mode) {
        this.mode = mode;
        this.sender = eventSender;
    }

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public final void run() {
        String eventUrl;
        EventSender sharedSender;
        // mode 0 sends the next queued event, any other mode retries the current one
        switch (this.mode) {
            case 0:
                EventSender sender = this.sender;
                // Skips while a send is in flight (2), sending is stopped (3) or there is no
                // network; the next post of sendRunnable tries again.
                if (sender.state != 2 && sender.state != 3 && CommonUtils.isNetworkConnected(sender.context)) {
                    JSONObject lastEvent = sender.currentEvent;
                    JSONObject currentEvent = sender.dequeueEvent();
                    sender.currentEvent = currentEvent;
                    // Empty queue: the shared sender goes to state 1 with lastSendTime reset, so
                    // the next event is not held back by the repeat check.
                    if (currentEvent == null) {
                        sharedSender = EventSenderHolder.sharedSender;
                        sharedSender.lastSendTime = 0;
                        sharedSender.state = 1;
                        break;
                    }
                    boolean doSend = true;
                    if (lastEvent != null) {
                        currentEvent.optString("pramString", null);
                        JSONObject tmpEvent = sender.currentEvent;
                        String currentEventMethod = tmpEvent != null ? tmpEvent.optString("sendType", null) : null;
                        // Example: after a failed start, this runs 1 s later with the same event
                        // still current; less than 3 s have passed since lastSendTime, so it is
                        // reposted for 3 s later instead of sent.
                        boolean sameEvent = lastEvent.optString("url", "").equals(sender.getCurrentUrl());
                        // events that are not sent by GET also have to carry the same parameters
                        if (!CommonUtils.isEmpty(currentEventMethod, false) && !"GET".equals(currentEventMethod) && sameEvent) {
                            String lastParams = lastEvent.optString("pramString", "");
                            tmpEvent = sender.currentEvent;
                            sameEvent = lastParams.equals(tmpEvent != null ? tmpEvent.optString("pramString", null) : null);
                        }
                        // the same event was sent less than 3 seconds ago: try again later
                        if (sameEvent && System.currentTimeMillis() < sender.lastSendTime + 3000) {
                            AdSignalUtils.postDelayedSafely(sender.sendRunnable, 3000, sender.handler);
                            doSend = false;
                        }
                    }
                    // State 2 is set before sendEvent so further posts of sendRunnable do nothing
                    // until onSendSuccess or a failed start sets 1 again.
                    if (doSend) {
                        sender.state = 2;
                        sender.sendEvent();
                    } else {
                        sender.state = 1;
                    }
                }
                break;
            default:
                sharedSender = this.sender;
                // Retries run even while state is 2; only state 3 or no network cancel them, and a
                // cancelled retry is not rescheduled here.
                if (sharedSender.state != 3 && CommonUtils.isNetworkConnected(sharedSender.context)) {
                    SharedPreferences prefs = AdNetworkUtils.getPreferences(sharedSender.context, "GlossomAdsLibrary");
                    int retryCount = prefs == null ? 0 : prefs.getInt("eventRetry", 0);
                    if (sharedSender.reporter != null) {
                        eventUrl = CommonUtils.urlDecode(sharedSender.getCurrentUrl());
                        if (eventUrl != null) {
                            String message = "s: onRetryEvent url= " + eventUrl + ", retryCount= " + retryCount;
                            // Logged only when both the debug and trace flags are on.
                            if (AdSignalUtils.debugLogging && AdSignalUtils.traceLogging) {
                                Log.i("cytazo", message);
                            }
                        }
                    }
                    CommonUtils.urlDecode(sharedSender.getCurrentUrl());
                    // Resends currentEvent directly, bypassing the queue and the repeat check;
                    // scheduleRetry has already incremented the persisted counter.
                    sharedSender.sendEvent();
                }
                break;
        }
    }
}
