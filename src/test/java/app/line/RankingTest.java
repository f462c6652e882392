/*
 * Drives a started game through its ranking screen: two other players post mode 2 scores, the
 * player uploads scores in modes 1 and 2, then the ranking opens and moves one mode right. The
 * test waits for the ranking2.php request and checks the fields it sent. It then checks the parsed
 * best score, player count and rank, and that rows and textures are bound on a later frame.
 */
package app.line;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

import ads.RankingScreen;
import selvevik.app.starVanisherS.GameDriver;

/** The ranking screen: a mode's ranking is fetched from ranking2.php and shown. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Gl.class)
public class RankingTest {
	/**
	 * Kept in a field so the teardown can stop the driver even when an assertion throws midway.
	 */
	private GameDriver d;

	@After
	public void stop() {
		if (d != null) {
			d.stop();
		}
	}

	@Test
	public void theNextModesRankingIsFetchedFromRanking2AndShown() throws Exception {
		d = Play.started();
		RankingScreen s = d.game.rankingScreen;
		// With the player's 500 added, these two uploads give mode 2 three players, which is why
		// the count is expected to be 3 and the player's rank 2, between 900 and 100.
		Play.post(d, "rankingOnlyMyRank.php", "UUID=other1&scoreNo=score2&score=900");
		Play.post(d, "rankingOnlyMyRank.php", "UUID=other2&scoreNo=score2&score=100");
		// Scores in modes 1 and 2 (their "YOUR RANK" dialogs stay queued under the ranking screen).
		s.uploadScore(0, 300);
		s.uploadScore(1, 500);
		Play.settle(d);

		// RANKING on the title, then the right arrow to mode 2.
		Play.openRanking(d);
		s.arrowLayouts[1].getChildAt(0).performClick();
		// Waits up to 300 frames until ranking2.php has been received and the mode's requested
		// flag has cleared, so the reply has been handled before the fields are read.
		d.framesUntil(() -> Play.received(d, "/php/ranking2.php") != null && !s.requested[1], 300);
		assertEquals(1, s.currentIndex);
		Map<String, String> sent = Play.received(d, "/php/ranking2.php");
		assertEquals("score2", sent.get("scoreNo"));
		assertEquals("500", sent.get("score"));
		assertEquals(d.game.uuid, sent.get("UUID"));

		// 500~3~2: best score, players, my rank.
		assertEquals(500L, s.scores[1]);
		assertEquals(3, s.totalRanks[1]);
		assertEquals(2, s.rankValues[1]);
		assertFalse(s.failed[1]);
		// The rows are rebuilt on the UI thread (a row banner, id 100) and the ranking is drawn again.
		d.framesUntil(() -> s.stage == 0, 20);
		assertTrue(d.game.adController.bannerViews.containsKey(100));
		// Cleared so that the single frame that follows alone decides which textures count as
		// bound.
		Gl.bound.clear();
		d.frames(1);
		assertTrue("the rank and score digits are drawn", Gl.bound.contains(d.game.textRenderer.currentGlyph.getTextureId(0)));
		assertTrue("the ranking panels are drawn", Gl.bound.contains(s.frameImages[0].getTextureId(0)));
	}
}
