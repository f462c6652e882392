/*
 * Drives an OpenGL ES 2.0 game on Android as the GLSurfaceView renderer, which calls
 * onSurfaceCreated, then onSurfaceChanged, then onDrawFrame on the GL thread once per frame.
 * onSurfaceCreated reloads textures that already exist and sets the frame interval.
 * onSurfaceChanged fits the fixed game resolution into the surface and writes the scale, offsets
 * and area sizes into GameActivity statics, then builds the shader programs and resets GL state.
 * onDrawFrame paces frames and plays the opening splash countdown, then passes each queued touch
 * event through the screen panel, the ranking-card screen and the game touch state. After that it
 * advances the ranking-card animations and draws everything. Letterbox bars are drawn last.
 */
package ads;

import android.view.MotionEvent;
import android.content.Context;
import android.graphics.Typeface;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import task.ActionTask;

import app.adnetwork.utils.AdNetworkUtils;
import app.game.GameData;
import structure.ListHead;
import loader.ServerClient;
import task.ContainerTask;
import ui.HitTester;
import app.line.ShareManager;

import java.io.PrintStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Holds the game objects the three GL callbacks work on. Every callback runs on the GL thread, so
 * work that must touch Android views is posted to the UI thread with runOnUiThread.
 */
public final class RenderHandler implements GLSurfaceView.Renderer
{
    public GameActivity game;
    public GameView gameView;
    public AdController adController;
    public RankingScreen rankingScreen;
    /**
     * Iterated once per frame, just before the game view renders, in the branch that runs when no
     * age prompt is shown.
     */
    public CopyOnWriteArrayList listeners;
    /**
     * System.nanoTime() taken right after the frame wait ends. The wait loop compares against it
     * to space frames frameIntervalNanos apart.
     */
    public long lastFrameNanos;
    /**
     * Set in onSurfaceCreated to floor(1e9 / frameRate). While it is still 0 the wait loop ends
     * after one sleep.
     */
    public long frameIntervalNanos;

    /**
     * Each frame runs in this order: wait, clear, post the banner task, run the splash if active,
     * then drain touch events, update the ranking screen, draw, and mask the borders. Before the
     * game has started, or while it is paused, the whole area is filled with white instead.
     */
    @Override
    public final void onDrawFrame(final GL10 gl) {
        // frame limiter: wait until the frame interval has passed since the last frame
        long now;
        // The do-while always sleeps at least once, even if the interval has already passed. An
        // interrupt only ends that sleep early, and the loop then checks the clock again. For
        // example, with an interval of 16,666,666 ns the loop exits once now − lastFrameNanos
        // reaches that value.
        do {
            try {
                TimeUnit.NANOSECONDS.sleep(50L);
            }
            catch (InterruptedException ex) {}
            now = System.nanoTime();
        } while (this.frameIntervalNanos - (now - this.lastFrameNanos) > 0L);
        // The clock is read again here rather than reusing now, so the next interval counts from
        // the moment this frame's work starts.
        this.lastFrameNanos = System.nanoTime();
        // getClass() results are thrown away in this file. Such calls only throw
        // NullPointerException when the reference is null.
        this.game.getClass();
        this.game.textRenderer.getClass();
        // The clear color is set to opaque black in onSurfaceChanged.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // This posts a BannerTask with argument 5 to the UI thread on every frame while an ad
        // controller exists. Banner views cannot be changed from the GL thread.
        if (this.adController != null) {
            final AdController adController = this.adController;
            adController.game.activity.runOnUiThread(new BannerTask(adController, 5));
        }
        final GameView gameView = this.gameView;
        // inSplash stays true while the opening splash runs.
        if (gameView.inSplash) {
            // n turns counts written for 30 fps into frames at the configured rate. At 60 fps n is
            // 2, so 60 * n = 120 frames, still about two seconds.
            final float n = gameView.config.frameRate/30.0f;
            // The splash assets load once. This needs splashFrames to start negative and splashImage to be
            // unset. When the splash ends, splashImage is nulled but inSplash goes false, so this branch
            // is not entered again.
            if (gameView.splashImage == null && gameView.splashFrames < 0) {
                final Context applicationContext = gameView.game.activity.getApplicationContext();
                // The countdown starts at 60n frames, so the splash lasts about the same time at
                // any frame rate.
                gameView.splashFrames = (int)(n * 60.0f);
                gameView.config.getClass();
                gameView.splashImage = new GlTexture(gameView.renderer, applicationContext, "op_jp");
                gameView.alertImage = new GlTexture(gameView.renderer, applicationContext, "alert");
                gameView.boardImage = new GlTexture(gameView.renderer, applicationContext, "eboard");
                gameView.renderer.loadTypeface("font_eboard", "eboard");
                gameView.sound.loadSound(99999, "bevil_wink");
                gameView.rankingScreen.loadScoreCards();
                // getIdentifier returns 0 when the package has no drawable named finger. That
                // makes the finger texture and the badge optional, and fingerImage stays null
                // without it.
                if (applicationContext.getResources().getIdentifier("finger", "drawable", applicationContext.getPackageName()) != 0) {
                    gameView.fingerImage = new GlTexture(gameView.renderer, applicationContext, "finger");
                    gameView.showBadge = true;
                }
                else {
                    gameView.fingerImage = null;
                }
            }
            // One tick per splash frame. The checks below all compare this count against multiples
            // of n.
            gameView.splashFrames--;
            // While euRegion is set, the countdown cannot fall below 58n, so the splash holds near
            // its start. At n = 2 it stays at 116. That is under 59n = 118, so onUpdate keeps
            // being called below while not ready.
            if (gameView.euRegion && gameView.splashFrames < 58.0f * n) {
                gameView.splashFrames = (int)(58.0f * n);
            }
            // Everything drawn during the splash sits on a full-screen white fill. After the
            // countdown ends, nothing below is drawn.
            if (gameView.splashFrames > 0) {
                gameView.renderer.drawFullScreenColor(255.0f, 255.0f, 255.0f, 255.0f);
                // n2 is the countdown measured from 50n. It steps by one per frame at any rate.
                // The overlay drawn at n2 of 6, 5, −4 and −5 appears for two frames each time, and
                // the sound plays when n2 is 7. At n = 1 that is countdown 57.
                final int n2 = (int)(gameView.splashFrames - 50.0f * n);
                if (gameView.game.isLandscape) {
                    // In every splash draw the last width and height are twice the pair before
                    // them (512x145 against 256x72.5). Only the positions differ between the
                    // landscape and portrait layouts.
                    gameView.renderer.drawGlyphRect(gameView.splashImage, 90.5f, 123.5f, 256.0f, 72.5f, 0.0f, 0.0f, 512.0f, 145.0f);
                    if (n2 == 6 || n2 == 5 || n2 == -4 || n2 == -5) {
                        gameView.renderer.drawGlyphRect(gameView.splashImage, 90.5f, 123.5f, 65.0f, 72.0f, 0.0f, 246.0f, 130.0f, 144.0f);
                    }
                    gameView.renderer.drawGlyphRect(gameView.splashImage, 187.0f, 293.0f, 114.0f, 10.5f, 1.0f, 225.0f, 228.0f, 21.0f);
                }
                else {
                    gameView.renderer.drawGlyphRect(gameView.splashImage, 10.0f, 203.5f, 256.0f, 72.5f, 0.0f, 0.0f, 512.0f, 145.0f);
                    if (n2 == 6 || n2 == 5 || n2 == -4 || n2 == -5) {
                        gameView.renderer.drawGlyphRect(gameView.splashImage, 10.0f, 203.5f, 65.0f, 72.0f, 0.0f, 246.0f, 130.0f, 144.0f);
                    }
                    gameView.renderer.drawGlyphRect(gameView.splashImage, 107.5f, 454.0f, 114.0f, 10.5f, 1.0f, 225.0f, 228.0f, 21.0f);
                }
                if (n2 == 7) {
                    gameView.sound.playSound(99999);
                }
                // This piece is placed from the centre of the game area, 77 units left and 14
                // units up. It does not change with orientation.
                gameView.renderer.drawGlyphRect(gameView.splashImage, GameActivity.gameWidth / 2.0f - 55.0f - 5.0f - 17.0f, GameActivity.gameHeight / 2.0f - 94.0f + 80.0f, 240.0f, 39.0f, 1.0f, 146.0f, 480.0f, 78.0f);
                // The fade covers the last 10n frames. frame is clamped at 0, where alpha is 255
                // (solid black). At frame 10n the sine reaches 1 and alpha is 0. For example, at n
                // = 1 and frame 5, sin(π/4) ≈ 0.707, so alpha is (int)(255 − 180.3) = 74.
                int frame = gameView.splashFrames - 1;
                gameView.config.getClass();
                if (frame < n * 10.0f) {
                    if (frame < 0) {
                        frame = 0;
                    }
                    gameView.renderer.fillColorArray(0.0f, 0.0f, 0.0f, (int)(255.0f - (float)Math.sin(frame * 3.1415927f / 20.0f / n) * 255.0f));
                    // The rectangle starts at −offset and spans areaWidth by areaHeight, so it
                    // also darkens the letterbox margins, not just the game area.
                    gameView.renderer.drawFilledRect(-GameActivity.offsetX, -GameActivity.offsetY, GameActivity.areaWidth, GameActivity.areaHeight);
                }
                // Loading work is spread over the splash frames. onUpdate is called every frame
                // once the countdown drops below 59n, until ready becomes true.
                if (gameView.splashFrames < n * 59.0f && !gameView.ready) {
                    gameView.onUpdate();
                }
            }
            gameView.config.getClass();
            // This runs once, when the countdown reaches zero. It finishes loading, deletes the
            // splash texture and loads the title textures. Setting inSplash to false is what ends
            // the splash.
            if (gameView.splashFrames <= 0) {
                // If loading is still unfinished at the end of the countdown, one more onUpdate
                // call is made before the splash ends.
                if (!gameView.ready) {
                    gameView.onUpdate();
                }
                // An age state of −1 skips the hand-off to ads that normally follows the opening.
                if (gameView.getAgeState() != -1) {
                    gameView.adController.onOpenEndAndAdStart();
                }
                gameView.inSplash = false;
                if (gameView.splashImage != null) {
                    gameView.splashImage.delete();
                }
                gameView.splashImage = null;
                // Because this block runs only once, the title ad request is sent once per launch
                // of the splash.
                new ServerClient(gameView.game).request("initWithGetTitleAdData", "https://ap.examplestudio.example/php/newApp/getTitleAd.php");
                gameView.cardButtonImage = new GlTexture(gameView.renderer, gameView.game.activity.getApplicationContext(), "cardbutton");
                // The cardbutton texture is always created. The minicard texture is created only
                // if hasTexture finds it, so miniCardImage can stay null.
                if (GlTexture.hasTexture(gameView.game.activity, "minicard")) {
                    gameView.miniCardImage = new GlTexture(gameView.renderer, gameView.game.activity.getApplicationContext(), "minicard");
                }
            }
            // On the frame where the splash ends, inSplash is already false, so control falls
            // through to the game frame. drawScreen is then called a second time on that same
            // frame.
            this.game.screenRenderer.drawScreen();
            if (this.gameView.inSplash) {
                return;
            }
        }
        final GameActivity game = this.game;
        // Touch events are left in the shared queue and not processed while the game has not
        // started or is paused.
        if (game.started && !game.paused) {
            gameView.getClass();
            // Iterating over a copy lets each event be removed from GameActivity.touchEvents
            // inside the loop. Events added after the copy is taken are handled on the next frame.
            for (final TouchEvent event : new ArrayList<TouchEvent>(GameActivity.touchEvents)) {
                // Every break handleEvent jumps to the removal at the end of the loop body, so
                // each event is removed whichever layer takes it. Null events are removed too.
                handleEvent: {
                    if (event != null) {
                        final GameActivity activity = gameView.game;
                        activity.getClass();
                        final int action = event.action;
                        final int count = event.pointerCount;
                        // upper byte holds the pointer index, lower byte the action
                        final int pointer = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                        // Events whose pointer index reaches config.maxPointers are dropped, but
                        // they are still removed from the queue.
                        if (pointer < activity.config.maxPointers) {
                            final boolean locked = activity.gameData.locked;
                            final ArrayList points = event.points;
                            // When gameData is locked, both the panel layer and the ranking-card
                            // layer are skipped, and the event goes straight to the game touch
                            // code below.
                            if (!locked) {
                                final ScreenRenderer screenRenderer = activity.screenRenderer;
                                screenRenderer.getClass();
                                panelTouch: {
                                    if (pointer < screenRenderer.game.config.maxPointers) {
                                        final int panelAction = action & MotionEvent.ACTION_MASK;
                                        final GamePoint dragPoint = screenRenderer.dragPoint;
                                        panelDown: {
                                            // Down and pointer-down fall through to the panel-down
                                            // code after this block. Up and pointer-up clear the
                                            // drag point, and move follows the finger only while touching.
                                            // Anything else is ignored by the panel.
                                            if (panelAction != MotionEvent.ACTION_DOWN) {
                                                if (panelAction != MotionEvent.ACTION_UP) {
                                                    if (panelAction == MotionEvent.ACTION_MOVE) {
                                                        if (screenRenderer.touching) {
                                                            // Since a move's pointer is always 0, the drag point
                                                            // follows the first finger only.
                                                            final GamePoint point = (GamePoint)points.get(pointer);
                                                            dragPoint.x = point.x;
                                                            dragPoint.y = point.y;
                                                        }
                                                        break panelTouch;
                                                    }
                                                    if (panelAction == MotionEvent.ACTION_POINTER_DOWN) {
                                                        break panelDown;
                                                    }
                                                    if (panelAction != MotionEvent.ACTION_POINTER_UP) {
                                                        break panelTouch;
                                                    }
                                                }
                                                if (screenRenderer.touching) {
                                                    dragPoint.x = 0.0f;
                                                    dragPoint.y = 0.0f;
                                                }
                                                final GamePoint released = (GamePoint)points.get(pointer);
                                                break panelTouch;
                                            }
                                        }
                                        // A press does nothing when the storage queue's head node holds no
                                        // value. A head item past index 3 ends any touch. A panel
                                        // scale over 102 marks the panel as touched without
                                        // recording where. Otherwise the press point becomes both
                                        // touchStart and dragPoint.
                                        final Object head = ((ListHead)screenRenderer.storage.requestQueue).first;
                                        if (head != null) {
                                            if (((AdItem)head).currentIndex > 3) {
                                                screenRenderer.touching = false;
                                                screenRenderer.running = false;
                                            }
                                            else if (screenRenderer.getPanelScale() > 102.0f) {
                                                screenRenderer.touching = true;
                                            }
                                            else {
                                                final GamePoint point = (GamePoint)points.get(pointer);
                                                final GamePoint touchStart = screenRenderer.touchPoint;
                                                dragPoint.x = touchStart.x = point.x;
                                                dragPoint.y = touchStart.y = point.y;
                                                screenRenderer.touching = true;
                                                screenRenderer.running = true;
                                            }
                                        }
                                    }
                                }
                                // While the panel holds the touch, every event is consumed here.
                                // The hold ends only on an up for pointer 0 (action exactly
                                // ACTION_UP or ACTION_POINTER_UP) while count is 1, i.e. when the last finger lifts.
                                if (screenRenderer.touching) {
                                    if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_POINTER_UP || count != 1) {
                                        break handleEvent;
                                    }
                                    screenRenderer.touching = false;
                                    break handleEvent;
                                }
                                // The ranking-card layer keeps the press point in shareButton and
                                // the release point in lineButton. The frame update compares the
                                // two to find a tap on a card, and hit-tests shareButton against
                                // the share and close buttons.
                                final RankingScreen rankingScreen = activity.rankingScreen;
                                rankingScreen.getClass();
                                cardTouch: {
                                    if (pointer < rankingScreen.config.maxPointers) {
                                        final int cardAction = action & MotionEvent.ACTION_MASK;
                                        cardDown: {
                                            // As in the panel layer, down and pointer-down go to
                                            // the press code. Up and pointer-up record the release
                                            // point. Moves and any other action are ignored here.
                                            if (cardAction != MotionEvent.ACTION_DOWN) {
                                                if (cardAction != MotionEvent.ACTION_UP) {
                                                    if (cardAction == MotionEvent.ACTION_POINTER_DOWN) {
                                                        break cardDown;
                                                    }
                                                    if (cardAction != MotionEvent.ACTION_POINTER_UP) {
                                                        break cardTouch;
                                                    }
                                                }
                                                final GamePoint point = (GamePoint)points.get(pointer);
                                                final float releaseX = point.x;
                                                final GamePoint lineButton = rankingScreen.lineButton;
                                                lineButton.x = releaseX;
                                                lineButton.y = point.y;
                                                break cardTouch;
                                            }
                                        }
                                        // A press made while a card animates, or while a card is
                                        // targeted, sets animDone. The button hit tests in the
                                        // frame update run only while animDone is true.
                                        if (rankingScreen.animState > 0 || rankingScreen.animTarget >= 0) {
                                            rankingScreen.animDone = true;
                                        }
                                        final GamePoint point = (GamePoint)points.get(pointer);
                                        final float pressX = point.x;
                                        final GamePoint shareButton = rankingScreen.shareButton;
                                        shareButton.x = pressX;
                                        shareButton.y = point.y;
                                    }
                                }
                                // Once animDone is set, it consumes every following event,
                                // including the press that set it. It is cleared on the up event
                                // that leaves count at 1, which is the same event that records the
                                // release point in lineButton.
                                if (rankingScreen.animDone) {
                                    if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_POINTER_UP || count != 1) {
                                        break handleEvent;
                                    }
                                    rankingScreen.animDone = false;
                                    break handleEvent;
                                }
                            }
                            // This is reached when gameData is locked, or when neither layer above
                            // kept the event.
                            final int eventAction = action & MotionEvent.ACTION_MASK;
                            final ScrollState touch = GameActivity.touchState;
                            actionDown: {
                                if (eventAction != MotionEvent.ACTION_DOWN) {
                                    if (eventAction != MotionEvent.ACTION_UP) {
                                        if (eventAction == MotionEvent.ACTION_MOVE) {
                                            // Moves apply to every pointer up to count and
                                            // config.count, stopping at the first null point.
                                            // touchState ends up holding the last pointer
                                            // handled.
                                            for (int j = 0; j < count && j < activity.config.maxPointers; ++j) {
                                                final GamePoint point = (GamePoint)points.get(j);
                                                if (point == null) {
                                                    break;
                                                }
                                                touch.x = point.x;
                                                touch.y = point.y;
                                                com.applovin.impl.mediation.v_2.y(activity.nodes.first);
                                                final GameData gameData = activity.gameData;
                                                final int moveX = (int)point.x;
                                                final int moveY = (int)point.y;
                                                // While locked, a move still updates touchState,
                                                // which the tap test uses. It does not update
                                                // gameData.
                                                if (!gameData.locked) {
                                                    gameData.prevTouchX = gameData.touchX;
                                                    gameData.touchX = moveX;
                                                    gameData.touchY = moveY;
                                                    // touchCount counts the press plus each unlocked
                                                    // move. A new press resets it to 1.
                                                    ++gameData.touchCount;
                                                }
                                            }
                                            break handleEvent;
                                        }
                                        if (eventAction == MotionEvent.ACTION_POINTER_DOWN) {
                                            break actionDown;
                                        }
                                        if (eventAction != MotionEvent.ACTION_POINTER_UP) {
                                            break handleEvent;
                                        }
                                    }
                                    // An up needs a non-null point at its pointer index. The tap
                                    // test itself uses the coordinates stored in touchState, not
                                    // that point.
                                    if ((GamePoint)points.get(pointer) == null) {
                                        break handleEvent;
                                    }
                                    final ShareManager storage = activity.storage;
                                    final float x = touch.x;
                                    final float y = touch.y;
                                    final float startX = touch.startX;
                                    final float startY = touch.startY;
                                    storage.getClass();
                                    final float dx = x - startX;
                                    final float dy = y - startY;
                                    // a short, nearly motionless touch counts as a tap
                                    if ((float)Math.sqrt(dy * dy + dx * dx) < 10.0f && touch.tapFrames < 10) {
                                        touch.tapped = true;
                                        touch.tapX = touch.x;
                                        touch.tapY = touch.y;
                                    }
                                    // A tapFrames value of −1 stops the per-frame counter. The
                                    // −99999 coordinates place the touch far outside any hit area
                                    // until the next press.
                                    touch.tapFrames = -1;
                                    touch.x = -99999.0f;
                                    touch.y = -99999.0f;
                                    com.applovin.impl.mediation.v_2.y(activity.nodes.first);
                                    final GameData gameData = activity.gameData;
                                    if (gameData.locked) {
                                        break handleEvent;
                                    }
                                    // Only an unlocked game gets the release request. When locked,
                                    // the release only affects touchState.
                                    gameData.touchPending = false;
                                    gameData.releaseRequested = true;
                                    break handleEvent;
                                }
                            }
                            // Down and pointer-down arrive here through break actionDown.
                            final GamePoint point = (GamePoint)points.get(pointer);
                            if (point != null) {
                                // Start and current positions are set to the same point, so the
                                // tap distance starts at 0. A tapFrames value of 0 starts the
                                // frame counter.
                                touch.startX = (touch.x = point.x);
                                touch.startY = (touch.y = point.y);
                                touch.tapped = false;
                                touch.tapFrames = 0;
                                com.applovin.impl.mediation.v_2.y(activity.nodes.first);
                                final GameData gameData = activity.gameData;
                                final int pressX = (int)point.x;
                                final int pressY = (int)point.y;
                                // While locked, a press only counts if it lands in a fixed area,
                                // and that area then triggers the ranking action. Landscape checks
                                // the 480x70 rectangle at (50,0) first.
                                if (gameData.locked) {
                                    hitAdArea: {
                                        if (gameData.game.isLandscape) {
                                            gameData.dialogHost.getClass();
                                            if (HitTester.hitTestInt(pressX, pressY, 50.0f, 0.0f, 480.0f, 70.0f)) {
                                                break hitAdArea;
                                            }
                                        }
                                        // A landscape press that misses the first rectangle still
                                        // reaches the portrait test, but that test runs only when
                                        // isPortrait is set.
                                        if (!gameData.game.isPortrait) {
                                            break handleEvent;
                                        }
                                        final HitTester dialogHost = gameData.dialogHost;
                                        // The top edge follows the letterbox. For example, offsetY
                                        // 44 gives 2 − 44 + 30 = −12.
                                        final float top = 2.0f - GameActivity.offsetY + 30.0f;
                                        dialogHost.getClass();
                                        if (!HitTester.hitTest(pressX, pressY, 0.0f, top, 320.0f, 100.0f)) {
                                            break handleEvent;
                                        }
                                    }
                                    final RankingScreen rankingScreen = gameData.rankingScreen;
                                    // tickCount makes this fire at most once per 30 frames.
                                    // cachedUserName records the userName seen at that moment.
                                    if (rankingScreen.tickCount >= 30) {
                                        rankingScreen.tickCount = 0;
                                        final GameActivity host = rankingScreen.game;
                                        rankingScreen.cachedUserName = host.userName;
                                        host.activity.runOnUiThread(new ActionTask(rankingScreen));
                                    }
                                }
                                else if (gameData.touchState == 0) {
                                    gameData.touchX = pressX;
                                    gameData.touchY = pressY;
                                    gameData.touchPending = true;
                                    gameData.tapArmed = true;
                                    gameData.dragArmed = true;
                                    gameData.prevTouchX = -1.0f;
                                    gameData.touchCount = 1;
                                }
                            }
                        }
                    }
                }
                // remove(event) deletes the first equal element from the shared list, which is the
                // event that was just handled.
                GameActivity.touchEvents.remove(event);
            }
            // Only a touch in progress (tapFrames ≥ 0) is counted. The tap test above compares
            // this per-frame count against 10.
            final ScrollState touch = GameActivity.touchState;
            final int tapFrames = touch.tapFrames;
            if (tapFrames >= 0) {
                touch.tapFrames = tapFrames + 1;
            }
            // While the age prompt is shown, only the ranking screen is drawn. The ranking update,
            // the card animations and the other game drawing are all skipped.
            if (this.gameView.agePromptShown) {
                this.rankingScreen.drawRankingScreen();
            }
            else {
                final RankingScreen rankingScreen = this.rankingScreen;
                // All ranking-screen updates below require finished. The cards are still drawn
                // after this block either way.
                if (rankingScreen.finished) {
                    // scoreChecked is handled on one frame and then cleared.
                    if (rankingScreen.scoreChecked) {
                        final int animIndex = rankingScreen.animIndex;
                        final int[] cardSlots = rankingScreen.cardSlots;
                        final int cardSlot = cardSlots[animIndex];
                        final int[] cardCounts = rankingScreen.cardCounts;
                        final int cardCount = cardCounts[animIndex];
                        final long[] cardScores = rankingScreen.cardScores;
                        // animIndex must be a valid slot here, because it indexes all three
                        // arrays. When saveCardRank returns false, the slot is emptied by setting
                        // its three values to −1, and no card is shown any longer.
                        if (!rankingScreen.saveCardRank(cardSlot, cardCount, cardScores[animIndex], animIndex)) {
                            final int clearedIndex = rankingScreen.animIndex;
                            cardSlots[clearedIndex] = -1;
                            cardScores[clearedIndex] = -1L;
                            cardCounts[clearedIndex] = -1;
                            rankingScreen.animIndex = -1;
                            final AdController adController = rankingScreen.game.adController;
                            if (adController.isAdRemoved) {
                                adController.resumeAds();
                            }
                            rankingScreen.game.adController.showAdIcon();
                            String title;
                            String message;
                            String closeLabel;
                            String noMoreLabel;
                            // Japanese-locale text is used when isJapanese, English otherwise:
                            // the title, the message, and the two button labels.
                            if (GameActivity.isJapanese) {
                                title = "\u30e9\u30f3\u30af\u30ab\u30fc\u30c9";
                                message = "\u30e9\u30f3\u30ad\u30f3\u30b0 TOP 50\uff05 \u4ee5\u4e0a\u3067\n\u3044\u308d\u3093\u306a\u30ab\u30fc\u30c9\u304c\u3082\u3089\u3048\u308b\u3088!\n\n\u30e9\u30f3\u30ad\u30f3\u30b0\u4e0a\u4f4d\u3067\n\u76ee\u6307\u305b\u30c3\u8c6a\u83ef\u30d5\u30a7\u30cb\u30c3\u30af\u30b9\u30ab\u30fc\u30c9!!";
                                closeLabel = "\u3068\u3058\u308b";
                                noMoreLabel = "\u3082\u3046\u8868\u793a\u3057\u306a\u3044";
                            }
                            else {
                                title = "TIPS";
                                message = "If you Just Top Ranking 50% Over \nyou will be get the RANK CARD!!";
                                closeLabel = "close";
                                noMoreLabel = "no more show";
                            }
                            // discardAlertCount picks what follows a discarded card. Below 0 it is always
                            // a cut-in ad, and at 0 it is the tip. At a multiple of 5 it is the
                            // two-button alert, and anything else gets a cut-in ad. Counts 0
                            // through 10 give the tip, ads at 1-4, the alert at 5, ads at 6-9 and
                            // the alert at 10.
                            final int discardAlertCount = rankingScreen.discardAlertCount;
                            if (discardAlertCount < 0) {
                                rankingScreen.game.adController.showCutinAdInRank();
                            }
                            else if (discardAlertCount == 0) {
                                rankingScreen.storage.enqueueMessage(title, message);
                            }
                            else if (discardAlertCount % 5 == 0) {
                                rankingScreen.storage.addTask(new AlertAction(rankingScreen, title, message, closeLabel, noMoreLabel, 1));
                            }
                            else {
                                rankingScreen.game.adController.showCutinAdInRank();
                            }
                            // The counter is only advanced and saved while it is non-negative. A
                            // negative value therefore never changes here, which keeps the cut-in
                            // ad branch permanent.
                            final int sentCount = rankingScreen.discardAlertCount;
                            if (sentCount >= 0) {
                                // The field is updated inside the call, so the saved value and
                                // discardAlertCount always match. For example, a count of 4
                                // becomes 5, and that is what is stored.
                                rankingScreen.storage.putPrefInt("game_count", rankingScreen.discardAlertCount = sentCount + 1, "rankCardDiscAlertStat");
                            }
                        }
                        rankingScreen.scoreChecked = false;
                    }
                    // This per-frame count feeds the 30-frame gate used by both places that post
                    // ActionTask.
                    ++rankingScreen.tickCount;
                    final String cachedUserName = rankingScreen.cachedUserName;
                    // cachedUserName is set when ActionTask is posted. If the user name has
                    // changed since then, the score cards are reloaded once and the cache is
                    // cleared so the reload does not repeat.
                    if (cachedUserName != null && !cachedUserName.equals(rankingScreen.game.userName)) {
                        rankingScreen.cachedUserName = null;
                        rankingScreen.loadScoreCards();
                    }
                    // The button row and the card hit area are moved up by this amount: 30 units
                    // in landscape, 50 in portrait.
                    int rowShift;
                    if (rankingScreen.game.isLandscape) {
                        rowShift = -30;
                    }
                    else {
                        rowShift = -50;
                    }
                    final int[] flagStates = rankingScreen.buttonStates;
                    // A button state of 0 is idle, and a press sets it to 1. It then rises by one
                    // each frame and returns to 0 after reaching 6. A press therefore keeps the
                    // value non-zero for six frames.
                    for (int i = 0; i < 3; ++i) {
                        final int flagState = flagStates[i];
                        if (flagState > 0) {
                            flagStates[i] = flagState + 1;
                            if (flagState > 5) {
                                flagStates[i] = 0;
                            }
                        }
                    }
                    // motionTimer counts frames since a card was selected. Selecting a card resets
                    // it to 0, and the button and fade checks wait until it exceeds 7.
                    ++rankingScreen.motionTimer;
                    final int animTarget = rankingScreen.animTarget;
                    final int[][] frameRects = RankingScreen.CARD_RECTS;
                    final int[] cardRanks = rankingScreen.cardRanks;
                    final GamePoint shareButton = rankingScreen.shareButton;
                    buttons: {
                        // With no target card, and without an active card in state 1, the only
                        // thing that can happen is selecting a card by tap, and then the button
                        // checks are skipped. An active card in state 1 goes on to the button
                        // checks.
                        if (animTarget < 0) {
                            final int activeIndex = rankingScreen.animIndex;
                            if (activeIndex < 0 || rankingScreen.animState != 1) {
                                // Selection requires the screen to be idle: animState negative, no
                                // target, no active card, and finished.
                                if (rankingScreen.animState < 0 && animTarget < 0 && activeIndex < 0 && rankingScreen.finished) {
                                    rankingScreen.storage.getClass();
                                    final GamePoint lineButton = rankingScreen.lineButton;
                                    final float dragX = lineButton.x - shareButton.x;
                                    final float dragY = lineButton.y - shareButton.y;
                                    // It counts as a tap when press and release are within 10
                                    // units. A card is chosen if its position is within 30 units
                                    // of the press (900 = 30²). The first such card in index order
                                    // wins, and cards with a negative rank are skipped.
                                    if ((float)Math.sqrt(dragY * dragY + dragX * dragX) < 10.0f) {
                                        rankingScreen.animTarget = -1;
                                        for (int card = 0; card < rankingScreen.cardImages.length; ++card) {
                                            if (cardRanks[card] >= 0) {
                                                final float[] array = rankingScreen.cardTransforms[card];
                                                final float cardDx = array[0] - shareButton.x;
                                                final float cardDy = array[1] - shareButton.y;
                                                if (cardDy * cardDy + cardDx * cardDx < 900.0f) {
                                                    rankingScreen.game.soundManager.playSound(rankingScreen.gameView.soundId);
                                                    rankingScreen.animTarget = card;
                                                    rankingScreen.motionTimer = 0;
                                                    rankingScreen.animState = 3;
                                                    rankingScreen.game.titleUpperAd.getClass();
                                                    rankingScreen.game.titleUpperAd.getClass();
                                                    break;
                                                }
                                            }
                                        }
                                        // The release point is moved far away only after a tap, so
                                        // the same tap cannot select again on the next frame.
                                        lineButton.x = -999.0f;
                                        lineButton.y = -999.0f;
                                    }
                                }
                                break buttons;
                            }
                        }
                        // When gameView.enabled is false, ads are paused once. Setting isAdRemoved
                        // stops this branch from running on later frames.
                        if (!rankingScreen.gameView.enabled) {
                            final AdController adController = rankingScreen.game.adController;
                            if (!adController.isAdDisabled && adController.adsEnabled && !adController.adsPaused && !adController.isAdRemoved) {
                                AdNetworkUtils.adTraceLog("stopAdsense", Boolean.TRUE);
                                adController.isAdRemoved = true;
                                adController.setAdPause(true);
                            }
                        }
                        // The card to share is the targeted card if there is one, otherwise the
                        // active one.
                        int shareCard = rankingScreen.animTarget;
                        if (shareCard < 0) {
                            shareCard = rankingScreen.animIndex;
                        }
                        // The buttons respond only after more than 7 frames since selection, and
                        // only while animDone is held by a press during the animation.
                        if (rankingScreen.motionTimer > 7 && rankingScreen.animDone) {
                            final float halfWidth = GameActivity.gameWidth / 2.0f;
                            final int[][] charaRects = GameView.CHARA_RECTS;
                            final int[] shareRect = charaRects[0];
                            final int shareWidth = shareRect[2];
                            // Each hit box is half the rectangle's size and starts a quarter of
                            // its width left of the anchor, so it is centred on the anchor.
                            // Integer division is used. For example, a width of 200 gives offset
                            // 50 and a hit width of 100, spanning halfWidth ± 50.
                            final float shareOffset = shareWidth / 4;
                            int shareLeft = (int)(halfWidth - shareOffset);
                            final float rowY = GameActivity.gameHeight / 2.0f + frameRects[0][3] / 4 + 10.0f;
                            final float shift = rowShift;
                            final int shareTop = (int)(rowY + shift);
                            final GameActivity host = rankingScreen.game;
                            // When hasLineApp is set, the share button moves left to 3/9 of the
                            // width (3.5/9 in landscape) and a second button appears at 6/9
                            // (5.5/9). For example, at width 320 the share button is centred at
                            // 106.7.
                            if (host.hasLineApp) {
                                shareLeft = (int)(GameActivity.gameWidth * (host.isLandscape ? 3.5f : 3.0f) / 9.0f - shareOffset);
                            }
                            final int shareHitWidth = shareWidth / 2;
                            final int shareHitHeight = shareRect[3] / 2;
                            final float shareX = shareButton.x;
                            if (shareLeft <= shareX && shareX <= shareLeft + shareHitWidth) {
                                final float shareY = shareButton.y;
                                if (shareTop <= shareY && shareY <= shareTop + shareHitHeight) {
                                    rankingScreen.sound.playSound(rankingScreen.gameView.soundId);
                                    rankingScreen.game.config.getClass();
                                    rankingScreen.shareCard(shareCard, true);
                                    flagStates[0] = 1;
                                    // The press point is reset after a hit, so the same press does
                                    // not fire the button again on the next frame.
                                    shareButton.y = 0.0f;
                                    shareButton.x = 0.0f;
                                }
                            }
                            final float fullWidth = GameActivity.gameWidth;
                            final float lineCenter = fullWidth * (host.isLandscape ? 5.5f : 6.0f) / 9.0f;
                            final int[] lineRect = charaRects[6];
                            final int lineWidth = lineRect[2];
                            final int lineLeft = (int)(lineCenter - lineWidth / 4);
                            final int lineTop = (int)(GameActivity.gameHeight / 2.0f + frameRects[0][3] / 4 + 10.0f + shift);
                            final int lineHitWidth = lineWidth / 2;
                            final int lineHitHeight = lineRect[3] / 2;
                            if (host.hasLineApp) {
                                final float lineX = shareButton.x;
                                if (lineLeft <= lineX && lineX <= lineLeft + lineHitWidth) {
                                    final float lineY = shareButton.y;
                                    if (lineTop <= lineY && lineY <= lineTop + lineHitHeight) {
                                        rankingScreen.sound.playSound(rankingScreen.gameView.soundId);
                                        rankingScreen.game.config.getClass();
                                        rankingScreen.shareCard(shareCard, false);
                                        flagStates[2] = 1;
                                        shareButton.y = 0.0f;
                                        shareButton.x = 0.0f;
                                    }
                                }
                            }
                            final float centerX = GameActivity.gameWidth / 2.0f;
                            final int[] frameRect = frameRects[0];
                            // The close box sits at the card frame's right corner, 10 units in
                            // from the frame's quarter-width. Its top is placed its own
                            // half-height above the frame's top edge, then moved by the row shift.
                            final int closeHitLeft = (int)(centerX + frameRect[2] / 4 - 10.0f);
                            final float closeTop = GameActivity.gameHeight / 2.0f - frameRect[3] / 4;
                            final int[] closeRect = charaRects[2];
                            final int closeHitHeight = closeRect[3] / 2;
                            final int closeHitTop = (int)(closeTop - closeHitHeight + shift);
                            final int closeHitWidth = closeRect[2] / 2;
                            final float closeX = shareButton.x;
                            if (closeHitLeft <= closeX && closeX <= closeHitLeft + closeHitWidth) {
                                final float closeY = shareButton.y;
                                if (closeHitTop <= closeY && closeY <= closeHitTop + closeHitHeight) {
                                    // After closing, the press point goes to −999 so the card hit
                                    // test below cannot also fire from it.
                                    rankingScreen.stopScreen();
                                    shareButton.x = -999.0f;
                                    shareButton.y = -999.0f;
                                }
                            }
                            final HitTester mappedTouch = rankingScreen.game.dialogHost;
                            final float pressedX = shareButton.x;
                            final float pressedY = shareButton.y;
                            final float cardCenterX = GameActivity.gameWidth / 2.0f;
                            final int[] cardRect = frameRects[0];
                            final int cardWidth = cardRect[2];
                            final float cardLeft = cardCenterX - cardWidth / 4;
                            final float halfHeight = GameActivity.gameHeight / 2.0f;
                            final int cardHeight = cardRect[3];
                            final float cardTop = shift + (halfHeight - cardHeight / 4);
                            final float cardHitWidth = cardWidth / 2;
                            final float cardHitHeight = cardHeight / 2;
                            mappedTouch.getClass();
                            // The card area triggers the same ActionTask as the locked-press path
                            // and uses the same 30-frame gate.
                            if (HitTester.hitTest(pressedX, pressedY, cardLeft, cardTop, cardHitWidth, cardHitHeight) && rankingScreen.tickCount >= 30) {
                                rankingScreen.tickCount = 0;
                                rankingScreen.cachedUserName = host.userName;
                                host.activity.runOnUiThread(new ActionTask(rankingScreen));
                            }
                        }
                    }
                    final int shownIndex = rankingScreen.animIndex;
                    // Sparkles and confetti only move while the shown card is in state 1 or lower.
                    // State 2 instead waits 7 frames and then closes the card.
                    if (shownIndex >= 0) {
                        final int animState = rankingScreen.animState;
                        if (animState <= 1) {
                            // New sparkles spawn every 10 − rank/2 frames, using integer division.
                            // Rank 0 gives 10, and rank 4 gives 8. Ranks of 20 or more would make
                            // the divisor 0 or negative.
                            final int spawnPhase = rankingScreen.motionTimer % (10 - cardRanks[shownIndex] / 2);
                            final Bubble[] sparkles = rankingScreen.sparkles;
                            if (spawnPhase == 0) {
                                // Only the first free bubble, marked by a timer of −1, is spawned
                                // each period. If all bubbles are busy, nothing spawns.
                                for (int sparkleIndex = 0; sparkleIndex < sparkles.length; ++sparkleIndex) {
                                    final Bubble bubble = sparkles[sparkleIndex];
                                    if (bubble.timer == -1) {
                                        bubble.timer = 0;
                                        final float midX = GameActivity.gameWidth / 2.0f;
                                        final float spreadX = frameRects[0][2] * 1.2f;
                                        rankingScreen.storage.getClass();
                                        // The spread is 1.2 times the frame size. For example, a
                                        // frame width of 400 gives spreadX 480 and x = midX + 120
                                        // − randomBelowFloat(240).
                                        bubble.x = spreadX / 4.0f + midX - ShareManager.randomBelowFloat(spreadX / 2.0f);
                                        final Bubble bubble2 = sparkles[sparkleIndex];
                                        final float midY = GameActivity.gameHeight / 2.0f;
                                        final float spreadY = frameRects[0][3] * 1.2f;
                                        rankingScreen.storage.getClass();
                                        bubble2.y = spreadY / 4.0f + midY - ShareManager.randomBelowFloat(spreadY / 2.0f);
                                        final Bubble bubble3 = sparkles[sparkleIndex];
                                        final ShareManager storage2 = rankingScreen.storage;
                                        // Higher ranks allow larger scales. For example, rank 2
                                        // gives a bound of 90, so the scale is randomBelow(90) +
                                        // 100.
                                        final int riseBound = cardRanks[rankingScreen.animIndex] * 20 + 50;
                                        storage2.getClass();
                                        bubble3.scale = ShareManager.randomBelow(riseBound) + 100;
                                        final Bubble bubble4 = sparkles[sparkleIndex];
                                        final ShareManager storage3 = rankingScreen.storage;
                                        final int driftBound = cardRanks[rankingScreen.animIndex] + 1;
                                        storage3.getClass();
                                        bubble4.colorIndex = ShareManager.randomBelow(driftBound);
                                        break;
                                    }
                                }
                            }
                            final Particle[] confettiParticles = rankingScreen.confettiParticles;
                            // Each confetti particle's angle moves by spin × drift / 100 per
                            // frame.
                            for (int particleIndex = 0; particleIndex < confettiParticles.length; ++particleIndex) {
                                final Particle particle = confettiParticles[particleIndex];
                                final float posY = particle.angle;
                                particle.angle = particle.spin * particle.drift * 0.01f + posY;
                            }
                            // A bubble spawned this frame is already counted to 1 in this loop. It
                            // then stays active through value 10, for ten frames in all, and
                            // returns to −1 when it would reach 11.
                            for (int sparkleIndex = 0; sparkleIndex < sparkles.length; ++sparkleIndex) {
                                final Bubble bubble = sparkles[sparkleIndex];
                                final int timer = bubble.timer;
                                if (timer >= 0 && (bubble.timer = timer + 1) > 10) {
                                    bubble.timer = -1;
                                }
                            }
                        }
                        else if (animState == 2 && rankingScreen.motionTimer > 7) {
                            rankingScreen.animState = -1;
                            rankingScreen.animIndex = -1;
                            rankingScreen.gameView.getClass();
                            rankingScreen.game.adController.showCutinAd();
                            rankingScreen.gameView.getClass();
                        }
                    }
                }
                final Iterator iterator = this.listeners.iterator();
                if (iterator.hasNext()) {
                    com.applovin.impl.mediation.v_2.y(iterator.next());
                    throw null;
                }
                // Later calls draw over earlier ones: the game view first, then the cards, the
                // screen panel, and finally the badge.
                this.gameView.onRender();
                this.rankingScreen.drawCards();
                this.game.screenRenderer.drawScreen();
                this.gameView.drawBadge();
            }
            // black borders around the letterboxed play area
            this.game.textRenderer.fillColorArray(0.0f, 0.0f, 0.0f, 255.0f);
            // Each bar is 100 units deep and starts exactly at one edge of the area: top, right,
            // bottom, then left. It covers anything drawn past the area without covering the area
            // itself.
            this.game.textRenderer.drawFilledRect(-100.0f - GameActivity.offsetX, -100.0f - GameActivity.offsetY, GameActivity.areaWidth + 200.0f, 100.0f);
            this.game.textRenderer.drawFilledRect(GameActivity.gameWidth + GameActivity.offsetX, -100.0f - GameActivity.offsetY, 100.0f, GameActivity.areaHeight + 200.0f);
            this.game.textRenderer.drawFilledRect(-100.0f - GameActivity.offsetX, GameActivity.gameHeight + GameActivity.offsetY, GameActivity.areaWidth + 200.0f, 100.0f);
            this.game.textRenderer.drawFilledRect(-100.0f - GameActivity.offsetX, -100.0f - GameActivity.offsetY, 100.0f, GameActivity.areaHeight + 200.0f);
            // Clearing tapped at the end of the frame means a tap is visible only during the frame
            // in which its release was handled.
            GameActivity.touchState.tapped = false;
        }
        else {
            // The rectangle reaches 100 units past every edge, so the white fill covers the whole
            // area including the margins.
            game.textRenderer.fillColorArray(255.0f, 255.0f, 255.0f, 255.0f);
            this.game.textRenderer.drawFilledRect(-100.0f - GameActivity.offsetX, -100.0f - GameActivity.offsetY, GameActivity.areaWidth + 200.0f, GameActivity.areaHeight + 200.0f);
        }
    }

    /**
     * Runs after every surface creation and every resize. It recomputes the layout statics that
     * onDrawFrame reads and rebuilds every shader program and the glyph cache.
     */
    @Override
    public final void onSurfaceChanged(final GL10 gl10, final int screenWidth, final int screenHeight) {
        final TextRenderer textRenderer = this.game.textRenderer;
        textRenderer.getClass();
        // These are surface sizes in pixels. Every other size computed here is in game units.
        GameActivity.screenWidth = screenWidth;
        GameActivity.screenHeight = screenHeight;
        final GameActivity host = textRenderer.host;
        host.config.getClass();
        final int baseWidth = host.config.baseWidth;
        final int baseHeight = host.config.baseHeight;
        final float surfaceWidth = GameActivity.screenWidth;
        final float gameW = baseWidth;
        final float scaleX = surfaceWidth / gameW;
        final float surfaceHeight = GameActivity.screenHeight;
        final float gameH = baseHeight;
        final float scaleY = surfaceHeight / gameH;
        // Taking the smaller scale fits the whole base resolution on screen. The extra room on the
        // other axis becomes margin.
        if (scaleX > scaleY) {
            textRenderer.textScale = scaleY;
        }
        else {
            textRenderer.textScale = scaleX;
        }
        final float widthPixels = GameActivity.screenWidth;
        final float textScale = textRenderer.textScale;
        // Offsets are in game units: the leftover pixels are halved, divided by the scale, and
        // truncated.
        GameActivity.offsetX = (int)((widthPixels - gameW * textScale) / 2.0f / textScale);
        final float offsetY = GameActivity.offsetY = (int)((GameActivity.screenHeight - gameH * textScale) / 2.0f / textScale);
        if (host.isLandscape) {
            // In landscape the side margin is capped at 44 and the vertical one dropped. Base
            // 480x320 on 2400x1080 gives textScale 3.375, and offsetX 115 is capped to 44, so
            // areaWidth is 480 + 88 = 568.
            if (GameActivity.offsetX > 44.0f) {
                GameActivity.offsetX = 44.0f;
            }
            GameActivity.offsetY = 0.0f;
            GameActivity.areaWidth = GameActivity.offsetX * 2.0f + gameW;
            GameActivity.areaHeight = gameH;
            AdNetworkUtils.debugLog("i_to_a_scale??", textScale, GameActivity.screenWidth / GameActivity.areaWidth, GameActivity.screenWidth, GameActivity.areaWidth, scaleX, scaleY);
        }
        else {
            // The same cap applies vertically in portrait. In the example, areaHeight becomes
            // 44*2 + 480 = 568.
            if (offsetY > 44.0f) {
                GameActivity.offsetY = 44.0f;
            }
            GameActivity.offsetX = 0.0f;
            GameActivity.areaHeight = GameActivity.offsetY * 2.0f + gameH;
            GameActivity.areaWidth = gameW;
        }
        GameActivity.gameWidth = gameW;
        GameActivity.gameHeight = gameH;
        final float areaWidth = GameActivity.areaWidth;
        final float viewScale = textRenderer.textScale;
        // The viewport is centred in pixels. In the landscape example the width is 568 × 3.375 =
        // 1917, so the left edge is (2400 − 1917)/2 = 241. The height is 320 × 3.375 = 1080, so
        // the top is 0, and the pixels outside the viewport stay at the clear color.
        GLES20.glViewport(textRenderer.viewportLeft = (int)((screenWidth - areaWidth * viewScale) / 2.0f), textRenderer.viewportTop = (int)((screenHeight - GameActivity.areaHeight * viewScale) / 2.0f), (int)(GameActivity.areaWidth * viewScale), (int)(GameActivity.areaHeight * viewScale));
        final ShareManager storage = host.storage;
        final PrintStream out = System.out;
        final GameActivity owner = (GameActivity)storage.host;
        out.println("global.game.packageName" + owner.packageName.indexOf("selvevik") + "  " + owner.packageName);
        // For package names containing this text, the position and texture-coordinate buffers are
        // replaced with 32-byte direct buffers (8 floats) in native byte order, as GL needs for
        // client-side vertex data.
        if (owner.packageName.indexOf("selvevik") != -1) {
            owner.textRenderer.positionBuffer = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();
            owner.textRenderer.texCoordBuffer = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();
        }
        textRenderer.fillColorArray(255.0f, 255.0f, 255.0f, 255.0f);
        // The blend mode is reset both through the static call and in the field, so both start at
        // 0 after each surface change.
        TextRenderer.setBlendMode(0);
        textRenderer.blendMode = 0;
        textRenderer.setOffset(0.0f, 0.0f);
        textRenderer.setViewSize(gameW, gameH, 100.0f, 100.0f);
        textRenderer.updateProjection();
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // Depth and stencil tests stay off, and the vertex shaders put every vertex at z = 0.
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glEnable(GLES20.GL_TEXTURE_2D);
        textRenderer.fontName = host.packageName;
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        GLES20.glDisable(GLES20.GL_STENCIL_TEST);
        // Culling is on only when colorsReady. With GL_CCW and GL_BACK, clockwise-wound shapes
        // are dropped while it is on.
        if (textRenderer.colorsReady) {
            GLES20.glEnable(GLES20.GL_CULL_FACE);
        }
        else {
            GLES20.glDisable(GLES20.GL_CULL_FACE);
        }
        // Winding and cull face are set even when culling is off, so enabling culling later uses
        // these settings.
        GLES20.glFrontFace(GLES20.GL_CCW);
        GLES20.glCullFace(GLES20.GL_BACK);
        // The three textured programs share one vertex shader and differ only in fragment shader.
        for (int i = 0; i < 3; ++i) {
            textRenderer.programs[i] = GLES20.glCreateProgram();
            GLES20.glAttachShader(textRenderer.programs[i], TextRenderer.compileShader(GLES20.GL_VERTEX_SHADER, " uniform mat4 u_MVPMatrix;\t\t\t\t\t\t\t\t\t\t\t\t attribute vec4 position;\t\t\t\t\t\t\t\t\t\t\t\t attribute vec2 texcoord;\t\t\t\t\t\t\t\t\t\t\t\t attribute vec4 color;\t\t\t\t\t\t\t\t\t\t\t\t\t varying vec2 texcoordVarying;\t\t\t\t\t\t\t\t\t\t\t varying vec4 v_fragmentColor;\t\t\t\t\t\t\t\t\t\t\t void main(){    \t\t\t\t\t\t\t\t\t\t\t\t\t\t \t\tgl_Position = u_MVPMatrix*vec4(position.x,position.y,0.0,1.0);\t\t\ttexcoordVarying = texcoord;\t\t\t\t\t\t\t\t\t\t\t\tv_fragmentColor = color;\t\t\t\t\t\t\t\t\t\t }\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t"));
            // Only the fragment shader differs between programs, and fragmentShaders[i] supplies
            // it.
            GLES20.glAttachShader(textRenderer.programs[i], TextRenderer.compileShader(GLES20.GL_FRAGMENT_SHADER, textRenderer.fragmentShaders[i]));
            GLES20.glLinkProgram(textRenderer.programs[i]);
            // Linear minification on whatever texture is bound, and standard alpha blending: both
            // are global state, not per program.
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            // Attribute and uniform locations are stored per program index. Drawing with program i
            // must use the entries at index i.
            textRenderer.mvpLocs[i] = GLES20.glGetUniformLocation(textRenderer.programs[i], "u_MVPMatrix");
            textRenderer.positionAttrLocs[i] = GLES20.glGetAttribLocation(textRenderer.programs[i], "position");
            GLES20.glEnableVertexAttribArray(textRenderer.positionAttrLocs[i]);
            // texCoordAttrLocs holds the texcoord attribute, while colorAttrLocs holds the color
            // attribute.
            textRenderer.texCoordAttrLocs[i] = GLES20.glGetAttribLocation(textRenderer.programs[i], "texcoord");
            GLES20.glEnableVertexAttribArray(textRenderer.texCoordAttrLocs[i]);
            textRenderer.colorAttrLocs[i] = GLES20.glGetAttribLocation(textRenderer.programs[i], "color");
            GLES20.glEnableVertexAttribArray(textRenderer.colorAttrLocs[i]);
            textRenderer.textureLocs[i] = GLES20.glGetUniformLocation(textRenderer.programs[i], "texture");
            // Program 0 gets no alphaMask lookup, so its maskLocs entry is not set here.
            if (i != 0) {
                textRenderer.maskLocs[i] = GLES20.glGetUniformLocation(textRenderer.programs[i], "alphaMask");
            }
        }
        // The plain program takes a two-component position and a color, and its fragment shader
        // outputs the vertex color with no texture.
        textRenderer.programPlain = GLES20.glCreateProgram();
        GLES20.glAttachShader(textRenderer.programPlain, TextRenderer.compileShader(GLES20.GL_VERTEX_SHADER, "uniform mat4 u_MVPMatrix;attribute vec2 vPos;attribute vec4 color;varying vec4 v_fragmentColor; void main() {v_fragmentColor=color; gl_Position = u_MVPMatrix*vec4(vPos, 0.0, 1.0); }"));
        GLES20.glAttachShader(textRenderer.programPlain, TextRenderer.compileShader(GLES20.GL_FRAGMENT_SHADER, "precision mediump float;varying vec4 v_fragmentColor;void main() { gl_FragColor = v_fragmentColor;}"));
        GLES20.glLinkProgram(textRenderer.programPlain);
        textRenderer.attrPosition = GLES20.glGetAttribLocation(textRenderer.programPlain, "vPos");
        GLES20.glEnableVertexAttribArray(textRenderer.attrPosition);
        textRenderer.attrColor = GLES20.glGetAttribLocation(textRenderer.programPlain, "color");
        GLES20.glEnableVertexAttribArray(textRenderer.attrColor);
        // The glyph cache is rebuilt with 50 slots on every surface change, so all previously
        // cached glyph textures are dropped.
        textRenderer.glyphKeys = new String[50];
        textRenderer.glyphTypefaces = new Typeface[50];
        textRenderer.glyphSizes = new int[50];
        textRenderer.glyphSpacings = new float[50];
        textRenderer.glyphs = new GlTexture[50];
        for (int k = 0; k < 50; ++k) {
            textRenderer.glyphs[k] = null;
        }
        // ContainerTask runs on its own thread, off the GL thread.
        new Thread(new ContainerTask(textRenderer, 20)).start();
        final GameActivity game = this.game;
        final SoundManager soundManager = game.soundManager;
        // Sounds are resumed only after the game has started. Before that, nothing has been
        // paused.
        if (soundManager != null && game.started) {
            soundManager.resumeAll();
        }
        if (this.adController != null) {
            this.game.config.getClass();
            // A banner is added on every surface change while an ad controller exists.
            this.adController.addBanner(true, 0, 1, 1);
        }
    }

    /**
     * A new GL context loses every texture. Only the textures that already exist, meaning their
     * fields are non-null, are reloaded. Ones not yet created are loaded later by the splash code.
     */
    @Override
    public final void onSurfaceCreated(final GL10 gl10, final EGLConfig eglConfig) {
        final FragmentActivity activity = this.game.activity;
        if (this.gameView.splashImage != null) {
            this.gameView.splashImage.reload(activity);
        }
        this.gameView.getClass();
        this.gameView.getClass();
        if (this.gameView.fingerImage != null) {
            this.gameView.fingerImage.reload(activity);
        }
        if (this.gameView.cardButtonImage != null) {
            this.gameView.cardButtonImage.reload(activity);
        }
        if (this.gameView.miniCardImage != null) {
            this.gameView.miniCardImage.reload(activity);
        }
        if (this.gameView.alertImage != null) {
            this.gameView.alertImage.reload(activity);
        }
        if (this.gameView.boardImage != null) {
            this.gameView.boardImage.reload(activity);
        }
        // The game view reloads its own textures here, with arguments 2, null and −1.
        this.gameView.updateTextures(2,null,-1);
        final TextRenderer textRenderer = this.game.textRenderer;
        // The current glyph texture is rebuilt from the renderer's stored size and scale rather
        // than reloaded.
        if (textRenderer.currentGlyph != null) {
            Log.v("MemoryInfo", "reMakeDebugMathString");
            textRenderer.currentGlyph = new GlTexture(textRenderer, textRenderer.texelCount, textRenderer.textScale);
        }
        // If any slot from 0 to config.slotCount − 1 has a card image, every score card is
        // reloaded once and the loop stops. When cardImages is null, nothing is reloaded.
        for (int i = 0; i < this.game.config.slotCount; ++i) {
            if (this.game.rankingScreen.cardImages != null && this.game.rankingScreen.cardImages[i] != null) {
                this.game.rankingScreen.loadScoreCards();
                break;
            }
        }
        // For example, frameRate 60 gives floor(1,000,000,000 / 60) = 16,666,666 ns, and 30 gives
        // 33,333,333 ns.
        this.frameIntervalNanos = (long)Math.floor((double)TimeUnit.SECONDS.toNanos(1L) / this.game.config.frameRate);
    }
}
