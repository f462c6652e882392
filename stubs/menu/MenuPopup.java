package menu;

/**
 * Stand-in for appcompat's CascadingMenuPopup as R8 left it: closing is mShouldCloseImmediately.
 */
public class MenuPopup {
    public boolean closing;
}
