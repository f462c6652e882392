/*
 * Holds the helpers the line tests share: a game started through its splash with the first dialogs
 * answered, form posts to the driver's server, and a wait that idles the main looper. It also
 * builds a one-body HTTP server that the game is pointed at, reads the recorded calls, waits until
 * no request id is pending, opens the ranking screen and presses buttons on in-GL dialogs.
 */
package app.line;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import ads.AdConfig;
import ads.AdItem;
import ads.AgeQuestionTask;
import selvevik.app.starVanisherS.GameDriver;

/** What the tests of this folder share: the started game, other players, and the in-GL dialogs. */
final class Play {
	private Play() {
	}

	/** The game started and through its splash. */
	static GameDriver started() throws IOException {
		GameDriver d = new GameDriver();
		d.framesUntil(() -> !d.game.gameData.inSplash, 400);
		// The first start asks the player's age (over 18, then yes) and gives a daily bonus.
		d.framesUntil(() -> d.dialog() != null, 100);
		while (d.dialog() != null) {
			// Button 2 answers the age question and 0 answers the others; five frames after each
			// press let the next dialog appear.
			press(d, d.dialog(), d.dialog() instanceof AgeQuestionTask ? 2 : 0);
			d.frames(5);
		}
		return d;
	}

	/** A form POST to the stand-in server, as another player's game sends it. */
	static String post(GameDriver d, String php, String form) throws IOException {
		// getBaseUrl ends with a slash, so "php/" is appended directly.
		HttpURLConnection c = (HttpURLConnection) new URL(d.server.getBaseUrl() + "php/" + php).openConnection();
		// With output enabled, HttpURLConnection sends the request as a POST.
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.getBytes(StandardCharsets.UTF_8));
		}
		// Reading the reply completes the call, and a non-2xx status throws IOException.
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** Waits (up to 5 s) for the condition, running what the main thread was posted meanwhile. */
	static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
		// 250 tries of 20 ms make the 5 s limit, and each idle runs what other threads have posted
		// to the main looper.
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
		}
		if (!done.getAsBoolean()) {
			throw new AssertionError("not reached in 5 s");
		}
	}

	/** A server on 127.0.0.1 that answers every path with this body, the game pointed at it; the caller stops it. */
	static com.sun.net.httpserver.HttpServer replying(String body) throws IOException {
		// Port 0 lets the system choose a free port.
		com.sun.net.httpserver.HttpServer http = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", exchange -> {
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			// The request body is read in full before the reply is sent.
			exchange.getRequestBody().readAllBytes();
			// A length of -1 sends no body, whereas 0 would mean a chunked body.
			exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
			if (bytes.length != 0) {
				exchange.getResponseBody().write(bytes);
			}
			exchange.close();
		});
		http.start();
		// The base is a static field, so every later request of the game goes here until it is set
		// again.
		AdConfig.serverBase = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
		return http;
	}

	/** The fields of the first call the stand-in server received for this path, or null. */
	static java.util.Map<String, String> received(GameDriver d, String path) {
		// The server's thread adds calls under this lock.
		synchronized (d.server) {
			return d.server.received.stream().filter(r -> path.equals(r.get("path"))).findFirst().orElse(null);
		}
	}

	/** Frames until no request id is pending (every reply delivered). */
	static void settle(GameDriver d) {
		// Waits for at most 300 frames, then two more frames let the last reply take effect.
		d.framesUntil(() -> ((ArrayList) d.game.storage.pending).isEmpty(), 300);
		d.frames(2);
	}

	/** RANKING on the title: the ranking screen opens, taking replies. */
	static void openRanking(GameDriver d) {
		// Both flags are set directly instead of tapping RANKING.
		d.game.gameData.needsSetup = true;
		d.game.gameData.agePromptShown = true;
		d.frames(5);
	}

	/** A tap at a point of the game's coordinates. */
	static void tap(GameDriver d, float x, float y) {
		d.tap(d.toPixelX(x), d.toPixelY(y));
	}

	/** Waits for the dialog to be on screen, taps its button (0 OK, 1 second) and waits for it to go. */
	static void press(GameDriver d, AdItem dialog, int button) {
		// The dialog may still be queued, so the press first waits until it is on screen.
		d.framesUntil(() -> d.dialog() == dialog, 100);
		d.tapDialogButton(button);
		d.framesUntil(() -> d.dialog() != dialog, 100);
	}
}
