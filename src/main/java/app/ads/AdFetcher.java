/*
 * Declares one operation that fetches a result for a path string.
 */
package app.ads;

public abstract interface AdFetcher {

    public abstract FetchResult fetch(String path);

}
