/*
 * Builds dialogs on the title screen and waits until a dialog's phase passes 12, the point from
 * which the tests treat it as open. It then sends taps, or raw MotionEvents, in game units that
 * the driver converts to pixels. tapRow works out the y of the first row from the dialog's title
 * and message line counts, its button height and its limit. The checks read GameData, the game's
 * shared preferences and the latest shadowed AlertDialog.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import ads.AdItem;
import selvevik.app.starVanisherS.R;

/** The in-GL dialog queue that ScreenRenderer draws: its button and row hit tests, and the rows' kinds. */
@RunWith(RobolectricTestRunner.class)
public class DialogQueueTest extends GameTestBase {
	/** Queues an OK-only dialog whose one text row is a PrivacyPolicyTask of the kind, and waits until it is open. */
	private AdItem rowDialog(GameData g, int kind) {
		// The queued message has a null title and message, so the appended row is the only thing
		// in its body.
		d.game.storage.enqueueMessage(null, null);
		d.game.storage.appendNode(new PrivacyPolicyTask(g, "Privacy Policy", kind));
		AdItem item = d.dialog();
		// Until the phase passes 12, taps would not reach the dialog.
		d.framesUntil(() -> item.phase > 12, 100);
		return item;
	}

	/**
	 * Taps the row under the title and message lines: lines are 20 apart around the middle of the
	 * frame (which sits above the button row), and the message 7 below a title.
	 */
	private void tapRow(AdItem item) {
		// rects holds one int rect per button, and index 3 is its height, of which half is used.
		int buttonHeight = ((int[][]) d.game.storage.rects)[item.buttonRects[0]][3] / 2;
		// Splitting with -1 keeps trailing empty strings, so a text ending in a newline still
		// counts its last line.
		int lines = (item.title == null ? 0 : item.title.split("\n", -1).length) + (item.message == null ? 0 : item.message.split("\n", -1).length);
		// 3.5 is half of the 7-unit step between a title and its message, because the block is
		// centred.
		float gap = item.title != null && item.message != null ? 3.5f : 0.0f;
		// Example: with gameHeight 320, button height 20 and limit 100, one title line and one
		// message line give (320 - 20 - 100) / 2 + 2 * 10 + 3.5 = 123.5.
		float y = (ads.GameActivity.gameHeight - buttonHeight - item.limit) / 2.0f + lines * 10.0f + gap;
		d.tap(d.toPixelX(ads.GameActivity.gameWidth / 2.0f), d.toPixelY(y));
	}

	/** STATUS on the title, with its privacy-policy row, open. */
	private AdItem status() {
		// (140, 250) is where STATUS sits on the title screen.
		tapGame(140.0f, 250.0f);
		AdItem item = d.dialog();
		d.framesUntil(() -> item.phase > 12, 100);
		return item;
	}

	private void touch(int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		// Each event is followed by one frame, so the dialog handles it before the next event
		// arrives.
		d.game.glView.onTouchEvent(MotionEvent.obtain(t, t, action, d.toPixelX(x), d.toPixelY(y), 0));
		d.frames(1);
	}

	@Test
	public void eachButtonRunsItsOwnAction() throws Exception {
		GameData g = title();
		// A delay of 0 makes the LATER result exactly 50.
		g.twitterDelay = 0;
		g.storage.addTask(new ActionDialog(g, "Twitter", "Follow us", "OK", "NO", "LATER", 3));
		// Buttons are indexed 0 for OK, 1 for NO and 2 for LATER.
		d.tapDialogButton(2);
		d.framesUntil(() -> d.dialog() == null, 20);
		assertEquals("LATER asks again 50 games on", 50, g.twitterDelay);

		g.storage.addTask(new ActionDialog(g, "Twitter", "Follow us", "OK", "NO", "LATER", 3));
		d.tapDialogButton(1);
		d.framesUntil(() -> d.dialog() == null, 20);
		assertEquals("NO never asks again", -1, g.twitterDelay);
		assertEquals(-1, d.activity.getSharedPreferences("pref_game", 0).getInt("twitterDelay", 0));
	}

	@Test
	public void aTapBesideTheButtonsOrAPressDraggedOffOneFiresNothing() throws Exception {
		GameData g = title();
		g.twitterDelay = 5;
		ActionDialog dialog = new ActionDialog(g, "Twitter", "Follow us", "OK", "NO", "LATER", 3);
		g.storage.addTask(dialog);
		d.framesUntil(() -> dialog.phase > 12, 100);
		int[] rect = ((int[][]) g.storage.rects)[dialog.buttonRects[2]];
		// The point is a quarter of the rect's width and height away from the button's stored
		// position.
		float x = dialog.buttonX[2] + rect[2] / 4.0f;
		float y = dialog.buttonY[2] + rect[3] / 4.0f;

		// Below the button row.
		touch(MotionEvent.ACTION_DOWN, x, y + rect[3] / 2.0f + 5.0f);
		touch(MotionEvent.ACTION_UP, x, y + rect[3] / 2.0f + 5.0f);
		// On LATER, then dragged more than 50 units off it before the release.
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_MOVE, x, y - rect[3] / 4.0f - 60.0f);
		touch(MotionEvent.ACTION_UP, x, y - rect[3] / 4.0f - 60.0f);
		d.frames(8);
		assertSame(dialog, d.dialog());
		assertEquals(5, g.twitterDelay);

		// A press that stays on it fires.
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		d.framesUntil(() -> d.dialog() == null, 20);
		// The delay goes from 5 to 55, so LATER adds 50 to the current value rather than setting
		// it.
		assertEquals(55, g.twitterDelay);
	}

	@Test
	public void statusHasAPrivacyPolicyRowThatShowsThePolicyAndAKindZeroRowClosesTheDialog() throws Exception {
		GameData g = title();
		AdItem policy = status();
		tapRow(policy);
		AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull("the policy text is shown", shown);
		assertTrue(shown.isShowing());
		assertEquals("[ Privacy Policy ]", shadowOf(shown).getTitle().toString());
		assertTrue(((TextView) ((android.widget.ScrollView) shadowOf(shown).getView()).getChildAt(0)).getText().toString().startsWith("Privacy Policy"));
		assertSame("the row leaves its dialog up", policy, d.dialog());
		d.closeDialogs();

		// The value is set before the kind-0 row is tapped, so the preference read afterwards
		// shows that the close saved it.
		g.chargePoints = 321;
		AdItem closing = rowDialog(g, 0);
		tapRow(closing);
		d.framesUntil(() -> d.dialog() == null, 3);
		assertNull(d.dialog());
		assertEquals("and saves", 321, d.activity.getSharedPreferences("pref_game", 0).getInt("chargePoints", 0));
	}

	@Test
	@Config(qualifiers = "ja")
	public void inJapaneseTheMovieAndThePolicyAreTheJapaneseOnes() throws Exception {
		GameData g = title();
		// Under the ja qualifier, the movie path ends with the id of the Japanese raw resource.
		assertTrue(shadowOf(g.videoView).getVideoPath().endsWith("/" + R.raw.sb_openingmovie_jp));
		tapRow(status());
		AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("【プライバシーポリシー】", shadowOf(shown).getTitle().toString());
		assertTrue(((TextView) ((android.widget.ScrollView) shadowOf(shown).getView()).getChildAt(0)).getText().toString().startsWith("プライバシーポリシー"));
	}
}
