// Stand-in for OkHttp's connection internals (okhttp3.Route) as app.line.ShareManager's merged,
// unused route-selector code names them.
package http;

import java.net.InetSocketAddress;
import java.net.Proxy;

public class Route {
    public final ClientConfig address;
    public final Proxy proxy;
    public final InetSocketAddress socketAddress;

    public Route(ClientConfig address, Proxy proxy, InetSocketAddress socketAddress) {
        this.address = address;
        this.proxy = proxy;
        this.socketAddress = socketAddress;
    }
}
