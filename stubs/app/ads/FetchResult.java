package app.ads;

/**
 * Stand-in for the Google Mobile Ads fetch result named by the dead AdFetcher interface.
 */
public class FetchResult {
}
