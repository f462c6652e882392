package menu;

/**
 * Stand-in for appcompat's CascadingMenuPopup (not public in appcompat) as R8 left it: closing
 * is mShouldCloseImmediately.
 */
public class MenuPopup {
    public boolean closing;
}
