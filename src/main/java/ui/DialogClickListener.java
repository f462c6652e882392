/*
 * Routes a dialog button click to an action chosen by the kind it was built with. Only kind 5 does
 * anything.
 */
package ui;

import android.content.DialogInterface;

import ads.GameDialogs;

/**
 * A dialog button listener whose kind picks the action; the pressed button index is ignored.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int kind;

    public DialogClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 5:
                // The quit button of the low-storage dialog (GameDialogs mode 1) ends the game, as
                // cancelling that dialog does.
                ((GameDialogs) this.target).onCancel(dialog);
                return;
            // Other kinds leave the click to the dialog's default dismissal.
            default:
        }
    }
}
