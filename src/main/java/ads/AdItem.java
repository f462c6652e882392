package ads;

import structure.ListHead;

/**
 * One dialog of the in-GL queue: a title, a message, up to three button labels and the rect of each
 * button.
 */
public abstract class AdItem extends AdBase {

    public final String title;
    public final String[] buttonLabels = new String[3];
    public boolean ready = false;
    public final int[] buttonRects;

    public final String message;
    public final int limit;
    public final float threshold;
    public int phase = 0;
    public int currentIndex = 0 - 1;
    public int retryIndex = 0 - 1;
    public int lastIndex = 0 - 1;
    public int status = 0 - 1;
    public final float[] buttonX;
    public final float[] buttonY;
    public float scale = 1.0f;

    public final ListHead rows;
    public AdItem(String title, String message, String firstButton, String secondButton, String thirdButton) {
        rows = new ListHead();
        this.buttonRects = new int[3];
        this.buttonX = new float[3];
        this.buttonY = new float[3];
        this.title = title;
        this.message = message;
        this.buttonLabels[0] = firstButton;
        this.buttonLabels[1] = secondButton;
        this.buttonLabels[2] = thirdButton;
        this.limit = 0 - 1;
        this.threshold = 3.5f;

        // buttonCount is 3 when thirdButton is given, 2 when only secondButton is given, and 1
        // otherwise. The button rect is 7 minus buttonCount, so 6, 5 or 4.
        int buttonCount = 1;
        if (thirdButton != null) {
            buttonCount = 3;
        } else if (secondButton != null) {
            buttonCount = 2;
        }

        for(int i = 0; i < 3; ++i) {
            this.buttonRects[i] = 7 - buttonCount;
            if (GameActivity.gameWidth < GameActivity.gameHeight) {
                if (buttonCount == 3) {
                    this.buttonRects[i] = 4;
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
}
