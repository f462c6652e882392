/*
 * Boots the game through GameDriver and checks that the activity, GL view, renderer and game data
 * are wired to each other. It then runs frames: the splash is still up after 5 frames and ends
 * within 400. Three more frames bring the main banner, and the first player-data request carries
 * the game's UUID.
 */
package selvevik.app.starVanisherS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The launcher activity builds the engine, and the first frames run through the splash into the game. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
	private GameDriver d;

	@After
	public void stop() {
		if (d != null) {
			d.stop();
		}
	}

	@Test
	public void startsAndRunsThroughTheSplashIntoTheGame() throws Exception {
		d = new GameDriver();
		assertSame(d.activity, d.game.activity);
		assertNotNull(d.game.glView);
		assertSame(d.game.gameData, d.game.renderer.gameView);
		assertTrue(d.game.gameData.inSplash);

		d.frames(5);
		assertTrue("the splash is still up", d.game.gameData.inSplash);
		assertNotNull(d.game.gameData.splashImage);

		// Leaving the splash is expected to set ready.
		d.framesUntil(() -> !d.game.gameData.inSplash, 400);
		assertTrue(d.game.gameData.ready);
		d.frames(3);
		assertTrue("the main banner", d.game.adController.bannerViews.containsKey(0));
		// The request comes from another thread; framesUntil's periodic sleeps give it time to
		// arrive.
		d.framesUntil(() -> d.request("/php/playerDataMake.php") != null, 200);
		assertEquals(d.game.uuid, d.request("/php/playerDataMake.php").get("UUID"));
		assertFalse(d.activity.isFinishing());
	}
}
