/*
 * Drives the game from GameView's callbacks. onUpdate restores state during the splash. onRender
 * runs each frame: it turns a pending touch into a one-shot tap and dispatches on phase to
 * renderTitle, renderPlay or renderResult. Control passes between the phases and the dialogs
 * through fields rather than calls: nextState and restarted carry dialog answers, and timeLeft at
 * -1 marks an open retry prompt. update writes three stores together: the positional saveData
 * file, numbered keys in the pref_saveData preferences, and named keys in the game preferences.
 */
package app.game;

import ads.DataWriter;
import ads.GameActivity;
import ads.GameView;
import ads.GlTexture;
import ads.RankingScreen;
import ads.ViewInfo;

import app.line.ShareManager;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * The game scene: the save data, the title, the play and the result. A game starts at the chosen
 * stage and costs (stage - 2) * 200 CP (ActionDialog 10); a tap on a star vanishes it, and a stage
 * is cleared when every star is gone. When the time runs out a life can be spent on a retry
 * (ActionDialog 17); otherwise the game ends, its score is uploaded to the ranking and the save
 * data is written.
 */
public final class GameData extends GameView {
    /** Title, play and result. */
    public static final int PHASE_TITLE = 0;
    public static final int PHASE_PLAY = 1;
    public static final int PHASE_RESULT = 2;
    /** Sound codes: the click (also the volume ActionDialog gives code 1000), start, retry, buy, vanish. */
    public static final int SE_CLICK = 100;
    public static final int SE_START = 101;
    public static final int SE_RETRY = 102;
    public static final int SE_BUY = 11;
    /**
     * onLoad loads this code from the same sound file as SE_BUY, so both codes play the same
     * sound.
     */
    public static final int SE_BOOST = 2;
    public static final int SE_VANISH = 103;
    /** Music codes: the title (and ranking) music, and the play music. */
    public static final int BGM_TITLE = 1;
    public static final int BGM_PLAY = 1000;
    /** Seconds a stage lasts, and the CP a new day gives. */
    public static final int STAGE_SECONDS = 30;
    public static final int DAILY_BONUS_CP = 100;

    // Save data, in the order GameActivity.initActivity reads it back.
    public boolean loading;
    /**
     * Four entries. Indexes 0 to 2 are written together at the start of saveData and index 3 after
     * coins and gems; endGame only raises index 0.
     */
    public int[] playCounts;
    public int totalPlayCount;
    public int[] bestRanks;
    /**
     * The first three entries are saved as decimal text through writeString; the fourth is cast to
     * int and written with writeInt.
     */
    public long[] bestTimes;
    public int coins;
    public int gems;
    /**
     * The three entries are split across two stores: 0 and 1 go to the preferences and 2 to the
     * saveData file. clearedStages is split the same way. The three mode arrays send indexes 0 to
     * 2 to the preferences and index 3 to the file.
     */
    public int[] unlockedStages;
    /**
     * Index 0 is the highest stage cleared. renderPlay raises it on each clear, and renderTitle
     * caps the stage selection at one past it.
     */
    public int[] clearedStages;
    /**
     * Index 0 is the best score. It is shown on the title, used in the share text, handed to the
     * ranking, and must be above 0 before RANKING responds.
     */
    public int[] modeHighScores;
    public int[] modePlayCounts;
    public int[] modeClearCounts;
    /**
     * Stays 0 until the opening movie has been on screen and gone; onRender then sets 1 and saves,
     * so the movie is not placed again.
     */
    public int tutorialState;
    public int loginDays;
    public int lastLoginDay;
    public int reviewState;
    public int adFreeState;
    public int purchaseState;
    public int noticeVersion;
    public int noticeState;
    public int eventState;
    public int eventCount;
    public int shareCount;
    public int[][] missionProgress;
    /**
     * Holds the number onUpdate builds from the first three values of getDateTime. When today's
     * number differs, the bonus is granted once and the new number is stored.
     */
    public int dailyBonusDay;
    public int dailyBonusCount;
    public int giftCount;
    public int giftState;
    public int rewardAdCount;
    public int rewardAdDay;
    public int continueCount;
    public int retryCount;
    public int ticketCount;
    public int maxCombo;
    public int titleIndex;
    /**
     * update writes four rows, taking the column count from row 0. Every row must therefore be as
     * long as row 0, and a change of shape shifts every later preference key.
     */
    public float[][] statAverages;
    public int skinIndex;
    public int backgroundIndex;
    public int deckIndex;
    public int cardBackIndex;
    public int bestRank;
    public int rankPoint;
    public int rankPeak;
    public int seasonId;
    public int seasonRank;
    public int seasonPoint;
    public int[] seasonRewards;
    public int[] badgeCounts;
    public int lastSeasonId;
    public int migrationVersion;
    /**
     * In update the four current tables only set the loop bounds, while the values written come
     * from the matching prev tables. Each prev table must therefore be at least as large in both
     * dimensions.
     */
    public float[][] statTableA;
    public float[][] statTableB;
    public float[][] statTableC;
    public float[][] statTableD;
    // The values before the last game (saveData_prev).
    public int prevPlayCount;
    public int prevWinCount;
    public int prevLoseCount;
    public int prevDrawCount;
    public int prevStreak;
    public int prevBestStreak;
    /**
     * This value and prevAverage are written with writeFloatQuietly, not in the checked int form
     * used for the other prev values.
     */
    public float prevRate;
    public float prevAverage;
    public int prevRank;
    public float[][] prevStatTableA;
    public float[][] prevStatTableB;
    public float[][] prevStatTableC;
    public float[][] prevStatTableD;
    public float prevScoreRate;
    public int prevCoins;
    public int prevGems;
    public int prevTickets;
    public int prevMaxCombo;
    public int prevTitleIndex;
    public int prevLoginDays;
    public int prevRankPoint;
    public int prevSeasonId;
    public int prevSeasonRank;

    // Input, written by RenderHandler on the GL thread.
    public boolean locked;
    /**
     * onRender makes a tap only when both this and tapArmed are true, then clears tapArmed. A held
     * touch therefore gives a single tap until tapArmed is set again; onRender never clears this
     * flag itself.
     */
    public boolean touchPending;
    /**
     * Consumed by onRender, which clears it and sets touchState back to 0.
     */
    public boolean releaseRequested;
    public boolean tapArmed;
    public boolean dragArmed;
    public int touchState;
    public int touchCount;
    /**
     * Compared by the hit tests against boxes laid out from baseWidth and baseHeight, in the same
     * coordinates used for drawing.
     */
    public float touchX;
    public float touchY;
    public float prevTouchX;

    // Game state; the prompts and CP are kept in the "game" preferences by update().
    public int phase;
    /** The stage chosen on the title; play moves stage on from it. */
    public int startStage;
    /**
     * Only the value 1 means anything: renderTitle then resets it to 0 and calls startGame on its
     * next frame, so the game starts from the render loop and not from the dialog.
     */
    public int nextState;
    /**
     * The stage in play, or the one selected on the title. endGame sets it back to startStage. It
     * is saved under "stage" in the game preferences, with 1 as the default.
     */
    public int stage;
    /**
     * Saved in the game preferences. startGame subtracts the stage cost from it, and onUpdate adds
     * the daily bonus.
     */
    public int chargePoints;
    public int costDialogState;
    public int score;
    /**
     * Each vanished star adds scoreUnit / 10 * combo. With 100, a run of three hits scores 10, 20
     * and 30.
     */
    public int scoreUnit;
    /**
     * Counts consecutive hits. A tap that hits no star, or the clock reaching zero, resets it to
     * 0.
     */
    public int combo;
    /**
     * startGame sets it to 3 and this class never lowers it. renderPlay offers the retry dialog
     * only while it is above zero.
     */
    public int lives;
    /**
     * The score at the moment time ran out; a confirmed retry puts score back to this.
     */
    public int lastScore;
    public int streak;
    /**
     * Set when the retry is confirmed. On its next frame renderPlay clears it, restores lastScore
     * and rebuilds the current stage.
     */
    public boolean restarted;
    public boolean flagged;
    public int savedLives;
    public int savedPhase;
    public int savedA;
    public int savedB;
    public int savedC;
    public int savedD;
    public int nextScore;
    public int addedScore;
    public int pendingAction;
    public int selectedIndex;
    /** Plays until the follow prompt (ActionDialog 3) and the card share prompt (4); -1 is never. */
    public int twitterDelay;
    /**
     * Counts down with each endGame, like twitterDelay, from a default of 3. Its prompt shows only
     * in a game where twitterDelay is not also 0.
     */
    public int tapDelay;
    public int timerA;
    public int timerB;
    public int timerC;
    public int[] positions;
    public int[] bonuses;
    /**
     * Three values kept in the game preferences as slot0 to slot2, -1 when missing; they also
     * start at -1.
     */
    public int[] slots;
    public String dialogTitle;
    public String dialogMessage;
    /** Frames left in the stage, and the stars: x, y, and 1 while shown. */
    public int timeLeft;
    /**
     * newStage rebuilds the array for each stage. star[2] drops to 0 when a star vanishes, and the
     * array keeps its length through the stage.
     */
    public float[][] stars;
    /**
     * One slot, which onLoad fills. While it is null, renderPlay draws plain filled squares in
     * place of the star image.
     */
    public GlTexture[] starTextures;
    /**
     * Makes onLoad do its work only once, since onUpdate calls it on every run and ScreenRenderer
     * calls it too.
     */
    public boolean resourcesLoaded;
    /**
     * Makes the first-frame setup in onRender run only once.
     */
    public boolean bannerAdded;
    /**
     * Records whether videoView was set on an earlier frame, so the first frame that finds it null
     * is taken as the end of the movie.
     */
    public boolean moviePlaying;
    /** The CLOSE view of the title promo while the promo is on the root layout, else null. */
    public Object titlePromo;

    // Read by the server, the ads and the opening movie.
    public int useBtnPr;
    public boolean useBatroyIntroduction;
    public int[][] playerData;
    public boolean forceAds;
    public boolean adsBlocked;
    /**
     * onRender reads this every frame and takes its change back to null as the end of the opening
     * movie.
     */
    public android.widget.VideoView videoView;

    public GameData() {
        this.textureBatches = new ArrayList();
        this.tmpVertices = new float[8];
        // The splash runs first: RenderHandler loads its images while tapCount is negative.
        this.inSplash = true;
        this.splashFrames = -1;
        // soundId and frameId both start as the click code. renderTitle plays soundId on every
        // tap.
        this.soundId = SE_CLICK;
        this.bgmId = BGM_TITLE;
        this.frameId = SE_CLICK;
        this.enabled = true;
        this.starTextures = new GlTexture[1];
        this.positions = new int[2];
        this.bonuses = new int[3];
        this.slots = new int[]{-1, -1, -1};
        this.playerData = new int[4][4];
        // An empty array rather than null, so the loops in renderPlay can run before the first
        // newStage.
        this.stars = new float[0][];
        this.scoreUnit = 100;
        this.stage = 1;
        this.lives = 3;
        // Builds every save array, so update can run before anything has been loaded.
        this.resetSaveData();
    }

    /** Every save value back to its start: zeros, and arrays of the sizes the loader reads. */
    public final void resetSaveData() {
        this.playCounts = new int[4];
        this.totalPlayCount = 0;
        this.bestRanks = new int[3];
        this.bestTimes = new long[4];
        this.coins = 0;
        this.gems = 0;
        // GameActivity's load holds on to these five while it reads the preferences after a reset.
        this.unlockedStages = zeroed(this.unlockedStages, 3);
        this.clearedStages = zeroed(this.clearedStages, 3);
        this.modeHighScores = zeroed(this.modeHighScores, 4);
        this.modePlayCounts = zeroed(this.modePlayCounts, 4);
        this.modeClearCounts = zeroed(this.modeClearCounts, 4);
        this.tutorialState = 0;
        this.loginDays = 0;
        this.lastLoginDay = 0;
        this.reviewState = 0;
        this.adFreeState = 0;
        this.purchaseState = 0;
        this.noticeVersion = 0;
        this.noticeState = 0;
        this.eventState = 0;
        this.eventCount = 0;
        this.shareCount = 0;
        // Two rows of four, the shape the nested loop in update walks.
        this.missionProgress = new int[2][4];
        this.dailyBonusDay = 0;
        this.dailyBonusCount = 0;
        this.giftCount = 0;
        this.giftState = 0;
        this.rewardAdCount = 0;
        this.rewardAdDay = 0;
        this.continueCount = 0;
        this.retryCount = 0;
        this.ticketCount = 0;
        this.maxCombo = 0;
        this.titleIndex = 0;
        this.statAverages = new float[4][4];
        this.skinIndex = 0;
        this.backgroundIndex = 0;
        this.deckIndex = 0;
        this.cardBackIndex = 0;
        this.bestRank = 0;
        this.rankPoint = 0;
        this.rankPeak = 0;
        this.seasonId = 0;
        this.seasonRank = 0;
        this.seasonPoint = 0;
        this.seasonRewards = new int[4];
        this.badgeCounts = new int[5];
        this.lastSeasonId = 0;
        this.migrationVersion = 0;
        // Both sets of stat tables are reset here, but the other prev values keep whatever they
        // held.
        this.statTableA = new float[4][4];
        this.statTableB = new float[4][4];
        this.statTableC = new float[4][4];
        this.statTableD = new float[4][4];
        this.prevStatTableA = new float[4][4];
        this.prevStatTableB = new float[4][4];
        this.prevStatTableC = new float[4][4];
        this.prevStatTableD = new float[4][4];
    }

    /** The array cleared in place, or a new one of the given size. */
    private static int[] zeroed(int[] values, int size) {
        if (values == null) {
            return new int[size];
        }
        // Filling in place keeps any outside reference to the array pointing at the cleared data.
        // The array keeps its own length, not size.
        java.util.Arrays.fill(values, 0);
        return values;
    }

    /**
     * Writes the save data in the order GameActivity reads it: the file saveData, the "saveData"
     * preferences and, when withPrev, the file saveData_prev; then the game state preferences.
     */
    public final void update(boolean withPrev) {
        // A null writer skips only the file block. The preferences and the game values below are
        // still written.
        DataWriter out = this.storage.openFileWriter("saveData");
        if (out != null) {
            // The file has no keys, so moving or inserting any write here shifts every later value
            // for the reader.
            for (int i = 0; i < 3; i++) {
                this.writeInt(this.playCounts[i], out);
            }
            this.writeInt(this.totalPlayCount, out);
            for (int i = 0; i < 3; i++) {
                this.writeInt(this.bestRanks[i], out);
            }
            for (int i = 0; i < 3; i++) {
                // Stored as decimal text through writeString, not through writeInt.
                writeString("" + this.bestTimes[i], out);
            }
            this.writeInt(this.coins, out);
            this.writeInt(this.gems, out);
            this.writeInt(this.playCounts[3], out);
            // Cast to int for the file, unlike the first three entries.
            this.writeInt((int) this.bestTimes[3], out);
            this.writeInt(this.unlockedStages[2], out);
            this.writeInt(this.clearedStages[2], out);
            this.writeInt(this.modeHighScores[3], out);
            this.writeInt(this.modePlayCounts[3], out);
            this.writeInt(this.modeClearCounts[3], out);
            this.storage.closeWriter(out);
        }
        SharedPreferences.Editor editor = this.game.activity.getApplicationContext().getSharedPreferences("pref_saveData", Context.MODE_PRIVATE).edit();
        // Keys run without gaps: data0 to data3 hold the stage pairs, data4 to data14 the
        // counters, data15 to data22 the missions, and data23 to data31 the mode triples. data32
        // to data42 hold the bonus values and data43 to data58 the 4x4 averages. data59 to data68
        // hold the rank values, data69 to data72 the season rewards and data73 to data77 the
        // badges, ending with lastSeasonId at data78 and migrationVersion at data79.
        int slot = 0;
        for (int i = 0; i < 2; i++) {
            // The two arrays interleave: data0 is unlocked 0, data1 cleared 0, data2 unlocked 1
            // and data3 cleared 1.
            editor.putInt("data" + slot, this.unlockedStages[i]);
            editor.putInt("data" + (slot + 1), this.clearedStages[i]);
            slot += 2;
        }
        int[] counters = {this.tutorialState, this.loginDays, this.lastLoginDay, this.reviewState, this.adFreeState, this.purchaseState,
                this.noticeVersion, this.noticeState, this.eventState, this.eventCount, this.shareCount};
        for (int value : counters) {
            editor.putInt("data" + slot++, value);
        }
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < 4; j++) {
                editor.putInt("data" + slot++, this.missionProgress[i][j]);
            }
        }
        for (int i = 0; i < 3; i++) {
            editor.putInt("data" + slot, this.modeHighScores[i]);
            editor.putInt("data" + (slot + 1), this.modePlayCounts[i]);
            editor.putInt("data" + (slot + 2), this.modeClearCounts[i]);
            slot += 3;
        }
        int[] bonusValues = {this.dailyBonusDay, this.dailyBonusCount, this.giftCount, this.giftState, this.rewardAdCount, this.rewardAdDay,
                this.continueCount, this.retryCount, this.ticketCount, this.maxCombo, this.titleIndex};
        for (int value : bonusValues) {
            editor.putInt("data" + slot++, value);
        }
        for (int i = 0; i < 4; i++) {
            // Four rows by the length of row 0. Any other shape moves every key written after this
            // loop.
            for (int j = 0; j < this.statAverages[0].length; j++) {
                editor.putFloat("data" + slot++, this.statAverages[i][j]);
            }
        }
        int[] rankValues = {this.skinIndex, this.backgroundIndex, this.deckIndex, this.cardBackIndex, this.bestRank, this.rankPoint,
                this.rankPeak, this.seasonId, this.seasonRank, this.seasonPoint};
        for (int value : rankValues) {
            editor.putInt("data" + slot++, value);
        }
        for (int i = 0; i < 4; i++) {
            editor.putInt("data" + slot++, this.seasonRewards[i]);
        }
        for (int i = 0; i < 5; i++) {
            editor.putInt("data" + slot++, this.badgeCounts[i]);
        }
        // These last two keys are written without moving slot on, since nothing follows them.
        editor.putInt("data" + slot, this.lastSeasonId);
        editor.putInt("data" + (slot + 1), this.migrationVersion);
        // commit writes synchronously, so the preferences are stored before update goes on to the
        // prev file and the game values.
        editor.commit();
        // In this class only endGame passes true. The other callers leave saveData_prev as it was.
        if (withPrev) {
            DataWriter prev = this.storage.openFileWriter("saveData_prev");
            if (prev != null) {
                this.writeInt(this.prevPlayCount, prev);
                this.writeInt(this.prevWinCount, prev);
                this.writeInt(this.prevLoseCount, prev);
                this.writeInt(this.prevDrawCount, prev);
                this.writeInt(this.prevStreak, prev);
                this.writeInt(this.prevBestStreak, prev);
                this.storage.writeFloatQuietly(this.prevRate, prev);
                this.storage.writeFloatQuietly(this.prevAverage, prev);
                this.writeInt(this.prevRank, prev);
                // Values come from the prev tables and loop bounds from the current ones. With the
                // 4x4 tables from resetSaveData that is 4 × 16 = 64 floats.
                float[][][] tables = {this.prevStatTableA, this.prevStatTableB, this.prevStatTableC, this.prevStatTableD};
                float[][][] sources = {this.statTableA, this.statTableB, this.statTableC, this.statTableD};
                for (int t = 0; t < 4; t++) {
                    for (int i = 0; i < sources[t].length; i++) {
                        for (int j = 0; j < sources[t][0].length; j++) {
                            this.storage.writeFloatQuietly(tables[t][i][j], prev);
                        }
                    }
                }
                this.storage.writeFloatQuietly(this.prevScoreRate, prev);
                int[] prevValues = {this.prevCoins, this.prevGems, this.prevTickets, this.prevMaxCombo, this.prevTitleIndex, this.prevLoginDays,
                        this.prevRankPoint, this.prevSeasonId, this.prevSeasonRank};
                for (int value : prevValues) {
                    this.writeInt(value, prev);
                }
                this.storage.closeWriter(prev);
            }
        }
        // These are the keys onUpdate reads back, each with its own default.
        this.storage.putPrefInt("game", this.chargePoints, "chargePoints");
        this.storage.putPrefInt("game", this.twitterDelay, "twitterDelay");
        this.storage.putPrefInt("game", this.tapDelay, "tapDelay");
        this.storage.putPrefInt("game", this.timerA, "timerA");
        this.storage.putPrefInt("game", this.timerB, "timerB");
        this.storage.putPrefInt("game", this.timerC, "timerC");
        this.storage.putPrefInt("game", this.costDialogState, "costDialogState");
        this.storage.putPrefInt("game", this.pendingAction, "pendingAction");
        this.storage.putPrefInt("game", this.stage, "stage");
        for (int i = 0; i < 3; i++) {
            this.storage.putPrefInt("game", this.slots[i], "slot" + i);
        }
    }

    /** PrivacyPolicyTask's name for update. */
    public final void refresh(boolean withPrev) {
        this.update(withPrev);
    }

    /** An int in the checked form that ShareManager.readCheckedInt reads back. */
    public final void writeInt(int value, DataWriter out) {
        this.storage.writeEncodedInt(value, 0, out);
    }

    /** A length, then the chars; the form ShareManager.readString reads back. */
    public static void writeString(String value, DataWriter out) {
        try {
            out.writeInt(value.length());
            out.writeChars(value);
        } catch (Exception ignored) {
        }
    }

    /** Builds the tweet text from the best score, for shareToTwitter. */
    public final void buildTweetText() {
        // Only isJapanese is checked, so Korean players get the English text.
        if (GameActivity.isJapanese) {
            this.storage.buildShareText("スターバニッシャー ハイスコア " + this.modeHighScores[0] + "点！");
        } else {
            this.storage.buildShareText("Star Vanisher high score: " + this.modeHighScores[0] + "!");
        }
    }

    /**
     * Loads the game's images and sounds once; ScreenRenderer also calls it while a dialog is up,
     * so a dialog shown during the splash never waits for them.
     */
    @Override
    public final void onLoad() {
        if (this.resourcesLoaded) {
            return;
        }
        this.resourcesLoaded = true;
        this.registerTextures(this.starTextures, 1, "star");
        this.loadTextures(this.starTextures);
        this.sound.loadSound(SE_CLICK, "se_click");
        this.sound.loadSound(SE_START, "se_start");
        this.sound.loadSound(SE_RETRY, "se_retry");
        this.sound.loadSound(SE_BUY, "se_buy");
        this.sound.loadSound(SE_BOOST, "se_buy");
        this.sound.loadSound(SE_VANISH, "se_vanish");
        this.sound.loadMusic(BGM_TITLE, "bgm_title");
        this.sound.loadMusic(BGM_PLAY, "bgm_play");
    }

    /**
     * Runs during the splash until ready: loads, restores the game state and gives the day's CP.
     */
    @Override
    public final void onUpdate() {
        // After its first run onLoad returns at once, so this call costs nothing on later runs.
        this.onLoad();
        // Defaults on a first launch are 0 CP, the follow prompt after 5 games and the share
        // prompt after 3. The three timers start at -1, no action is pending and the stage is 1.
        this.chargePoints = this.storage.getPrefInt("game", 0, "chargePoints");
        this.twitterDelay = this.storage.getPrefInt("game", 5, "twitterDelay");
        this.tapDelay = this.storage.getPrefInt("game", 3, "tapDelay");
        this.timerA = this.storage.getPrefInt("game", -1, "timerA");
        this.timerB = this.storage.getPrefInt("game", -1, "timerB");
        this.timerC = this.storage.getPrefInt("game", -1, "timerC");
        this.costDialogState = this.storage.getPrefInt("game", 0, "costDialogState");
        this.pendingAction = this.storage.getPrefInt("game", -1, "pendingAction");
        // The restored stage becomes the title's selection, since renderTitle shows and edits this
        // same field.
        this.stage = this.storage.getPrefInt("game", 1, "stage");
        // Each card slot's thumbnail has its own place, in a column at the left of the game's
        // screen, and its own tilt, which the reveal swings through.
        float[][] cards = this.rankingScreen.cardTransforms;
        for (int i = 0; i < cards.length; i++) {
            // For example, with three cards the y values are 70, 118 and 166 and the tilts are -6,
            // 0 and 6; the tilts are always symmetric about 0.
            cards[i] = new float[]{40.0f, 70.0f + i * 48.0f, (i * 2 - (cards.length - 1)) * 3.0f};
        }
        for (int i = 0; i < 3; i++) {
            this.slots[i] = this.storage.getPrefInt("game", -1, "slot" + i);
        }
        // The buffer getDateTime fills; only its first three entries are used.
        int[] date = new int[8];
        GameView.getDateTime(date);
        // For example, first values of 1, 2 and 3 give 10203. This stays distinct only while the
        // second and third values are below 100.
        int today = date[0] * 10000 + date[1] * 100 + date[2];
        // The test is for inequality, so a clock set backwards also grants the bonus.
        if (this.dailyBonusDay != today) {
            this.dailyBonusDay = today;
            this.dailyBonusCount++;
            this.loginDays++;
            this.chargePoints += DAILY_BONUS_CP;
            // Saved at once with update(false), so the new dailyBonusDay and CP are stored and
            // saveData_prev is left alone.
            this.update(false);
            this.storage.enqueueMessage(GameActivity.isJapanese ? "デイリーボーナス" : "Daily bonus", "+" + DAILY_BONUS_CP + "CP");
        }
        // The player data is made once; a success writes "testdaze" and stops further sends.
        this.game.sendPlayerData();
        // Set last, so the splash ends only once every restored value is in place.
        this.ready = true;
    }

    /** One frame after the splash: the main banner and the EU consent or age prompt, then the phase. */
    @Override
    public final void onRender() {
        if (!this.bannerAdded) {
            // Banner 0 shows at once, centred (alignment 1) at the top (position 0).
            this.bannerAdded = true;
            this.adController.addBanner(true, 0, 1, 0);
            this.sound.playSound(BGM_TITLE);
            // Asked after the splash: touches reach the dialogs only once it is over.
            this.checkEuAgeGate();
            // VideoPlacer is posted to the UI thread, where Android requires view changes, and is
            // given the centre of the base area.
            if (this.tutorialState == 0) {
                // The opening movie plays until it has been seen once.
                this.game.activity.runOnUiThread(new VideoPlacer(this, this.config.baseWidth / 2.0f, this.config.baseHeight / 2.0f));
            }
        }
        if (this.videoView != null) {
            this.moviePlaying = true;
        } else if (this.moviePlaying) {
            // ContainerTask 25 took the finished movie off: it counts as seen.
            this.moviePlaying = false;
            this.tutorialState = 1;
            this.update(false);
        }
        // touchPending itself is never cleared here; only tapArmed stops the same touch from
        // tapping again.
        boolean tap = this.touchPending && this.tapArmed;
        if (tap) {
            this.tapArmed = false;
            this.touchState = 1;
        }
        // Handled after the tap, so a release in the same frame leaves touchState at 0.
        if (this.releaseRequested) {
            this.releaseRequested = false;
            this.touchState = 0;
        }
        // Taps wait while a dialog is up.
        if (this.storage.hasTask()) {
            // touchState has already changed above even when a dialog blocks the tap.
            tap = false;
        }
        this.renderer.fillColorArray(255.0f, 255.0f, 255.0f, 255.0f);
        // With no board image, the base area is filled with a dark colour instead.
        if (this.boardImage != null) {
            this.renderer.drawGlyphRect(this.boardImage, 0.0f, 0.0f, this.config.baseWidth, this.config.baseHeight, 0.0f, 0.0f, 512.0f, 512.0f);
        } else {
            this.renderer.fillColorArray(0.0f, 0.0f, 40.0f, 255.0f);
            this.renderer.drawFilledRect(0.0f, 0.0f, this.config.baseWidth, this.config.baseHeight);
        }
        // The title promo (IconLoadTask's button, the upper view's title, text and CLOSE) is shown
        // on the title only; a new one is shown when it is built.
        Object promo = this.phase == PHASE_TITLE ? this.game.titleUpperAd.appId : null;
        if (promo != this.titlePromo) {
            this.titlePromo = promo;
            this.showTitlePromo(promo != null);
        }
        // Exactly one phase draws per frame; any phase value other than 0 or 1 draws the result.
        if (this.phase == PHASE_TITLE) {
            this.renderTitle(tap);
        } else if (this.phase == PHASE_PLAY) {
            this.renderPlay(tap);
        } else {
            this.renderResult(tap);
        }
    }

    /** The title: stage selection ("<" and ">"), START (ActionDialog 10), STATUS and RANKING. */
    public final void renderTitle(boolean tap) {
        float centerX = this.config.baseWidth / 2.0f;
        float centerY = this.config.baseHeight / 2.0f;
        this.renderer.fillColorArray(255.0f, 255.0f, 255.0f, 255.0f);
        this.drawText("STAR VANISHER", centerX, centerY - 80.0f, "eboard");
        this.drawText("< STAGE " + this.stage + " >", centerX, centerY - 30.0f, "eboard");
        this.drawText("CP " + this.chargePoints + "   BEST " + this.modeHighScores[0], centerX, centerY, null);
        this.drawText("START", centerX, centerY + 40.0f, null);
        this.drawText("STATUS", centerX - 100.0f, centerY + 90.0f, null);
        this.drawText("RANKING", centerX + 100.0f, centerY + 90.0f, null);
        // Checked before the tap, so a confirmed dialog starts the game even on a frame with no
        // tap, and the return skips all tap handling.
        if (this.nextState == 1) {
            // The play dialog said yes.
            this.nextState = 0;
            this.startGame();
            return;
        }
        if (!tap) {
            return;
        }
        // Every tap clicks, even one that hits no button.
        this.sound.playSound(this.soundId);
        // Boxes are tried in order and only the first hit acts. The stage arrows keep the
        // selection between 1 and one past clearedStages[0]; with 4 stages cleared, stage 5 is the
        // highest that can be chosen.
        if (this.dialogHost.contains(this.touchX, this.touchY, centerX - 120.0f, centerY - 45.0f, 60.0f, 30.0f)) {
            this.stage = Math.max(1, this.stage - 1);
        } else if (this.dialogHost.contains(this.touchX, this.touchY, centerX + 60.0f, centerY - 45.0f, 60.0f, 30.0f)) {
            // Stages open one past the highest cleared.
            this.stage = Math.min(this.clearedStages[0] + 1, this.stage + 1);
        } else if (this.dialogHost.contains(this.touchX, this.touchY, centerX - 60.0f, centerY + 25.0f, 120.0f, 30.0f)) {
            // Stages 1 and 2 are free and stage 5 costs (5 - 2) × 200 = 600 CP. The dialog only
            // asks; startGame takes the points.
            int cost = Math.max(0, (this.stage - 2) * 200);
            String title = GameActivity.isJapanese ? "ステージ" + this.stage : "STAGE " + this.stage;
            String message = GameActivity.isJapanese ? "プレイしますか？ (" + cost + "CP)" : "Play? (" + cost + "CP)";
            this.storage.addTask(new ActionDialog(this, title, message, 10));
        } else if (this.dialogHost.contains(this.touchX, this.touchY, centerX - 160.0f, centerY + 75.0f, 120.0f, 30.0f)) {
            String message = GameActivity.isJapanese
                    ? "ステージ" + this.clearedStages[0] + "クリア\nハイスコア " + this.modeHighScores[0] + "\nプレイ回数 " + this.totalPlayCount
                    : "Cleared stage " + this.clearedStages[0] + "\nHigh score " + this.modeHighScores[0] + "\nPlays " + this.totalPlayCount;
            // The kind number follows the language flags: 12 when Japanese, 13 when Korean, 14
            // otherwise.
            this.storage.addTask(new ActionDialog(this, message, GameActivity.isJapanese ? 12 : GameActivity.isKorean ? 13 : 14));
            this.storage.appendNode(new PrivacyPolicyTask(this, GameActivity.isJapanese ? "プライバシーポリシー" : "Privacy Policy", 1));
        } else if (this.modeHighScores[0] > 0 && this.dialogHost.contains(this.touchX, this.touchY, centerX + 40.0f, centerY + 75.0f, 120.0f, 30.0f)) {
            // RankingScreen builds its view (and its back button) only for a board with a score.
            this.openRanking();
        }
    }

    /**
     * Opens the ranking on the board of the best score. RankingScreen sets itself up on its first
     * frame, builds its controls when rankStep reaches 1 and fetches the board of a selection
     * (selectMode 1); its back button closes it.
     */
    public final void openRanking() {
        RankingScreen ranking = this.rankingScreen;
        ranking.scores[0] = this.modeHighScores[0];
        ranking.locked[0] = false;
        ranking.currentIndex = 0;
        ranking.rankStep = 0;
        ranking.selectMode = 1;
        this.needsSetup = true;
        this.agePromptShown = true;
        this.titlePromo = null;
        this.showTitlePromo(false);
    }

    /**
     * Puts the title promo on the root layout, or takes it off: the button at the bottom left,
     * the upper view's title over its text at the bottom centre, and CLOSE at the bottom right.
     */
    public final void showTitlePromo(boolean show) {
        GameActivity host = this.game;
        // All view work is posted to the UI thread, so this returns before the views move.
        host.activity.runOnUiThread(() -> {
            View button = null;
            // A later record with the matching name replaces an earlier one; with no match the
            // button is left out.
            for (Object record : host.titleAdList) {
                if (((ViewInfo) record).name.equals("SELVEVIK")) {
                    button = ((ViewInfo) record).view;
                }
            }
            // Any of these may be null and is skipped below, so whatever part of the promo exists
            // is shown.
            View[] views = {button, (View) host.titleUpperAd.loaderCache, (View) host.titleUpperAd.adData, (View) host.titleUpperAd.appId};
            int[] gravities = {Gravity.BOTTOM | Gravity.LEFT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                    Gravity.BOTTOM | Gravity.RIGHT};
            float scale = host.textRenderer.textScale;
            for (int i = 0; i < views.length; i++) {
                if (views[i] == null) {
                    continue;
                }
                // Each view is detached first, because Android's addView throws for a view that
                // already has a parent. Hiding is just this removal.
                if (views[i].getParent() != null) {
                    ((ViewGroup) views[i].getParent()).removeView(views[i]);
                }
                if (show) {
                    // The button is a square of 64 base units in pixels, for example 128 at a
                    // scale of 2. The other views use -2, WRAP_CONTENT.
                    int size = i == 0 ? (int) (64.0f * scale) : -2;
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, gravities[i]);
                    // Only the title view is lifted by 40 units, so it sits above the text that
                    // shares its bottom-centre gravity.
                    params.bottomMargin = i == 1 ? (int) (40.0f * scale) : 0;
                    host.rootLayout.addView(views[i], params);
                }
            }
        });
    }

    /** A new game from the chosen stage; ActionDialog 10 has started its music. */
    public final void startGame() {
        // The cost that ActionDialog 10 checked is paid here.
        this.chargePoints -= Math.max(0, (this.stage - 2) * 200);
        // Saved at once, so the spent CP stays spent even if the game never reaches endGame.
        this.update(false);
        // Kept so that endGame can put the title's selection back after clears have raised stage.
        this.startStage = this.stage;
        this.phase = PHASE_PLAY;
        this.score = 0;
        this.combo = 0;
        this.lives = 3;
        this.restarted = false;
        // Kept before play raises it, with the other values before the last game.
        this.prevMaxCombo = this.maxCombo;
        this.newStage();
        this.sound.stop(BGM_TITLE);
    }

    /** Places stage + 4 stars at random and restarts the clock. */
    public final void newStage() {
        // Stage 1 places 5 stars and stage 10 places 14.
        int count = this.stage + 4;
        this.stars = new float[count][];
        for (int i = 0; i < count; i++) {
            // The margins keep the star centres off the side edges and below the status line drawn
            // at y 60.
            float x = 40.0f + ShareManager.randomBelow(this.config.baseWidth - 80);
            float y = 80.0f + ShareManager.randomBelow(this.config.baseHeight - 120);
            this.stars[i] = new float[]{x, y, 1.0f};
        }
        // At a frameRate of 60 this is 1800 frames.
        this.timeLeft = STAGE_SECONDS * this.config.frameRate;
    }

    /**
     * One play frame. Drawing always happens, while the end check, taps, clear check and clock run
     * only with no dialog up. Reaching this with timeLeft still -1 and no dialog means the retry
     * prompt was closed.
     */
    public final void renderPlay(boolean tap) {
        if (this.restarted) {
            // The retry dialog said yes: the stage again, with the score it had.
            this.restarted = false;
            this.score = this.lastScore;
            this.newStage();
        }
        // Counts the stars still shown and drops with a hit, so the clear check below sees this
        // frame's hit.
        int shown = 0;
        for (float[] star : this.stars) {
            if (star[2] > 0.0f) {
                shown++;
                if (this.starTextures[0] != null) {
                    this.renderer.drawGlyphRect(this.starTextures[0], star[0] - 16.0f, star[1] - 16.0f, 32.0f, 32.0f, 0.0f, 0.0f, 64.0f, 64.0f);
                } else {
                    this.renderer.fillColorArray(255.0f, 255.0f, 0.0f, 255.0f);
                    this.renderer.drawFilledRect(star[0] - 16.0f, star[1] - 16.0f, 32.0f, 32.0f);
                }
            }
        }
        this.renderer.fillColorArray(255.0f, 255.0f, 255.0f, 255.0f);
        // TIME shows whole seconds rounded down, so 59 frames at 60 per second shows 0.
        this.drawText("STAGE " + this.stage + "  SCORE " + this.score + "  LIFE " + this.lives + "  TIME " + (this.timeLeft / this.config.frameRate),
                this.config.baseWidth / 2.0f, 60.0f, "eboard");
        if (this.storage.hasTask()) {
            // The clock stops while a dialog is up.
            return;
        }
        if (this.timeLeft < 0) {
            // The retry dialog was closed without a retry.
            this.endGame();
            return;
        }
        if (tap) {
            boolean hit = false;
            for (float[] star : this.stars) {
                // The hit box is 40 units wide, larger than the 32-unit drawing, so a tap just off
                // a star still counts.
                if (star[2] > 0.0f && this.dialogHost.contains(this.touchX, this.touchY, star[0] - 20.0f, star[1] - 20.0f, 40.0f, 40.0f)) {
                    star[2] = 0.0f;
                    hit = true;
                    shown--;
                    this.combo++;
                    this.maxCombo = Math.max(this.maxCombo, this.combo);
                    this.score += this.scoreUnit / 10 * this.combo;
                    this.sound.playSound(SE_VANISH);
                    // One tap vanishes at most one star: the first, in array order, whose box it
                    // falls in.
                    break;
                }
            }
            if (!hit) {
                this.combo = 0;
            }
        }
        if (shown == 0) {
            // Stage clear: the time left is a bonus, and the next stage follows.
            this.score += this.timeLeft / this.config.frameRate * 10;
            // Keeps the best stage cleared across games, which sets the title's stage limit.
            this.clearedStages[0] = Math.max(this.clearedStages[0], this.stage);
            this.stage++;
            this.newStage();
            this.sound.playSound(SE_START);
            return;
        }
        // Counted down only after the clear check, so a clear on the last frame still wins.
        this.timeLeft--;
        // When it reaches 0 the clock stops. Either the retry dialog opens with timeLeft at -1,
        // caught by the check above once the dialog is gone, or the game ends.
        if (this.timeLeft == 0) {
            this.combo = 0;
            if (this.lives > 0) {
                this.timeLeft = -1;
                this.lastScore = this.score;
                String title = GameActivity.isJapanese ? "タイムアップ" : "TIME UP";
                String message = GameActivity.isJapanese ? "ライフを使ってリトライしますか？ (残り" + this.lives + ")" : "Retry with a life? (" + this.lives + " left)";
                this.storage.addTask(new ActionDialog(this, title, message, 17));
            } else {
                this.endGame();
            }
        }
    }

    /** The game's end: the records, the save, and the score upload to the ranking. */
    public final void endGame() {
        this.phase = PHASE_RESULT;
        this.stage = this.startStage;
        this.sound.stop(BGM_PLAY);
        // Copied before any counter changes, so saveData_prev holds the state from before this
        // game.
        this.prevPlayCount = this.totalPlayCount;
        this.prevCoins = this.coins;
        this.prevGems = this.gems;
        this.prevTickets = this.ticketCount;
        this.prevTitleIndex = this.titleIndex;
        this.prevLoginDays = this.loginDays;
        this.prevRankPoint = this.rankPoint;
        this.prevSeasonId = this.seasonId;
        this.prevSeasonRank = this.seasonRank;
        this.prevRank = this.bestRank;
        this.totalPlayCount++;
        this.playCounts[0]++;
        this.modePlayCounts[0]++;
        if (this.score > this.modeHighScores[0]) {
            this.modeHighScores[0] = this.score;
        }
        // Both counters stop at 0 and stay there; while one is 0, its prompt is offered at the end
        // of every game.
        if (this.twitterDelay > 0) {
            this.twitterDelay--;
        }
        if (this.tapDelay > 0) {
            this.tapDelay--;
        }
        // withPrev is true, so saveData_prev gets the values just copied.
        this.update(true);
        this.rankingScreen.uploadScore(0, this.score);
        // The ads paused for the play (ActionDialog 10 and 17) come back.
        this.adController.setAdPause(false);
        // The follow prompt comes first; when both counters are 0, only it is shown.
        if (this.twitterDelay == 0) {
            this.storage.addTask(new ActionDialog(this, "Twitter", GameActivity.isJapanese ? "公式Twitterをフォローしてね！" : "Follow us on Twitter!",
                    "OK", GameActivity.isJapanese ? "しない" : "NO", GameActivity.isJapanese ? "あとで" : "LATER", 3));
        } else if (this.tapDelay == 0) {
            this.storage.addTask(new ActionDialog(this, GameActivity.isJapanese ? "シェア" : "Share", GameActivity.isJapanese ? "ランクカードをツイートしよう！" : "Tweet your rank card!",
                    "OK", GameActivity.isJapanese ? "しない" : "NO", GameActivity.isJapanese ? "あとで" : "LATER", 4));
        }
    }

    /** The result until a tap, then the title. */
    public final void renderResult(boolean tap) {
        float centerX = this.config.baseWidth / 2.0f;
        float centerY = this.config.baseHeight / 2.0f;
        this.renderer.fillColorArray(255.0f, 255.0f, 255.0f, 255.0f);
        this.drawText("GAME OVER", centerX, centerY - 40.0f, "eboard");
        this.drawText("SCORE " + this.score + "   BEST " + this.modeHighScores[0], centerX, centerY, null);
        // Any tap, wherever it lands, returns to the title.
        if (tap) {
            this.phase = PHASE_TITLE;
            this.sound.playSound(BGM_TITLE);
        }
    }
}
