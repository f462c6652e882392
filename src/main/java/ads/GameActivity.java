/*
 * Builds and wires the game host for an Android activity and loads the saved progress into the
 * game data. initActivity does the work in a fixed order: it creates the root layout and the
 * helper objects, links each one back to this host and to the others, reads the save file,
 * preferences and the previous-data file, and only then creates the GL view and starts network
 * loads. It reads config and gameData throughout, so both must be assigned before it is called.
 * recordTouch turns raw motion events into game coordinates and queues them in the static
 * touchEvents list, which initActivity clears. sendPlayerData posts player details only when
 * enabled.
 */
package ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.HandlerThread;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import ui.HitTester;
import app.game.GameData;
import jp.selvevik_globalClass.DataBroadcastReceiver;
import structure.ListHead;
import loader.ServerClient;
import prefs.PrefUtil;
import sprite.SpriteFrame;
import app.line.ShareManager;

public final class GameActivity {
    public static int screenWidth;
    public static int screenHeight;
    /**
     * Static offsets subtracted last when recordTouch maps a screen point into game coordinates.
     */
    public static float offsetX;
    public static float offsetY;
    public static float areaWidth;
    public static float areaHeight;
    public static float gameWidth;
    public static float gameHeight;
    /**
     * Set from the device locale during initActivity; at most one of isJapanese and isKorean is
     * true.
     */
    public static boolean isJapanese;
    public static boolean isKorean;
    /**
     * Queue of TouchEvent objects appended by recordTouch; only events with at least one mapped
     * point are added, and initActivity empties it before rendering begins.
     */
    public static final ArrayList touchEvents = new ArrayList<>();
    /**
     * Shared drag state, created once in the static initializer with every coordinate at -99999,
     * tapped false and tapFrames -1.
     */
    public static final ScrollState touchState;
    public ArrayList adInfoList;
    public ArrayList titleAdList;
    public AdSlot titleUpperAd;
    public String userName;
    public String marketUrl;
    /**
     * Gate read by sendPlayerData; while false nothing is posted.
     */
    public boolean playerDataEnabled;
    public String uuid;
    public ListHead nodes;
    public float density;
    public int sdkVersion;
    public String packageName;
    public String versionName;
    public boolean isLandscape;
    public boolean isPortrait;
    /**
     * Becomes true near the end of initActivity, after the GL view, receiver and storage text are
     * set up.
     */
    public boolean started;
    public boolean paused;
    public boolean hasLineApp;
    public String language;
    public String tweetText;
    public String shareMessage;
    public int orientation;
    public GameDialogs closeDialog;
    public FragmentActivity activity;
    public RenderHandler renderer;
    public TouchSurfaceView glView;
    public FrameLayout rootLayout;
    public AdConfig config;
    public GameData gameData;
    public ShareManager storage;
    public TextRenderer textRenderer;
    public RankingScreen rankingScreen;
    public HitTester dialogHost;
    public SoundManager soundManager;
    public AdController adController;
    public ScreenRenderer screenRenderer;
    public ArrayList loadQueue;

    static {
        // Runs once when the class loads, so touchState holds these starting values before any
        // instance exists.
        ScrollState dragState = new ScrollState();
        dragState.x = -99999.0f;
        dragState.y = -99999.0f;
        dragState.startX = -99999.0f;
        dragState.startY = -99999.0f;
        dragState.tapX = -99999.0f;
        dragState.tapY = -99999.0f;
        dragState.tapped = false;
        dragState.tapFrames = -1;
        touchState = dragState;
    }

    /**
     * Builds the image folder under the app's internal files directory; the trailing slash lets a
     * file name be appended directly.
     */
    public static String getImageDir(Context context) {
        return context.getFilesDir() + "/mResource/img/";
    }

    // Removes the node from its circular list and moves the list head if needed.
    public static void unlinkNode(AdBase node, ListHead list) {
        // An empty list has nothing to unlink, so the method returns and leaves the node's links
        // as they are.
        AdBase head = list.first;
        if (head == null) {
            return;
        }
        // The node must currently be in the list: its previous and next are dereferenced, so a
        // node whose previous is null throws NullPointerException here.
        AdBase prev = node.previous;
        prev.next = node.next;
        AdBase next = node.next;
        next.previous = prev;
        // A node whose next is itself was the only member, so the list becomes empty. For a ring
        // A, B, C with head A, removing A links C to B and moves the head to B.
        if (node == next) {
            list.first = null;
        } else if (node == head) {
            list.first = next;
        }
        // Clearing both links leaves the node with no references into the ring, ready to be linked
        // into a list again.
        node.next = null;
        node.previous = null;
    }

    public static void checkNotEmpty(String text) {
        if (text.length() != 0 && text.equals("")) {
        }
    }

    /**
     * Each pointer is mapped by adding the view offset, subtracting the viewport origin, dividing
     * by textScale and subtracting the static offset. For example, a raw x of 540 with offset 0,
     * viewportLeft 60, textScale 2 and static offsetX 10 gives (540 - 60) / 2 - 10 = 230.
     */
    public final void recordTouch(MotionEvent motionEvent, float offsetX, float offsetY) {
        // Masking drops the pointer-index bits.
        int action = motionEvent.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
            this.gameData.getClass();
        }
        TouchEvent event = new TouchEvent();
        event.points = new ArrayList<>();
        event.pointerCount = motionEvent.getPointerCount();
        // Stores the unmasked action, so the pointer-index bits that the local variable dropped
        // stay available on the event.
        event.action = motionEvent.getAction();
        // Pointers beyond config.maxPointers are ignored, so an event never holds more points than
        // that limit.
        for (int i = 0; i < event.pointerCount && i < this.config.maxPointers; i++) {
            float x = (((motionEvent.getX(i) + offsetX) - this.textRenderer.viewportLeft) / this.textRenderer.textScale) - GameActivity.offsetX;
            float y = (((motionEvent.getY(i) + offsetY) - this.textRenderer.viewportTop) / this.textRenderer.textScale) - GameActivity.offsetY;
            // add(i, ...) here always appends, because i equals the list size on every pass.
            event.points.add(i, new GamePoint(x, y));
        }
        // An event with no points, such as when maxPointers is 0, is dropped instead of queued.
        if (event.points.size() > 0) {
            touchEvents.add(event);
        }
    }

    /**
     * Later steps depend on earlier ones: the storage must exist before save data is read, the
     * helpers must be linked before adController.initialize, and the GL view must be configured
     * before setRenderer.
     */
    public final void initActivity(FragmentActivity activity, AdController adController) {
        this.activity = activity;
        this.rootLayout = new FrameLayout(this.activity);
        this.rootLayout.setBackgroundColor(Color.argb(255, 255, 255, 255));
        this.activity.setContentView(this.rootLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.sdkVersion = Build.VERSION.SDK_INT;
        // Requests hardware acceleration for the activity window.
        this.activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        this.packageName = this.activity.getPackageName();
        // Both language flags are reset before the locale check, so calling initActivity again
        // cannot leave a stale flag from an earlier locale.
        isKorean = false;
        isJapanese = false;
        this.config.getClass();
        if (this.activity.getResources().getConfiguration().locale.getLanguage().equals("ja")) {
            isJapanese = true;
        } else if (this.activity.getResources().getConfiguration().locale.getLanguage().equals("ko")) {
            isKorean = true;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.density = displayMetrics.density;
        AdConfig config = this.config;
        // Orientation comes from the configured game size, not from the device. A 720 by 1280
        // config sets isPortrait; a square config also counts as portrait. Only one flag is set
        // here, and the other keeps its current value.
        if (config.width > config.height) {
            this.isLandscape = true;
        } else {
            this.isPortrait = true;
        }
        this.marketUrl = "market://details?id=";
        this.dialogHost = new HitTester(21);
        ShareManager shareManager = new ShareManager();
        // Twenty indexed entries; the first three are empty arrays and each of the others holds
        // four ints.
        shareManager.rects = new int[][]{new int[0], new int[0], new int[0], {20, 10, 10, 10}, {286, 310, 188, 100},
                {1, 209, 241, 100}, {1, 310, 284, 100}, {286, 411, 188, 100}, {243, 209, 241, 100}, {1, 411, 284, 100},
                {290, 1, 52, 14}, {1, 1, 100, 36}, {101, 1, 50, 36}, {101, 1, 187, 36}, {1, 37, 100, 10},
                {101, 37, 50, 10}, {101, 37, 187, 10}, {1, 47, 100, 36}, {101, 47, 50, 36}, {101, 47, 187, 36}};
        shareManager.requestQueue = new ListHead();
        new ArrayList<>();
        new ArrayList<>();
        shareManager.pending = new ArrayList<>();
        shareManager.counter = 0;
        // Back references let the storage reach the host and the config after construction.
        shareManager.host = this;
        shareManager.config = this.config;
        this.storage = shareManager;
        this.textRenderer = new TextRenderer(this);
        // Per-slot arrays below are sized by config.slotCount, so a slot count of 0 leaves them
        // empty.
        RankingScreen rankingScreen = new RankingScreen();
        rankingScreen.vertices = new float[8];
        rankingScreen.shareText = null;
        rankingScreen.animIndex = -1;
        rankingScreen.sparkles = new Bubble[10];
        rankingScreen.confettiParticles = new Particle[30];
        rankingScreen.animTarget = -1;
        rankingScreen.animState = -1;
        rankingScreen.pendingSlot = -1;
        rankingScreen.finished = false;
        rankingScreen.shareButton = new GamePoint(0.0f, 0.0f);
        rankingScreen.lineButton = new GamePoint(-999.0f, -999.0f);
        rankingScreen.scoreChecked = false;
        rankingScreen.animDone = false;
        rankingScreen.uploadState = -1;
        rankingScreen.buttonStates = new int[]{0, 0, 0};
        rankingScreen.backdrop = null;
        rankingScreen.rankViewCount = 0;
        rankingScreen.discardAlertCount = 0;
        rankingScreen.frameImages = new GlTexture[2];
        rankingScreen.selectMode = 0;
        rankingScreen.selectOffset = 0;
        rankingScreen.rightArrow = null;
        rankingScreen.bottomLayout = null;
        rankingScreen.arrowLayouts = new FrameLayout[2];
        rankingScreen.rowOffsets = new int[]{11, 32, 53, 104};
        rankingScreen.rowIndexes = new int[4];
        rankingScreen.motionTimer = 0;
        rankingScreen.rowSpacing = 100;
        rankingScreen.cachedUserName = null;
        rankingScreen.lastRequestTime = 0L;
        // config here is the local copy taken from this.config, so both names refer to the same
        // object.
        int slotCount = config.slotCount;
        rankingScreen.cardImages = new GlTexture[slotCount];
        rankingScreen.cardTransforms = new float[slotCount][3];
        rankingScreen.cardCounts = new int[slotCount];
        rankingScreen.cardSlots = new int[slotCount];
        rankingScreen.cardScores = new long[slotCount];
        rankingScreen.cardRanks = new int[slotCount];
        this.rankingScreen = rankingScreen;
        this.adController = adController;
        // Both volume scales start at 1.0 and are replaced from the sound preferences once the
        // storage is linked.
        SoundManager sounds = new SoundManager();
        sounds.paused = false;
        sounds.volumeScale = new float[]{1.0f, 1.0f};
        this.soundManager = sounds;
        ScreenRenderer screenRenderer = new ScreenRenderer();
        screenRenderer.touchPoint = new GamePoint(0.0f, 0.0f);
        screenRenderer.dragPoint = new GamePoint(0.0f, 0.0f);
        screenRenderer.touching = false;
        screenRenderer.running = false;
        screenRenderer.shakeTimer = 0;
        screenRenderer.scrollOffset = 0.0f;
        new ArrayList<>();
        this.screenRenderer = screenRenderer;
        Context context = this.activity;
        // Repeats the locale check on the activity context and gives the same result as the first
        // check.
        isKorean = false;
        isJapanese = false;
        if (context.getResources().getConfiguration().locale.getLanguage().equals("ja")) {
            isJapanese = true;
        } else if (context.getResources().getConfiguration().locale.getLanguage().equals("ko")) {
            isKorean = true;
        }
        // Passes the configured TID to the shared preference file read by other processes.
        String tid = this.config.tid;
        // Other processes of the app read the same "BaseAlarmUtility" file. Each value is committed synchronously.
        context.getApplicationContext().getSharedPreferences("BaseAlarmUtility", Context.MODE_MULTI_PROCESS).edit().putString("TID", tid).commit();
        // Calendar counts months from 0. The +1 stores the month as 1-12.
        int year = GameView.getCalendarField(Calendar.YEAR);
        context.getApplicationContext().getSharedPreferences("BaseAlarmUtility", Context.MODE_MULTI_PROCESS).edit().putInt("BOOT_Y", year).commit();
        int month = GameView.getCalendarField(Calendar.MONTH) + 1;
        context.getApplicationContext().getSharedPreferences("BaseAlarmUtility", Context.MODE_MULTI_PROCESS).edit().putInt("BOOT_M", month).commit();
        int day = GameView.getCalendarField(Calendar.DAY_OF_MONTH);
        context.getApplicationContext().getSharedPreferences("BaseAlarmUtility", Context.MODE_MULTI_PROCESS).edit().putInt("BOOT_D", day).commit();
        // gameData is linked to every helper before loading, because the reads below go through
        // gameData.storage.
        gameData.game = this;
        gameData.config = this.config;
        gameData.storage = this.storage;
        gameData.dialogHost = this.dialogHost;
        gameData.renderer = this.textRenderer;
        gameData.rankingScreen = this.rankingScreen;
        gameData.adController = this.adController;
        gameData.sound = this.soundManager;
        // Outside a load in progress, the data is reset first so fields missing from both save
        // sources keep their reset values; loading stays true until the last read below.
        if (!gameData.loading) {
            gameData.resetSaveData();
        }
        gameData.loading = true;
        // A null reader skips the whole binary section, leaving the reset values in place.
        SaveData saveReader = gameData.storage.openInputFile("saveData");
        int[] modeClearCounts = gameData.modeClearCounts;
        int[] modePlayCounts = gameData.modePlayCounts;
        int[] modeHighScores = gameData.modeHighScores;
        int[] clearedStages = gameData.clearedStages;
        int[] unlockedStages = gameData.unlockedStages;
        // Values are read strictly in sequence: three play counts, the total, three best ranks,
        // three best-time strings, coins, gems, then single entries for index 3 or 2. Any change
        // to this order has to match the writer exactly.
        if (saveReader != null) {
            for (int i = 0; i < 3; i++) {
                // A null result becomes 0, so a field that cannot be read still gets a number.
                Number playCountValue = gameData.storage.readCheckedInt(saveReader);
                gameData.playCounts[i] = playCountValue == null ? 0 : playCountValue.intValue();
            }
            Number totalPlayCountValue = gameData.storage.readCheckedInt(saveReader);
            gameData.totalPlayCount = totalPlayCountValue == null ? 0 : totalPlayCountValue.intValue();
            for (int i = 0; i < 3; i++) {
                Number bestRankValue = gameData.storage.readCheckedInt(saveReader);
                gameData.bestRanks[i] = bestRankValue == null ? 0 : bestRankValue.intValue();
            }
            for (int i = 0; i < 3; i++) {
                String bestTimeText = gameData.storage.readString(saveReader);
                // Best times are stored as text. A non-numeric string marks the file damaged, like
                // a failed checksum.
                try {
                    gameData.bestTimes[i] = bestTimeText == null ? 0L : Long.parseLong(bestTimeText);
                } catch (NumberFormatException e) {
                    saveReader.flag = true;
                }
            }
            Number coinsValue = gameData.storage.readCheckedInt(saveReader);
            gameData.coins = coinsValue == null ? 0 : coinsValue.intValue();
            Number gemsValue = gameData.storage.readCheckedInt(saveReader);
            gameData.gems = gemsValue == null ? 0 : gemsValue.intValue();
            Number lastPlayCountValue = gameData.storage.readCheckedInt(saveReader);
            gameData.playCounts[3] = lastPlayCountValue == null ? 0 : lastPlayCountValue.intValue();
            Number lastBestTimeValue = gameData.storage.readCheckedInt(saveReader);
            // The fourth best time is read as an int and widened to long, unlike the first three,
            // which are read as text.
            gameData.bestTimes[3] = lastBestTimeValue == null ? 0L : lastBestTimeValue.intValue();
            Number unlockedValue = gameData.storage.readCheckedInt(saveReader);
            unlockedStages[2] = unlockedValue == null ? 0 : unlockedValue.intValue();
            Number clearedValue = gameData.storage.readCheckedInt(saveReader);
            clearedStages[2] = clearedValue == null ? 0 : clearedValue.intValue();
            Number highScoreValue = gameData.storage.readCheckedInt(saveReader);
            modeHighScores[3] = highScoreValue == null ? 0 : highScoreValue.intValue();
            Number modePlayCountValue = gameData.storage.readCheckedInt(saveReader);
            modePlayCounts[3] = modePlayCountValue == null ? 0 : modePlayCountValue.intValue();
            Number modeClearCountValue = gameData.storage.readCheckedInt(saveReader);
            modeClearCounts[3] = modeClearCountValue == null ? 0 : modeClearCountValue.intValue();
            // Any damage flag raised while reading, including a failed number parse, resets all
            // save data and throws away every value read from this file.
            if (saveReader.flag) {
                gameData.resetSaveData();
            }
            gameData.storage.closeReader(saveReader);
        }
        // Preference-backed values are read even when the file was missing or reset, so these
        // fields are always refreshed from preferences.
        SharedPreferences sharedPreferences = gameData.game.activity.getApplicationContext().getSharedPreferences("pref_saveData", Context.MODE_PRIVATE);
        // Values are stored under consecutive keys "data0", "data1", ...
        int slot = 0;
        // Traced key layout: the stage pairs use data0 to data3, the single values data4 to
        // data14, missions data15 to data22, the per-mode stats data23 to data31 and the bonus
        // values data32 to data42. The float averages start at data43. Adding a key in the middle
        // shifts every key after it.
        for (int i = 0; i < 2; i++) {
            unlockedStages[i] = PrefUtil.getIndexedInt(new StringBuilder("data"), slot, sharedPreferences, 0);
            clearedStages[i] = PrefUtil.getIndexedInt(new StringBuilder("data"), slot + 1, sharedPreferences, 0);
            slot += 2;
        }
        gameData.tutorialState = PrefUtil.getIndexedInt(new StringBuilder("data"), slot, sharedPreferences, 0);
        gameData.loginDays = PrefUtil.getIndexedInt(new StringBuilder("data"), slot + 1, sharedPreferences, 0);
        gameData.lastLoginDay = PrefUtil.getIndexedInt(new StringBuilder("data"), slot + 2, sharedPreferences, 0);
        gameData.reviewState = PrefUtil.getIndexedInt(new StringBuilder("data"), slot + 3, sharedPreferences, 0);
        gameData.adFreeState = PrefUtil.getIndexedInt(new StringBuilder("data"), slot + 4, sharedPreferences, 0);
        gameData.purchaseState = PrefUtil.getIndexedInt(new StringBuilder("data"), slot + 5, sharedPreferences, 0);
        gameData.noticeVersion = PrefUtil.getIndexedInt(new StringBuilder("data"), slot + 6, sharedPreferences, 0);
        gameData.noticeState = PrefUtil.getIndexedInt(new StringBuilder("data"), slot + 7, sharedPreferences, 0);
        gameData.eventState = PrefUtil.getIndexedInt(new StringBuilder("data"), slot + 8, sharedPreferences, 0);
        gameData.eventCount = PrefUtil.getIndexedInt(new StringBuilder("data"), slot + 9, sharedPreferences, 0);
        gameData.shareCount = PrefUtil.getIndexedInt(new StringBuilder("data"), slot + 10, sharedPreferences, 0);
        slot += 11;
        // Reads a 2 by 4 block of mission progress, one key per cell, in row order.
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < 4; j++) {
                gameData.missionProgress[i][j] = PrefUtil.getIndexedInt(new StringBuilder("data"), slot, sharedPreferences, 0);
                slot++;
            }
        }
        // Modes 0 to 2 come from preferences, while index 3 of these arrays came from the save
        // file above.
        for (int i = 0; i < 3; i++) {
            modeHighScores[i] = PrefUtil.getIndexedInt(new StringBuilder("data"), slot, sharedPreferences, 0);
            modePlayCounts[i] = PrefUtil.getIndexedInt(new StringBuilder("data"), slot + 1, sharedPreferences, 0);
            modeClearCounts[i] = PrefUtil.getIndexedInt(new StringBuilder("data"), slot + 2, sharedPreferences, 0);
            slot += 3;
        }
        gameData.dailyBonusDay = PrefUtil.getIndexedInt(new StringBuilder("data"), slot, sharedPreferences, 0);
        gameData.dailyBonusCount = PrefUtil.getIndexedInt(new StringBuilder("data"), slot + 1, sharedPreferences, 0);
        gameData.giftCount = PrefUtil.getIndexedInt(new StringBuilder("data"), slot + 2, sharedPreferences, 0);
        gameData.giftState = PrefUtil.getIndexedInt(new StringBuilder("data"), slot + 3, sharedPreferences, 0);
        gameData.rewardAdCount = PrefUtil.getIndexedInt(new StringBuilder("data"), slot + 4, sharedPreferences, 0);
        gameData.rewardAdDay = PrefUtil.getIndexedInt(new StringBuilder("data"), slot + 5, sharedPreferences, 0);
        gameData.continueCount = PrefUtil.getIndexedInt(new StringBuilder("data"), slot + 6, sharedPreferences, 0);
        gameData.retryCount = PrefUtil.getIndexedInt(new StringBuilder("data"), slot + 7, sharedPreferences, 0);
        gameData.ticketCount = PrefUtil.getIndexedInt(new StringBuilder("data"), slot + 8, sharedPreferences, 0);
        gameData.maxCombo = PrefUtil.getIndexedInt(new StringBuilder("data"), slot + 9, sharedPreferences, 0);
        gameData.titleIndex = PrefUtil.getIndexedInt(new StringBuilder("data"), slot + 10, sharedPreferences, 0);
        // With a row length of L, the four float rows use keys data43 to data(42 + 4L), so the
        // skin index lands at data(43 + 4L).
        int floatSlot = slot + 11;
        for (int i = 0; i < 4; i++) {
            // Every row uses the length of row 0, so each row of statAverages must be at least
            // that long.
            for (int j = 0; j < gameData.statAverages[0].length; j++) {
                gameData.statAverages[i][j] = sharedPreferences.getFloat("data" + floatSlot, 0.0f);
                floatSlot++;
            }
        }
        gameData.skinIndex = PrefUtil.getIndexedInt(new StringBuilder("data"), floatSlot, sharedPreferences, 0);
        gameData.backgroundIndex = PrefUtil.getIndexedInt(new StringBuilder("data"), floatSlot + 1, sharedPreferences, 0);
        gameData.deckIndex = PrefUtil.getIndexedInt(new StringBuilder("data"), floatSlot + 2, sharedPreferences, 0);
        gameData.cardBackIndex = PrefUtil.getIndexedInt(new StringBuilder("data"), floatSlot + 3, sharedPreferences, 0);
        gameData.bestRank = PrefUtil.getIndexedInt(new StringBuilder("data"), floatSlot + 4, sharedPreferences, 0);
        gameData.rankPoint = PrefUtil.getIndexedInt(new StringBuilder("data"), floatSlot + 5, sharedPreferences, 0);
        gameData.rankPeak = PrefUtil.getIndexedInt(new StringBuilder("data"), floatSlot + 6, sharedPreferences, 0);
        gameData.seasonId = PrefUtil.getIndexedInt(new StringBuilder("data"), floatSlot + 7, sharedPreferences, 0);
        gameData.seasonRank = PrefUtil.getIndexedInt(new StringBuilder("data"), floatSlot + 8, sharedPreferences, 0);
        gameData.seasonPoint = PrefUtil.getIndexedInt(new StringBuilder("data"), floatSlot + 9, sharedPreferences, 0);
        // Four season rewards and five badge counts follow, then lastSeasonId and migrationVersion
        // as the final two keys.
        int tailSlot = floatSlot + 10;
        for (int i = 0; i < 4; i++) {
            gameData.seasonRewards[i] = PrefUtil.getIndexedInt(new StringBuilder("data"), tailSlot, sharedPreferences, 0);
            tailSlot++;
        }
        for (int i = 0; i < 5; i++) {
            gameData.badgeCounts[i] = PrefUtil.getIndexedInt(new StringBuilder("data"), tailSlot, sharedPreferences, 0);
            tailSlot++;
        }
        gameData.lastSeasonId = PrefUtil.getIndexedInt(new StringBuilder("data"), tailSlot, sharedPreferences, 0);
        gameData.migrationVersion = sharedPreferences.getInt("data" + (tailSlot + 1), 0);
        // The previous-data file is optional; when present it is read in a fixed order of counts,
        // two floats, rank, four float tables and trailing ints.
        SaveData prevReader = gameData.storage.openInputFile("saveData_prev");
        if (prevReader != null) {
            Number prevPlayCountValue = gameData.storage.readCheckedInt(prevReader);
            gameData.prevPlayCount = prevPlayCountValue == null ? 0 : prevPlayCountValue.intValue();
            Number prevWinCountValue = gameData.storage.readCheckedInt(prevReader);
            gameData.prevWinCount = prevWinCountValue == null ? 0 : prevWinCountValue.intValue();
            Number prevLoseCountValue = gameData.storage.readCheckedInt(prevReader);
            gameData.prevLoseCount = prevLoseCountValue == null ? 0 : prevLoseCountValue.intValue();
            Number prevDrawCountValue = gameData.storage.readCheckedInt(prevReader);
            gameData.prevDrawCount = prevDrawCountValue == null ? 0 : prevDrawCountValue.intValue();
            Number prevStreakValue = gameData.storage.readCheckedInt(prevReader);
            gameData.prevStreak = prevStreakValue == null ? 0 : prevStreakValue.intValue();
            Number prevBestStreakValue = gameData.storage.readCheckedInt(prevReader);
            gameData.prevBestStreak = prevBestStreakValue == null ? 0 : prevBestStreakValue.intValue();
            Number prevRateValue = gameData.storage.readFloatOrNull(prevReader);
            gameData.prevRate = prevRateValue == null ? 0.0f : prevRateValue.floatValue();
            Number prevAverageValue = gameData.storage.readFloatOrNull(prevReader);
            gameData.prevAverage = prevAverageValue == null ? 0.0f : prevAverageValue.floatValue();
            Number prevRankValue = gameData.storage.readCheckedInt(prevReader);
            gameData.prevRank = prevRankValue == null ? 0 : prevRankValue.intValue();
            // Loop bounds come from statTableA, but values go into prevStatTableA, so the prev
            // table must be at least as large in both dimensions.
            for (int i = 0; i < gameData.statTableA.length; i++) {
                for (int j = 0; j < gameData.statTableA[0].length; j++) {
                    Number cellValue = gameData.storage.readFloatOrNull(prevReader);
                    gameData.prevStatTableA[i][j] = cellValue == null ? 0.0f : cellValue.floatValue();
                }
            }
            for (int i = 0; i < gameData.statTableB.length; i++) {
                for (int j = 0; j < gameData.statTableB[0].length; j++) {
                    Number cellValue = gameData.storage.readFloatOrNull(prevReader);
                    gameData.prevStatTableB[i][j] = cellValue == null ? 0.0f : cellValue.floatValue();
                }
            }
            for (int i = 0; i < gameData.statTableC.length; i++) {
                for (int j = 0; j < gameData.statTableC[0].length; j++) {
                    Number cellValue = gameData.storage.readFloatOrNull(prevReader);
                    gameData.prevStatTableC[i][j] = cellValue == null ? 0.0f : cellValue.floatValue();
                }
            }
            for (int i = 0; i < gameData.statTableD.length; i++) {
                for (int j = 0; j < gameData.statTableD[0].length; j++) {
                    Number cellValue = gameData.storage.readFloatOrNull(prevReader);
                    gameData.prevStatTableD[i][j] = cellValue == null ? 0.0f : cellValue.floatValue();
                }
            }
            Number prevScoreRateValue = gameData.storage.readFloatOrNull(prevReader);
            gameData.prevScoreRate = prevScoreRateValue == null ? 0.0f : prevScoreRateValue.floatValue();
            Number prevCoinsValue = gameData.storage.readCheckedInt(prevReader);
            gameData.prevCoins = prevCoinsValue == null ? 0 : prevCoinsValue.intValue();
            Number prevGemsValue = gameData.storage.readCheckedInt(prevReader);
            gameData.prevGems = prevGemsValue == null ? 0 : prevGemsValue.intValue();
            Number prevTicketsValue = gameData.storage.readCheckedInt(prevReader);
            gameData.prevTickets = prevTicketsValue == null ? 0 : prevTicketsValue.intValue();
            Number prevMaxComboValue = gameData.storage.readCheckedInt(prevReader);
            gameData.prevMaxCombo = prevMaxComboValue == null ? 0 : prevMaxComboValue.intValue();
            Number prevTitleIndexValue = gameData.storage.readCheckedInt(prevReader);
            gameData.prevTitleIndex = prevTitleIndexValue == null ? 0 : prevTitleIndexValue.intValue();
            Number prevLoginDaysValue = gameData.storage.readCheckedInt(prevReader);
            gameData.prevLoginDays = prevLoginDaysValue == null ? 0 : prevLoginDaysValue.intValue();
            Number prevRankPointValue = gameData.storage.readCheckedInt(prevReader);
            gameData.prevRankPoint = prevRankPointValue == null ? 0 : prevRankPointValue.intValue();
            Number prevSeasonIdValue = gameData.storage.readCheckedInt(prevReader);
            gameData.prevSeasonId = prevSeasonIdValue == null ? 0 : prevSeasonIdValue.intValue();
            Number prevSeasonRankValue = gameData.storage.readCheckedInt(prevReader);
            gameData.prevSeasonRank = prevSeasonRankValue == null ? 0 : prevSeasonRankValue.intValue();
            gameData.storage.closeReader(prevReader);
        }
        // Ends the loading phase opened above; a later call with loading false resets the data
        // again before reading.
        gameData.loading = false;
        RankingScreen ranking = this.rankingScreen;
        ranking.game = this;
        ranking.config = this.config;
        ranking.storage = this.storage;
        ranking.textRenderer = this.textRenderer;
        ranking.gameView = this.gameData;
        ranking.sound = this.soundManager;
        ranking.adController = this.adController;
        // Each per-card array is sized by the same slot count as the RankingScreen arrays set up
        // earlier.
        int cardCount = config.slotCount;
        ranking.rankValues = new int[cardCount];
        ranking.scores = new long[cardCount];
        ranking.fetchedScores = new long[cardCount];
        ranking.totalRanks = new int[cardCount];
        ranking.cardLayouts = new FrameLayout[cardCount];
        ranking.spriteFrames = new SpriteFrame[cardCount][];
        ranking.rowIds = new int[cardCount];
        ranking.locked = new boolean[cardCount];
        ranking.requested = new boolean[cardCount];
        ranking.failed = new boolean[cardCount];
        for (int i = 0; i < ranking.config.slotCount; i++) {
            ranking.failed[i] = false;
            ranking.requested[i] = false;
            ranking.locked[i] = false;
        }
        // Both counters come from the "game_count" preferences and default to 0 when absent.
        ranking.rankViewCount = ranking.storage.getPrefInt("game_count", 0, "rankViewCount");
        ranking.discardAlertCount = ranking.storage.getPrefInt("game_count", 0, "rankCardDiscAlertStat");
        ranking.gameView.registerTextures(ranking.frameImages, 1, "l");
        SoundManager soundManager = this.soundManager;
        soundManager.owner = this;
        // This pool allows up to 5 simultaneous streams on the music stream, matching
        // setVolumeControlStream below.
        soundManager.soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        soundManager.busy = false;
        soundManager.activePlayers = new ArrayList<>();
        soundManager.soundIds = new HashMap<>();
        soundManager.streamIds = new HashMap<>();
        soundManager.loopSoundIds = new ArrayList<>();
        soundManager.loopPlaying = new ArrayList<>();
        soundManager.players = new HashMap<>();
        soundManager.playerVolumes = new HashMap<>();
        soundManager.streamVolumes = new HashMap<>();
        soundManager.loopCounts = new HashMap<>();
        soundManager.paused = false;
        // Stored volumes are percentages: the default 100 gives a scale of 1.0, and 50 gives 0.5.
        float volume0 = soundManager.owner.storage.getPrefInt("sound", 100, "volume0") * 0.01f;
        float[] volumes = soundManager.volumeScale;
        volumes[0] = volume0;
        volumes[1] = soundManager.owner.storage.getPrefInt("sound", 100, "volume1") * 0.01f;
        // Called only after storage, sound and the ranking screen are linked, so the controller
        // receives a fully wired host.
        this.adController.initialize(this);
        ScreenRenderer dialogRenderer = this.screenRenderer;
        dialogRenderer.game = this;
        dialogRenderer.gameView = this.gameData;
        dialogRenderer.storage = this.storage;
        dialogRenderer.textRenderer = this.textRenderer;
        dialogRenderer.dialogHost = this.dialogHost;
        try {
            // If the package is not found, the exception is ignored, no versionCode file is written
            // and versionName stays null.
            PackageInfo packageInfo = this.activity.getPackageManager().getPackageInfo(this.packageName, PackageManager.GET_META_DATA);
            if (packageInfo != null) {
                // The version code is written to a file on each start; versionName is kept only in
                // memory.
                this.storage.writeIntFile(packageInfo.versionCode, "versionCode");
                this.versionName = packageInfo.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        RenderHandler gameRenderer = new RenderHandler();
        gameRenderer.lastFrameNanos = 0L;
        // A copy-on-write list lets listeners be added or removed while another thread iterates
        // over it.
        gameRenderer.listeners = new CopyOnWriteArrayList<>();
        this.renderer = gameRenderer;
        gameRenderer.game = this;
        gameRenderer.gameView = this.gameData;
        gameRenderer.adController = this.adController;
        gameRenderer.rankingScreen = this.rankingScreen;
        this.glView = new TouchSurfaceView(this, this.activity);
        new HandlerThread("asyncLoader").start();
        GameActivity gameActivity = this.textRenderer.host;
        // Requests an OpenGL ES 2 context with 8-bit red, green, blue and alpha and no depth or
        // stencil buffer; GLSurfaceView requires these calls before setRenderer.
        gameActivity.glView.setEGLContextClientVersion(2);
        gameActivity.glView.setEGLConfigChooser(8, 8, 8, 8, 0, 0);
        // Setting the renderer starts the GL thread, which can then call into the handler linked
        // above.
        this.glView.setRenderer(this.renderer);
        // The GL view fills the root layout.
        this.rootLayout.addView(this.glView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
        this.titleUpperAd = new AdSlot(this);
        // The display stays on while the game runs.
        this.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Hardware volume keys then adjust the music stream, the same stream the SoundPool plays
        // on.
        this.activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Drops touches queued before this point, so the first frames see only new input.
        touchEvents.clear();
        DataBroadcastReceiver.register(this);
        this.started = true;
        this.storage.assembleText();
        // Checks whether a package with this id is installed and, if so, records the result on
        // both the host and the game data.
        if (this.storage.findInstalledPackages("jp.naver.line.android", false).size() > 0) {
            this.hasLineApp = true;
            this.gameData.lineAppInstalled = true;
        }
        new ServerClient(this).load();
        ServerClient adLoader = new ServerClient(this);
        this.config.getClass();
        // The callback name is set before the download task runs, so the loaded data is routed to
        // that handler.
        adLoader.callbackName = "initWithGetAdCSVData";
        new IconLoadTask(adLoader, "https://api.example/php/newApp/adData_a.csv").execute(adLoader);
        checkNotEmpty(this.config.tid);
        checkNotEmpty("UA-00000000-0");
        // The launch counter is read before it is incremented at the end, so the check runs from
        // the sixth call onward: the first call sees 0 and stores 1, and the sixth sees 5.
        if (this.storage.getPrefInt("checkL", 0, "playCount") >= 5) {
            GameView gameView = this.gameData;
            // A cached time zone file wins. Otherwise the static initialized flag allows only one
            // lookup request per process.
            String timeZone = gameView.storage.readStringFile("checkLocationTimezone");
            if (timeZone != null) {
                GameView.timeZoneId = timeZone;
            } else if (!GameView.initialized) {
                GameView.initialized = true;
                ServerRequestTask request = new ServerRequestTask((GameData) gameView);
                request.init(gameView.game);
                request.send();
            }
        }
        ShareManager storage = this.storage;
        // Raises the launch counter by one on every call, whether or not the time-zone check ran.
        storage.putPrefInt("checkL", storage.getPrefInt("checkL", 0, "playCount") + 1, "playCount");
    }

    /**
     * Returns early unless playerDataEnabled is true and the "testdaze" file does not hold 1; a
     * missing file does not block the post.
     */
    public final void sendPlayerData() {
        this.config.getClass();
        if (!this.playerDataEnabled) {
            return;
        }
        Number testFlag = this.storage.readIntFile("testdaze");
        if (testFlag != null && testFlag.intValue() == 1) {
            return;
        }
        ServerClient adLoader = new ServerClient(this);
        // buildParams takes alternating keys and values: the language, the fixed platform name and
        // the SDK level as text.
        adLoader.post("initWithPostPlayerDataMake", "https://api.example/php/playerDataMake.php", adLoader.buildParams("local", this.activity.getResources().getConfiguration().locale.getLanguage(), "platform", "android", "os", Build.VERSION.SDK_INT + ""));
    }
}
