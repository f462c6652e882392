package signal;

/**
 * Stand-in for the Google Mobile Ads signal SDK core (a type name only).
 */
public class SdkCore {
}
