/*
 * Handles a button of the close dialog of a GameActivity: action 0 stops the game and finishes the
 * activity, and any other action resumes play.
 */
package ads;

import android.content.DialogInterface;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final GameActivity screen;

    public DialogClickListener(GameActivity gameActivity, int action) {
        this.action = action;
        this.screen = gameActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int action = this.action;
        GameActivity screen = this.screen;
        switch (action) {
            // Any action other than 0 sets started back to true. Sounds and banners resume only
            // when their managers are non-null.
            default: {
                screen.started = true;
                screen.closeDialog = null;
                SoundManager soundManager = screen.soundManager;
                if (soundManager != null) {
                    soundManager.resumeAll();
                }
                screen.config.getClass();
                AdController adController = screen.adController;
                if (adController != null) {
                    adController.resumeBanners();
                }
                return;
            }
            case 0:
                break;
        }
        screen.gameData.getClass();
        screen.started = false;
        // closeDialog is cleared on both paths.
        screen.closeDialog = null;
        // started is set to false before finish, so game code still running while the activity
        // closes sees the game as stopped.
        screen.activity.finish();
    }
}
