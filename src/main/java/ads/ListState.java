package ads;

import java.util.ArrayList;

/**
 * Plain holder; nothing here keeps count in step with items.size().
 */
public final class ListState {
	public int count;
	public int selectedIndex;
	public ArrayList items;
}
