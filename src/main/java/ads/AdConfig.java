/*
 * A plain mutable holder: every setting is a public field initialised inline, so each new instance
 * starts from these defaults and callers overwrite them. Only serverBase is static, shared by all
 * instances and read by url(). The per-mode arrays are sized to match slotCount 4: scoreLabels has
 * two rows of four and modeOrder has four entries. adfuriBannerKeys also holds four keys.
 */
package ads;

/**
 * The game's configuration (GameActivity.config, GameView.config, RankingScreen.config): the ad
 * network keys, and the base URL of the game's PHP server and the in-house ad server. An empty key
 * turns its network off (AdController.applyAdFlags), and AdMob starts only with an admobAppId. It
 * ships placeholder keys (AdMob's published sample ids, plain Adfurikun placeholders) and the game's
 * name, so no network is off for want of a key.
 */
public final class AdConfig {
    /**
     * Base URL ("http://127.0.0.1:PORT/") that replaces the scheme and host of every server URL the
     * game builds through url(); null keeps the hosts written in the code.
     */
    public static String serverBase = null;

    /**
     * Fields with an empty-string default start as empty text, never null.
     */
    public String appName = "starVanisher";
    public String defaultAppName = "";
    public String admobAppId = "ca-app-pub-3940256099942544~3347511713";
    /** AdMob banner unit. */
    public String admobUnitId = "ca-app-pub-3940256099942544/6300978111";
    /** AdMob interstitial unit. */
    public String interstitialId = "ca-app-pub-3940256099942544/1033173712";
    public String adfuriInterKey = "placeholder_interstitial";
    public String adfuriWallKey = "placeholder_wall";
    /** Adfurikun key of the "MORE GAMEs!" icons. */
    public String appKey = "placeholder_icon";
    /**
     * Empty by default, like the tracking and link fields below.
     */
    public String gameId = "";
    /** Adfurikun banner keys, used in turn (BannerTask takes them modulo 4). */
    public String[] adfuriBannerKeys = {"placeholder_banner_1", "placeholder_banner_2", "placeholder_banner_3", "placeholder_banner_4"};
    /** Adfurikun 300x250 keys. */
    public String[] adfuriRectKeys = {"placeholder_rect"};
    /**
     * A bare Object with no fields of its own.
     */
    public Object options = new Object();
    /** Size of the play area in game units; width > height makes the game landscape. */
    public int width = 480;
    public int height = 320;
    /** The design size the surface is scaled to (the same values). */
    public int baseWidth = 480;
    public int baseHeight = 320;
    /** Frames per second; the splash timings are written for 30. */
    public int frameRate = 30;
    /** Pointers recorded per touch event. */
    public int maxPointers = 2;
    /** Rank-card slots, one per game mode. */
    public int slotCount = 4;
    /** Tracking ids stored for the studio's alarm app and analytics. */
    public String tid = "";
    public String trackingId = "";
    public String pendingText = "";
    /** Analytics id and label of the LINE share link. */
    public String linkId = "";
    public String linkLabel = "";
    /** Player id prefixed to the rank-card files; oldPlayerId is the id the cards were saved under before. */
    public String playerId = "";
    public String oldPlayerId = "";
    /** Game title and score unit written on the ranking screen and the rank cards. */
    public String titleJp = "スターバニッシャー";
    public String titleEn = "Star Vanisher";
    public String unitJp = "点";
    public String unitEn = "pts";
    /** Score label of each mode on a rank card: [0] Japanese, [1] other languages. */
    public String[][] scoreLabels = {{"モード1", "モード2", "モード3", "モード4"}, {"MODE1", "MODE2", "MODE3", "MODE4"}};
    /** Position of each mode in the ranking screen's left/right order. */
    public int[] modeOrder = {0, 1, 2, 3};
    /** Digit shift and XOR key of the saved numbers (ShareManager.writeEncodedInt); both -1 turn the encoding off. */
    public int cipherOffset = 3;
    public int cipherKey = 5;
    /** Three-digit char codes, read back to front, that ShareManager.assembleText joins into GameView.message. */
    public String textPart1 = "";
    public String textPart2 = "";
    public String textPart3 = "";
    public String extraText = "";

    /**
     * The given server URL with its scheme and host replaced by serverBase when that is set, so
     * "https://ap.gamestudio.example/php/a.php" becomes serverBase + "php/a.php".
     */
    public static String url(String url) {
        if (serverBase == null) {
            return url;
        }
        int path = url.indexOf('/', url.indexOf("//") + 2);
        return serverBase + (path < 0 ? "" : url.substring(path + 1));
    }
}
