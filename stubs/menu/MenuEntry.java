package menu;

/**
 * Stand-in for appcompat's CascadingMenuPopup.CascadingMenuInfo as R8 left it: menu is its
 * MenuBuilder.
 */
public class MenuEntry {
    public BannerRunnable menu;
}
