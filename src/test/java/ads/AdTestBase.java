/*
 * Shared setup for the ad tests. It holds the AdServer, whose weights and catalogue the game
 * fetches, and the GameDriver each test starts. start() has to run before until(), banner() or
 * request(), since they all use d. stopGame clears the static failLoads flags, which would
 * otherwise carry over into later tests in the same JVM.
 */
package ads;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.MobileAds;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import selvevik.app.starVanisherS.GameDriver;
import server.AdServer;

/** Starts the game with the in-house ad server's stand-in behind the game server. */
abstract class AdTestBase {
	protected GameDriver d;
	protected final AdServer ads = new AdServer();

	@After
	public void stopGame() {
		MobileAds.failLoads = false;
		AppLovinSdk.failLoads = false;
		// d is still null when a test fails before it builds the game.
		if (d != null) {
			d.stop();
		}
	}

	/** The weights the ad server answers with, as name, weight, name, weight... */
	protected void weights(Object... pairs) {
		// An even number of arguments is expected, with String names. Values are stored as given,
		// so a non-number such as "x" reaches the game as is.
		for (int i = 0; i < pairs.length; i += 2) {
			ads.weights.put((String) pairs[i], pairs[i + 1]);
		}
	}

	/**
	 * Starts the game with the stored age, lets keys set the ad keys before the ads start, runs the
	 * splash and closes the first dialogs (which hold the ads back); the ad weights are then fetched.
	 */
	protected void start(int age, Consumer<AdConfig> keys) throws Exception {
		setAge(age);
		d = new GameDriver(ads);
		if (keys != null) {
			// The consumer runs after the driver is built but before any frame, so its edits are
			// in place when the ads start.
			keys.accept(d.game.config);
		}
		d.framesUntil(() -> !d.game.gameData.inSplash, 400);
		// Both conditions must hold: the fetch request has been recorded and no fetch is still
		// running.
		until(() -> !d.game.adController.isFetching && request("/php/adServerDataLoad.php") != null, 5000);
		d.closeDialogs();
	}

	/** The age the game reads as the player's stored answer. */
	protected static void setAge(int age) {
		RuntimeEnvironment.getApplication().getSharedPreferences("pref_checkAGE", Context.MODE_PRIVATE).edit().putInt("age", age).commit();
	}

	/** A catalogue entry with one 50-high banner image, shown for its package's store page. */
	protected static AdInfo promo(String name, String pkg) {
		AdInfo e = new AdInfo();
		e.name = name;
		e.marketId = pkg;
		e.packageName = pkg;
		e.weight = 1;
		e.enabled50 = 1;
		e.bannerImageCount = 1;
		e.texts = new String[][] {{"t", "a", "b"}, {"T", "A", "B"}};
		return e;
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected BannerController banner() {
		return d.game.adController.bannerViews.get(0);
	}

	/** Runs frames until the condition holds, or fails after ms of real time. */
	protected void until(BooleanSupplier done, long ms) throws InterruptedException {
		// The limit is wall-clock time, not looper time. Each pass runs one frame, then sleeps 10
		// ms so background loads can progress.
		long end = System.currentTimeMillis() + ms;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("not reached in " + ms + " ms");
			}
			d.frames(1);
			Thread.sleep(10);
		}
	}

	/** The first request the game server got on path, or null. */
	protected Map<String, String> request(String path) {
		// The scan of received runs while holding the server's lock.
		synchronized (d.server) {
			return d.server.received.stream().filter(r -> path.equals(r.get("path"))).findFirst().orElse(null);
		}
	}
}
