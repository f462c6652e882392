/*
 * Holds a single mutable url, which stays null until a caller sets it.
 */
package adcore;

/**
 * A finished ad fetch, handed to AdEventDispatcher.onLoadSuccess: the validators are matched
 * against its url.
 */
public final class FetchResult {
    public String url;
}
