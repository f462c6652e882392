package selvevik.app.starVanisherS;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ads.AdBase;
import ads.AdItem;
import structure.ListHead;

/**
 * The game's start, as README's start command runs it: AppActivity under Robolectric with the
 * stand-in game server, the splash, a few touches, and what the game shows printed along the way.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
	private static void show(String what, Object value) {
		System.out.println("[game] " + what + ": " + value);
	}

	private static String dialogs(GameDriver d) {
		StringBuilder s = new StringBuilder();
		AdBase first = (AdBase) ((ListHead) d.game.storage.requestQueue).first;
		for (AdBase node = first; node != null; node = node.next == first ? null : node.next) {
			s.append(node instanceof AdItem ? "'" + ((AdItem) node).key + "' " : node.getClass().getSimpleName() + " ");
		}
		return s.toString();
	}

	@Test
	public void play() throws Exception {
		GameDriver d = new GameDriver();
		show("started", d.activity.getClass().getName() + ", servers at " + d.server.getBaseUrl());
		show("splash texture", d.game.gameData.image != null ? "op_jp" : "none");
		d.frames(1);
		d.framesUntil(() -> !d.game.gameData.checked, 400);
		show("splash over, game ready", d.game.gameData.ready);
		d.frames(10);
		show("sounds loaded", d.game.soundManager.soundIds.keySet() + ", music " + d.game.soundManager.players.keySet());
		show("banners", d.game.gameLoop.bannerViews.keySet());
		show("dialogs queued", dialogs(d));
		// START sits at the middle of the 480x320 game, 40 units down; the surface is twice that size.
		d.tap(480, 400);
		d.frames(5);
		show("after tapping START, dialogs queued", dialogs(d));
		d.frames(30);
		show("requests made", "");
		for (java.util.Map<String, String> r : d.server.received) {
			System.out.println("    " + r);
		}
		d.stop();
	}
}
