package ads;

import structure.ListHead;

/**
 * Base ad item with up to three URLs and one priority per slot.
 */
public abstract class AdItem extends AdBase {

    public final String key;
    public final String[] urls = new String[3];
    public boolean ready = false;
    public final int[] priorities;

    public final String placement;
    public final int limit;
    public final float threshold;
    public int phase = 0;
    public int currentIndex = 0 - 1;
    public int retryIndex = 0 - 1;
    public int lastIndex = 0 - 1;
    public int status = 0 - 1;
    public final float[] startPositions;
    public final float[] endPositions;
    public float scale = 1.0f;

    public final ListHead sizeInfo;
    public AdItem(String uuid, String pushId, String bodyText, String imageUrl, String additionalData) {
        sizeInfo = new ListHead();
        this.priorities = new int[3];
        this.startPositions = new float[3];
        this.endPositions = new float[3];
        this.key = uuid;
        this.placement = pushId;
        this.urls[0] = bodyText;
        this.urls[1] = imageUrl;
        this.urls[2] = additionalData;
        this.limit = 0 - 1;
        this.threshold = 3.5f;

        // Orientation is 3 when additionalData is given, 2 when only imageUrl is given, and 1
        // otherwise. Priority is 7 minus orientation, so 6, 5 or 4.
        int orientation = 1;
        if (additionalData != null) {
            orientation = 3;
        } else if (imageUrl != null) {
            orientation = 2;
        }

        for(int i = 0; i < 3; ++i) {
            this.priorities[i] = 7 - orientation;
            if (GameActivity.gameWidth < GameActivity.gameHeight) {
                if (orientation == 3) {
                    this.priorities[i] = 4;
                }
            }
        }
    }

    public void start() {
    }

    public void stop() {
    }

    public void reset() {
    }

    /** ScreenRenderer's names for buttons 0 and 1. */
    public final void selectFirst() {
        start();
    }

    public final void selectSecond() {
        stop();
    }
}
