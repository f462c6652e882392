/*
 * Drives the game through GameDriver frames and taps in the 480x320 game space, and checks how the
 * scene reacts. START queues the play dialog and its OK begins play; a finished game records its
 * results and uploads the mode-1 score; the opening movie plays on the first start only; STATUS
 * pages; the ranking board reopens with the best score; a kept card opens from its thumbnail; and
 * an image loads with its alpha file. Each test starts from title() or splash() in GameTestBase,
 * whose @After stops the driver, so every test begins with a new game.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import listeners.ClickListener;

/** The game scene through the engine: touches, the play dialog, a game's end, the opening movie. */
@RunWith(RobolectricTestRunner.class)
public class GameSceneTest extends GameTestBase {
	@Test
	public void startAsksThePlayDialogAndItsOkStartsPlay() throws Exception {
		GameData g = title();
		assertEquals(GameData.PHASE_TITLE, g.phase);
		// START sits under the title's centre (240, 160).
		tapGame(240.0f, 200.0f);
		// The tap only queues the dialog, so the phase stays TITLE until its OK is tapped and
		// frames run.
		ActionDialog dialog = (ActionDialog) d.dialog();
		assertNotNull("START queues the play dialog", dialog);
		assertEquals(10, dialog.actionId);
		assertEquals(GameData.PHASE_TITLE, g.phase);

		d.tapDialogButton(0);
		// Up to 20 frames for the dialog to leave; play begins once it has gone.
		d.framesUntil(() -> d.dialog() == null, 20);
		assertEquals(GameData.PHASE_PLAY, g.phase);
		// Play opens with stage + 4 stars, so stage 1 would give 5.
		assertEquals(g.stage + 4, g.stars.length);
		assertTrue(g.timeLeft > 0);
	}

	@Test
	public void aGamesEndUploadsItsScore() throws Exception {
		GameData g = title();
		start(g);
		// A star tapped: it vanishes and scores.
		float[] star = g.stars[0];
		// Each star holds x, y and a third value that the tap sets to zero when the star vanishes.
		tapGame(star[0], star[1]);
		assertEquals(0.0f, star[2], 0.0f);
		assertTrue(g.score > 0);
		int score = g.score;
		// The last life and the last frame of the clock.
		g.lives = 0;
		g.timeLeft = 1;
		d.frames(2);
		assertEquals(GameData.PHASE_RESULT, g.phase);
		assertEquals(1, g.totalPlayCount);
		// Mode 1 is index 0 of modeHighScores, and this first game's score becomes its best.
		assertEquals(score, g.modeHighScores[0]);
		assertEquals(1, g.maxCombo);
		assertEquals("the value before the game", 0, g.prevMaxCombo);

		// The upload is sent off the frame loop, so frames run until the server has it, for at
		// most 200 frames.
		d.framesUntil(() -> d.request("/php/rankingOnlyMyRank.php") != null, 200);
		Map<String, String> upload = d.request("/php/rankingOnlyMyRank.php");
		assertEquals("score1", upload.get("scoreNo"));
		// The score is sent as a decimal string, tagged with scoreNo "score1" for mode 1.
		assertEquals("" + score, upload.get("score"));
		assertEquals(d.game.uuid, upload.get("UUID"));
	}

	@Test
	public void theOpeningMoviePlaysOnceAndItsEndRemovesTheView() throws Exception {
		GameData g = splash();
		d.frames(2);
		VideoView video = g.videoView;
		assertNotNull("the first start plays the movie", video);
		// The movie's view is added to the game's root layout.
		assertSame(d.game.rootLayout, video.getParent());

		// Robolectric plays no video, so the registered completion listener is called directly to
		// end the movie.
		shadowOf(video).getOnCompletionListener().onCompletion(null);
		d.frames(2);
		assertNull(video.getParent());
		assertNull(g.videoView);
		// tutorialState 1 survives the stop, so the second start below finds the movie already
		// seen.
		assertEquals("seen once", 1, g.tutorialState);
		d.stop();

		splash();
		d.frames(2);
		assertNull("a later start has no movie", d.game.gameData.videoView);
	}

	@Test
	public void statusShowsItsSecondPageAfterTheFirst() throws Exception {
		GameData g = title();
		g.totalPlayCount = 3;
		// STATUS sits at (140, 250) on the title.
		tapGame(140.0f, 250.0f);
		ActionDialog first = (ActionDialog) d.dialog();
		assertEquals(14, first.actionId);
		assertTrue(first.message.contains("Plays 3"));
		d.tapDialogButton(0);
		// OK queues page two as a new dialog object, so the wait compares identity, not null.
		d.framesUntil(() -> d.dialog() != first, 20);
		assertEquals("STATUS 2/2", d.dialog().title);
		d.closeDialogs();
		assertEquals(GameData.PHASE_TITLE, g.phase);
	}

	/** The ranking's back button (ClickListener kind 2) in the view tree, or null. */
	private static View rankingBack(View v) {
		View.OnClickListener l = shadowOf(v).getOnClickListener();
		if (l instanceof ClickListener && ((ClickListener) l).kind == 2) {
			return v;
		}
		// The instanceof test in the loop condition ends the loop at once for a view that is not a
		// group.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = rankingBack(((ViewGroup) v).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Plays a game from the title, vanishing the given number of stars, and waits for its rank dialog. */
	private ads.AdItem play(GameData g, int stars) {
		// The stars count must not exceed g.stars.length, and the first dialog after the game's
		// end is returned.
		start(g);
		for (int i = 0; i < stars; i++) {
			tapGame(g.stars[i][0], g.stars[i][1]);
		}
		// The same ending as aGamesEndUploadsItsScore: no lives and one frame left.
		g.lives = 0;
		g.timeLeft = 1;
		d.framesUntil(() -> d.dialog() != null, 200);
		return d.dialog();
	}

	@Test
	public void rankingShowsTheBoardOfTheBestScoreKeptEachTimeItOpens() throws Exception {
		GameData g = title();
		// RANKING sits at (340, 250); with no score yet the board does not open.
		tapGame(340.0f, 250.0f);
		d.frames(5);
		assertFalse("no board without a score", g.agePromptShown);
		play(g, 2);
		d.closeDialogs();
		int best = g.modeHighScores[0];
		tapGame(240.0f, 160.0f);
		// A worse game: its rank is counted among the same players as its total.
		assertTrue(play(g, 0).message.contains("Top Ranking 100%"));
		d.closeDialogs();
		tapGame(240.0f, 160.0f);

		// The board is opened twice, and each opening must fetch it again.
		for (int open = 0; open < 2; open++) {
			tapGame(340.0f, 250.0f);
			assertTrue(g.agePromptShown);
			// Waits for a reply that counts one player, the screen's first stage and its back
			// button, for at most 300 frames.
			d.framesUntil(() -> d.game.rankingScreen.totalRanks[0] == 1 && d.game.rankingScreen.stage == 0 && rankingBack(d.game.rootLayout) != null, 300);
			// The board is asked for with the kept best score, not the worse last game's score.
			assertEquals("" + best, d.request("/php/ranking2.php").get("score"));
			assertEquals(1, d.game.rankingScreen.rankValues[0]);
			assertEquals(best, d.game.rankingScreen.scores[0]);
			rankingBack(d.game.rootLayout).performClick();
			d.frames(2);
			assertFalse(g.agePromptShown);
			// Clearing the total makes the second pass wait for a new reply instead of passing on
			// the first one.
			d.game.rankingScreen.totalRanks[0] = 0;
		}
		// After the ranking is closed the title takes taps again, and START still queues the play
		// dialog.
		tapGame(240.0f, 200.0f);
		assertEquals(10, ((ActionDialog) d.dialog()).actionId);
	}

	@Test
	public void aKeptCardsThumbnailOpensFromItsOwnPlace() throws Exception {
		GameData g = title();
		ads.RankingScreen ranking = d.game.rankingScreen;
		float[] place = ranking.cardTransforms[1];
		// The thumbnail's place lies inside the 480x320 game space.
		assertTrue(place[0] > 0.0f && place[0] < 480.0f && place[1] > 0.0f && place[1] < 320.0f);
		// Slots 0 and 1 differ in y, so the tap hits slot 1 only.
		assertTrue(place[1] != ranking.cardTransforms[0][1]);
		// A card kept in slot 1 is drawn on the game's screen and opens full size when tapped.
		ranking.cardRanks[1] = 2;
		ranking.finished = true;
		tapGame(place[0], place[1]);
		// animTarget holds the slot being opened, here 1.
		assertEquals(1, ranking.animTarget);
	}

	@Test
	public void anImageAndItsAlphaKeptAsPngFilesInTheImageDirectoryLoadTogether() throws Exception {
		// The driver is made without running the splash, because only the loader is used.
		d = new selvevik.app.starVanisherS.GameDriver();
		java.io.File dir = new java.io.File(ads.GameActivity.getImageDir(d.activity));
		// mkdirs returns true only when it creates the folder, so the two files written below are
		// its only contents.
		assertTrue(dir.mkdirs());
		for (String name : new String[] {"kept", "kept_alpha"}) {
			try (java.io.FileOutputStream out = new java.io.FileOutputStream(new java.io.File(dir, name + ".png"))) {
				// Writes a blank 16x16 ARGB image as PNG; PNG is lossless, so the quality value of
				// 100 has no effect.
				android.graphics.Bitmap.createBitmap(16, 16, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
			}
		}
		// The alpha file is found by its name without the .png extension.
		assertTrue(ads.GlTexture.hasTexture(d.activity, "kept_alpha"));
		texture.TextureData kept = ads.GlTexture.loadBitmap(d.game.textRenderer, d.activity, "kept");
		// The colour image is decoded as RGB_565, and its alpha comes in as the second bitmap.
		assertEquals(android.graphics.Bitmap.Config.RGB_565, kept.bitmaps[0].getConfig());
		assertEquals("", kept.kinds[1]);
		assertNotNull(kept.bitmaps[1]);
	}
}
