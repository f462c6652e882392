/*
 * Sends ranking and my-rank requests straight from the test and checks what each outcome leaves on
 * the ranking screen. A server that fails with a status, a stopped server, and a server from
 * Play.replying that returns a chosen body cover the error banner, a reply that is dropped,
 * malformed fields and the percent text. Each fetch waits until its reply is handled and its
 * progress id is released.
 */
package app.line;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import ads.AdItem;
import ads.MyRankRequest;
import ads.PhpRequest;
import ads.RankingRequest;
import ads.RankingScreen;
import selvevik.app.starVanisherS.GameDriver;

/**
 * PhpRequest's failures: no server, an HTTP error or a reply that does not parse ends in onFinish
 * (PhpTask 1, or PhpTask 0 falling back), which for a ranking lights the error banner.
 */
@RunWith(RobolectricTestRunner.class)
public class PhpRequestTest {
	private GameDriver d;
	private RankingScreen s;
	private HttpServer other;

	@Before
	public void start() throws Exception {
		d = new GameDriver();
		s = d.game.rankingScreen;
		// The ranking screen is open: replies are taken, not dropped.
		d.game.gameData.agePromptShown = true;
	}

	@After
	public void stop() {
		if (other != null) {
			other.stop(0);
		}
		d.stop();
	}

	/** Points the game at a server answering body, in place of the last one. */
	private void reply(String body) throws Exception {
		if (other != null) {
			// Only one replying server runs at a time; the old one stops before the new one takes
			// AdConfig.serverBase.
			other.stop(0);
		}
		other = Play.replying(body);
	}

	/** Mode 1's ranking, asked as the ranking screen asks it; returns once its reply is handled. */
	private void fetchRanking() throws Exception {
		// requested is set as the ranking screen sets it, and the handled reply clears it, which
		// is what the wait below waits for.
		s.requested[0] = true;
		// failed is reset so that each fetch's own outcome is seen.
		s.failed[0] = false;
		PhpRequest request = new RankingRequest(s, s.storage.nextId(), 0);
		request.init(d.game);
		request.params.put("scoreNo", "score1");
		request.send();
		Play.await(() -> !s.requested[0]);
		assertTrue("the progress id is released", ((ArrayList) s.storage.pending).isEmpty());
	}

	private void fetchMyRank() throws Exception {
		// My-rank requests set no flag, so the wait is on the pending ids emptying; the score sent
		// is 500.
		PhpRequest request = new MyRankRequest(s, s.storage.nextId(), 0, 500L);
		request.init(d.game);
		request.send();
		Play.await(() -> ((ArrayList) s.storage.pending).isEmpty());
	}

	@Test
	public void anHttpErrorOrNoServerEndsInTheErrorBanner() throws Exception {
		// An HTTP 500 sets the error banner without locking the slot.
		d.server.failStatus = 500;
		fetchRanking();
		assertTrue(s.failed[0]);
		assertFalse(s.locked[0]);

		// With no failure status the fetch succeeds and clears the banner.
		d.server.failStatus = 0;
		fetchRanking();
		assertFalse(s.failed[0]);

		// With the server gone the connection fails, and that also ends in the banner.
		d.server.stop();
		fetchRanking();
		assertTrue(s.failed[0]);
		// An upload without a server frees its id and shows nothing.
		fetchMyRank();
		assertNull(d.dialog());
	}

	@Test
	public void aRankingThatArrivesAfterTheScreenClosedIsDropped() throws Exception {
		// agePromptShown false stands for a closed ranking screen.
		d.game.gameData.agePromptShown = false;
		// Another player's score of 800 is on the server, so a reply that was taken would have set
		// scores[0].
		Play.post(d, "rankingOnlyMyRank.php", "UUID=" + d.game.uuid + "&scoreNo=score1&score=800");
		fetchRanking();
		assertFalse(s.locked[0]);
		assertFalse(s.failed[0]);
		assertEquals(0L, s.scores[0]);
	}

	@Test
	public void malformedRepliesAreCaught() throws Exception {
		// "abc" in the score field is not a number, so the fetch fails.
		reply("abc~3~2");
		fetchRanking();
		assertTrue("a score that is no number", s.failed[0]);

		// The empty second field stops the parsing: the score 700 is kept and the total stays 0,
		// without failing.
		reply("700~~1");
		fetchRanking();
		assertFalse("parsing stops at the empty field", s.failed[0]);
		assertEquals(700L, s.scores[0]);
		assertEquals(0, s.totalRanks[0]);

		reply("x~1");
		fetchMyRank();
		assertNull("no dialog for a reply that does not parse", d.dialog());

		// An empty body gets the network error dialog, while "x~1" gets none.
		reply("");
		fetchMyRank();
		AdItem dialog = d.dialog();
		assertEquals("error", dialog.title);
		assertEquals("Could not connect to the Network", dialog.message);
	}

	/** The "YOUR RANK" text: the band's whole percent, or hundredths and thousandths near the top. */
	@Test
	public void myRankShowsTheTopPercent() throws Exception {
		// Each reply is total~rank: 3 of 200 is 1.5%, shown as 2%; 1 of 2000 is 0.05%; 3 of 4 is
		// 75%.
		String[][] cases = {{"200~3", "Top Ranking 2%"}, {"100~1", "Top Ranking 1%"}, {"1000~3", "Top Ranking 0.3%"},
				{"2000~1", "Top Ranking 0.05%"}, {"4~3", "Top Ranking 75%"}};
		for (String[] c : cases) {
			reply(c[0]);
			fetchMyRank();
			AdItem dialog = d.dialog();
			assertTrue(c[0] + ": " + dialog.message, dialog.message.startsWith("****** " + c[1] + " ******"));
			// The upload state returns to 0 after each reply.
			assertEquals(0, s.uploadState);
			((structure.ListHead) s.storage.requestQueue).first = null;
		}
	}
}
