package ads;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import androidx.fragment.app.DialogFragment;
import ui.DialogClickListener;

/**
 * Mode 0 asks whether to close the game; mode 1 reports low free storage. state must match the
 * mode: a GameActivity for 0, a DialogOwner for 1.
 */
public final class GameDialogs extends DialogFragment {
	public final int mode;
	public Object state;

	/**
	 * state is left null here and must be set to a GameActivity before the dialog is built or
	 * cancelled.
	 */
	public GameDialogs() {
		mode = 0;
	}

	public GameDialogs(DialogOwner state) {
		mode = 1;
		this.state = state;
	}

	@Override
	public Dialog H() {
		switch (mode) {
			case 0: return new AlertDialog.Builder(((GameActivity)state).activity).setMessage(GameActivity.isJapanese? "アプリを終了しますか？": GameActivity.isKorean? "어플을 종료합니까?": "Do you want to close this game?").setNeutralButton("ＮＯ", new ButtonListener((GameActivity) state, 1)).setPositiveButton("ＹＥＳ", new ButtonListener((GameActivity) state, 0)).create();
			default: return new AlertDialog.Builder(getActivity()).setMessage("アプリに使用するための\n空き容量が不足している可能性があります\n空き容量を増やし再度お試しください").setNeutralButton("終わる", new DialogClickListener(this, 5)).create();
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		switch (mode) {
			case 0: {
				final GameActivity game = (GameActivity) state;
				// Backing out of the close prompt resumes play, sound and banners.
				game.started = true;
				game.sceneManager = null;
				final SoundManager soundManager = game.soundManager;
				if (soundManager != null) soundManager.resumeAll();
				final AdController gameLoop = game.gameLoop;
				if (gameLoop != null) gameLoop.resumeBanners();
				break;
			}
			default: ((GameActivity) ((DialogOwner) state).parent.owner).activity.finish();
		}
	}

}
