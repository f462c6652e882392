/*
 * Plain data with inline defaults: strings start empty, cache versions at -1 and extensions at
 * "png", while the int flags and counts start at 0. A fresh entry is therefore off for banners,
 * icons and 300x250 banners until a caller fills it in.
 */
package ads;

/**
 * One entry of the cross-promotion ("jisha") catalogue in GameActivity.adInfoList, read from
 * adData_a.csv. The banner images are cached and fetched as name + adSize + "_" + n.
 */
public final class AdInfo {
    /** The entry id: image key prefix and lookup key. */
    public String name = "";
    /** Store id appended to GameActivity.marketUrl. */
    public String marketId = "";
    /**
     * Starts empty rather than null, like name and marketId.
     */
    public String packageName = "";
    /** How many times the entry goes into a banner pick. */
    public int weight;
    /** 0 turns the entry off for banners, icons and 300x250 banners. */
    public int enabled50;
    public int enabledIcon;
    public int enabled250;
    /** A checkBoot entry is skipped when installed and booted this month, unless skipInstalled. */
    public boolean checkBoot;
    public boolean skipInstalled;
    /** How many images there are of each size (50, 60, other). */
    public int bannerImageCount;
    public int largeImageCount;
    public int rectImageCount;
    /** Cache version of each size's images; -1 keeps no cache. */
    public int size50 = -1;
    public int size60 = -1;
    public int sizeDefault = -1;
    /** "png", "jpg" or "gif". */
    public String ext50 = "png";
    public String ext60 = "png";
    public String extDefault = "png";
    /**
     * Starts at 0 like the other int counts.
     */
    public int countMax;
    /** [0] Japanese, [1] other languages; each title, line 1, line 2. */
    public String[][] texts = new String[2][3];
}
