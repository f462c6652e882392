/*
 * Abstract placement holding busy and enabled flags, with subclasses resolving placements by name.
 */
package ads.core;

import app.util.AppUtils;

public abstract class PlacementBase {
	public boolean busy;
	public boolean enabled;

	public abstract AppUtils getPlacement(String name);
}
