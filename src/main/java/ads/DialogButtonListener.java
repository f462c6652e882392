/*
 * Button handler for the terms dialog. Mode 0 stores alertAgreement as 1 through the
 * ShareManager's putPrefInt, passing the task's message; any other mode finishes the activity.
 */
package ads;

import android.content.DialogInterface;

public final class DialogButtonListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final TermsDialogTask owner;

    public DialogButtonListener(TermsDialogTask termsDialogTask, int type) {
        mode = type;
        this.owner = termsDialogTask;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (mode) {
            case 0:
                TermsDialogTask termsDialogTask = this.owner;
                termsDialogTask.owner.putPrefInt("alertAgreement", 1, termsDialogTask.message);
                return;
            default:
                ((GameActivity) this.owner.owner.host).activity.finish();
                return;
        }
    }
}
