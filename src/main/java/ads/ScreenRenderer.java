/*
 * Draws a modal dialog over the game each frame from the circular list in storage.requestQueue: a
 * dimmed backdrop, a nine-slice frame, outlined text lines, up to three buttons and an optional
 * rank row. drawScreen works on the node before the list head, the ring's tail, and tests
 * touchPoint and dragPoint against its rows and buttons. getFadeAlpha and getPanelScale derive
 * opacity and zoom from that same tail node, using phase while it opens and currentIndex while it
 * closes. Banners and the ad icon are hidden when a dialog first shows and restored once the queue
 * empties; startShake hands a pending icon animation to the UI thread.
 */
package ads;

import ui.HitTester;
import java.util.ArrayList;
import app.adnetwork.utils.AdNetworkUtils;
import app.line.ShareManager;
import structure.ListHead;

public final class ScreenRenderer {
	public HitTester dialogHost;
	public GameActivity game;
	public GameView gameView;
	/**
	 * Zero means no ad layout has been requested yet; a positive value from showAdLayout waits
	 * until startShake uses it, and -1, set in portrait, keeps startShake from running.
	 */
	public int shakeTimer;
	/**
	 * Latest touch, tested against rows and buttons; reset to the origin when a dialog opens and
	 * moved to -1000 after a row hit so one touch is not reused.
	 */
	public GamePoint touchPoint;
	/**
	 * Where a button press began; both coordinates at or below zero mean the press was released,
	 * which fires the held button.
	 */
	public GamePoint dragPoint;
	public boolean touching;
	/**
	 * Hit tests run only while this is true; drawScreen clears it on every exit, so each new input
	 * has to set it again.
	 */
	public boolean running;
	/**
	 * rects is read from it as an int[][] whose entries are treated as source x, y, width and
	 * height, and requestQueue as a ListHead ring.
	 */
	public ShareManager storage;
	public TextRenderer textRenderer;
	public float scrollOffset;

	/**
	 * Posts an IconUpdateTask moving the icons by -100 and +100 horizontally, passing the pending
	 * timer and 10, then clears the timer so the animation is started once.
	 */
	public void startShake() {
		if (shakeTimer > 0) {
			final float[][] positions = {
				{ -100, 0 },
				{ 100, 0 },
			};
			game.adController.game.activity.runOnUiThread(new IconUpdateTask(game.adController, positions, shakeTimer, 10));
			shakeTimer = 0;
		}
	}

	public void drawSprite(float x, float y, float w, float h, int index) {
		// Copies entry index of storage.rects from alertImage into the given box; the frame passes
		// a negative width to draw its mirrored half.
		textRenderer.drawGlyphRect(gameView.alertImage, x, y, w, h, ((int[][]) storage.rects)[index][0], ((int[][]) storage.rects)[index][1], ((int[][]) storage.rects)[index][2], ((int[][]) storage.rects)[index][3]);
	}

	/**
	 * Draws the head dialog of the ring in storage.requestQueue, handles its touches, and steps its open and
	 * close counters.
	 */
	public void drawScreen() {
		final AdItem queueHead = (AdItem) ((ListHead) storage.requestQueue).first;
		// While the queue is empty or the age prompt is up nothing is drawn, yet running is still
		// cleared at the end.
		if (queueHead != null && !gameView.agePromptShown) {
			final AdItem item = (AdItem) queueHead.previous;
			textRenderer.setDrawRegion(0, 0, 100, 100);
			textRenderer.setDrawOffset(0, 0);
			textRenderer.textSize = 16;
			float dt = getFadeAlpha();
			// A ready item keeps the backdrop at alpha 125; otherwise it fades in with dt.
			if (item.ready) textRenderer.fillColorArray(0, 0, 0, 125); else textRenderer.fillColorArray(0, 0, 0, 125 * dt);
			textRenderer.drawFilledRect(-game.offsetX, -game.offsetY, game.areaWidth, game.areaHeight);
			textRenderer.fillColorArray(255, 255, 255, 255);
			final ArrayList<Object> texts = new ArrayList<Object>();
			int lines = 0;
			int baseY = 0;
			int yShift = 0;
			final String title = item.title;
			final String message = item.message;
			if (title != null) {
				// The -1 limit keeps trailing empty pieces, so "a\n" gives two lines; the blank
				// one still takes a 20-unit slot but is skipped when drawing.
				final String[] titleLines = title.split("\n", -1);
				for (int ii = 0; ii < titleLines.length; ++ii) texts.add(titleLines[ii]);
				lines = titleLines.length;
				// gap between the title lines and the message lines
				if (message != null) baseY = 7;
			}
			if (message != null) {
				final String[] messageLines = message.split("\n", -1);
				for (int ii = 0; ii < messageLines.length; ++ii) texts.add(messageLines[ii]);
			}
			final ListHead rows = item.rows;
			// The rows are drawn after the title and message lines.
			final int firstRow = texts.size();
			BaseAdItem row = (BaseAdItem) rows.first;
			while (row != null) {
				texts.add(row.name);
				// The ring ends where next returns to the first node.
				if (row.next == rows.first) row = null; else row = (BaseAdItem) row.next;
			}

			// frame slices as { column width, row height }: corner, middle, edge
			final float[][] cells = {
				{ ((int[][]) storage.rects)[11][2] / 2, ((int[][]) storage.rects)[11][3] / 2 },
				{ 0, texts.size() * 20 + baseY },
				{ ((int[][]) storage.rects)[13][2] / 2, ((int[][]) storage.rects)[17][3] / 2 }
			};
			// Corner, middle and edge widths are doubled for the mirrored halves; for a corner
			// rect 40 wide and an edge rect 20 wide this is (20 + 0 + 10) * 2 = 60.
			final float width = (cells[0][0] + cells[1][0] + cells[2][0]) * 2f;
			// For three text lines with the 7-unit gap the body row is 3 * 20 + 7 = 67 plus the
			// top and bottom slice heights.
			final float height = cells[2][1] + (cells[0][1] + cells[1][1]);

			// Centres the frame, the item.limit gap and the first button's drawn height vertically
			// in the game area.
			final float y0 = (GameActivity.gameHeight - (((int[][]) storage.rects)[item.buttonRects[0]][3] / 2 + item.limit + height)) / 2f + yShift;

			final float[] buttonY = item.buttonY;
			final float[] buttonX = item.buttonX;
			final String[] labels = item.buttonLabels;

			// A negative currentIndex means the dialog is not closing; phase 0 is its first drawn
			// frame, when ads are hidden and buttons are laid out.
			if (item.currentIndex < 0) {
				if (item.phase == 0) {
					if (shakeTimer == 0) {
						if (game.isLandscape) {
							final float[][] iconAreas = {
								{
									-game.offsetX,
									GameActivity.gameHeight / 2f - 30 - 35,
									35 * 2,
									35 * 2
								},
								{
									GameActivity.gameWidth + game.offsetX - 35 * 2,
									GameActivity.gameHeight / 2f - 30 - 35,
									35 * 2,
									35 * 2
								}
							};
							final float[][] iconMoves = new float[][]{
								{-90, 0},
								{90, 0}
							};
							shakeTimer = game.adController.showAdLayout(iconAreas, iconMoves);
						} else {
							shakeTimer = -1;
						}
					}

					game.adController.hideAllBanners();
					game.adController.hideAdIcon();
					item.lastIndex = -1;
					touchPoint = new GamePoint(0, 0);
					float buttonsWidth = 0f;
					int buttonCount = 0;
					for (int ii = 0; ii < 3; ++ii) {
						if (labels[ii] != null) {
							++buttonCount;
							buttonsWidth += (float) (((int[][]) storage.rects)[item.buttonRects[ii]][2] / 2);
						}
					}
					// Spare width spreads the outer buttons: width 300 with buttons totalling 200
					// gives 100, cut to 16 by integer division for two buttons or 50 for three; a
					// single button is never shifted.
					int xJumpDelta = buttonsWidth < width ? (int) (width - buttonsWidth) : 0;
					if (buttonCount == 2) xJumpDelta /= 6;
					if (buttonCount == 3) xJumpDelta /= 2;
					// Buttons are packed side by side around the centre, then the first moves left
					// and the last moves right by the delta.
					float nextX = GameActivity.gameWidth / 2f - buttonsWidth / 2f;
					for (int button = 0; button < 3; ++button) {
						if (labels[button] != null) {
							buttonX[button] = nextX;
							buttonY[button] = y0 + height + item.limit;
							nextX += (float) (((int[][]) storage.rects)[item.buttonRects[button]][2] / 2);
							if (buttonCount != 1) {
								if (button == 0) buttonX[button] -= xJumpDelta;
							}
							if (buttonCount == 2) {
								if (button == 1) buttonX[button] += xJumpDelta;
							}
							if (buttonCount == 3) {
								if (button == 2) buttonX[button] += xJumpDelta;
							}
						}
					}
				}
				// Counts frames while a press is in progress.
				if (item.retryIndex >= 0) ++item.retryIndex;
				if (item.lastIndex < 0 && running) {
					BaseAdItem hitRow = (BaseAdItem) rows.first;
					int i = firstRow;
					while (hitRow != null) {
						// Same vertical formula as the text lines below but with a fixed 10 for
						// half the line height, giving a 40-unit band from 10 above.
						final float hitY = height / 2f + y0 + yShift + i * 20 - ((texts.size() - 1) * 20 + baseY) / 2 - 10f + (i >= lines ? baseY : 0);
						if (dialogHost.contains(touchPoint.x, touchPoint.y, GameActivity.gameWidth / 2f - width / 2f, hitY - 10, width, 40)) {
							hitRow.activate();
							// After activate, a disabled row plays the click sound and consumes
							// the touch; if the tail is no longer this item, the frame ends here.
							if (!hitRow.enabled) {
								game.soundManager.playSound(gameView.soundId);

								touchPoint.y = -1000;
								touchPoint.x = -1000;
								final Object head = ((ListHead) storage.requestQueue).first;
								if (head != null && item != ((AdItem) head).previous) {
									running = false;
									return;
								}
							}
						}
						++i;
						if (hitRow.next == rows.first) hitRow = null; else hitRow = (BaseAdItem) hitRow.next;
					}
				}
				// A press whose drag point is still positive when touching has stopped is dropped
				// without firing.
				if (!touching && item.lastIndex >= 0 && (dragPoint.x > 0 || dragPoint.y > 0)) { item.lastIndex = -1; running = false; }
				// A non-negative status selects that button and marks it released, so it fires
				// later in this same frame.
				if (item.status >= 0) { item.lastIndex = item.status; dragPoint.x = dragPoint.y = -1; }
				if (item.lastIndex < 0 && running) {
					for (int ii = 0; ii < 3; ++ii) {
						if (labels[ii] != null) {
							// A press starts on a touch inside a button box stretched 20 upward.
							if (dialogHost.contains(touchPoint.x, touchPoint.y, buttonX[ii], buttonY[ii] - 20, ((int[][]) storage.rects)[item.buttonRects[ii]][2] / 2, ((int[][]) storage.rects)[item.buttonRects[ii]][3] / 2 + 20)) {
								item.lastIndex = ii;
								item.retryIndex = 0;
								dragPoint.x = touchPoint.x;
								dragPoint.y = touchPoint.y;
							}
						}
					}
				} else if (item.lastIndex >= 0 && dragPoint.x > 0 && dragPoint.y > 0) {
					// Dragging more than 50 units outside the held button cancels the press.
					if (!dialogHost.contains(dragPoint.x, dragPoint.y, buttonX[item.lastIndex] - 50, buttonY[item.lastIndex] - 50, ((int[][]) storage.rects)[item.buttonRects[item.lastIndex]][2] / 2 + 100, ((int[][]) storage.rects)[item.buttonRects[item.lastIndex]][3] / 2 + 100)) {
						item.lastIndex = -1;
						item.retryIndex = -1;
					}
				} else if (item.lastIndex >= 0 && dragPoint.x <= 0 && dragPoint.y <= 0) {
					game.soundManager.playSound(gameView.soundId);
					// Button 0 starts, 1 stops and 2 resets the item.
					if (item.lastIndex == 0) item.start();
					if (item.lastIndex == 1) item.stop();
					if (item.lastIndex == 2) item.reset();
					final Object front = ((ListHead) storage.requestQueue).first;
					// If the action left another node as the tail, this item is unlinked at once
					// with its row ring broken apart; otherwise its closing count starts at 0.
					if (front != null && item != ((AdItem) front).previous) {
						if (rows.first != null) {
							final AdBase first = rows.first;
							AdBase p = first;
							for (;;) {
								final AdBase next = p.next;
								p.next = null;
								p.previous = null;
								if (next == first) break;
								p = next;
							}
							rows.first = null;
						}

						GameActivity.unlinkNode(item, (ListHead) storage.requestQueue);
						textRenderer.setDrawRegion(0, 0, 100, 100);
						textRenderer.setDrawOffset(0, 0);
						textRenderer.textSize = 20;
						running = false;
						return;
					}

					textRenderer.textSize = 16;
					item.currentIndex = 0;
				}
			}

			// eight offset passes draw the outline, the ninth draws the text itself
			final int[][] fadeOut = new int[][]{
				{ -1, -1 },
				{ -1,  1 },
				{  1, -1 },
				{  1,  1 },
				{  1,  0 },
				{  0,  1 },
				{ -1,  0 },
				{  0, -1 },
				{  0,  0 }
			};

			textRenderer.setDrawRegion(GameActivity.gameWidth / 2f, GameActivity.gameHeight / 2f, getPanelScale(), getPanelScale());
			// Seven slots 53 units apart start 161 left of centre; each gets the backing sprite at
			// scale 4, then its own digit, or NUMBER_RECTS[8] when the slot is past the stored
			// rank.
			if (game.rankingScreen.uploadState >= 0) {
				for (int fc = 0; fc < 7; ++fc) {
					final int x = (int) (GameActivity.gameWidth / 2f - 161f + fc * 53);
					textRenderer.fillColorArray(dt * 255, dt * 255, dt * 255, dt * 255);
					textRenderer.setBlendColorVector(1);
					final float numberX = x;
					final float numberY = (int) (y0 - 16f - 4f);
					gameView.drawImageScaled(gameView.miniCardImage, GameView.NUMBER_RECTS[7], numberX, numberY, 4f);

					textRenderer.setBlendColorVector(5);
					if (game.rankingScreen.cardRanks[game.rankingScreen.uploadState] < fc) {
						gameView.drawImageScaled(gameView.miniCardImage, GameView.NUMBER_RECTS[8], numberX, numberY, 1.0309278F);
					} else {
						gameView.drawImageScaled(gameView.miniCardImage, GameView.NUMBER_RECTS[fc], numberX, numberY, 1.0309278F);
					}
				}
			}

			// Buttons are drawn from last to first; the held one gets a dim base sprite with the
			// sprite three entries later over it.
			for (int ii = 2; ii >= 0; --ii) {
				if (labels[ii] != null) {
					final int rect = item.buttonRects[ii];
					final float buttonLeft = buttonX[ii];
					final float buttonTop = buttonY[ii];
					textRenderer.setBlendColorVector(5);
					if (item.lastIndex == ii) {
						textRenderer.fillColorArray(dt * 100, dt * 100, dt * 100, dt * 100);
						drawSprite(buttonLeft, buttonTop, ((int[][]) storage.rects)[rect][2] / 2, ((int[][]) storage.rects)[rect][3] / 2, rect);
						textRenderer.fillColorArray(dt * 255, dt * 255, dt * 255, dt * 255);
						drawSprite(buttonLeft, buttonTop, ((int[][]) storage.rects)[rect][2] / 2, ((int[][]) storage.rects)[rect][3] / 2, rect + 3);
					} else {
						textRenderer.fillColorArray(dt * 255, dt * 255, dt * 255, dt * 255);
						drawSprite(buttonLeft, buttonTop, ((int[][]) storage.rects)[rect][2] / 2, ((int[][]) storage.rects)[rect][3] / 2, rect);
					}
					textRenderer.setBlendColorVector(0);
					if (!labels[ii].equals("")) {
						final float labelWidth = textRenderer.measureText(labels[ii], null);
						final float w = ((int[][]) storage.rects)[rect][2] / 2 - ((int[][]) storage.rects)[3][rect - 3];
						// Labels wider than the room are squeezed horizontally: 120 wide into 100
						// scales by about 0.83.
						final float labelScale = labelWidth > w ? w / labelWidth : 1F;

						final String label = labels[ii];
						final float labelHeight = label == null ? (float) textRenderer.textSize : textRenderer.measureTextLayout(label, textRenderer.textSize, textRenderer.textScale, textRenderer.findTypeface(null)).height;

						final GlTexture[] glyphs = textRenderer.glyphs;
						final String labelText = labels[ii];
						int idx = textRenderer.cacheGlyph(labelText, null);
						// An index of 50 or more clears the glyph cache and caches the text again.
						if (idx >= 50) {
							textRenderer.clearGlyphs();
							idx = textRenderer.cacheGlyph(labelText, null);
						}
						final GlTexture glyph = glyphs[idx];
						for (int fc = 0; fc < 9; ++fc) {
							if (fc == 8) {
								if (item.lastIndex == ii) {
									textRenderer.fillColorArray(255, 255, 255, dt * 100);
								} else {
									textRenderer.fillColorArray(255, 255, 255, dt * 255);
								}
							} else {
								// The outline alpha falls as dt to the fifth power, so at dt 0.5
								// it is about 8 out of 255.
								textRenderer.fillColorArray(0, 0, 0, dt * 255 * dt * dt * dt * dt);
							}
							final int r = ((int[][]) storage.rects)[rect][2] / 2;
							// r / 2 is the middle of the drawn button, so the label is centred on
							// it and lowered by item.threshold.
							textRenderer.drawGlyphRect(glyph, buttonLeft + r / 2 - labelWidth * labelScale / 2 + fadeOut[fc][0], buttonTop - 1 + item.threshold + ((int[][]) storage.rects)[rect][3] / 2 / 2 - labelHeight / 2 + fadeOut[fc][1], glyph.getWidth2() * labelScale, glyph.getHeight2(), 0, 0, glyph.getWidth2(), glyph.getHeight2());
						}
					}
				}
			}

			// nine-slice frame, left half and mirrored right half
			textRenderer.setBlendColorVector(5);
			final float frameAlpha = dt * 255;
			textRenderer.fillColorArray(frameAlpha, frameAlpha, frameAlpha, frameAlpha);
			float rowY = y0;
			for (int line = 0; line < 3; ++line) {
				float halfSpan = width / 2;
				for (int p = 0; p < 3; ++p) {
					final float cellX = GameActivity.gameWidth / 2 - halfSpan;
					final float cellWidth = cells[p][0];
					final float cellHeight = cells[line][1];
					// Sprites 11 to 19 form the slices, row by row; each is drawn from the left
					// edge inward and mirrored from the right edge inward, and the middle column
					// has width 0.
					final int textureSrcX = line * 3 + (p + 11);
					drawSprite(cellX, rowY, cellWidth, cellHeight, textureSrcX);

					drawSprite(GameActivity.gameWidth / 2 + halfSpan, rowY, -cells[p][0], cells[line][1], textureSrcX);
					halfSpan -= cells[p][0];
				}
				rowY += cells[line][1];
			}
			textRenderer.setBlendColorVector(0);
			for (int p = 0; p < texts.size(); ++p) {
				if (!((String) texts.get(p)).equals("")) {
					if (title != null && p < lines) {
						textRenderer.textSize = 20;
					} else {
						textRenderer.textSize = 16;
					}
					final float textWidth = textRenderer.measureText((String) texts.get(p), null);

					// Lines wider than the frame minus storage.rects[3][0] are squeezed to fit.
					final float room = width - ((int[][]) storage.rects)[3][0];
					final float lineScale = textWidth > room ? room / textWidth : 1F;

					final GlTexture[] glyphs = textRenderer.glyphs;
					final String text = (String) texts.get(p);
					int glyphIndex = textRenderer.cacheGlyph(text, null);
					if (glyphIndex >= 50) {
						textRenderer.clearGlyphs();
						glyphIndex = textRenderer.cacheGlyph(text, null);
					}
					final GlTexture glyph = glyphs[glyphIndex];
					final float textHeight = glyph.getSize().height;
					for (int pass = 0; pass < 9; ++pass) {
						if (pass == 8) {
							textRenderer.fillColorArray(255, 255, 255, frameAlpha);
						} else {
							textRenderer.fillColorArray(0, 0, 0, frameAlpha * dt * dt * dt * dt);
						}
						// Lines are centred on the frame 20 apart, and message lines sit baseY
						// lower than the title.
						final float textY = height / 2f + y0 + yShift + p * 20 - ((texts.size() - 1) * 20 + baseY) / 2 - textHeight / 2f + fadeOut[pass][1] + (p >= lines ? baseY : 0);
						final float textX = GameActivity.gameWidth / 2 - textWidth * lineScale / 2 + fadeOut[pass][0];
						textRenderer.drawGlyphRect(glyph, textX, textY, glyph.getWidth2() * lineScale, glyph.getHeight2(), 0, 0, glyph.getWidth2(), glyph.getHeight2());
					}
				}
			}

			gameView.onLoad();
			// phase grows once per frame and drives the opening fade and zoom.
			++item.phase;
			textRenderer.setDrawRegion(0, 0, 100, 100);
			textRenderer.setDrawOffset(0, 0);
			textRenderer.textSize = 20;

			AdItem adItem = (AdItem) ((ListHead) storage.requestQueue).first;
			while (adItem != null) {
				// Every closing node advances; when one reaches 1 and it is the only queued
				// dialog, the pending icon animation starts.
				if (adItem.currentIndex >= 0) ++adItem.currentIndex;
				if (adItem.currentIndex == 1) {
					final ListHead head = (ListHead) storage.requestQueue;
					int xm = 0;
					AdBase temp = head.first;
					while (temp != null) {
						++xm;
						if (temp.next == head.first) temp = null; else temp = temp.next;
					}
					if (xm == 1) {
						startShake();
					}
				}

				if (adItem.next == ((ListHead) storage.requestQueue).first) adItem = null; else adItem = (AdItem) adItem.next;
			}

			// remove the first node whose closing animation has finished
			AdItem lastCard = (AdItem) ((ListHead) storage.requestQueue).first;
			while (lastCard != null) {
				// Nodes below 6 are still open or closing, so at most one finished node is removed
				// per frame.
				if (lastCard.currentIndex < 6) {
					if (lastCard.next == ((ListHead) storage.requestQueue).first) lastCard = null; else lastCard = (AdItem) lastCard.next;
					continue;
				}

				final ListHead list = lastCard.rows;
				if (list.first != null) {
					AdBase temp = list.first;
					final AdBase first = temp;
					for (;;) {
						final AdBase nextNode = temp.next;
						temp.next = null;
						temp.previous = null;
						if (nextNode == first) break;
						temp = nextNode;
					}
					list.first = null;
				}
				GameActivity.unlinkNode(lastCard, (ListHead) storage.requestQueue);
				break;
			}

			// With the queue empty, the icon returns and banners show if loaded and not removed;
			// otherwise ads are only unpaused.
			if (((ListHead) storage.requestQueue).first == null) {
				touching = false;
				AdNetworkUtils.adTraceLog("アラート閉じる 広告再開");
				game.adController.showAdIcon();
				if (game.adController.isBannerLoaded() && !game.adController.isAdRemoved) {
					game.adController.showAllBanners();
				} else {
					game.adController.setAdPause(false);
				}
			}
		}
		running = false;
	}

	/**
	 * Opening alpha is min(phase, 6) / 6, so phase 3 gives 0.5; closing alpha is 1 - (c / 3 - c² /
	 * 36) with c capped at 6, so c 3 gives 0.25 and c 6 gives 0; an empty queue gives 0.
	 */
	public float getFadeAlpha() {
		final AdBase node = (AdItem) ((ListHead) storage.requestQueue).first;
		if (node == null) return 0;
		final AdItem item = (AdItem) node.previous;
		final float y;
		if (item.currentIndex < 0) {
			final short k = 6;
			final float fade = item.phase;
			y = (fade > k ? k : fade) / ((float) k) * 1;
		} else {
			final float fade = item.currentIndex;
			final short k = 6;
			final float clamped = fade > k ? k : fade;
			y = 1F - (0.33333334F * clamped - 0.027777778F * clamped * clamped);
		}
		return y;

	}

	public float getPanelScale() {
		final AdBase node = (AdItem) ((ListHead) storage.requestQueue).first;
		if (node == null) return 0;
		final AdItem item = (AdItem) node.previous;
		final float scale;
		// Each call eases item.scale 7% of the way toward 1, so 0.5 becomes 0.535; drawScreen
		// calls this twice per frame.
		item.scale = (1 - item.scale) * 0.07F + item.scale;
		if (item.currentIndex < 0) {
			final int fadeEnd = 12;
			{
				final short s = 6;
				{
					// The opening zoom goes from 1.5 at phase 0 to 1.08 - 0.06 = 1.02 at phase 6
					// and 1.0 at phase 12, after which a flat 100 is returned.
					float fade1 = item.phase > s ? s : item.phase;
					final float y = 0.42F * fade1 / s;
					final float dt = (2 - fade1 / s);
					final float width = 1.5F - dt * y;
					fade1 = item.phase > fadeEnd ? fadeEnd : item.phase;
					final float y2 = 0.08F * fade1 / fadeEnd;
					final float dt2 = (2 - fade1 / fadeEnd);
					final float distance = width - dt2 * y2;
					scale = distance;
				}

				if (item.phase > fadeEnd) {
					return 100;
				}
			}
		} else {
			final float width = item.currentIndex;
			// Closing zoom is 1 - (0.4c / 6 - 0.2c² / 36), uncapped, reaching 0.8 at c 6.
			final float dt = 0.4F * width / 6.0F - 0.2F * width * width / (6.0F * 6.0F);
			final float y3 = 1 - dt;
			scale = y3;
		}
		return item.scale * 100 * (scale);
	}

}
