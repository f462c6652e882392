/*
 * Starts the game the way Android would: GameServer on a free port, AdConfig.serverBase pointed at
 * it, AppActivity built through setup, then the renderer's surface-created and surface-changed
 * callbacks at 960 × 640, so frames can be drawn by hand. frames and framesUntil draw and idle the
 * main looper. tap, tapDialogButton and closeDialogs feed MotionEvents at pixel points converted
 * from game space, and request reads what the game server received. Build the driver before any
 * frames, and call stop once at the end.
 */
package selvevik.app.starVanisherS;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;

import ads.AdConfig;
import ads.GameActivity;
import server.GameServer;

/**
 * Starts the game as Android does, through AppActivity, with its servers pointed at the stand-in on
 * 127.0.0.1. No GL thread runs under Robolectric, so this drives the renderer's surface callbacks and
 * frames itself, and feeds touches as MotionEvents.
 */
public final class GameDriver {
	public static final int WIDTH = 960;
	public static final int HEIGHT = 640;
	public final GameServer server;
	public final ActivityController<AppActivity> controller;
	public final AppActivity activity;
	public final GameActivity game;

	public GameDriver() throws IOException {
		this(null);
	}

	/** The same, with other (e.g. server.AdServer) answering what the game server does not know from the start. */
	public GameDriver(com.sun.net.httpserver.HttpHandler other) throws IOException {
		// Port 0 lets the server pick a free port, whose URL is read back through getBaseUrl.
		server = GameServer.start(0);
		// other is set before the activity exists, so the game's earliest requests can reach it.
		server.other = other;
		AdConfig.serverBase = server.getBaseUrl();
		controller = Robolectric.buildActivity(AppActivity.class).setup();
		activity = controller.get();
		game = activity.game;
		// Must follow setup, because the renderer exists only once the activity has built the
		// game.
		game.renderer.onSurfaceCreated(null, null);
		game.renderer.onSurfaceChanged(null, WIDTH, HEIGHT);
	}

	/** Runs n frames, letting the main thread run what was posted to it after each. */
	public void frames(int n) {
		for (int i = 0; i < n; i++) {
			game.renderer.onDrawFrame(null);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Runs frames until the condition holds, or fails after max frames. */
	public void framesUntil(java.util.function.BooleanSupplier done, int max) {
		for (int i = 0; i < max && !done.getAsBoolean(); i++) {
			frames(1);
			// Every tenth frame sleeps 20 ms of real time for other threads, e.g. 400 frames give
			// 40 sleeps or 800 ms.
			if (i % 10 == 9) {
				SystemClock.sleep(20);
			}
		}
		if (!done.getAsBoolean()) {
			throw new AssertionError("not reached after " + max + " frames");
		}
	}

	/** A tap at a point of the screen in pixels: down, a frame, up, a frame. */
	public void tap(float x, float y) {
		long t = SystemClock.uptimeMillis();
		// Down and up share the down time t; the up event is stamped 50 ms later.
		game.glView.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		frames(1);
		game.glView.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		frames(1);
	}

	/** The in-GL dialog that ScreenRenderer shows (the newest queued), or null when none is queued. */
	public ads.AdItem dialog() {
		ads.AdItem head = (ads.AdItem) ((structure.ListHead) game.storage.requestQueue).first;
		// Returns the previous link of the queue's first item; a null first means nothing is
		// queued.
		return head == null ? null : (ads.AdItem) head.previous;
	}

	/** Taps the middle of button i of the shown in-GL dialog, once its opening has settled. */
	public void tapDialogButton(int i) {
		ads.AdItem item = dialog();
		// A phase above 12 is taken as settled; the wait gives up after 100 frames.
		framesUntil(() -> item.phase > 12, 100);
		int[] rect = ((int[][]) game.storage.rects)[item.buttonRects[i]];
		// Adds a quarter of the rect's width and height to the button's origin, e.g. a width of
		// 200 moves x by 50.
		float x = item.buttonX[i] + rect[2] / 4.0f;
		float y = item.buttonY[i] + rect[3] / 4.0f;
		tap(toPixelX(x), toPixelY(y));
	}

	/** Answers every queued in-GL dialog with its first button, newest first. */
	public void closeDialogs() {
		// Handles at most 20 dialogs, and each must be replaced within 30 frames.
		for (int n = 0; n < 20 && dialog() != null; n++) {
			ads.AdItem item = dialog();
			tapDialogButton(0);
			framesUntil(() -> dialog() != item, 30);
		}
		if (dialog() != null) {
			throw new AssertionError("dialogs still queued");
		}
	}

	/** Game space to screen pixels, the inverse of GameActivity.recordTouch. */
	public float toPixelX(float x) {
		// E.g. with offsetX 0, textScale 1.5 and viewportLeft 10, game x 100 becomes pixel 160.
		return (x + GameActivity.offsetX) * game.textRenderer.textScale + game.textRenderer.viewportLeft;
	}

	public float toPixelY(float y) {
		return (y + GameActivity.offsetY) * game.textRenderer.textScale + game.textRenderer.viewportTop;
	}

	/** The fields of the first request the stand-in game server got on path, or null. */
	public java.util.Map<String, String> request(String path) {
		// Locks the server object while reading its received list.
		synchronized (server) {
			return server.received.stream().filter(r -> path.equals(r.get("path"))).findFirst().orElse(null);
		}
	}

	public void stop() {
		// Runs the activity through pause, stop and destroy in lifecycle order before the server
		// closes; serverBase is cleared so no later test reaches a stopped server.
		controller.pause().stop().destroy();
		server.stop();
		AdConfig.serverBase = null;
	}
}
