/*
 * Keeps a process-wide placement cache plus counters, logs cache space and looks placements up by
 * name.
 */
package ads.core;

import android.util.Log;

import app.signal.AdSignalUtils;
import app.util.PlacementCache;

public abstract class PlacementManager {
	public static final PlacementCache cache = new PlacementCache();
	public static int sCachedPlacements = 0;
	public static int sCurrentActivePlacements = 0;
	public static final int MAX_PLACEMENTS = 3;

		public static void logCacheSpace() {
			StringBuilder sb = new StringBuilder();
			sb.append("Space available in placement cache: ");
			// Reports sCachedPlacements as the available space, against the fixed limit of 3.
			sb.append(sCachedPlacements);
			sb.append(" out of ");
			sb.append(MAX_PLACEMENTS);
			AdSignalUtils.logMessage("TJPlacementManager", sb.toString(), Log.INFO);
		}

		public static PlacementBase findPlacement(String name) {
			// Lookup holds the cache's own monitor; the stored value is cast to PlacementBase, so
			// every entry must be that type.
			synchronized (cache) {
				return (PlacementBase)cache.get(name);
			}
		}
}
