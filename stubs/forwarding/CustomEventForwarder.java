package forwarding;

import mediation.EventListener;

/**
 * Stand-in for the Google Mobile Ads custom-event forwarder: adapter is its mediation adapter.
 */
public class CustomEventForwarder implements EventListener {
    public Object adapter;
}
