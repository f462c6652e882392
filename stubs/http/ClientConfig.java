// Stand-in for OkHttp's connection internals (okhttp3.Address) as app.line.ShareManager's merged,
// unused route-selector code names them.
package http;

import java.net.ProxySelector;

public class ClientConfig {
    public ProxySelector proxySelector;
    public UrlEncoder url;
    public Object dns;
}
