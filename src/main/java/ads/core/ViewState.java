/*
 * Serializable record of a view's readiness, dismissal and attempt count.
 */
package ads.core;

import java.io.Serializable;

public final class ViewState implements Serializable {
	public boolean ready;
	public boolean dismissed;
	public int attempts;
}
