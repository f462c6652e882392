package menu;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * Stand-in for appcompat's CascadingMenuPopup.CascadingMenuInfo (not public in appcompat) as R8
 * left it: menu is its MenuBuilder.
 */
public class MenuEntry {
    public MenuBuilder menu;
}
