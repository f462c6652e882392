package core;

/**
 * Stand-in for the UMP SDK's internal consent-info request state.
 */
public class ConsentRequest {
    public final Object lock = new Object();
    public boolean updating;
}
