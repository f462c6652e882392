// Stand-in for androidx.appcompat TooltipCompatHandler (tooltips before API 26).
package widget;

import android.view.View;

import androidx.appcompat.widget.TooltipCompat;

/**
 * Stand-in for androidx.appcompat TooltipCompatHandler (tooltips before API 26): the pending and
 * the showing handler, each bound to its anchor view. The tooltip itself is left to TooltipCompat.
 */
public final class TooltipHandler {
    public static TooltipHandler pendingHandler;
    public static TooltipHandler activeHandler;
    public final View anchor;
    public final CharSequence text;

    public TooltipHandler(View anchor, CharSequence text) {
        this.anchor = anchor;
        this.text = text;
        TooltipCompat.setTooltipText(anchor, text);
    }

    /**
     * Only replaces the field; TooltipCompatHandler also cancels the previous pending show and
     * schedules the new one.
     */
    public static void setPendingHandler(TooltipHandler handler) {
        pendingHandler = handler;
    }

    /** Removes the tooltip shown for the anchor. */
    public void hide() {
        if (activeHandler == this) {
            activeHandler = null;
        }
        TooltipCompat.setTooltipText(anchor, null);
    }
}
