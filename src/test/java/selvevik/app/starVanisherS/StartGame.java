/*
 * Runs one start of the game under Robolectric through GameDriver and prints what it sees along
 * the way, with no asserts. The ad server's network weights are put in before GameDriver is built
 * with that server. Then frames are stepped, the first-start dialogs are answered, START is tapped
 * and the new phase is read. dialogs walks the game's request queue to name what is waiting. The
 * run ends by printing the adTrace lines about consent and ad starts and every request the server
 * recorded, then stops the driver.
 */
package selvevik.app.starVanisherS;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import ads.AdBase;
import ads.AdItem;
import jp.tjkapp.adfurikunsdk.AdfurikunIntersAd;
import jp.tjkapp.adfurikunsdk.AdfurikunWallAd;
import structure.ListHead;

/**
 * The game's start, as README's start command runs it: AppActivity under Robolectric with the
 * stand-in game and ad servers, the splash, a few touches, and what the game shows printed along the way.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
	private static void show(String what, Object value) {
		System.out.println("[game] " + what + ": " + value);
	}

	/**
	 * Names each entry of the request queue in order, with a trailing space after each: an AdItem
	 * by its quoted title, anything else by its class name. An empty queue gives "".
	 */
	private static String dialogs(GameDriver d) {
		StringBuilder s = new StringBuilder();
		AdBase first = (AdBase) ((ListHead) d.game.storage.requestQueue).first;
		// The walk stops when next is null or leads back to first, so each entry of a circular
		// list is named once. If first is null the loop never runs.
		for (AdBase node = first; node != null; node = node.next == first ? null : node.next) {
			s.append(node instanceof AdItem ? "'" + ((AdItem) node).title + "' " : node.getClass().getSimpleName() + " ");
		}
		return s.toString();
	}

	@Test
	public void play() throws Exception {
		server.AdServer ads = new server.AdServer();
		// The ad server's weights for this game: Adfurikun banners, icons, cut-ins and walls.
		for (String network : new String[] {"used", "adfuri", "iconADFURI", "cutADFURI", "wallADFURI"}) {
			// adfuri gets weight 50 and the other four networks get 1 each.
			ads.weights.put(network, network.equals("adfuri") ? 50 : 1);
		}
		ads.weights.put("adMob", 0);
		ads.weights.put("cutADMOB", 0);
		ads.weights.put("PRadmob", 0);
		GameDriver d = new GameDriver(ads);
		show("started", d.activity.getClass().getName() + ", servers at " + d.server.getBaseUrl());
		d.frames(1);
		show("splash texture loaded", d.game.gameData.splashImage != null);
		// Steps frames until the splash flag clears, for at most 400 frames.
		d.framesUntil(() -> !d.game.gameData.inSplash, 400);
		show("splash over, game ready", d.game.gameData.ready);
		d.frames(10);
		show("sounds loaded", d.game.soundManager.soundIds.keySet());
		show("banners", d.game.adController.bannerViews.keySet());
		show("Adfurikun cut-in and wall placements", AdfurikunIntersAd.f.items.size() + ", " + AdfurikunWallAd.c.items.size());
		show("dialogs queued", dialogs(d));
		// The age asked on a first start: over 18, YES; then the daily bonus.
		d.tapDialogButton(2);
		d.frames(5);
		d.closeDialogs();
		// Waits up to 300 frames until the controller holds the server's adfuri weight of 50 and
		// banner 0 has an Adfurikun view, so the network printed next is the one that loaded.
		d.framesUntil(() -> d.game.adController.getAdWeight("adfuri") == 50 && d.game.adController.bannerViews.get(0).adfuriView != null, 300);
		show("banner 0 network", d.game.adController.bannerViews.get(0).currentNetwork);
		show("a cut-in (the game shows one after a game) shown", d.game.adController.showCutinAd());
		d.game.adController.showWallAd();
		// START sits at the middle of the 480x320 game, 40 units down.
		d.tap(d.toPixelX(240), d.toPixelY(200));
		d.frames(5);
		show("after tapping START, dialogs queued", dialogs(d));
		show("MORE GAMEs! icons beside the dialog (banner keys)", d.game.adController.bannerContainers.keySet());
		// Button 0 is taken as OK, as the next printout says.
		d.tapDialogButton(0);
		d.frames(30);
		show("after OK, game phase (0 title, 1 play)", d.game.gameData.phase + ", stage " + d.game.gameData.stage);
		show("consent and ad starts (the game's ad log)", "");
		for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("adTrace")) {
			// matches needs the whole message to fit, so the trailing .* turns this into a test of
			// how the message begins.
			if (log.msg.matches("(GDPR|admob|applovin|showCutinAd|showWallAd).*")) {
				System.out.println("    " + log.msg);
			}
		}
		show("requests made", "");
		// Each request the server recorded is printed as its map.
		for (java.util.Map<String, String> r : d.server.received) {
			System.out.println("    " + r);
		}
		// Stops the driver once everything is printed.
		d.stop();
	}
}
