/*
 * Follows the rank card from a score upload to its saved files and its reveal, to the reopened
 * thumbnail and a later reload, and then to sharing. Other players are posted to the driver's
 * server so that an upload of 500 lands in a known band. Taps are computed from the card and
 * button rectangles the way the game hit-tests them, and Gl's record of bound textures shows
 * whether a card image is drawn. MyRankDialog is also driven directly to check when a kept card is
 * replaced.
 */
package app.line;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ads.AdItem;
import ads.GameActivity;
import ads.GameView;
import ads.MyRankRequest;
import ads.RankingScreen;
import ads.MyRankDialog;
import selvevik.app.starVanisherS.GameDriver;

/** A score upload returns my rank and awards a rank card, which is saved, reloaded, opened and shared. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Gl.class)
public class RankCardTest {
	private GameDriver d;

	@After
	public void stop() throws Exception {
		if (d != null) {
			d.stop();
		}
		// FileProvider keeps the cache folder of the first test that shared; each test has its own.
		java.lang.reflect.Field paths = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
		// sCache is a private static field, so reflection is needed to empty it between tests.
		paths.setAccessible(true);
		((java.util.Map) paths.get(null)).clear();
	}

	/** Three players below 500 on mode 1, so 500 is rank 1 of 4 (top 25%: card rank 1), then OK on "YOUR RANK". */
	private RankingScreen award() throws Exception {
		RankingScreen s = d.game.rankingScreen;
		for (int i = 1; i <= 3; i++) {
			// Three other players post 100, 200 and 300 on mode 1.
			Play.post(d, "rankingOnlyMyRank.php", "UUID=other" + i + "&scoreNo=score1&score=" + i * 100);
		}
		// Mode index 0 with a score of 500 makes rank 1 of 4, which is 25%.
		s.uploadScore(0, 500);
		Play.settle(d);
		AdItem dialog = d.dialog();
		assertTrue(dialog instanceof MyRankDialog);
		assertTrue(dialog.message, dialog.message.contains("Top Ranking 25%"));
		Play.press(d, dialog, 0);
		return s;
	}

	/** The y of the row of share buttons under the opened card, as RenderHandler hit-tests it. */
	private float buttonRowY(int rect) {
		// Starts at the screen's centre, moves down a quarter of the card's height plus 10, moves
		// by -30 in landscape or -50 in portrait, then adds a quarter of the button's height.
		return GameActivity.gameHeight / 2f + RankingScreen.CARD_RECTS[0][3] / 4 + 10f + (d.game.isLandscape ? -30 : -50)
				+ GameView.CHARA_RECTS[rect][3] / 4f;
	}

	private boolean drawn(ads.GlTexture texture) {
		// The list is cleared first so that only the next two frames' binds count.
		Gl.bound.clear();
		d.frames(2);
		return Gl.bound.contains(texture.getTextureId(0));
	}

	@Test
	public void uploadAwardsACardThatIsSavedRevealedOpenedAndReloaded() throws Exception {
		d = Play.started();
		RankingScreen s = award();
		String id = d.game.config.playerId;
		assertEquals(1, s.cardRanks[0]);
		// The card's rank and score are kept in files named after the player id, with the slot
		// number at the end.
		assertEquals(Integer.valueOf(1), d.game.storage.readIntFile(id + "rcR0"));
		assertEquals("500", d.game.storage.readStringFile(id + "rcS0"));
		// animState 1 is the reveal.
		assertEquals(1, s.animState);
		assertTrue("the reveal draws the new card", drawn(s.cardImages[0]));

		// The close box at the card's top right ends the reveal, and the card shrinks to its place.
		d.frames(8);
		// The box sits 10 in from the card's right edge and is shifted by a quarter of the
		// button's width and height, with the same landscape or portrait offset as the buttons.
		Play.tap(d, GameActivity.gameWidth / 2f + RankingScreen.CARD_RECTS[0][2] / 4 - 10f + GameView.CHARA_RECTS[2][2] / 4f,
				GameActivity.gameHeight / 2f - RankingScreen.CARD_RECTS[0][3] / 4 + (d.game.isLandscape ? -30 : -50) - GameView.CHARA_RECTS[2][3] / 4f);
		assertEquals(2, s.animState);
		// The state goes negative once the card has shrunk into place.
		d.framesUntil(() -> s.animState < 0, 100);

		// A tap on its thumbnail opens it.
		Play.tap(d, s.cardTransforms[0][0], s.cardTransforms[0][1]);
		assertEquals(0, s.animTarget);
		assertTrue("the opened card is drawn", drawn(s.cardImages[0]));

		// The next start loads it again.
		d.stop();
		// A new driver reads the saved files back.
		d = new GameDriver();
		d.frames(2);
		RankingScreen again = d.game.rankingScreen;
		assertEquals(1, again.cardRanks[0]);
		assertEquals(500L, again.cardScores[0]);
		assertNotNull(again.cardImages[0]);
	}

	private static void installSharer(String packageName, String activity) {
		// Registers an app that answers ACTION_SEND with text/plain, so that the game finds it as
		// a share target.
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = packageName;
		info.activityInfo.name = activity;
		info.activityInfo.applicationInfo = new ApplicationInfo();
		info.activityInfo.applicationInfo.packageName = packageName;
		info.nonLocalizedLabel = packageName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), info);
	}

	/** The chooser's base intent, checked to carry the card image and the share text. */
	private Intent shared() {
		// The share is started as a chooser that wraps the intent aimed at the app.
		Intent chooser = shadowOf(d.activity).getNextStartedActivity();
		assertNotNull("a share was started", chooser);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent base = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/png", base.getType());
		Uri image = base.getParcelableExtra(Intent.EXTRA_STREAM);
		// The card image is saved as shared_image.png and passed through the FileProvider.
		assertEquals("content://selvevik.app.starVanisherS.fileprovider/images/shared_image.png", String.valueOf(image));
		assertTrue(base.getStringExtra(Intent.EXTRA_TEXT), base.getStringExtra(Intent.EXTRA_TEXT).contains("Rank Top 30%"));
		return base;
	}

	/** Needs the FileProvider (authority <package>.fileprovider, paths res/xml/file_paths) declared in the manifest. */
	@Test
	public void theCardIsSharedToXAndToLine() throws Exception {
		installSharer("com.twitter.android", "com.twitter.composer.ComposerActivity");
		installSharer("jp.naver.line.android", "jp.naver.line.android.activity.share.ShareActivity");
		d = Play.started();
		// hasLineApp is set directly so that the LINE button is offered.
		d.game.hasLineApp = true;
		award();
		d.frames(8);
		// Tweet at 3/9 of the width (3.5/9 in landscape), LINE at 6/9 (5.5/9).
		float third = GameActivity.gameWidth * (d.game.isLandscape ? 3.5f : 3f) / 9f;
		Play.tap(d, third, buttonRowY(0));
		assertEquals("com.twitter.android", shared().getComponent().getPackageName());
		d.frames(8);
		// LINE's button uses rectangle 6 for its height.
		Play.tap(d, GameActivity.gameWidth * (d.game.isLandscape ? 5.5f : 6f) / 9f, buttonRowY(6));
		assertEquals("jp.naver.line.android", shared().getComponent().getPackageName());
	}

	/** OK on "YOUR RANK" for rank of total with score in mode 1; the card left saved there. */
	private String ok(int rank, int total, long score) {
		RankingScreen s = d.game.rankingScreen;
		// Each reveal has been closed before the next upload.
		s.animState = -1;
		// The dialog takes the request (id 0, mode index 0, the score), then the total and the
		// rank; start() is what saves the card.
		new MyRankDialog(new MyRankRequest(s, 0, 0, score), "YOUR RANK", "", total, rank).start();
		// Gives "null/null" while no card file exists.
		return d.game.storage.readIntFile(d.game.config.playerId + "rcR0") + "/" + d.game.storage.readStringFile(d.game.config.playerId + "rcS0");
	}

	@Test
	public void aCardGoesToTheTopHalfAndIsReplacedOnlyByABetterRankOrScore() throws Exception {
		d = new GameDriver();
		d.frames(2);
		// A card is kept only in the top half, and it is replaced only when the band is no worse
		// and the score is higher; 1 of 40 is 2.5% (band 4) but 100 is below 600, so it is not
		// replaced.
		assertEquals("75%: none", "null/null", ok(3, 4, 500));
		// -1 in cardSlots means no slot was assigned.
		assertEquals(-1, d.game.rankingScreen.cardSlots[0]);
		assertEquals("25%: band 1", "1/500", ok(1, 4, 500));
		assertEquals("same band, same score", "1/500", ok(1, 4, 500));
		assertEquals("same band, lower score", "1/500", ok(2, 10, 400));
		assertEquals("same band, higher score", "1/600", ok(2, 10, 600));
		assertEquals("a better band, lower score", "1/600", ok(1, 40, 100));
		assertEquals("2.5%: band 4, higher score", "4/700", ok(1, 40, 700));
		assertEquals("a worse band", "4/700", ok(1, 4, 9999));
		assertEquals("0.1%: the top band", "6/800", ok(1, 1000, 800));
		assertEquals(6, d.game.rankingScreen.cardRanks[0]);
	}

	/** Needs the manifest's FileProvider too: the image is saved before the apps are looked up. */
	@Test
	public void withoutTheXAppTheTweetButtonOffersToGetIt() throws Exception {
		d = Play.started();
		award();
		d.frames(8);
		// With hasLineApp left unset, the tweet button is tapped at the middle of the row.
		Play.tap(d, GameActivity.gameWidth / 2f, buttonRowY(0));
		AdItem get = d.dialog();
		assertTrue(get instanceof ads.AlertAction);
		// No X app is installed here, so the tweet button opens a dialog instead of a share.
		assertEquals("To post an image\nyou must have the official X app", get.message);
		Play.press(d, get, 0);
		Intent store = shadowOf(d.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// OK opens the app's store page on the web.
		assertEquals("https://play.google.com/store/apps/details?id=com.twitter.android", store.getDataString());
	}
}
