/*
 * Checks the two-button dialogs that the game draws itself, for the EU notice, the card tip and
 * the update notice. Each test builds its own driver, opens a dialog through startup, a closed
 * ranking or a server load, then presses a button with Play.press and checks the saved
 * preferences, the game's fields, the next dialog or the started activity. The driver is stopped
 * after each test.
 */
package app.line;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ads.AdItem;
import ads.AlertAction;
import ads.RankingScreen;
import ads.AgeQuestionTask;
import loader.ServerClient;
import selvevik.app.starVanisherS.GameDriver;

/** The in-GL two-button dialogs of AlertAction: the EU notice (0), the card tip (1), the update notice (3). */
@RunWith(RobolectricTestRunner.class)
public class AlertActionTest {
	private GameDriver d;

	@After
	public void stop() {
		if (d != null) {
			d.stop();
		}
	}

	private AdItem first(GameDriver d) {
		// The first dialog appears only after the splash, so both are awaited, for at most 400
		// frames.
		d.framesUntil(() -> !d.game.gameData.inSplash && d.dialog() != null, 400);
		return d.dialog();
	}

	@Test
	@Config(qualifiers = "de-rDE")
	public void inTheEuTheAdIdNoticeLeadsToTheAgePromptOrEndsTheApp() throws Exception {
		d = new GameDriver();
		AdItem notice = first(d);
		assertTrue(notice instanceof AlertAction);
		// Button 0 saves isCheck as 1, clears euRegion and moves on to the age question.
		Play.press(d, notice, 0);
		assertEquals(1, d.game.storage.getPrefInt("checkEU", -1, "isCheck"));
		assertFalse(d.game.gameData.euRegion);
		assertTrue(d.dialog() instanceof AgeQuestionTask);
		assertFalse(d.activity.isFinishing());
		d.stop();

		// A new install: "End App..." closes the game.
		d.game.storage.putPrefInt("checkEU", -1, "isCheck");
		d = new GameDriver();
		Play.press(d, first(d), 1);
		assertTrue(d.activity.isFinishing());
	}

	@Test
	public void theFifthCardlessRankingOffersTheTipWhoseSecondButtonSilencesIt() throws Exception {
		d = Play.started();
		RankingScreen s = d.game.rankingScreen;
		// Five is the count at which the tip appears, as the test's name says.
		s.discardAlertCount = 5;
		// Mode 1's last ranking: rank 3 of 4, the lower half, so no card.
		s.rankValues[0] = 3;
		s.totalRanks[0] = 4;
		s.scores[0] = 100;
		Play.openRanking(d);
		// Back closes the ranking; the card check then finds no card.
		s.bottomLayout.getChildAt(0).performClick();
		d.framesUntil(() -> d.dialog() != null, 20);
		AdItem tip = d.dialog();
		assertTrue(tip instanceof AlertAction);
		// -1 in cardRanks means slot 0 holds no card.
		assertEquals(-1, s.cardRanks[0]);
		// The second button sets the count and its saved stat to -1.
		Play.press(d, tip, 1);
		assertEquals(-1, s.discardAlertCount);
		assertEquals(-1, d.game.storage.getPrefInt("game_count", 0, "rankCardDiscAlertStat"));
	}

	/** The server's shared values: a newer version offers the store; a notice and switches are taken too. */
	@Test
	public void aNewerVersionOnTheServerOffersTheStore() throws Exception {
		d = Play.started();
		// Version "2" is newer than the app's own, as the test's name states.
		d.server.sharedValues.put("versionNumber", "2");
		// "@n" in a server text becomes a line break, as the messages asserted below show.
		d.server.sharedValues.put("versionDisc", "New stages@nand more");
		d.server.sharedValues.put("serverInformation", "Maintenance@ntonight");
		d.server.sharedValues.put("isUseBtnPR", "3");
		d.server.sharedValues.put("isUseBatroyIntroduction", "1");
		// The load is started directly instead of waiting for the game to start it.
		new ServerClient(d.game).load();
		d.framesUntil(() -> d.dialog() != null, 300);
		assertEquals(3, d.game.gameData.useBtnPr);
		assertTrue(d.game.gameData.useBatroyIntroduction);
		AdItem notice = d.dialog();
		// The server notice comes first, and the update notice follows when the notice is closed.
		assertEquals("Maintenance\ntonight", notice.message);
		Play.press(d, notice, 0);
		AdItem update = d.dialog();
		assertEquals("New stages\nand more", update.message);
		// The second button of the update notice opens the store.
		Play.press(d, update, 1);
		Intent store = shadowOf(d.activity).getNextStartedActivity();
		assertNotNull(store);
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=selvevik.app.starVanisherS", store.getDataString());
	}

	@Test
	public void aNonNumericVersionOnTheServerSkipsTheUpdateAndTheRestIsTaken() throws Exception {
		d = Play.started();
		// "v2" is not a number, so the update notice is skipped while the other values are still
		// taken.
		d.server.sharedValues.put("versionNumber", "v2");
		d.server.sharedValues.put("serverInformation", "Maintenance");
		d.server.sharedValues.put("isUseBtnPR", "3");
		new ServerClient(d.game).load();
		d.framesUntil(() -> d.dialog() != null, 300);
		assertEquals(3, d.game.gameData.useBtnPr);
		AdItem notice = d.dialog();
		assertEquals("Maintenance", notice.message);
		Play.press(d, notice, 0);
		assertNull("no update notice", d.dialog());
	}
}
