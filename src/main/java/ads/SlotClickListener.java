/*
 * Handles a tap on one of the two arrow buttons of the ranking screen. slotIndex is a step of -1
 * or +1, added to the position of currentIndex in config.modeOrder. If the step lands on an
 * allowed entry, the screen switches cards; otherwise a wall ad is shown when one is available.
 * Taps are ignored unless selectMode is 0.
 */
package ads;

import android.view.View;
import android.view.ViewGroup;

public final class SlotClickListener implements View.OnClickListener {
    public final RankingScreen owner;
    public final int slotIndex;

    public SlotClickListener(RankingScreen screen, int index) {
        this.owner = screen;
        this.slotIndex = index;
    }

    @Override
    public final void onClick(View view) {
        RankingScreen screen = this.owner;
        screen.game.config.getClass();
        if (screen.selectMode != 0) {
            return;
        }
        int sel = screen.currentIndex;
        int slot = this.slotIndex;
        // selectOffset is stored before the range check, so it changes even when the tap ends in
        // the wall ad path.
        screen.selectOffset = slot;
        int[] order = screen.config.modeOrder;
        int position = order[sel];
        int target;
        // A step off either end gives -1. Example: modeOrder {0, 1, 2} with currentIndex 0 and
        // step -1 gives position 0, and -1 is out of range.
        if (slot + position >= 0 && slot + position < order.length) {
            target = order[slot + position];
        } else {
            target = -1;
        }
        // The entry must be non-negative and its own modeOrder value below maxRank. Setting
        // selectMode to 1 blocks further taps until it is reset.
        if (target >= 0 && screen.config.modeOrder[target] < screen.maxRank) {
            ViewGroup container = screen.cardLayouts[sel];
            if (container != null) {
                container.removeAllViews();
            }
            screen.updateArrowAlpha(target);
            screen.selectMode = 1;
            screen.sound.playSound(screen.gameView.frameId);
        } else if (screen.adController.hasWallAd()) {
            screen.adController.showWallAd();
            screen.sound.playSound(screen.gameView.frameId);
        }
    }
}
