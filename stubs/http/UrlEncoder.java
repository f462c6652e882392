// Stand-in for OkHttp's connection internals (okhttp3.HttpUrl) as app.line.ShareManager's merged,
// unused route-selector code names them.
package http;

import java.net.URI;

public class UrlEncoder {
    public String host;
    public int port;

    public URI uri() {
        return URI.create("http://" + this.host + ":" + this.port + "/");
    }
}
