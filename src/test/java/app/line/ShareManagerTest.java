/*
 * Each test builds its own GameDriver and uses its ShareManager; the dialog test swaps in a
 * started driver instead. Work posted to the main looper, such as the progress dialog, the started
 * activity and the name dialog, runs only when idle() drains the looper. Every check of UI state
 * therefore follows a call to it.
 */
package app.line;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import task.ActionTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.RandomAccessFile;

import ads.AdItem;
import ads.SaveData;
import selvevik.app.starVanisherS.GameDriver;

/**
 * ShareManager's services: save files and preferences, the in-GL dialog queue, request ids with
 * their progress dialog, opening URLs; and the player-name input it hosts (ActionTask 0).
 */
@RunWith(RobolectricTestRunner.class)
public class ShareManagerTest {
	private GameDriver d;
	private ShareManager m;

	@Before
	public void start() throws Exception {
		d = new GameDriver();
		m = d.game.storage;
	}

	@After
	public void stop() {
		d.stop();
	}

	/**
	 * Runs every task posted to the main looper; dialogs and activity starts that the manager
	 * requests appear only after this.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void saveFilesKeepNumbersAndRejectTamperedOnes() throws Exception {
		// Covers zero, negatives and values of up to nine digits, so each written number must be
		// read back unchanged.
		for (int value : new int[] {0, 7, 1234, -5, 9999999, 123456789, -12345678}) {
			m.writeIntFile(value, "/t" + value);
			assertEquals(Integer.valueOf(value), m.readIntFile("/t" + value));
		}
		assertNull("no file", m.readIntFile("/none"));

		// A changed digit no longer matches the checksum.
		m.writeIntFile(1234, "/tampered");
		File file = new File(d.activity.getApplicationContext().getFilesDir() + "/tampered");
		try (RandomAccessFile raw = new RandomAccessFile(file, "rw")) {
			// Offset 24 holds an int inside the written record; adding one keeps the file readable
			// but breaks the match the reader checks, so readCheckedInt gives null and sets the
			// reader's flag.
			raw.seek(24);
			int mixed = raw.readInt();
			raw.seek(24);
			raw.writeInt(mixed + 1);
		}
		SaveData in = m.openInputFile("/tampered");
		assertNull(m.readCheckedInt(in));
		assertTrue(in.flag);
		ShareManager.closeReader(in);

		// An unset key returns the supplied default, -1 here, until putPrefInt stores 3 under the
		// same file and key.
		assertEquals(-1, m.getPrefInt("game_count", -1, "rankViewCount"));
		m.putPrefInt("game_count", 3, "rankViewCount");
		assertEquals(3, m.getPrefInt("game_count", -1, "rankViewCount"));
	}

	@Test
	public void theNewestQueuedDialogIsShownFirst() throws Exception {
		// The plain driver is replaced by a started one, and m is re-read from it, because the
		// queued dialogs are shown by the running game.
		d.stop();
		d = Play.started();
		m = d.game.storage;
		m.enqueueMessage("first", "one");
		m.enqueueMessage("second", "two");
		AdItem second = d.dialog();
		assertEquals("second", second.title);
		assertTrue(m.hasTask());
		d.frames(1);
		// The newest entry, "second", is on top; pressing its button 0 reveals "first", and
		// pressing that one empties the queue so hasTask turns false.
		Play.press(d, second, 0);
		assertEquals("first", d.dialog().title);
		Play.press(d, d.dialog(), 0);
		assertFalse(m.hasTask());
	}

	@Test
	public void requestIdsHoldAProgressDialogUntilAllAreReleased() {
		int a = m.nextId();
		int b = m.nextId();
		// Ids are consecutive, with each nextId returning one more than the last.
		assertEquals(a + 1, b);
		idle();
		ProgressDialog progress = (ProgressDialog) m.dialog;
		assertNotNull(progress);
		assertSame(progress, ShadowDialog.getLatestDialog());
		assertTrue(progress.isShowing());
		// Releasing one of two ids leaves the dialog showing; only the last release dismisses it
		// and sets the field back to null.
		m.releaseSlot(a);
		assertTrue(progress.isShowing());
		m.releaseSlot(b);
		assertFalse(progress.isShowing());
		assertNull(m.dialog);
	}

	@Test
	public void theHelpPageOpensInItsApp() {
		// (Any URL opens the same way: see AlertActionTest and RankCardTest.)
		m.openHelpPage();
		idle();
		Intent view = shadowOf(d.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://studio.example/ae.html", view.getDataString());
	}

	@Test
	public void theNameDialogSetsAndKeepsThePlayersName() {
		// ActionTask on the ranking screen opens the name input; it is posted to the UI thread, so
		// the looper must be drained before the dialog exists.
		d.activity.runOnUiThread(new ActionTask(d.game.rankingScreen));
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		EditText input = (EditText) shadowOf(dialog).getView();
		// Surrounding spaces are trimmed on OK, so "  Mika " is stored as "Mika" both in the game
		// and in the pref_userName preferences.
		input.setText("  Mika ");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("Mika", d.game.userName);
		assertEquals("Mika", d.activity.getSharedPreferences("pref_userName", 0).getString("name", null));

		// Cancel keeps it.
		d.activity.runOnUiThread(new ActionTask(d.game.rankingScreen));
		idle();
		// The second dialog is given different text and then cancelled, so the check below shows
		// that the cancel left the name unchanged.
		Dialog again = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf((AlertDialog) again).getView()).setText("Other");
		((AlertDialog) again).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertEquals("Mika", d.game.userName);
	}
}
