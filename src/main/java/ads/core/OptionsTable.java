/*
 * Hashtable subtype with no added behavior, used for the service option table.
 */
package ads.core;

import java.util.Hashtable;

public final class OptionsTable extends Hashtable {
}
