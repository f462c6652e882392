/*
 * Outcome of one request: final URL, status 200 reached, or timeout.
 */
package net.jalvovia;

public final class HttpResult
{
    public String url;
    public boolean success;
    public boolean error;
}
