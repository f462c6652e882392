/*
 * Checks the platform AlertDialogs: BACK pauses the game and asks to close it, the low-storage
 * warning pauses the game and ends it, and a re-created activity drops an open prompt. Each test
 * starts a new driver and runs two frames before it; the main looper is idled after each action so
 * that posted work runs before the asserts.
 */
package app.line;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import selvevik.app.starVanisherS.GameDriver;

/** The system dialogs of GameDialogs: "close the game?" on BACK, and "low storage". */
@RunWith(RobolectricTestRunner.class)
public class GameDialogsTest {
	private GameDriver d;

	@Before
	public void start() throws Exception {
		d = new GameDriver();
		d.frames(2);
	}

	@After
	public void stop() {
		d.stop();
	}

	private AlertDialog back() {
		d.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The prompt is posted to the main looper, so it shows only after the idle.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		assertTrue(dialog.isShowing());
		// started is false while the prompt is open.
		assertFalse(d.game.started);
		return dialog;
	}

	@Test
	public void backAsksToCloseTheGameYesFinishesCancelResumes() {
		// (NO is covered by app.game.EngineHostTest.)
		back().cancel();
		// A cancel resumes the game and clears closeDialog.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(d.game.started);
		assertNull(d.game.closeDialog);

		// The positive button finishes the activity.
		back().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(d.activity.isFinishing());
	}

	@Test
	public void lowStoragePausesAndItsButtonEndsTheGame() {
		// The storage check posts its result to the main looper, which here brings up the
		// low-storage dialog and pauses the game.
		d.game.storage.scheduleRefresh();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(d.game.paused);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("アプリに使用するための"));
		// The warning's neutral button ends the game.
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(d.activity.isFinishing());
	}

	/** A re-created activity (e.g. turned) starts the game afresh and drops the old prompt. */
	@Test
	public void aPromptOpenWhenTheActivityIsRecreatedIsDropped() {
		back();
		// recreate destroys the activity and builds a new one, which d.controller.get() returns.
		d.controller.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		selvevik.app.starVanisherS.AppActivity again = d.controller.get();
		// No fragment is restored, so the old prompt does not come back.
		assertTrue(again.getSupportFragmentManager().getFragments().isEmpty());
		assertNull(again.game.closeDialog);
		assertFalse(again.isFinishing());
	}
}
