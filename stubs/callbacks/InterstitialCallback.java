package callbacks;

/**
 * Stand-in for the Google Mobile Ads InterstitialAdLoadCallback (a type name only).
 */
public abstract class InterstitialCallback {
}
