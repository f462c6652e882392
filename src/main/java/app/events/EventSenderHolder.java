/*
 * Builds the single EventSender shared by all callers, with 5 retries, a backoff factor of 30, and
 * one send and one retry RetryTask bound to it.
 */
package app.events;

public abstract class EventSenderHolder {

    /** The shared sender. */
    public static final EventSender sharedSender;

    static {
        EventSender eventSender = new EventSender();
        eventSender.queue = null;
        eventSender.maxRetries = 5;
        eventSender.backoffFactor = 30;
        eventSender.lastSendTime = 0;
        eventSender.sendRunnable = new RetryTask(eventSender, 0);
        eventSender.retryRunnable = new RetryTask(eventSender, 1);
        sharedSender = eventSender;
    }
}
