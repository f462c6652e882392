/*
 * Closes the boot announcement dialog: the button built with kind 0 only finishes the
 * BootActivity, while any other kind opens AppActivity in a new task and then finishes the
 * BootActivity.
 */
package app.game;

import selvevik.app.starVanisherS.AppActivity;
import selvevik.app.starVanisherS.BootActivity;

import android.content.DialogInterface;
import android.content.Intent;

public final class DialogClickListener implements DialogInterface.OnClickListener{
	public final BootActivity activity;
	public final int kind;
	

	public DialogClickListener(BootActivity activity, int kind) {
		this.kind = kind;
        this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// BootActivity passes 0 for its "No" button and 1 for "SHOW APP!!"; every nonzero kind
		// takes the default branch.
		switch (this.kind) {
		  case 0:
			  System.out.println("Cancel Cancel Cancel");
			  activity.finish();
			  break;

		  default:
			  System.out.println("OK OK OK");
			  Intent intent = new Intent(activity.getApplicationContext(), AppActivity.class);
  	        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
  	        activity.startActivity(intent);
  	        activity.finish();
		}


	}
}
