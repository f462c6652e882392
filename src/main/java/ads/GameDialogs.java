/*
 * Builds a platform AlertDialog picked by the fixed mode and reacts when it is cancelled.
 * onCreateDialog and onCancel switch on the same mode, so state must hold the type each branch
 * casts to; the no-argument constructor leaves state null, so it has to be assigned before the
 * dialog is shown.
 */
package ads;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import ui.DialogClickListener;

/**
 * Mode 0 asks whether to close the game; mode 1 reports low free storage. state must match the
 * mode: a GameActivity for 0, a DialogTask for 1.
 */
public final class GameDialogs extends DialogFragment {
	public final int mode;
	public Object state;

	public GameDialogs() {
		mode = 0;
	}

	public GameDialogs(DialogTask state) {
		mode = 1;
		this.state = state;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		switch (mode) {
			// The message language follows GameActivity.isJapanese, then isKorean, else English;
			// both buttons go to ads.DialogClickListener, code 1 for the neutral button and 0 for
			// the positive one.
			case 0: return new AlertDialog.Builder(((GameActivity)state).activity).setMessage(GameActivity.isJapanese? "アプリを終了しますか？": GameActivity.isKorean? "어플을 종료합니까?": "Do you want to close this game?").setNeutralButton("ＮＯ", new ads.DialogClickListener((GameActivity) state, 1)).setPositiveButton("ＹＥＳ", new ads.DialogClickListener((GameActivity) state, 0)).create();
			default: return new AlertDialog.Builder(getActivity()).setMessage("アプリに使用するための\n空き容量が不足している可能性があります\n空き容量を増やし再度お試しください").setNeutralButton("終わる", new DialogClickListener(this, 5)).create();
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		switch (mode) {
			case 0: {
				final GameActivity game = (GameActivity) state;
				// Cancelling the close prompt puts the game back: it is marked started, the
				// closeDialog reference is dropped, and sound and banners resume when those
				// managers exist.
				game.started = true;
				game.closeDialog = null;
				final SoundManager soundManager = game.soundManager;
				if (soundManager != null) soundManager.resumeAll();
				final AdController adController = game.adController;
				if (adController != null) adController.resumeBanners();
				break;
			}
			// Cancelling the storage notice finishes the activity reached through the task's owner
			// host.
			default: ((GameActivity) ((DialogTask) state).owner.host).activity.finish();
		}
	}

}
