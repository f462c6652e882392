package selvevik.app.starVanisherS;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ads.AdBase;

/**
 * The game's start, as README's start command runs it: AppActivity under Robolectric with the
 * stand-in servers, the splash, a few touches, and what the game shows printed along the way.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
	@Test
	public void play() throws Exception {
		GameDriver d = new GameDriver();
		System.out.println("started: " + d.activity.getClass().getName() + ", server " + d.server.getBaseUrl());
		d.framesUntil(() -> !d.game.gameData.checked, 400);
		System.out.println("splash over, ready=" + d.game.gameData.ready);
		d.frames(30);
		System.out.println("requests: " + d.server.received);
		d.stop();
	}
}
