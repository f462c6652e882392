// Stand-in for a part of the Tapjoy SDK, under the name that the Tapjoy code kept in ads/core uses:
// only the members that code touches. Nothing in the project shows Tapjoy content.
package app.util;

import java.util.Hashtable;

/** Tapjoy's placement cache: placements by name. */
public class PlacementCache extends Hashtable {
}
