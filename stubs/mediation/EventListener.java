package mediation;

/**
 * Stand-in for the Google Mobile Ads custom-event listener (a type name only).
 */
public interface EventListener {
}
