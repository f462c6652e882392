// Stand-in for the Adfurikun ("cytazo") SDK: the ids a click report is sent with.
package banner;

public class ClickConfig {
    public String appId;
    public final Placement placement = new Placement();

    public static class Placement {
        /** The user ad id of the shown ad. */
        public String id;
    }
}
