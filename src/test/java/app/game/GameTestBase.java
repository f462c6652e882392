/*
 * Holds the setup the game tests share: a GameDriver started up to the splash's end or the title,
 * stopped after each test, and taps given in game coordinates that are converted to pixels.
 */
package app.game;

import org.junit.After;

import selvevik.app.starVanisherS.GameDriver;

/** What the game tests of this folder share: the started game (stopped after each test) and taps in game space. */
abstract class GameTestBase {
	protected GameDriver d;

	@After
	public void stop() {
		// The check is needed when a test fails before it creates the driver.
		if (d != null) {
			d.stop();
		}
	}

	/** Starts the game and runs the splash. */
	protected GameData splash() throws Exception {
		d = new GameDriver();
		// The splash ends within at most 400 frames.
		d.framesUntil(() -> !d.game.gameData.inSplash, 400);
		return d.game.gameData;
	}

	/** The same, then answers the first dialogs (age, daily bonus). */
	protected GameData title() throws Exception {
		GameData g = splash();
		d.closeDialogs();
		return g;
	}

	/** Taps a point of the game's 480x320 space. */
	protected void tapGame(float x, float y) {
		d.tap(d.toPixelX(x), d.toPixelY(y));
	}

	/** START on the title (240, 200), then OK on the play dialog. */
	protected void start(GameData g) {
		tapGame(240.0f, 200.0f);
		d.tapDialogButton(0);
		// Returns once the dialog has gone and play has left the title, after at most 20 frames.
		d.framesUntil(() -> d.dialog() == null && g.phase != GameData.PHASE_TITLE, 20);
	}
}
