/*
 * Runs one of two dialog actions for a ShareManager. Mode 0 pauses all sound, marks the game
 * paused and adds a GameDialogs fragment. Any other mode opens a progress dialog while pending
 * work exists.
 */
package ads;

import android.app.ProgressDialog;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.line.ShareManager;

import java.util.ArrayList;

public final class DialogTask implements Runnable {

    public final int mode;
    public final ShareManager owner;

    public DialogTask(ShareManager shareManager, int i) {
        this.mode = i;
        this.owner = shareManager;
    }

    public final void run() {
        switch (this.mode) {
            case 0:
                ShareManager shareManager = this.owner;
                if (((GameActivity) shareManager.host).soundManager != null) {
                    ((GameActivity) shareManager.host).soundManager.pauseAll();
                }
                ((GameActivity) shareManager.host).paused = true;
                GameDialogs gameDialogs = new GameDialogs(this);
                FragmentActivity activity = ((GameActivity) shareManager.host).activity;
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(gameDialogs, null);
                // commitAllowingStateLoss lets the transaction go through after the activity has
                // saved its state, where commit would throw.
                transaction.commitAllowingStateLoss();
                return;
            default:
                ShareManager shareManager2 = this.owner;
                // A progress dialog is created only when none is held and exactly one item is
                // pending, so further items do not open a second dialog.
                if (shareManager2.dialog == null && ((ArrayList) shareManager2.pending).size() == 1) {
                    shareManager2.dialog = new ProgressDialog(((GameActivity) shareManager2.host).activity);
                    if (((ArrayList) shareManager2.pending).size() == 0) {
                        shareManager2.dialog = null;
                        return;
                    }
                    ((ProgressDialog) shareManager2.dialog).setCancelable(false);
                    ((ProgressDialog) shareManager2.dialog).setCanceledOnTouchOutside(false);
                    ((ProgressDialog) shareManager2.dialog).setOnKeyListener(new BackKeyListener());
                    ((ProgressDialog) shareManager2.dialog).show();
                    return;
                }
                return;
        }
    }
}
