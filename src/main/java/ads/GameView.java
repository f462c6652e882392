/*
 * Abstract base for a game screen: subclasses supply onLoad, onUpdate and onRender, and this class
 * supplies the drawing helpers, texture loading, clock reading and age and region prompts they
 * call. Every draw helper ends in a TextRenderer call on renderer, and drawRotatedImage also
 * writes the shared tmpVertices array. Textures must go through registerTextures before
 * loadTextures, unloadTextures or updateTextures can see them, since those only walk
 * textureBatches. The two clock readers share the static timeOffsetSeconds and cached timeZoneId,
 * and prompts are not shown here but queued as tasks on game.storage.
 */
package ads;

import android.content.Context;
import android.opengl.GLES20;


import app.line.ShareManager;

import ui.HitTester;
import app.game.GameData;
import okhttp3.OkHttpClient;
import loader.ServerClient;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public abstract class GameView {
    public AdConfig config;
    public ShareManager storage;
    public HitTester dialogHost;
    public AdController adController;
    /**
     * Holds TextureBatch entries added by registerTextures; updateTextures walks it in order and
     * matches batches to arrays by reference, not by contents.
     */
    public ArrayList textureBatches;
    public GameActivity game;
    public int offsetX;
    public int offsetY;
    public int soundId;
    public int sceneHeight;
    public String message;
    public boolean showBadge;
    public TextRenderer renderer;
    public boolean inSplash;
    public boolean agePromptShown;
    public boolean paused;
    public boolean ready;
    public int cursor;
    public boolean pressed;
    public boolean euRegion;
    public RankingScreen rankingScreen;
    public SoundManager sound;
    public int splashFrames;
    public float scale;
    public float posX;
    public float posY;
    public float alpha;
    /**
     * Scratch quad reused by drawRotatedImage; it needs at least eight floats, since
     * setQuadVertices writes indexes 0 to 7.
     */
    public float[] tmpVertices;
    public float rotation;
    public boolean lineAppInstalled;
    public int bgmId;
    public int frameId;
    public boolean needsSetup;
    public boolean enabled;
    /**
     * Source rectangle as {x, y, width, height} for the badge image; drawBadge draws it at half
     * size, 332 by 289 after integer division.
     */
    public static final int[] FRAME_SIZES = {0, 0, 665, 579};
    /**
     * Source rectangles in the {x, y, width, height} order drawImage reads; entries 3 and 4 are
     * empty arrays and hold no rectangle.
     */
    public static final int[][] CHARA_RECTS = {{1, 1, 80, 80}, {82, 1, 80, 80}, {163, 1, 82, 82}, new int[0], new int[0], {1, 163, 80, 80}, {1, 82, 80, 80}, {82, 82, 80, 80}, {163, 84, 54, 31}};
    public static final int[][] NUMBER_RECTS = {{0, 0, 97, 62}, {98, 0, 97, 62}, {98, 189, 97, 62}, {98, 126, 97, 62}, {98, 63, 97, 62}, {0, 126, 97, 62}, {0, 189, 97, 62}, {196, 0, 38, 29}, {0, 63, 97, 62}};
    /** Offset in seconds added to the device clock. */
    public static long timeOffsetSeconds = 0L;
    /**
     * Time zone ID used by both clock readers; it stays null until the first read, which then
     * fixes it to the device default for all later calls.
     */
    public static String timeZoneId = null;
    public static boolean initialized = false;
    /**
     * One client shared by every PhpRequest.send call, so all requests use the same timeouts that
     * send logs.
     */
    public static final OkHttpClient httpClient = new OkHttpClient();
    public GlTexture splashImage;
    public GlTexture alertImage;
    public GlTexture boardImage;
    public GlTexture cardButtonImage;
    public GlTexture miniCardImage;
    public GlTexture fingerImage;
    public GlTexture[] images;

    public abstract void onLoad();

    public abstract void onUpdate();

    public abstract void onRender();

    public static float sin(float value) {
        return (float) Math.sin(value);
    }

    public static float sqrt(float value) {
        return (float) Math.sqrt(value);
    }

    public static float cos(float value) {
        return (float) Math.cos(value);
    }

    /** Joins the non-null arguments into one string. */
    public static String concat(Object... parts) {
        // Builds the result one piece at a time, so concat("a", null, 3) gives "a3" and a call
        // with no arguments returns an empty result.
        String result = "";
        for (int i = 0; i < parts.length; i++) {
            if (parts[i] != null) {
                result = new StringBuilder(result).append(parts[i]).toString();
            }
        }
        return result;
    }

    public static void showAgeConfirm(GameView view, boolean checkFirst, int ageGroup) {
        // ageGroup 0 and 1 pick the first two labels; any other value, negatives included, gets
        // the third. The branch below replaces this text, so it is kept only when isJapanese is
        // false.
        String text = "Your age is"
                .concat(ageGroup == 0 ? "\u3014\u301c12\u3015" : ageGroup == 1 ? "\u301413\u301c17\u3015" : "\u3014Over18\u3015");
        String yesLabel;
        String noLabel;
        if (GameActivity.isJapanese) {
            text = new StringBuilder("\u3042\u306a\u305f\u306e\u5e74\u9f62\u306f")
                    .append(ageGroup == 0 ? "\u3014\u301c12\u6b73\u3015"
                            : ageGroup == 1 ? "\u301413\u301c17\u6b73\u3015" : "\u301418\u6b73\u4ee5\u4e0a\u3015")
                    .append("\u3067\u3059").toString();
            yesLabel = "\u306f\u3044";
            noLabel = "\u3044\u3044\u3048";
        } else {
            yesLabel = "YES";
            noLabel = "NO";
        }
        // The dialog is queued on game.storage rather than shown here; checkFirst and ageGroup
        // travel with the task.
        view.game.storage.addTask(new AgeConfirmTask(view, text, yesLabel, noLabel, ageGroup, checkFirst));
    }

    public static int floatArrayLength(float[] values) {
        return values.length;
    }

    public static int intArrayLength(int[] values) {
        return values.length;
    }

    public static int floatMatrixLength(float[][] values) {
        return values.length;
    }

    public static int intMatrixLength(int[][] values) {
        return values.length;
    }

    /** Reads one Calendar field of the offset current time. */
    public static int getCalendarField(int field) {
        // The offset is in seconds and is scaled to milliseconds before adding; with
        // timeOffsetSeconds at 3600 every field reads one hour later than the device clock.
        long currentTimeMillis = System.currentTimeMillis();
        long time = timeOffsetSeconds * 1000L + currentTimeMillis;
        Date date = new Date(time);
        if (timeZoneId == null) {
            timeZoneId = TimeZone.getDefault().getID();
        }
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(timeZoneId));
        calendar.setTime(date);
        return calendar.get(field);
    }

    /** Fills year, month (1-based), day, hour, minute, second, millisecond and weekday (0-based). */
    public static void getDateTime(int[] out) {
        // Same offset and zone rules as getCalendarField; out needs at least eight slots. Calendar
        // months and weekdays are shifted, so January gives 1 and Sunday gives 0.
        long currentTimeMillis = System.currentTimeMillis();
        long time = timeOffsetSeconds * 1000L + currentTimeMillis;
        Date date = new Date(time);
        if (timeZoneId == null) {
            timeZoneId = TimeZone.getDefault().getID();
        }
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(timeZoneId));
        calendar.setTime(date);
        out[0] = calendar.get(Calendar.YEAR);
        out[1] = calendar.get(Calendar.MONTH) + 1;
        out[2] = calendar.get(Calendar.DAY_OF_MONTH);
        out[3] = calendar.get(Calendar.HOUR_OF_DAY);
        out[4] = calendar.get(Calendar.MINUTE);
        out[5] = calendar.get(Calendar.SECOND);
        out[6] = calendar.get(Calendar.MILLISECOND);
        out[7] = calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    public final void checkPending() {
        if (this.config.pendingText.length() != 0) {
            this.config.pendingText.equals("");
        }
    }

    public final void showAgePrompt(boolean checkFirst) {
        // A stored age (anything but -1 from getAgeState) suppresses the prompt only when
        // checkFirst is true; passing false queues it again.
        if (checkFirst && this.getAgeState() != -1) {
            return;
        }
        String under12Label;
        String teenLabel;
        String adultLabel;
        String question;
        if (GameActivity.isJapanese) {
            under12Label = "\u301c12\u6b73";
            teenLabel = "13\u301c17\u6b73";
            adultLabel = "18\u6b73\u4ee5\u4e0a";
            question = "\u300a\u30b3\u30f3\u30c6\u30f3\u30c4\u306e\u304a\u5b50\u69d8\u5411\u3051\u914d\u616e\u300b\n\n\u3042\u306a\u305f\u306e\u5e74\u9f62\u3092\u9078\u3093\u3067\u306d\n";
        } else {
            under12Label = "\u301c12";
            teenLabel = "13\u301c17";
            adultLabel = "Over18";
            question = "\u300aConsidering content for children\u300b\n\nHow old are you?\n";
        }
        // Queued on game.storage like showAgeConfirm, with the labels in the order showAgeConfirm
        // uses for ageGroup 0, 1 and any other value.
        this.game.storage.addTask(new AgeQuestionTask(this, question, under12Label, teenLabel, adultLabel, checkFirst));
    }

    public final void checkEuAgeGate() {
        // A stored 1 under checkEU/isCheck skips the country check and goes straight to the age
        // prompt; any other value, the -1 default included, runs the check.
        boolean alreadyChecked = this.game.storage.getPrefInt("checkEU", -1, "isCheck") == 1;
        if (!alreadyChecked) {
            // An empty country code matches no listed entry and so leads to the age prompt.
            String country = this.game.activity.getResources().getConfiguration().locale.getCountry();
            String[] euCountries = new String[]{"FR", "BE", "DK", "SE", "CZ", "EE", "MT", "DE", "LU", "GR", "FI", "SK", "LV", "RO", "IT", "GB", "ES", "AT", "HU", "LT", "BG", "NL", "IE", "PT", "PL", "SI", "CY", "HR", "LI", "IS", "NO"};
            int found = 0;
            // The bound 31 equals the list length; found is set on a match but the loop runs on,
            // giving 1 for a listed code such as "DE" and 0 for "US".
            for (int i = 0; i < 31; ++i) {
                if (!country.equals(euCountries[i])) continue;
                found = 1;
            }
            if (found != 0) {
                this.euRegion = true;
                // Listed countries get euRegion set and an AlertAction instead of the age prompt;
                // the cast requires this view to be a GameData, or it throws ClassCastException.
                this.game.storage.addTask(new AlertAction((GameData) this));
            } else {
                this.showAgePrompt(true);
            }
        } else {
            this.showAgePrompt(true);
        }
    }

    public static void setQuadVertices(float[] vertices, float x, float y, float width, float height) {
        // Writes four corners as x,y pairs: (x,y), (x,y+height), (x+width,y+height), (x+width,y).
        // Indexes 1 and 7 take y before y is increased, which is why they come first. Example:
        // x=10, y=20, width=30, height=40 gives {10,20,10,60,40,60,40,20}.
        vertices[2] = x;
        vertices[0] = x;
        vertices[7] = y;
        vertices[1] = y;
        vertices[3] = y += height;
        vertices[5] = y;
        vertices[4] = width += x;
        vertices[6] = width;
    }

    public final void postPlayerData(String ... values) {
        // The last argument is left out of the request.
        int count = values.length - 1;
        // With no arguments count is -1 and the array allocation throws
        // NegativeArraySizeException.
        String[] params = new String[count];
        for (int i = 0; i < count; ++i) {
            params[i] = values[i];
        }
        ServerClient adLoader = new ServerClient(this.game);
        adLoader.post("initWithPostPlayerDataUPDATE", "https://ap.gamestudio.example/php/playerDataUPDATE.php", adLoader.buildParams(params));
    }

    public final int getAgeState() {
        // Reads the stored age choice under checkAGE/age with -1 as the default, which
        // showAgePrompt treats as not yet answered.
        return this.game.storage.getPrefInt("checkAGE", -1, "age");
    }

    public static int digitCount(int value) {
        // Counts digits of the absolute value, so -123 gives 3 and 0 gives 1.
        return ("" + (value < 0 ? value * -1 : value)).length();
    }

    public final void drawBadge() {
        // Drawn only when the badge texture exists, showBadge is on and the shared touch state
        // still has tap frames left.
        if (this.fingerImage != null && this.showBadge) {
            ScrollState bounds = GameActivity.touchState;
            if (bounds.tapFrames > 0) {
                TextRenderer textRenderer = this.renderer;
                textRenderer.setViewport(0.0f, 0.0f, 100.0f, 100.0f);
                textRenderer.setOffset(0.0f, 0.0f);
                textRenderer.fillColorArray(255.0f, 255.0f, 255.0f, 255.0f);
                GlTexture badge = this.fingerImage;
                // The badge is shifted by -20 on both axes from the touch point and drawn at half
                // the FRAME_SIZES size.
                float x = bounds.x - 20.0f;
                float y = bounds.y - 20.0f;
                int[] frame = FRAME_SIZES;
                int frameWidth = frame[2];
                float width = frameWidth / 2;
                int frameHeight = frame[3];
                textRenderer.drawGlyphRect(badge, x, y, width, frameHeight / 2, frame[0], frame[1], frameWidth, frameHeight);
            }
        }
    }

    public final void drawImage(GlTexture texture, int[] rect, float x, float y, float width, float height) {
        // rect is {srcX, srcY, srcWidth, srcHeight}; the destination size is passed separately, so
        // the same source can be stretched.
        this.renderer.drawGlyphRect(texture, x, y, width, height, rect[0], rect[1], rect[2], rect[3]);
    }

    public final void drawImageAt(GlTexture texture, int[] rect, float x, float y) {
        this.drawImageScaled(texture, rect, x, y, 1.0f);
    }

    public final void drawImageScaled(GlTexture texture, int[] rect, float x, float y, float scale) {
        // Centres on (x,y) at half the scaled size: an 80-wide rect at scale 1 spans x-20 to x+20.
        float width = rect[2] * scale;
        float height = rect[3] * scale;
        this.drawImage(texture, rect, x - width / 4.0f, y - height / 4.0f, width / 2.0f, height / 2.0f);
    }

    public final void drawRotatedImage(GlTexture texture, int[] rect, float x, float y, float scaleX, float scaleY, float degrees) {
        float width = (float)rect[2] * scaleX;
        float height = (float)rect[3] * scaleY;
        float[] vertices = this.tmpVertices;
        // Builds the same centred half-size quad as drawImageScaled, then rotates it around (x,y);
        // degrees become radians, so 90 turns into about 1.5708.
        GameView.setQuadVertices(vertices, 0.0f * scaleX + x - width / 4.0f, 0.0f * scaleY + y - height / 4.0f, width / 2.0f, height / 2.0f);
        ShareManager.rotatePoints(vertices, x, y, 3.1415927f * degrees / 180.0f);
        TextRenderer textRenderer = this.renderer;
        float srcX = rect[0];
        float srcY = rect[1];
        float srcWidth = rect[2];
        float srcHeight = rect[3];
        textRenderer.drawGlyphQuad(texture, this.tmpVertices, srcX, srcY, srcWidth, srcHeight);
    }

    public final void pauseMessenger() {
        this.storage.shareToTwitter();
    }

    public final void openLineShare() {
        ShareManager shareManager = this.storage;
        // The message text is already URL-encoded and chosen by isJapanese; it is appended after
        // the scheme prefix and opened through openUrlOnUi.
        shareManager.openUrlOnUi("line://msg/text/?" + (GameActivity.isJapanese
                ? "".concat("GAMESTUDIO%20%28%EF%BD%80%28%28%E3%82%A8%29%C2%B4%29%E3%82%9E%E3%81%8A%E3%82%82%E3%81%97%E3%82%8D%E3%82%B2%E3%83%BC%E3%83%A0%21%20iPhone%20%26%20Android%0Ashare.gamestudio.example%2Fj")
                : "".concat("GAMESTUDIO%20%28%ef%bd%80%28%28%e3%82%a8%29%c2%b4%29%e3%82%9eFREE%20GAME%21%20iPhone%20%26%20Android%0d%0ashare%2egamestudio%2eexample%2fe")));
        GameActivity host = (GameActivity) shareManager.host;
        GameActivity.checkNotEmpty(host.config.linkId);
        GameActivity.checkNotEmpty("UA-XXXXXXXX-X");
    }

    public final void resetMessenger() {
        this.storage.openHelpPage();
    }

    public final float drawText(String text, float x, float y, String font) {
        // Null or empty text draws nothing and returns x unchanged.
        if (text != null && !text.equals("")) {
            TextRenderer textRenderer = this.renderer;
            // cacheGlyph gives an index into renderer.glyphs; at 50 or more the cache is cleared
            // and the text cached again, and that second index is used.
            int glyph = textRenderer.cacheGlyph(text, font);
            if (glyph >= 50) {
                textRenderer.clearGlyphs();
                glyph = textRenderer.cacheGlyph(text, font);
            }
            float width = this.renderer.measureText(text, font) * 1.0f;
            TextRenderer layoutRenderer = this.renderer;
            layoutRenderer.measureTextLayout(text, layoutRenderer.textSize, layoutRenderer.textScale, layoutRenderer.findTypeface(font));
            // Alignment is fixed to "2", which centres the text on x.
            float startX;
            if ("2".equals("2")) {
                startX = x - width / 2.0f;
            } else {
                startX = x;
            }
            float drawX = "2".equals("1") ? startX - width : startX;
            TextRenderer glyphRenderer = this.renderer;
            GlTexture glyphTexture = glyphRenderer.glyphs[glyph];
            // The glyph texture is drawn at its own size with 5 units trimmed from the bottom of
            // both the source and destination height.
            glyphRenderer.drawGlyphRect(glyphTexture, drawX, y, glyphTexture.getWidth2() * 1.0f, (this.renderer.glyphs[glyph].getHeight2() - 5) * 1.0f, 0.0f, 0.0f, this.renderer.glyphs[glyph].getWidth2(),
                    this.renderer.glyphs[glyph].getHeight2() - 5);
            if ("2".equals("0")) {
                x += width;
            } else if ("2".equals("2")) {
                x = 0.0f + width / 2.0f;
            } else if ("2".equals("1")) {
                x -= width;
            }
        }
        return x;
    }

    public final void loadTextures(GlTexture[] textures) {
        // Loads every slot of the batch registered for this exact array; the array must have gone
        // through registerTextures first.
        this.updateTextures(1, textures, -1);
    }

    public final void loadTexturesIndexed(GlTexture[] textures, int index) {
        // Loads only slot index of that batch; a negative index falls back to every slot.
        this.updateTextures(1, textures, index);
    }

    public final void unloadTextures(GlTexture[] textures) {
        // Mode -1 deletes every slot's texture; slots in state 2 drop to 0 and can load again,
        // while state 1 becomes -1.
        this.updateTextures(-1, textures, -1);
    }

    /**
     * Loads (mode 1), reloads (mode 2) or releases (negative mode) the textures of the
     * registered batches; a null array means every batch, a negative index every slot.
     */
    public final void updateTextures(int mode, GlTexture[] textures, int index) {
        // States start at 0 from registerTextures. Release modes delete and null textures; only -1
        // rewrites state (1 to -1, others to 0), so -2 keeps state 2 and a later mode 2 call
        // reloads those slots from resources. Mode 2 reloads existing textures in place. A load
        // skips filled slots and state 1, turns -1 into 1 without loading, and otherwise marks 1,
        // then 0 if no resource exists or 2 once loaded.
        ArrayList batches = this.textureBatches;
        int size = batches.size();
        Context context = this.game.activity.getApplicationContext();
        for (int i = 0; i < size; ++i) {
            TextureBatch batch = (TextureBatch) batches.get(i);
            // Batches match by array identity; a null textures argument visits all of them.
            if (textures != null && batch.textures != textures) continue;
            for (int slot = 0; slot < batch.count; ++slot) {
                if (index >= 0 && slot != index) continue;
                int[] states = batch.states;
                GlTexture[] batchTextures = batch.textures;
                if (mode < 0) {
                    GlTexture texture = batchTextures[slot];
                    if (texture != null) {
                        texture.delete();
                    }
                    batchTextures[slot] = null;
                    if (mode == -1) {
                        states[slot] = states[slot] == 1 ? -1 : 0;
                    }
                } else {
                    GlTexture texture;
                    if (mode == 2 && (texture = batchTextures[slot]) != null) {
                        texture.reload(context);
                    } else {
                        if (batchTextures[slot] != null) continue;
                        int state = states[slot];
                        if (state == 1 || mode == 2 && state != 2) continue;
                        if (state == -1) {
                            states[slot] = 1;
                            continue;
                        }
                        states[slot] = 1;
                        // Slot numbers are zero-padded to three digits and appended to batch.name:
                        // slot 7 gives "007", 42 gives "042", 123 stays "123".
                        String suffix = slot < 10 ? "00" + slot : (slot >= 100 ? "" + slot : "0" + slot);
                        String textureName = batch.name + suffix;
                        // A missing resource puts the state back to 0, so a later load tries the
                        // slot again.
                        if (!GlTexture.hasTexture(context, textureName)) {
                            states[slot] = 0;
                            continue;
                        }
                        states[slot] = 2;
                        TextRenderer textRenderer = this.renderer;
                        int[] filters = new int[]{batch.minFilters[slot], batch.magFilters[slot]};
                        GlTexture loaded = new GlTexture();
                        loaded.fontSize = 0.0f;
                        // An ETC1 variant is used when hasResource finds one under the etc1_
                        // prefix, otherwise the image loads as a bitmap; filters come from the
                        // batch slot.
                        if (GlTexture.hasResource(textureName, "etc1_", context)) {
                            loaded.setup(textRenderer, GlTexture.loadEtc1(textRenderer, context, textureName), filters);
                        } else {
                            loaded.setup(textRenderer, GlTexture.loadBitmap(textRenderer, context, textureName), filters);
                        }
                        batchTextures[slot] = loaded;
                    }
                }
                // A positive index stops after its slot; index 0 keeps scanning, but the check at
                // the loop head skips every other slot.
                if (index > 0) {
                    break;
                }
            }
        }
    }

    /** Replaces any batch for the same array and registers it with linear filtering. */
    public final void registerTextures(GlTexture[] textures, int count, String name) {
        // Only the first batch for the same array is removed, after its textures are deleted and
        // nulled, so registering an array again frees what it held.
        for (int i = 0; i < this.textureBatches.size(); ++i) {
            TextureBatch existing = (TextureBatch) this.textureBatches.get(i);
            if (existing.textures != textures) continue;
            for (int slot = 0; slot < existing.count; ++slot) {
                GlTexture[] oldTextures = existing.textures;
                GlTexture texture = oldTextures[slot];
                if (texture != null) {
                    texture.delete();
                }
                oldTextures[slot] = null;
            }
            this.textureBatches.remove(i);
            break;
        }
        // New batches start with every state 0 and both filters GL_LINEAR; count must not exceed
        // textures.length, since updateTextures indexes textures up to count.
        TextureBatch batch = new TextureBatch();
        batch.textures = textures;
        batch.count = count;
        batch.name = name;
        batch.minFilters = new int[count];
        batch.magFilters = new int[count];
        batch.states = new int[count];
        for (int slot = 0; slot < count; ++slot) {
            batch.magFilters[slot] = GLES20.GL_LINEAR;
            batch.minFilters[slot] = GLES20.GL_LINEAR;
        }
        this.textureBatches.add(batch);
    }
}
