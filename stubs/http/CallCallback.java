// Stand-in for OkHttp's connection internals (okhttp3.EventListener) as app.line.ShareManager's
// merged, unused route-selector code names them.
package http;

public class CallCallback {
}
