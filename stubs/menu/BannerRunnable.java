package menu;

import android.view.MenuItem;

/**
 * Stand-in for appcompat's MenuBuilder as R8 left it (close, performItemAction).
 */
public class BannerRunnable {
    public void close(boolean allMenusAreClosing) {
    }

    public boolean performAction(MenuItem item, Object presenter, int flags) {
        return false;
    }
}
