// Stand-in for OkHttp's connection internals (okhttp3.internal.connection.RouteDatabase) as
// app.line.ShareManager's merged, unused route-selector code names them.
package http;

import java.util.LinkedHashSet;

public class RouteDatabase {
    public final Object failedRoutes = new LinkedHashSet();
}
