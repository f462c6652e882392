/*
 * Static helpers that read service options from the shared URL table and track open views by id,
 * notifying observers whenever a view closes.
 */
package ads.core;

import android.util.Log;

import app.signal.AdSignalUtils;
import app.util.CommonUtils;
import app.util.ObserverHub;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

public abstract class ConnectUtils {
	public static final float DEFAULT_SCALE = 1.0F;
	public static final String EMPTY = "";
	public static final Hashtable options;
	public static final ConcurrentHashMap activeViews;

    static {
		new Vector(Arrays.asList(CommonUtils.tapjoyActivities));
		new HashMap();
		options = ServiceUrlOptions.SERVICE_URLS;
		activeViews = new ConcurrentHashMap();
	}

	public static String getOption(String option) {
		// A missing key or null value yields EMPTY rather than null, so callers need no null
		// check; stored values are returned through toString.
		if (options != null && options.get(option) != null) {
			return options.get(option).toString();
		}
		return EMPTY;
	}

	public static void closeView(String viewId)
	{
		AdSignalUtils.logMessage("TapjoyConnect", "viewDidClose: " + viewId, Log.DEBUG);
		// Removing an unknown id leaves the map unchanged, but observers are still notified.
		activeViews.remove(viewId);
		ObserverHub.viewClosed.notifyObservers();
	}
}
