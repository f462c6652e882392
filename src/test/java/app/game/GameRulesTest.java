/*
 * Each test reaches the title with title(), or the splash with splash(), then taps in game
 * coordinates and checks GameData, queued dialogs and saved preferences. A second GameDriver in
 * the same test reads back what the first one saved, which is how the once-a-day bonus is checked.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ads.AdItem;
import ads.AgeQuestionTask;
import selvevik.app.starVanisherS.GameDriver;

/** The rules the scene's jobs rest on: the daily CP, the play cost, the retry, the stages, the EU consent, the touch mapping. */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest extends GameTestBase {
	/**
	 * Walks the circular request queue from its first item and stops when next wraps back to the
	 * head. A null first item ends the loop at once, giving false.
	 */
	private static boolean queued(GameData g, String title) {
		AdItem head = (AdItem) ((structure.ListHead) g.storage.requestQueue).first;
		for (AdItem it = head; it != null; it = it.next == head ? null : (AdItem) it.next) {
			if (title.equals(it.title)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void aNewDayGivesItsCpOnce() throws Exception {
		d = new GameDriver();
		d.framesUntil(() -> d.game.gameData.ready, 400);
		assertTrue(queued(d.game.gameData, "Daily bonus"));
		assertEquals(GameData.DAILY_BONUS_CP, d.game.gameData.chargePoints);
		d.stop();

		// A second start on the same day queues no bonus and leaves the CP where it was, not
		// doubled.
		d = new GameDriver();
		d.framesUntil(() -> d.game.gameData.ready, 400);
		assertEquals(false, queued(d.game.gameData, "Daily bonus"));
		assertEquals(GameData.DAILY_BONUS_CP, d.game.gameData.chargePoints);
	}

	@Test
	public void playCostsItsCpAndTooLittleCpSaysWhatIsMissing() throws Exception {
		GameData g = title();
		// Stage 4 costs 400 CP: 399 is one short, and 400 plays and leaves 0.
		g.stage = 4;
		g.chargePoints = 399;
		// (240, 200) is START, and button 0 confirms it.
		tapGame(240.0f, 200.0f);
		d.tapDialogButton(0);
		d.framesUntil(() -> d.dialog() != null && "CP is insufficient.".equals(d.dialog().title), 20);
		d.frames(10);
		assertEquals(GameData.PHASE_TITLE, g.phase);
		assertEquals(399, g.chargePoints);
		d.closeDialogs();

		g.chargePoints = 400;
		start(g);
		assertEquals(GameData.PHASE_PLAY, g.phase);
		assertEquals(4, g.stage);
		assertEquals(0, g.chargePoints);
		assertEquals(0, d.activity.getSharedPreferences("pref_game", 0).getInt("chargePoints", -1));
	}

	@Test
	public void timeUpOffersARetryForALifeAndOtherwiseEndsTheGame() throws Exception {
		GameData g = title();
		start(g);
		g.score = 70;
		g.timeLeft = 1;
		d.frames(1);
		ActionDialog retry = (ActionDialog) d.dialog();
		// The time-up dialog carries actionId 17.
		assertEquals(17, retry.actionId);
		org.robolectric.shadows.ShadowSoundPool sounds = org.robolectric.Shadows.shadowOf(g.sound.soundPool);
		// Cleared playback records leave only the sounds played after the retry tap.
		sounds.clearPlayed();
		d.tapDialogButton(0);
		d.framesUntil(() -> d.dialog() == null, 20);
		assertEquals("the retry sound plays once", 1, sounds.getResourcePlaybacks(selvevik.app.starVanisherS.R.raw.se_retry).size());
		assertEquals(GameData.PHASE_PLAY, g.phase);
		assertEquals(2, g.lives);
		assertEquals(70, g.score);
		// The retry keeps the score, leaves 2 lives and rebuilds the stars, stage + 4 of them.
		assertEquals(g.stage + 4, g.stars.length);
		assertTrue(g.timeLeft > 0);

		g.timeLeft = 1;
		d.frames(1);
		// Button 1 declines the retry and the game goes to its result.
		d.tapDialogButton(1);
		d.framesUntil(() -> g.phase == GameData.PHASE_RESULT, 20);
		assertEquals(70, g.modeHighScores[0]);
		// The ranking answers the upload with the player's rank.
		d.framesUntil(() -> d.dialog() != null, 200);
		d.closeDialogs();
		tapGame(240.0f, 160.0f);
		assertEquals("a tap on the result goes back to the title", GameData.PHASE_TITLE, g.phase);
	}

	@Test
	public void touchesMapIntoGameSpaceThroughTheLetterbox() throws Exception {
		GameData g = title();
		// Taller than 3:2: scale 2, and bars of 80 px above and below the game.
		d.game.renderer.onSurfaceChanged(null, 960, 800);
		// Example: 960 / 480 gives a scale of 2, the game is 640 px tall, and (800 - 640) / 2 = 80
		// px bars, so y 200 is at 80 + 400 = 480 px.
		d.tap(480.0f, 80.0f + 200.0f * 2.0f);
		assertEquals("START at (240, 200)", 10, ((ActionDialog) d.dialog()).actionId);
		d.tapDialogButton(1);
		d.framesUntil(() -> d.dialog() == null, 20);

		// Wider than 3:2: scale 2, the game widened by 44 on each side, and 32 px bars.
		d.game.renderer.onSurfaceChanged(null, 1200, 640);
		// Example: (1200 - 2 * 32) / 2 = 568 units wide, which is 480 + 88, hence 44 on each side.
		// Game x 290 is at 32 + 334 * 2 = 700 px.
		d.tap(32.0f + (290.0f + 44.0f) * 2.0f, 200.0f * 2.0f);
		assertEquals("START at (290, 200)", 10, ((ActionDialog) d.dialog()).actionId);
		d.tapDialogButton(1);
		d.framesUntil(() -> d.dialog() == null, 20);
		assertEquals(GameData.PHASE_TITLE, g.phase);
		assertNull(d.dialog());
	}

	@Test
	@Config(qualifiers = "en-rGB")
	public void inTheEuAConsentGivenBeforeIsNotAskedAgainButTheAgeIs() throws Exception {
		// isCheck 1 records a consent given on an earlier run.
		RuntimeEnvironment.getApplication().getSharedPreferences("pref_checkEU", 0).edit().putInt("isCheck", 1).commit();
		splash();
		assertTrue(d.dialog() instanceof AgeQuestionTask);
		assertEquals(false, d.game.gameData.euRegion);
	}

	@Test
	public void clearingEveryStarOpensTheNextStage() throws Exception {
		GameData g = title();
		start(g);
		// At most 20 taps are made, each on the first star whose third value is above 0, and they
		// stop once the stage moves on.
		for (int n = 0; n < 20 && g.stage == 1; n++) {
			for (float[] star : g.stars) {
				if (star[2] > 0.0f) {
					tapGame(star[0], star[1]);
					break;
				}
			}
		}
		assertEquals(2, g.stage);
		assertEquals(1, g.clearedStages[0]);
		// Stage 2 has 6 stars, stage + 4.
		assertEquals(6, g.stars.length);

		// No lives are left when time runs out, so the game ends.
		g.lives = 0;
		g.timeLeft = 1;
		d.frames(1);
		d.framesUntil(() -> d.dialog() != null, 200);
		d.closeDialogs();
		tapGame(240.0f, 160.0f);
		assertEquals("a game starts again from its first stage", 1, g.stage);
		// ">" opens stages up to one past the highest cleared.
		tapGame(330.0f, 130.0f);
		assertEquals(2, g.stage);
		tapGame(330.0f, 130.0f);
		assertEquals(2, g.stage);
		tapGame(150.0f, 130.0f);
		assertEquals(1, g.stage);
	}
}
