/*
 * Fills the table of default service URLs once, when the class loads; ConnectUtils takes this
 * table as its options for getOption.
 */
package ads.core;

public abstract class ServiceUrlOptions {
	public static final OptionsTable SERVICE_URLS = new OptionsTable();

    static
    {
    	SERVICE_URLS.put("TJC_OPTION_SERVICE_URL", "https://ws.tapjoyads.com/");
    	SERVICE_URLS.put("TJC_OPTION_PLACEMENT_SERVICE_URL", "https://placements.tapjoy.com/");
    }

    public ServiceUrlOptions()
    {
    }
}
