/*
 * Draws the online ranking screen and manages the rank cards a player earns from a high placing.
 * The frame loop calls drawRankingScreen, which runs a one-time setup on the first frame, blanks a
 * few frames, then sends a ranking request and draws the panels, the rank box and the name box.
 * saveCardRank records a card only when it beats the saved rank and score, then starts the reveal
 * animation. drawCards plays that animation from the shared animState, animIndex, animTarget and
 * motionTimer fields. Cards are saved per player through ShareManager, rebuilt into textures by
 * loadScoreCards, and drawn into bitmaps by createCardBitmap.
 */
package ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import sprite.SpriteFrame;
import app.line.ShareManager;

import java.util.HashMap;

public final class RankingScreen {
	/**
	 * Source rectangles as {x, y, width, height} in the card and effect sheets. Entry 0 is the
	 * card face, 6 is the sparkle and 7 is the ray used in the reveal.
	 */
	public static final int[][] CARD_RECTS = new int[][]{{1, 1, 494, 317}, new int[0], new int[0], new int[0], new int[0],
			new int[0], {1, 388, 70, 68}, {1, 319, 489, 68}};
	/**
	 * Rectangles in the panel sheet, frameImages[0]. drawSprite indexes the inner array: 0 is the
	 * background stripe tile, 1 is the row panel, and 5 is the band drawn at the top and bottom
	 * edges.
	 */
	public static final int[][][] PANEL_RECTS = new int[][][]{{{2, 2, 252, 58}, {2, 63, 252, 58}, {2, 124, 252, 58},
			{257, 2, 252, 58}, {257, 63, 252, 58}, {257, 124, 252, 46}, {1, 184, 480, 195}, {1, 380, 367, 28}}};

	public boolean finished;
	public int pendingSlot;
	/**
	 * Index 0 tints the share button and index 2 tints the second button; any nonzero value draws
	 * it grey (155).
	 */
	public int[] buttonStates;
	public String shareText;
	public int rankViewCount;
	/** Frames since the name input was last opened; it may open again after 30. */
	public int tickCount;
	/**
	 * A value of 0 or more makes createCardBitmap store the alert statistic once and then set this
	 * to -1.
	 */
	public int discardAlertCount;
	public GlTexture[] frameImages;
	public int selectOffset;
	public int selectMode;
	/**
	 * Rank per mode from the server; a negative value hides the rank box text and skips the card
	 * on setup.
	 */
	public int[] rankValues;
	/**
	 * Local best score per mode, sent with ranking requests and compared with fetchedScores.
	 */
	public long[] scores;
	public long[] fetchedScores;
	public int[] totalRanks;
	/**
	 * Counts frames since the screen opened. Value 0 triggers the maxRank scan, frames 1 to 3 draw
	 * black only, and later frames draw the screen.
	 */
	public int rankStep;
	public int currentIndex;
	/**
	 * One more than the highest modeOrder value with a positive score; modes at or above it are
	 * not drawn.
	 */
	public int maxRank;
	public FrameLayout[] cardLayouts;
	public ImageView rightArrow;
	public ImageView backdrop;
	public FrameLayout[] arrowLayouts;
	public FrameLayout bottomLayout;
	public float rowSpacing;
	public int rowCount;
	public int[] rowOffsets;
	public int[] rowIndexes;
	public int[] rowIds;
	public GameActivity game;
	public SpriteFrame[][] spriteFrames;
	public AdConfig config;
	/**
	 * Request stage: 0 is idle, 1 asks for the cleanup task, and 2 blanks the screen until it is
	 * changed again.
	 */
	public int stage;
	public ShareManager storage;
	public int scrollOffset;
	public TextRenderer textRenderer;
	public String cachedUserName;
	public GameView gameView;
	/**
	 * Per mode; a locked mode sends no request and goes straight to stage 1.
	 */
	public boolean[] locked;
	public SoundManager sound;
	/**
	 * Per mode; stays true after a request goes out, so the same mode is never requested twice at
	 * once.
	 */
	public boolean[] requested;
	public AdController adController;
	public ScreenMetrics metrics;
	public boolean[] failed;
	/**
	 * Eight floats for one quad: (left, top), (left, bottom), (right, bottom), (right, top),
	 * filled again before each drawQuad.
	 */
	public float[] vertices;
	public long lastRequestTime;
	public GlTexture[] cardImages;
	public GlTexture backImage;
	/**
	 * Per card {x, y, rotation in degrees} of the small card thumbnail.
	 */
	public float[][] cardTransforms;
	public int uploadState;
	/**
	 * Frame counter for the card animations; sine terms in drawCards use it modulo 80 and 60.
	 */
	public int motionTimer;
	public int[] cardRanks;
	public int[] cardSlots;
	public long[] cardScores;
	public int[] cardCounts;
	public Bubble[] sparkles;
	public Particle[] confettiParticles;
	/**
	 * Card animation state: 1 is the reveal after saveCardRank, 2 is the card flying back after
	 * stopScreen, and -1 is none.
	 */
	public int animState;
	public int animIndex;
	public int animTarget;
	public boolean animDone;
	/** Cleared by ActionDialog when a game starts or goes on; nothing else uses it. */
	public boolean busy;
	public GamePoint shareButton;
	public GamePoint lineButton;
	public boolean scoreChecked;

	/**
	 * Sets up one banner row for the current mode. The last rowIndexes entry becomes
	 * rowOffsets[currentIndex] plus the array length. Each row gets id row + 100 and a banner that
	 * is added and then moved to x = gameWidth / 2 - 160 and y 0, which centers a 320-wide slot; a
	 * gameWidth of 480 gives x 80. The position is applied through AdViewTask on the UI thread
	 * because views must change there. A banner not found under its id is skipped.
	 */
	public static void refreshRows(RankingScreen screen) {
		int index = screen.currentIndex;
		FragmentActivity activity = screen.game.activity;
		screen.rowCount = 0;
		int[] indexes = screen.rowIndexes;
		indexes[indexes.length - 1] = screen.rowOffsets[index] + indexes.length;
		// One banner row fits in the gap between the rank box and the ranking panels.
		screen.rowCount = 1;
		screen.rowIds = new int[screen.rowCount];
		int row = 0;
		while (true) {
			int count = screen.rowCount;
			int[] ids = screen.rowIds;
			if (row >= count) {
				return;
			}
			int id = ids[row] = row + 100;
			screen.adController.addBanner(false, id, -1, -1);
			AdController adController = screen.adController;
			int key = ids[row];
			int left = (int) (GameActivity.gameWidth / 2.0F - 160.0F);
			BannerController banner = adController.bannerViews.get(key);
			if (banner != null) {
				banner.defaultX = left;
				banner.defaultY = 0;
				banner.host.activity.runOnUiThread(new AdViewTask(banner, 5));
			}
			row++;
		}
	}

	/**
	 * Saves a new rank card for slot and starts its reveal, returning true only when the card was
	 * stored. Rank and total must both be positive. Otherwise, or when percent is above 50,
	 * nothing is written.
	 */
	public final boolean saveCardRank(int rank, int total, long score, int slot) {
		if (rank > 0 && total > 0) {
			// card rank from the player's top percentage
			float percent = rank * 100.0F / total;
			float[] thresholds = {50.0F, 30.0F, 15.0F, 10.0F, 5.0F, 1.0F, 0.1F, 0.0F};

			int rankIndex = -1;
			// Finds the band with thresholds[i + 1] < percent <= thresholds[i]. Rank 3 of 100
			// gives 3.0%, which falls in 1 < 3 <= 5, so rankIndex is 4. Better placings give
			// higher indexes, up to 6 for 0.1% or less.
			for (int i = 0; i < 7; i++) {
				if (percent <= thresholds[i] && thresholds[i + 1] < percent) {
					rankIndex = i;
					break;
				}
			}

			if (rankIndex < 0) {
				return false;
			}

			if (rankIndex > 6) {
				rankIndex = 6;
			}

			Number storedRank = this.storage.readIntFile(this.config.playerId + "rcR" + slot);

			// A saved card with a higher index is better, so the new one is dropped.
			if (storedRank != null && storedRank.intValue() > rankIndex) {
				System.out.println("cardRank cardRank " + storedRank.intValue());
				return false;
			}

			String scoreText = this.storage.readStringFile(this.config.playerId + "rcS" + slot);

			if (scoreText != null) {
				try {
					// Even at an equal or better rank, the score must be strictly higher than the
					// saved one. A saved score that will not parse is ignored and counts as no
					// score.
					if (Long.parseLong(scoreText) >= score) {
						System.out.println("cardRank cardRank " + Long.parseLong(scoreText));
						return false;
					}
				} catch (NumberFormatException e) {
				}
			}

			this.storage.writeIntFile(rankIndex, this.config.playerId + "rcR" + slot);
			ShareManager storage = this.storage;
			String key = this.config.playerId + "rcS" + slot;
			String value = "" + score;
			// The score is saved as a length-prefixed char string, matching what readStringFile
			// reads back in loadScoreCards and here.
			DataWriter out = storage.openFileWriter(key);
			try {
				if (value == null) {
					out.writeInt(-1);
				} else {
					out.writeInt(value.length());
					out.writeChars(value);
				}
			} catch (Exception e) {
			}
			ShareManager.closeWriter(out);

			// Restart the animation clock and enter the reveal state that drawCards reads.
			this.motionTimer = 0;
			int[] ranks = cardRanks;
			ranks[slot] = rankIndex;
			this.animState = 1;
			for (int i = 0; i < sparkles.length; i++) {
				this.sparkles[i] = new Bubble();
				// A timer of -1 marks the sparkle inactive; drawCards draws only sparkles with
				// timer 0 or more.
				this.sparkles[i].timer = -1;
			}

			// Random ray settings: spin 0 to 9, drift +1 or -1, angle 0 to 359 degrees, phase 20
			// to 84 (used as base alpha), scaleX 0.60 to 0.79, scaleY 0.30 to 1.29.
			for (int i = 0; i < this.confettiParticles.length; i++) {
				this.confettiParticles[i] = new Particle();
				this.confettiParticles[i].spin = 0;
				this.confettiParticles[i].drift = 0;
				this.confettiParticles[i].spin = ShareManager.randomBelow(10);
				this.confettiParticles[i].drift = 1 - ShareManager.randomBelow(2) * 2;
				this.confettiParticles[i].angle = ShareManager.randomBelow(360);
				this.confettiParticles[i].phase = ShareManager.randomBelow(65) + 20;
				this.confettiParticles[i].scaleX = (ShareManager.randomBelow(20) + 60.0F) / 100.0F;
				this.confettiParticles[i].scaleY = (ShareManager.randomBelow(100) + 30.0F) / 100.0F;
			}

			// The texture is built for animIndex from cardRanks and cardScores at that index.
			int index = this.animIndex;
			long cardScore = cardScores[index];
			Bitmap bitmap = createCardBitmap(ranks[index], cardScore, index);

			Context context = game.activity.getApplicationContext();

			// The effect sheet for the rays, glow and sparkles is loaded lazily, and stopScreen
			// releases it.
			if (backImage == null) {
				backImage = new GlTexture(textRenderer, context, "r000");
			}

			cardImages[this.animIndex] = new GlTexture(textRenderer, bitmap);
			// pendingSlot holds a sound id here; -1 plays nothing.
			if (pendingSlot != -1) {
				game.soundManager.playSound(pendingSlot);
			}
			return true;
		}
		return false;
	}

	/**
	 * Renders a card bitmap of CARD_RECTS[0] size (494 x 317) from the drawable named "r00" plus
	 * rank, with the title, player name and score on top. rank must be 0 to 6 because it indexes
	 * the seven rows of outCol, and param selects the score label. The caller owns the returned
	 * bitmap. The decoded source bitmap is recycled before returning.
	 */
	public final Bitmap createCardBitmap(int rank, long score, int param) {

		// The statistic is written once, after which discardAlertCount stays -1 until something sets it
		// back to a value of 0 or more.
		if (discardAlertCount >= 0) {
			this.discardAlertCount = -1;
			this.storage.putPrefInt("game_count", this.discardAlertCount, "rankCardDiscAlertStat");
		}

		BitmapFactory.Options options = new BitmapFactory.Options();
		// Decoding without density scaling keeps the sheet at pixel size, so CARD_RECTS
		// coordinates match the bitmap.
		options.inScaled = false;

		Context context = game.activity.getApplicationContext();
		int sprID = context.getResources().getIdentifier("r00" + rank, "drawable",
				context.getPackageName());
		Bitmap effectA = BitmapFactory.decodeResource(context.getResources(), sprID, options);

		int spr = 0;

		int w = CARD_RECTS[spr][2];
		int h = CARD_RECTS[spr][3];

		Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

		Canvas cv = new Canvas(out);

		int offX = CARD_RECTS[spr][0];
		int offY = CARD_RECTS[spr][1];

		System.out.println("cardRank:" + rank + "  bitmap:" + effectA);
		cv.drawBitmap(effectA, new Rect(offX, offY, offX + w, offY + h), new Rect(0, 0, w, h), null);

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTypeface(textRenderer.findTypeface(null));
		paint.setARGB(255, 0xff, 0, 0);

		String name = "" + (GameActivity.isJapanese ? config.titleJp : config.titleEn);
		// An empty user name leaves a single space rather than "Name:".
		String nameLine = new StringBuilder("")
				.append(this.game.userName.equals("") ? " " : "Name:" + this.game.userName).toString();

		String digit = config.scoreLabels[!GameActivity.isJapanese ? 1 : 0][param] + ":" + score;

		// Text size follows the renderer's scale so the card text keeps the same size relative to
		// the card.
		paint.setTextSize(textRenderer.textScale * 7);
		{
			float wdth = paint.measureText(digit);
			float hght = paint.descent() - paint.ascent();
			String[] arrStr = new String[]{name, nameLine, digit};
			// Title and name sit at fixed points. The score is right-aligned so that it ends at x
			// 470 and its box ends at y 310.
			GamePoint[] ptArr = new GamePoint[]{new GamePoint(154, 170), new GamePoint(164, 215), new GamePoint(470 - wdth, 310 - hght)};

			// One row per rank and one column per text line: 0 draws black text with a white
			// shadow, 1 draws white text with a black shadow. Rank 5, for example, has a black
			// title and name and a white score.
			int[][] outCol = new int[][]{{0, 0, 0}, {0, 0, 0}, {0, 0, 0}, {0, 0, 0}, {1, 1, 1}, {0, 0, 1}, {1, 1, 1}};
			// Eight neighbour offsets plus the centre, scaled by 0.5 below, so the outline is half
			// a pixel wide.
			int[][] dirArr = new int[][]{{-1, -1}, {-1, 1}, {1, -1}, {1, 1}, {1, 0}, {0, 1}, {-1, 0}, {0, -1}, {0, 0}};
			for (int stringsCount = 0; stringsCount < arrStr.length; stringsCount++) {

				// the top rank gets an outline around each line
				for (int outlineCounter = 0; outlineCounter < dirArr.length; outlineCounter++) {
					// For rank 6 every column of outCol is 1, so the outline is drawn in opaque
					// black.
					if (rank == 6) {
						if (outCol[rank][stringsCount] == 0) {
							paint.setARGB(153, 255, 0, 0);
						} else {
							paint.setARGB(255, 0, 0, 0);
						}
						cv.drawText(arrStr[stringsCount], dirArr[outlineCounter][0] * 0.5F + ptArr[stringsCount].x,
								dirArr[outlineCounter][1] * 0.5F + ptArr[stringsCount].y + (int) (-paint.ascent()), paint);
					}
				}

				if (outCol[rank][stringsCount] == 0) {
					if (rank != 6) {
						paint.setARGB(255, 255, 255, 255);
					} else {
						paint.setARGB(255, 0xff, 0, 0);
					}
				} else {
					if (rank != 6) {
						paint.setARGB(255, 0, 0, 0);
					} else {
						paint.setARGB(255, 0, 0, 0);
					}
				}
				// Shadow pass at +1,+1. Adding -ascent turns the point's y into the top of the
				// text instead of its baseline.
				cv.drawText(arrStr[stringsCount], ptArr[stringsCount].x + 1.0F,
						ptArr[stringsCount].y + 1.0F + (int) (-paint.ascent()), paint);

				if (outCol[rank][stringsCount] == 0) {
					if (rank != 6) {
						paint.setARGB(255, 0, 0, 0);
					} else {
						paint.setARGB(255, 0xff, 0xff, 0);
					}
				} else {
					if (rank != 6) {
						paint.setARGB(255, 255, 255, 255);
					} else {
						paint.setARGB(255, 255, 255, 255);
					}
				}
				cv.drawText(arrStr[stringsCount], ptArr[stringsCount].x, ptArr[stringsCount].y + (int) (-paint.ascent()), paint);
			}
		}

		if (effectA != null) effectA.recycle();
		return out;
	}

	/**
	 * Builds the share message for the card in slot and passes it, with a freshly rendered card
	 * bitmap, to ShareManager.shareContent. cardRanks[slot] must be 0 to 6, because -1 (no card)
	 * would index outside percents. The twitter flag picks which of two channel names is sent.
	 */
	public final void shareCard(int slot, boolean twitter) {
		int[] ranks = cardRanks;
		int rankIndex = ranks[slot];
		// Same order as the saveCardRank thresholds, so index i reads as top thresholds[i]
		// percent; index 4 gives "5".
		String[] percents = {"50", "30", "15", "10", "5", "1", "0.1"};
		if (GameActivity.isJapanese) {
			game.shareMessage = config.titleJp + "\n\u30e9\u30f3\u30af\u4e0a\u4f4d" + percents[rankIndex]
					+ "%\u8a8d\u5b9a\u30ab\u30fc\u30c9!\n\nshare.example/game\n\u2191\u2191\u2191\u2191\u304a\u3082\u3057\u308d\u30b2\u30fc\u30e0!";
		} else if (GameActivity.isKorean) {
			game.shareMessage = config.titleEn + "\n\uc21c\uc704 \uc0c1\uc704" + percents[rankIndex]
					+ "%\uc778\uc99d CARD!\n\nshare.example/game\n\u2191\u2191\u2191\u2191\ubb34\ub8cc \uac8c\uc784!";
		} else {
			game.shareMessage = config.titleEn + "\nRank Top " + percents[rankIndex]
					+ "%CARD!\n\nshare.example/game\n*** FreeGame! ***";
		}
		ShareManager storage = this.storage;
		String channel = twitter ? "twitter" : "line";
		String message = game.shareMessage;
		long score = cardScores[slot];
		storage.shareContent(channel, message, createCardBitmap(ranks[slot], score, slot), slot);
	}

	/**
	 * Records score for slot and posts it with a MyRankRequest. uploadState is set to -1 before
	 * sending.
	 */
	public final void uploadScore(int slot, long score) {
		scores[slot] = score;
		int requestId = storage.nextId();
		this.uploadState = -1;
		GameActivity game = this.game;
		PhpRequest request = new MyRankRequest(this, requestId, slot, score);
		HashMap params = request.params;
		request.init(game);
		// Slot numbers are zero-based here and one-based on the server; slot 0 is sent as
		// "score1".
		params.put("scoreNo", "score" + (slot + 1));
		params.put("score", "" + score);
		request.send();
	}

	public final void drawRankingScreen() {
		if (rankStep == 0) {
			// maxRank becomes one more than the highest modeOrder among modes with a positive
			// score. For modeOrder {0,2,1} and scores {5,0,3} that is 2. The guard keeps slotCount
			// from reading past modeOrder.
			for (int i = 0; i < config.slotCount; i++) {
				int[] modeOrder = config.modeOrder;
				if (i < modeOrder.length && scores[i] > 0L) {
					int newMaxR = modeOrder[i] + 1;
					if (maxRank < newMaxR) {
						maxRank = newMaxR;
					}
				}
			}
		}

		GameView gameView = this.gameView;
		// First frame after entering: restart the music, swap banners, rebuild the glyph texture
		// and load the panel sheet, then return without drawing.
		if (gameView.needsSetup) {
			gameView.needsSetup = false;
			this.sound.playSound(gameView.bgmId);
			adController.hideAllBanners();
			game.adController.iconHidden = false;
			this.textRenderer.clearGlyphs();
			// The digit strip that drawNumber draws the scores from, made once at text size 20;
			// RenderHandler.onSurfaceCreated makes it again at texelCount.
			if (this.textRenderer.currentGlyph == null) {
				this.textRenderer.texelCount = 20;
				this.textRenderer.currentGlyph = new GlTexture(this.textRenderer, this.textRenderer.texelCount, this.textRenderer.textScale);
			}
			// The ranking's panel sheet (l000) is loaded here; nothing else loads it.
			this.gameView.updateTextures(1, frameImages, -1);
			int rank = rankValues[0];
			int total;
			// A valid rank and total for mode 0 fills card slot 0 and sets finished, which
			// drawCards needs before it draws anything. Banners are shown only when there is no
			// rank.
			if (rank >= 0 && (total = totalRanks[0]) > 0) {
				long score = scores[0];
				animIndex = 0;
				cardSlots[0] = rank;
				cardScores[0] = score;
				cardCounts[0] = total;
				finished = true;
				scoreChecked = true;
			} else {
				if (adController.isAdRemoved) {
					Thread resumeThread = new Thread(new CleanupRunnable(this, 1));
					resumeThread.start();
				}
				game.adController.showAllBanners();
			}

			// Always posted, whether or not a card was prepared.
			game.activity.runOnUiThread(new CleanupRunnable(this, 2));

			this.textRenderer.textSize = 20;
			return;
		}

		// Clears the whole area in black, 100 units past each edge so the offsets do not leave
		// uncovered strips.
		TextRenderer.setBlendFunc(0);
		this.textRenderer.fillColorArray(0f, 0f, 0f, 255f);
		this.textRenderer.drawFilledRect(-100.0F - GameActivity.offsetX, -100.0F - GameActivity.offsetY,
				GameActivity.areaWidth + 200.0F, GameActivity.areaHeight + 200.0F);
		int index = currentIndex;
		// A negative currentIndex or a mode at or above maxRank draws only the black fill.
		if (index >= 0) {
			int[] modeOrder = config.modeOrder;
			int order = modeOrder[index];
			int limit = maxRank;
			if (order < limit) {
				rankStep++;
				// Frames 1 to 3 stay black. On frame 1 the stage goes back to 0 and the previous
				// stage is handed to DispatchRunnable on the UI thread.
				if (rankStep < 4) {
					if (rankStep == 1) {
						int previousStage = stage;
						stage = 0;
						game.activity.runOnUiThread(new DispatchRunnable(previousStage, 0, this));
					}
					this.textRenderer.fillColorArray(0f, 0f, 0f, 255f);
					this.textRenderer.drawFilledRect(0.0F, 0.0F, GameActivity.gameWidth, GameActivity.gameHeight);
					return;
				}
				// selectMode 1 handles a pending mode change once; it is cleared afterwards so the
				// request code runs a single time per change.
				if (this.selectMode == 1) {
					// Steps selectOffset through modeOrder and keeps the current index when the
					// target is out of range.
					int target = order + selectOffset;
					if (target >= 0 && target < modeOrder.length) {
						currentIndex = modeOrder[target];
					}

					int selected = currentIndex;
					if (selected >= 0 && modeOrder[selected] < limit) {
						if (!locked[selected]) {
							adController.hideAdIcon();
							game.adController.iconHidden = true;
							currentIndex = selected;

							boolean sendRequest;
							// A request is skipped only within 600000 ms (ten minutes) of the last
							// one. A changed score, where fetchedScores differs from scores, always
							// forces a new request.
							if (System.currentTimeMillis() - lastRequestTime < 600000L && locked[selected]) {
								sendRequest = false;
							} else {
								sendRequest = true;
							}

							if (fetchedScores[selected] != scores[selected]) {
								sendRequest = true;
							}

							// The time is stored even when no request is sent.
							lastRequestTime = System.currentTimeMillis();
							int requestId = sendRequest ? this.storage.nextId() : -1;

							if (!sendRequest) {
								this.stage = 1;
							} else {
								boolean[] pending = requested;
								if (!pending[selected]) {
									pending[selected] = true;
									this.failed[selected] = false;
									GameActivity host = game;
									PhpRequest request = new RankingRequest(this, requestId, selected);
									HashMap params = request.params;
									request.init(host);
									// Sends the local score, the one-based score slot, a name
									// field picked by language, and asks for 100 entries.
									params.put("score", "" + scores[selected]);
									params.put("scoreNo", "score" + (selected + 1));
									params.put("nameLanguage", GameActivity.isJapanese ? "userNameJP"
											: (GameActivity.isKorean ? "userNameKR" : "userNameEN"));
									params.put("rankingNum", "100");
									params.put("stat", "" + String.valueOf(Integer.valueOf(0)));
									request.send();
								}
							}
						} else {
							this.stage = 1;
						}
					}

					this.selectMode = 0;
				}

				// Stage 1 becomes 2 in the same frame, so the stage-2 check below blanks the
				// screen right away.
				if (this.stage == 1) {
					stage = 2;
					game.activity.runOnUiThread(new CleanupRunnable(this, 0));
				}

				if (this.stage == 2) {
					this.textRenderer.fillColorArray(0f, 0f, 0f, 255f);
					this.textRenderer.drawFilledRect(0f, 0f, GameActivity.gameWidth, GameActivity.gameHeight);
					return;
				}
				this.textRenderer.setOffset(0f, -GameActivity.offsetY);
				this.textRenderer.fillColorArray(255f, 255f, 255f, 255f);

				// The first panel row starts one rowSpacing below 112 (landscape) or 150
				// (portrait); later rows step by half the panel height, 29.
				int boxTop = game.isLandscape ? 112 : 150;
				float boxY = boxTop;
				float boxHeight = rowSpacing;
				while (true) {
					boxY += boxHeight;

					if (!(boxY < GameActivity.areaHeight)) {
						break;
					}

					if (boxTop - 60 < boxY) {
						// The panel is drawn in two halves, each scaled to half the screen width.
						// With gameWidth 320, scale is 160 / 126, about 1.27, so each half is 160
						// wide; the right half uses blend mode 2.
						float dim = GameActivity.gameWidth / 2.0F * 1.0F;
						float halfFrame = PANEL_RECTS[0][1][2] / 2;
						float scale = dim / halfFrame;
						textRenderer.blendMode = 2;
						float width = halfFrame * scale;
						drawSprite(1, width, boxY, width);
						textRenderer.blendMode = 0;
						drawSprite(1, 0.0F, boxY, PANEL_RECTS[0][1][2] / 2 * scale);
					}
					// row frames are looked up but not drawn
					if (spriteFrames[currentIndex] != null) {
						for (int row = 0; row < rowCount; row++) {
							SpriteFrame frame = spriteFrames[currentIndex][rowIndexes[row]];
						}
					}
					boxHeight = PANEL_RECTS[0][1][3] / 2;
				}

				for (int row = 0; row < rowCount; row++) {
					SpriteFrame[] frames = spriteFrames[currentIndex];
					if (frames != null) {
						SpriteFrame frame = frames[rowIndexes[row]];
					}
				}

				this.textRenderer.fillColorArray(255f, 255f, 255f, 255f);

				// Two stripes per background row, four rows in landscape and five in portrait.
				int halfIndex = (game.isLandscape) ? 4 : 5;
				for (int stripe = 0; stripe < halfIndex * 2; stripe++) {
					float dim = GameActivity.gameWidth / 2.0F * 1.0F;
					int[][] rects = PANEL_RECTS[0];
					float halfFrame = rects[1][2] / 2;
					float scale = dim / halfFrame;
					int parity = stripe % 2;
					if (parity == 1) {
						textRenderer.blendMode = 2;
					} else {
						textRenderer.blendMode = 0;
					}
					int[] tile = rects[0];
					// Even stripes sit at x 0 and odd ones at half the scaled width. y is the row
					// times 29; stripe 5 is in row 2, which gives y 58.
					drawSprite(0, parity * tile[2] / 2 * scale, stripe / 2 * tile[3] / 2, halfFrame * scale);
				}

				this.textRenderer.blendMode = 0;
				this.textRenderer.fillColorArray(255.0F, 255.0F, 255.0F, 150.0F);
				this.drawSprite(5, 0.0F, 0.0F, GameActivity.gameWidth);
				this.textRenderer.fillColorArray(255.0F, 255.0F, 255.0F, 255.0F);
				// The bottom band is drawn under its own viewport and blend mode 1, placed 18
				// units above areaHeight (46 / 2 - 5); the viewport is reset right after.
				this.textRenderer.setViewport(0.0F, GameActivity.areaHeight - GameActivity.offsetY, 100.0F, 200.0F);

				this.textRenderer.blendMode = 1;
				this.drawSprite(5, 0.0F, GameActivity.areaHeight - PANEL_RECTS[0][5][3] / 2 + 5.0F, GameActivity.gameWidth);

				this.textRenderer.blendMode = 0;
				this.textRenderer.setViewport(0.0F, 0.0F, 100.0F, 100.0F);

				this.textRenderer.setOffset(0.0F, -GameActivity.offsetY + (game.isLandscape ? 2 : 4));

				// The rank box is 400 by 54 in landscape and 270 by 75 in portrait, centred at the
				// top, with one-pixel yellow edges and a divider line at y 29.
				int boxWidth = game.isLandscape ? 400 : 270;
				int boxBottom = game.isLandscape ? 54 : 75;

				this.textRenderer.fillColorArray(0f, 0f, 0f, 105f);
				float halfWidth = boxWidth / 2;
				float width = boxWidth;
				this.textRenderer.drawFilledRect(GameActivity.gameWidth / 2.0F - halfWidth, 0.0F, width, boxBottom);

				this.textRenderer.fillColorArray(255.0F, 255.0F, 0.0F, 255.0F);
				this.textRenderer.drawFilledRect(GameActivity.gameWidth / 2.0F - halfWidth, 0.0F, width, 1.0F);
				this.textRenderer.drawFilledRect(GameActivity.gameWidth / 2.0F - halfWidth, 0.0F, 1.0F, 30.0F);
				this.textRenderer.drawFilledRect(GameActivity.gameWidth / 2.0F - halfWidth, 29.0F, width, 1.0F);
				this.textRenderer.drawFilledRect(GameActivity.gameWidth / 2.0F - halfWidth + width - 1.0F, 0.0F, 1.0F, 30.0F);
				this.textRenderer.drawFilledRect(GameActivity.gameWidth / 2.0F - halfWidth, 29.0F, width, 1.0F);
				this.textRenderer.drawFilledRect(GameActivity.gameWidth / 2.0F - halfWidth, 29.0F, 1.0F, boxBottom - 30 + 1.0F);
				this.textRenderer.drawFilledRect(GameActivity.gameWidth / 2.0F - halfWidth, boxBottom - 1.0F, width, 1.0F);
				this.textRenderer.drawFilledRect(GameActivity.gameWidth / 2.0F - halfWidth + width - 1.0F, 29.0F, 1.0F,
						boxBottom - 30 + 1.0F);

				if (rankValues[currentIndex] >= 0) {
					textRenderer.textSize = 20;
					textRenderer.fillColorArray(255f, 255f, 0f, 255f);
					float textX = textRenderer.drawText("" + rankValues[currentIndex], (game.isLandscape ? 40 : 25) + 5, 5f);
					textRenderer.textSize = 15;
					textRenderer.fillColorArray(255f, 255f, 0f, 155f);
					textX = textRenderer.drawText("/" + totalRanks[currentIndex], textX, 10f);
					textRenderer.drawTextAligned(GameActivity.isJapanese ? " ランク" : " RANK", textX, 10f, 0);
					textRenderer.fillColorArray(255f, 255f, 0f, 255f);
					// Measures the score and its unit by drawing them off screen at y -200 from x
					// 0, so textX is their total width.
					textX = textRenderer.drawText(GameActivity.isJapanese ? config.unitJp : config.unitEn,
							textRenderer.drawNumber(scores[currentIndex], 0f, -200f), -200f);
					boolean landscape = game.isLandscape;
					// Right-aligns the score so that it ends 6 units before x 440 (landscape) or
					// 295 (portrait). A width of 80 in landscape starts it at 354.
					float scoreEnd = textRenderer.drawNumber(scores[currentIndex], (landscape ? 440 : 295) - textX - 6f, landscape ? 5 : 51);
					textRenderer.drawText(GameActivity.isJapanese ? config.unitJp : config.unitEn, scoreEnd, game.isLandscape ? 10 : 54);

					// The name box is 40 narrower than the rank box and sits in the band from y 31
					// to 53.
					int nameWidth = (game.isLandscape ? 400 : 270) - 40;
					this.textRenderer.fillColorArray(255.0F, 255.0F, 255.0F, 155.0F);
					float nameHalf = nameWidth / 2;
					float nameBoxWidth = nameWidth;
					this.textRenderer.drawFilledRect(GameActivity.gameWidth / 2.0F - nameHalf, 31.0F, nameBoxWidth, 22.0F);
					this.textRenderer.fillColorArray(0.0F, 0.0F, 0.0F, 255.0F);
					this.textRenderer.drawRect(GameActivity.gameWidth / 2.0F - nameHalf, 31.0F, nameBoxWidth, 22.0F, 2,
							this.textRenderer.mvpMatrix);
					this.textRenderer.fillColorArray(0.0F, 0.0F, 0.0F, 255.0F);
					if (game.userName.length() != 0) {
						this.textRenderer.drawText(game.userName, GameActivity.gameWidth / 2.0F - nameHalf + 10.0F, 35.0F);
					} else {
						this.textRenderer.fillColorArray(0.0F, 0.0F, 0.0F, 120.0F);
						this.textRenderer.drawTextAligned(GameActivity.isJapanese
								? "\u3053\u3053\u306b\u540d\u524d\u3092\u5165\u529b\u3057\u3066\u304f\u3060\u3055\u3044"
								: GameActivity.isKorean ? "\ud130\uce58\ud574\uc11c \uc790\uae30 \uc774\ub984\uc744 \uc785\ub825"
								: "touch here and imput your name", GameActivity.gameWidth / 2.0F, 35.0F, 1);
					}
				}

				this.textRenderer.setOffset(0.0F, -GameActivity.offsetY);
				// The failure band shows only while no request is pending. Japanese adds apology
				// lines: two in landscape and three in portrait.
				if (this.failed[currentIndex] && !this.requested[currentIndex]) {
					this.textRenderer.fillColorArray(0.0F, 0.0F, 0.0F, 200.0F);
					this.textRenderer.drawFilledRect(0.0F, 160.0F, GameActivity.gameWidth, 50.0F);
					this.textRenderer.fillColorArray(255.0F, 255.0F, 255.0F, 255.0F);
					if (game.isLandscape) {
						if (GameActivity.isJapanese) {
							this.textRenderer.drawTextAligned("データ取得に失敗しました", GameActivity.gameWidth / 2.0F, 170.0F, 1);
						} else if (GameActivity.isKorean) {
							this.textRenderer.drawTextAligned("데이터 취득에 실패하였습니다", GameActivity.gameWidth / 2.0F, 170.0F, 1);
						} else {
							this.textRenderer.drawTextAligned("cannot conect network", GameActivity.gameWidth / 2.0F, 170.0F, 1);
						}

						this.textRenderer.fillColorArray(0.0F, 0.0F, 0.0F, 155.0F);
						if (GameActivity.isJapanese) {
							this.textRenderer.drawTextAligned("申し訳ございません", GameActivity.gameWidth / 2.0F, 220.0F, 1);
							this.textRenderer.drawTextAligned("しばらく時間をあけてお試しください", GameActivity.gameWidth / 2.0F, 240.0F, 1);
						}
					} else {
						if (GameActivity.isJapanese) {
							this.textRenderer.drawTextAligned("データ取得に失敗しました", GameActivity.gameWidth / 2.0F, 170.0F, 1);
						} else if (GameActivity.isKorean) {
							this.textRenderer.drawTextAligned("데이터 취득에 실패하였습니다", GameActivity.gameWidth / 2.0F, 170.0F, 1);
						} else {
							this.textRenderer.drawTextAligned("cannot conect network", GameActivity.gameWidth / 2.0F, 170.0F, 1);
						}

						this.textRenderer.fillColorArray(0.0F, 0.0F, 0.0F, 155.0F);
						if (GameActivity.isJapanese) {
							this.textRenderer.drawTextAligned("申し訳ございません", GameActivity.gameWidth / 2.0F, 220.0F, 1);
							this.textRenderer.drawTextAligned("しばらく時間をあけて", GameActivity.gameWidth / 2.0F, 240.0F, 1);
							this.textRenderer.drawTextAligned("お試しください", GameActivity.gameWidth / 2.0F, 270.0F, 1);
						}
					}

					// The offset is reset on every exit so later drawing is not shifted.
					this.textRenderer.setOffset(0.0F, 0.0F);
					return;
				}
				this.textRenderer.setOffset(0.0F, 0.0F);
				return;
			}
		}
	}

	/**
	 * Stretches the PANEL_RECTS[0][5] region of the panel sheet to the given box; it draws nothing
	 * until the sheet is loaded.
	 */
	public final void drawFrameImage(float x, float y, float width, float height) {
		GlTexture frame = frameImages[0];
		if (frame != null) {
			int[] rect = PANEL_RECTS[0][5];
			textRenderer.drawGlyphRect(frame, x, y, width, height, rect[0], rect[1], rect[2], rect[3]);
		}
	}

	/**
	 * Draws PANEL_RECTS[0][index] at the given width but at half its source height, and skips
	 * drawing until the panel sheet exists.
	 */
	public final void drawSprite(int index, float x, float y, float width) {
		GlTexture frame = frameImages[0];
		if (frame != null) {
			int[] rect = PANEL_RECTS[0][index];
			int height = rect[3];
			textRenderer.drawGlyphRect(frame, x, y, width, height / 2, rect[0], rect[1], rect[2], height);
		}
	}

	/**
	 * Closes the card view. A card that was being revealed moves to state 2 so drawCards flies it
	 * back to its thumbnail; otherwise the animation and the zoom target are cleared. The effect
	 * texture is deleted and set to null, so saveCardRank loads it again the next time.
	 */
	public final void stopScreen() {
		this.motionTimer = 0;
		AdController adController = game.adController;
		if (adController.isAdRemoved) {
			adController.resumeAds();
		}
		if (animIndex >= 0) {
			animState = 2;
		} else {
			animState = -1;
			animTarget = -1;
		}
		if (backImage != null) {
			backImage.delete();
			backImage = null;
		}
		game.soundManager.playSound(gameView.bgmId);
	}

	/**
	 * Reloads every card slot from storage and rebuilds its texture. Each slot starts as -1, which
	 * means no card. Data under the unprefixed keys is copied to the player's keys once per slot,
	 * and only when the player id matches the old id or the old id is empty. The copy is marked by
	 * a preference flag of 1.
	 */
	public final void loadScoreCards() {
		for (int slot = 0; slot < cardImages.length; slot++) {
			cardImages[slot] = null;
			cardRanks[slot] = -1;
			cardScores[slot] = -1L;
			// move card data saved under the old keys to the player's keys once
			if ((config.playerId.equals(config.oldPlayerId) || config.oldPlayerId.length() == 0)
					&& this.storage.getPrefInt(config.playerId, -1, "checkGKoldDataToNew" + slot) != 1) {

				Number oldRank = this.storage.readIntFile("rcR" + slot);

				if (oldRank != null) {
					this.storage.writeIntFile(oldRank.intValue(), config.playerId + "rcR" + slot);
				}
				// The old score is stored as an int, so it is written again as a decimal string in
				// the new format.
				Number oldScore = this.storage.readIntFile("rcS" + slot);

				if (oldScore != null) {
					String key = config.playerId + "rcS" + slot;
					String value = "" + oldScore.intValue();
					DataWriter out = this.storage.openFileWriter(key);
					try {
						if (value == null) {
							out.writeInt(-1);
						} else {
							out.writeInt(value.length());
							out.writeChars(value);
						}
					} catch (Exception e) {
					}
					ShareManager.closeWriter(out);
				}
				// A "_string" copy, if present, overwrites the score written just above.
				String oldScoreText = this.storage.readStringFile("rcS" + slot + "_string");
				if (oldScoreText != null) {
					DataWriter out = this.storage.openFileWriter(config.playerId + "rcS" + slot);
					try {
						out.writeInt(oldScoreText.length());
						out.writeChars(oldScoreText);
					} catch (Exception e) {
					}
					ShareManager.closeWriter(out);
				}

				this.storage.putPrefInt(config.playerId, 1, "checkGKoldDataToNew" + slot);
			}

			Number rank = this.storage.readIntFile(config.playerId + "rcR" + slot);
			String scoreText = this.storage.readStringFile(config.playerId + "rcS" + slot);
			// A slot is loaded only with a rank of 0 or more and a score that parses to 0 or more.
			// A score that will not parse leaves the slot at -1.
			if (rank != null && rank.intValue() >= 0 && scoreText != null) {
				try {
					if (Long.parseLong(scoreText) >= 0L) {
						cardRanks[slot] = rank.intValue();
						cardScores[slot] = Long.parseLong(scoreText);
					}
				} catch (NumberFormatException e) {
				}
			}
		}

		for (int slot = 0; slot < cardImages.length; slot++) {
			int rank = cardRanks[slot];
			long score = cardScores[slot];
			if (rank >= 0 && score >= 0L) {
				cardImages[slot] = new GlTexture(textRenderer, createCardBitmap(rank, score, slot));
			}
		}

		if (backImage != null) {
			Context context = game.activity.getApplicationContext();
			backImage = new GlTexture(textRenderer, context, "r000");
		}
	}

	/**
	 * Draws the card thumbnails and, on top of them, the zoomed card, the reveal animation or the
	 * fly-back. It draws nothing until finished is set. shift raises the centred card by 30
	 * (landscape) or 50 (portrait).
	 */
	public final void drawCards() {
		if (!finished) {
			return;
		}
		this.textRenderer.setOffset(0.0F, 0.0F);
		this.textRenderer.setViewport(0.0F, 0.0F, 100.0F, 100.0F);
		this.textRenderer.fillColorArray(255.0F, 255.0F, 255.0F, 255.0F);
		int shift = game.isLandscape ? -30 : -50;

		for (int card = 0; card < cardImages.length; card++) {
			// Skips the card being revealed and the zoomed card, because they are drawn separately
			// below.
			if ((this.animState <= 0 || card != animIndex) && card != animTarget) {
				float[] transform = this.cardTransforms[card];
				float x = transform[0];
				int[] rect = CARD_RECTS[0];
				// Thumbnails are 13% of card size: a half width of 247 * 0.13, about 32.1, and a
				// half height of 158 * 0.13, about 20.5. They are rotated by transform[2] degrees
				// about their centre.
				float halfW = rect[2] / 2 * 0.13F;
				float left = x - halfW;
				float[] verts = vertices;
				verts[2] = left;
				verts[0] = left;
				float y = transform[1];
				float halfH = rect[3] / 2 * 0.13F;
				verts[1] = verts[7] = y - halfH;
				float centerX = transform[0];
				verts[4] = verts[6] = halfW + centerX;
				float centerY = transform[1];
				verts[3] = verts[5] = halfH + centerY;
				float angle = transform[2] * 3.1415927F / 180.0F;
				ShareManager.rotatePoints(verts, centerX, centerY, angle);
				GlTexture image = cardImages[card];
				if (image != null) {
					int[] r = CARD_RECTS[0];
					textRenderer.drawQuad(image, vertices, 0.0F, 0.0F, r[2], r[3]);
				}
			}
		}

		// A zoomed card dims the screen, with a 44-unit margin past each edge, and is centred
		// using a quarter of its source size.
		if (animTarget >= 0) {
			this.textRenderer.fillColorArray(0.0F, 0.0F, 0.0F, 205.0F);
			this.textRenderer.drawFilledRect(-44.0F, -44.0F, GameActivity.gameWidth + 88.0F, GameActivity.gameHeight + 88.0F);
			this.textRenderer.fillColorArray(255.0F, 255.0F, 255.0F, 255.0F);
			int[] rect = CARD_RECTS[0];
			textRenderer.drawImage(cardImages[animTarget], GameActivity.gameWidth / 2.0F - rect[2] / 4,
					GameActivity.gameHeight / 2.0F - rect[3] / 4 + shift);
		} else if (animIndex >= 0) {
			int state = this.animState;
			if (state > 0) {
				if (state <= 1) {
					this.textRenderer.fillColorArray(0.0F, 0.0F, 0.0F, 205.0F);
					this.textRenderer.drawFilledRect(-44.0F, -44.0F, GameActivity.gameWidth + 88.0F, GameActivity.gameHeight + 88.0F);
					TextRenderer.setBlendFunc(1);
					// Each ray is a quad that starts at the screen centre, reaches right by half
					// the ray width times scaleX, and is rotated by its angle, so together they
					// fan out around the card. Its alpha is the particle's phase plus a random
					// amount up to phase / 8 + 1.
					for (int ray = 0; ray < confettiParticles.length; ray++) {
						float phase = confettiParticles[ray].phase;
						textRenderer.fillColorArray(255.0F, 255.0F, 255.0F, (int) (phase + ShareManager.randomBelowFloat(phase / 8.0F + 1.0F)));
						float centerX = GameActivity.gameWidth / 2.0F;
						float[] verts = vertices;
						verts[2] = centerX;
						verts[0] = centerX;
						float centerY = GameActivity.gameHeight / 2.0F;
						int[] rect = CARD_RECTS[7];
						float half = rect[3] / 4;
						Particle particle = this.confettiParticles[ray];
						float halfH = half * particle.scaleY;
						float offset = shift;
						verts[1] = verts[7] = centerY - halfH + offset;
						float right = GameActivity.gameWidth / 2.0F;
						verts[4] = verts[6] = rect[2] / 2 * particle.scaleX + right;
						verts[3] = verts[5] = GameActivity.gameHeight / 2.0F + halfH + offset;
						float pivotX = GameActivity.gameWidth / 2.0F;
						float pivotY = GameActivity.gameHeight / 2.0F + offset;
						float angle = particle.angle * 3.1415927F / 180.0F;
						ShareManager.rotatePoints(verts, pivotX, pivotY, angle);
						int[] r = CARD_RECTS[7];
						textRenderer.drawQuad(backImage, vertices, r[0], r[1], r[2], r[3]);
					}
					TextRenderer.setBlendFunc(0);
					this.textRenderer.fillColorArray(255.0F, 255.0F, 255.0F, 255.0F);
					int[] rect = CARD_RECTS[0];
					float left = GameActivity.gameWidth / 2.0F - rect[2] / 4;
					float top = GameActivity.gameHeight / 2.0F - rect[3] / 4;
					float offset = shift;
					textRenderer.drawImage(cardImages[animIndex], left, top + offset);
					TextRenderer.setBlendFunc(1);
					// Glow alpha follows sin over an 80-frame cycle times 5, so it stays between 0
					// and 5.
					this.textRenderer.fillColorArray(100.0F, 255.0F, 255.0F,
							(int) (Math.sin(this.motionTimer % 80 * 3.1415927F / 80.0F) * 5.0));
					// Six copies of the card region of the effect sheet, from 105% down to 80% of
					// card size, centred on the card.
					float[] glowScales = {105.0F, 102.0F, 101.0F, 95.0F, 92.0F, 80.0F};
					for (int glow = 0; glow < 6; glow++) {
						float scale = glowScales[glow] / 100.0F;
						float centerX = GameActivity.gameWidth / 2.0F;
						int[] r = CARD_RECTS[0];
						int w = r[2];
						float fw = w;
						float centerY = GameActivity.gameHeight / 2.0F;
						int h = r[3];
						float fh = h;
						textRenderer.drawGlyphRect(backImage, centerX - fw * scale / 4.0F, centerY - fh * scale / 4.0F + offset,
								w / 2 * scale, h / 2 * scale, r[0], r[1], fw, fh);
					}
					TextRenderer.setBlendFunc(0);
					this.textRenderer.textSize = 16;
					int[][] outline = {{-1, -1}, {-1, 1}, {1, -1}, {1, 1}, {1, 0}, {0, 1}, {-1, 0}, {0, -1}, {0, 0}};
					int lift = game.isLandscape ? -70 : 0;
					// Passes 0 to 7 draw black text at the eight neighbour offsets, and pass 8
					// draws white at the centre, which gives an outline. lift raises the text by
					// 70 in landscape.
					for (int pass = 0; pass < 9; pass++) {
						if (pass == 8) {
							this.textRenderer.fillColorArray(255.0F, 255.0F, 255.0F, 255.0F);
						} else {
							this.textRenderer.fillColorArray(0.0F, 0.0F, 0.0F, 255.0F);
						}
						int[] dir = outline[pass];
						if (GameActivity.isJapanese) {
							textRenderer.drawTextAligned("\u30e9\u30f3\u30ad\u30f3\u30b0\u4e0a\u4f4d\u5165\u9078",
									GameActivity.gameWidth / 2.0F + dir[0], dir[1] + 110 + lift + shift, 1);
							textRenderer.drawTextAligned("\u304a\u3081\u3067\u3068\u3046\u3054\u3056\u3044\u307e\u3059\uff01",
									GameActivity.gameWidth / 2.0F + dir[0], dir[1] + 130 + lift + shift, 1);
						} else if (GameActivity.isKorean) {
							textRenderer.drawTextAligned("\ub7ad\ud0b9 \uc0c1\uc704 \uc9c4\uc785",
									GameActivity.gameWidth / 2.0F + dir[0], dir[1] + 110 + lift + shift, 1);
							textRenderer.drawTextAligned("\ucd95\ud558\ub4dc\ub9bd\ub2c8\ub2e4!!",
									GameActivity.gameWidth / 2.0F + dir[0], dir[1] + 130 + lift + shift, 1);
						} else {
							textRenderer.drawTextAligned("Congratulations!", GameActivity.gameWidth / 2.0F + dir[0],
									dir[1] + 110 + lift + shift, 1);
							textRenderer.drawTextAligned("High score ranking!!", GameActivity.gameWidth / 2.0F + dir[0],
									dir[1] + 130 + lift + shift, 1);
						}
					}
					TextRenderer.setBlendFunc(1);
					int[][] colors = {{255, 255, 255}, {255, 255, 0}, {255, 0, 255}, {0, 255, 255}, {0, 255, 0},
							{0, 0, 255}, {255, 0, 0}};
					for (int sparkle = 0; sparkle < sparkles.length; sparkle++) {
						Bubble bubble = sparkles[sparkle];
						int timer = bubble.timer;
						if (timer >= 0) {
							int[] color = colors[bubble.colorIndex];
							// A sparkle fades linearly and is invisible once its timer reaches 10.
							// Its size is scale percent of half the sparkle sprite.
							textRenderer.fillColorArray(color[0], color[1], color[2], 255 - timer * 255 / 10);
							Bubble current = this.sparkles[sparkle];
							int[] r = CARD_RECTS[6];
							int w = r[2];
							float halfW = w / 2;
							float size = current.scale;
							float width = halfW * size / 100.0F;
							int h = r[3];
							float height = h / 2 * size / 100.0F;
							textRenderer.drawGlyphRect(backImage, current.x - width / 2.0F, current.y - height / 2.0F + offset,
									width, height, r[0], r[1], w, h);
						}
					}
					TextRenderer.setBlendFunc(0);
				} else if (state == 2) {
					int timer = this.motionTimer;
					if (timer < 155) {
						// The dim fades as 205 / (timer + 1), so it is 205 on frame 0 and 102 on
						// frame 1. It is no longer drawn after 155 frames.
						this.textRenderer.fillColorArray(0.0F, 0.0F, 0.0F, 205 / (timer + 1));
						this.textRenderer.drawFilledRect(-44.0F, -44.0F, GameActivity.gameWidth + 88.0F, GameActivity.gameHeight + 88.0F);
					}
					this.textRenderer.fillColorArray(255.0F, 255.0F, 255.0F, 255.0F);
					int frame = this.motionTimer;
					// Size shrinks 5% per frame from 50% and stops at 13%, the thumbnail scale.
					// Frame 8 would give 10, so it is held at 13.
					float size = 50 - frame * 5;
					float elapsed = frame;
					if (size < 13.0F) {
						size = 13.0F;
					}
					float clamped = 8.0F;
					if (!(elapsed > 8.0F)) {
						clamped = elapsed;
					}
					// clamped stops at 8, so by frame 8 the rotation reaches sin(pi/2) = 1 times
					// the thumbnail angle and progress reaches 10 - 10 = 0, which puts the card
					// exactly on its thumbnail. At frame 0, progress is 10 and the card sits at
					// the centre.
					float angle = (float) (Math.sin(clamped * clamped * 3.1415927F / 128.0F) * this.cardTransforms[animIndex][2]);
					float progress = (float) (10.0 - Math.sin(clamped * 3.1415927F / 16.0F) * 10.0);
					float screenX = GameActivity.gameWidth / 2.0F;
					float[] transform = this.cardTransforms[animIndex];
					float startX = transform[0];
					float x = (screenX - startX) * progress / 10.0F + startX;
					float screenY = GameActivity.gameHeight / 2.0F;
					float startY = transform[1];
					float y = (screenY - startY + shift) * progress / 10.0F + startY;
					int[] rect = CARD_RECTS[0];
					float halfW = rect[2] / 2 * size / 100.0F;
					float left = x - halfW;
					float[] verts = vertices;
					verts[2] = left;
					verts[0] = left;
					float halfH = rect[3] / 2 * size / 100.0F;
					verts[1] = verts[7] = y - halfH;
					verts[4] = verts[6] = halfW + x;
					verts[3] = verts[5] = halfH + y;
					ShareManager.rotatePoints(verts, x, y, angle * 3.1415927F / 180.0F);
					int[] r = CARD_RECTS[0];
					textRenderer.drawQuad(cardImages[animIndex], vertices, 0.0F, 0.0F, r[2], r[3]);
				}
			}
		}

		// Share controls are shown over a zoomed card or during the reveal.
		if (animTarget >= 0 || animIndex >= 0 && this.animState == 1) {
			int[][] outline = {{-1, -1}, {-1, 1}, {1, -1}, {1, 1}, {1, 0}, {0, 1}, {-1, 0}, {0, -1}, {0, 0}};
			float buttonX = 0.5F;
			for (int pass = 0; pass < 9; pass++) {
				this.textRenderer.textSize = 12;
				if (pass == 8) {
					this.textRenderer.fillColorArray(255.0F, 255.0F, 255.0F, 255.0F);
				} else {
					this.textRenderer.fillColorArray(0.0F, 0.0F, 0.0F, 255.0F);
				}
				if (GameActivity.isJapanese) {
					this.textRenderer.drawTextAligned(game.hasLineApp
							? "(\u30ab\u30fc\u30c9\u306e\u753b\u50cf\u3092\u9001\u308c\u307e\u3059)"
							: "(\u30ab\u30fc\u30c9\u306e\u753b\u50cf\u3067\u3064\u3076\u3084\u304d\u307e\u3059)",
							GameActivity.gameWidth / 2.0F + outline[pass][0],
							GameActivity.gameHeight / 2.0F + CARD_RECTS[0][3] / 4 + 10.0F + shift + GameView.CHARA_RECTS[0][3] / 2 + 5.0F, 1);
				} else if (GameActivity.isKorean) {
					this.textRenderer.drawTextAligned("(\uc774\ubbf8\uc9c0 \ucca8\ubd80\ud574\uc11c Tweet\ud558\uae30)",
							GameActivity.gameWidth * 0.5F - 70.0F + outline[pass][0],
							GameActivity.gameHeight / 2.0F + CARD_RECTS[0][3] / 4 + 10.0F + shift + GameView.CHARA_RECTS[0][3] / 2 + 5.0F, 0);
				} else {
					this.textRenderer.drawTextAligned("<Tweet with the picture>", GameActivity.gameWidth * 0.5F - 67.0F + outline[pass][0],
							GameActivity.gameHeight / 2.0F + CARD_RECTS[0][3] / 4 + 10.0F + shift + GameView.CHARA_RECTS[0][3] / 2 + 5.0F, 0);
				}
				if (shareText != null) {
					if (pass == 8) {
						// Only the white pass blinks, over 60 frames. Alpha falls from 255 to 55
						// across blinks 0 to 40, then rises from 55 back to 255 by blink 60.
						int blink = this.motionTimer % 60;
						if (blink < 40) {
							double alpha = 255.0 - Math.sin(blink * 3.1415927F / 80.0F) * 200.0;
							float white = (float) 255.0;
							this.textRenderer.fillColorArray(white, white, white, (float) alpha);
						} else {
							double alpha = Math.sin((blink - 40) * 3.1415927F / 40.0F) * 200.0 + 55.0;
							float white = (float) 255.0;
							this.textRenderer.fillColorArray(white, white, white, (float) alpha);
						}
					}
					this.textRenderer.textSize = 16;
					this.gameView.drawText(shareText, GameActivity.gameWidth * 1.0F / 2.0F + outline[pass][0],
							GameActivity.gameHeight / 2.0F + CARD_RECTS[0][3] / 4 + 10.0F + shift + GameView.CHARA_RECTS[0][3] / 2 + 5.0F + 20.0F,
							"Arial-BoldMT");
				}
				String name = this.game.userName;
				if (name == null || name.length() == 0) {
					this.textRenderer.textSize = 14;
					// The name prompt is shown for 40 of every 60 frames.
					if (this.motionTimer % 60 < 40) {
						String prompt = GameActivity.isJapanese ? "\u30bf\u30c3\u30d7\u3067\u540d\u524d\u5165\u529b" : "imput your name";
						float centerX = GameActivity.gameWidth * 1.0F / 2.0F;
						int[] dir = outline[pass];
						this.gameView.drawText(prompt, centerX + dir[0] + 30.0F,
								GameActivity.gameHeight / 2.0F + 28.0F + shift + dir[1], null);
					}
				}
			}
			GameActivity game = this.game;
			// When hasLineApp is true the first button moves left, to 3.5/9 of the width in
			// landscape or 1/3 in portrait, leaving room for the second button at 5.5/9 or 6/9.
			if (game.hasLineApp) {
				if (game.isLandscape) {
					buttonX = 0.3888889F;
				} else {
					buttonX = 0.33333334F;
				}
			}
			if (buttonStates[0] == 0) {
				this.textRenderer.fillColorArray(255.0F, 255.0F, 255.0F, 255.0F);
			} else {
				this.textRenderer.fillColorArray(155.0F, 155.0F, 155.0F, 255.0F);
			}
			if (GameActivity.isJapanese) {
				int[] rect = GameView.CHARA_RECTS[0];
				int w = rect[2];
				float left = GameActivity.gameWidth * buttonX - w / 4;
				float top = GameActivity.gameHeight / 2.0F + CARD_RECTS[0][3] / 4 + 10.0F + shift;
				float halfW = w / 2;
				int h = rect[3];
				textRenderer.drawGlyphRect(this.gameView.cardButtonImage, left, top, halfW, h / 2, rect[0], rect[1], w, h);
			} else {
				int[] rect = GameView.CHARA_RECTS[1];
				int w = rect[2];
				float left = GameActivity.gameWidth * buttonX - w / 4;
				float top = GameActivity.gameHeight / 2.0F + CARD_RECTS[0][3] / 4 + 10.0F + shift;
				float halfW = w / 2;
				int h = rect[3];
				textRenderer.drawGlyphRect(this.gameView.cardButtonImage, left, top, halfW, h / 2, rect[0], rect[1], w, h);
			}
			if (buttonStates[2] == 0) {
				this.textRenderer.fillColorArray(255.0F, 255.0F, 255.0F, 255.0F);
			} else {
				this.textRenderer.fillColorArray(155.0F, 155.0F, 155.0F, 255.0F);
			}
			GameActivity current = this.game;
			if (current.hasLineApp) {
				float lineX = (current.isLandscape ? GameActivity.gameWidth * 5.5F : GameActivity.gameWidth * 6.0F) / 9.0F;
				int[] rect = GameView.CHARA_RECTS[6];
				int w = rect[2];
				float left = lineX - w / 4;
				float top = shift + (GameActivity.gameHeight / 2.0F + CARD_RECTS[0][3] / 4 + 10.0F);
				float halfW = w / 2;
				int h = rect[3];
				textRenderer.drawGlyphRect(this.gameView.cardButtonImage, left, top, halfW, h / 2, rect[0], rect[1], w, h);
			}
			this.textRenderer.fillColorArray(255.0F, 255.0F, 255.0F, 255.0F);
			int[] card = CARD_RECTS[0];
			// The close button sits at the card's top-right corner, 10 units inside the right
			// edge.
			float closeX = GameActivity.gameWidth / 2.0F + card[2] / 4 - 10.0F;
			float closeY = GameActivity.gameHeight / 2.0F - card[3] / 4;
			int[] rect = GameView.CHARA_RECTS[2];
			int h = rect[3];
			float halfH = h / 2;
			int w = rect[2];
			textRenderer.drawGlyphRect(this.gameView.cardButtonImage, closeX, shift + (closeY - halfH), w / 2, halfH, rect[0], rect[1], w, h);
		}
	}

	/**
	 * Sets the arrow images for the mode at index. Child 0 of each layout stays at 170. Child 1 of
	 * the left layout shows only at the first mode, and child 1 of the right layout only at the
	 * last one (modeOrder >= maxRank - 1). Without a wall ad both children are hidden at each end;
	 * with maxRank 3 and order 2, the right layout goes fully transparent.
	 */
	public final void updateArrowAlpha(int index) {
		FrameLayout[] layouts = arrowLayouts;
		((ImageView) layouts[0].getChildAt(0)).setImageAlpha(170);
		((ImageView) layouts[1].getChildAt(0)).setImageAlpha(170);
		if (config.modeOrder[index] == 0) {
			((ImageView) layouts[0].getChildAt(1)).setImageAlpha(170);
		} else {
			((ImageView) layouts[0].getChildAt(1)).setImageAlpha(0);
		}
		if (config.modeOrder[index] >= maxRank - 1) {
			((ImageView) layouts[1].getChildAt(1)).setImageAlpha(170);
		} else {
			((ImageView) layouts[1].getChildAt(1)).setImageAlpha(0);
		}
		if (!adController.hasWallAd()) {
			if (config.modeOrder[index] == 0) {
				((ImageView) layouts[0].getChildAt(0)).setImageAlpha(0);
				((ImageView) layouts[0].getChildAt(1)).setImageAlpha(0);
			}
			if (config.modeOrder[index] >= maxRank - 1) {
				((ImageView) layouts[1].getChildAt(0)).setImageAlpha(0);
				((ImageView) layouts[1].getChildAt(1)).setImageAlpha(0);
			}
		}
	}

	/**
	 * Raises the controls above the game view in call order, so each call ends up above the
	 * previous ones. Banner 0 is moved to y 71 in landscape or 101 in portrait with alignment -1.
	 * Its layout is raised last so it stays above the controls.
	 */
	public final void bringControlsToFront() {

		rightArrow.bringToFront();
		bottomLayout.bringToFront();
		arrowLayouts[0].bringToFront();
		arrowLayouts[1].bringToFront();
		AdController adController = this.adController;
		float param = (113 + (game.isLandscape ? -42 : -12));
		BannerController iconFrame = adController.bannerViews.get(0);
		if (iconFrame != null) {
			iconFrame.defaultY = param;
			iconFrame.setAlignment(-1);
		}
		if (this.adController.getBannerLayout(0) != null) {
			this.adController.getBannerLayout(0).bringToFront();
		}
	}

}
