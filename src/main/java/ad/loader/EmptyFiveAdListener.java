/*
 * A FiveAdListener implementation that declares no members of its own.
 */
package ad.loader;

import com.five_corp.ad.FiveAdListener;

public final class EmptyFiveAdListener implements FiveAdListener {
}
