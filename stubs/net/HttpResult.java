// Stand-in for the Adfurikun ("cytazo") SDK: the result of one of its HTTP requests.
package net;

public class HttpResult {
    /** The HTTP status, or -2 when the request failed. */
    public int returnCode = -2;
}
