// Stand-in for OkHttp's okhttp3.internal.connection.RouteDatabase (not public in OkHttp) as
// app.line.ShareManager's merged, unused route-selector code names it: the set of failed
// okhttp3.Route values.
package http;

import java.util.LinkedHashSet;

public class RouteDatabase {
    public final Object failedRoutes = new LinkedHashSet();
}
