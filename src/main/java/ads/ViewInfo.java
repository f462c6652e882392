/*
 * Plain holder pairing a View with its path, name, label and index.
 */
package ads;

import android.view.View;

public final class ViewInfo {
	public View view;
	public String path;
	public String name;
	public String label;
	public int index;
}
