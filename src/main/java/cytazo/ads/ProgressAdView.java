/*
 * An ad layout that overlays two progress indicators on its ads: a thin horizontal bar at the top
 * edge and a large spinner centred in the view. d adds both after the base setup, then gives the
 * view of each item in items at that moment the shared progressListener. Each ad is laid out to
 * fill the whole frame.
 */
package cytazo.ads;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import app.library.CallbackHandler;
import task.ContainerTask;

import java.util.Iterator;

public final class ProgressAdView extends AdfuriLayout {
    public final int progressBarId;
    public final CallbackHandler progressListener;
    public final ContainerTask updateTask;
    public ProgressBar largeProgress;
    public ProgressBar barProgress;

    public ProgressAdView(Context context) {
        super(context, 0);
        // A generated id gives the bar an id that is unique in the view hierarchy without needing
        // an XML resource.
        this.progressBarId = View.generateViewId();
        this.progressListener = new CallbackHandler(this);
        this.updateTask = new ContainerTask(this, 29);
    }

    @Override
    public final void d() {
        // Base setup runs first, so the progress views are added after any children from super.d
        // and, in a FrameLayout, draw on top of them.
        super.d();
        Context context = getContext();

        barProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        barProgress.setId(this.progressBarId);
        barProgress.setBackgroundDrawable(new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{-3684409, -5197648}));
        // The clip drawable shows its gradient from the left edge, in proportion to the bar's
        // current progress.
        Drawable clip = new ClipDrawable(
                new GradientDrawable(
                        GradientDrawable.Orientation.TOP_BOTTOM,
                        new int[]{-10924, -1467136}),
                Gravity.LEFT, ClipDrawable.HORIZONTAL);
        barProgress.setProgressDrawable(clip);
        // Converts 8 dp to pixels with rounding: at density 2.0, 8 × 2 + 0.5 = 16.5, which
        // truncates to 16 px.
        int heightPx = (int) ((context.getResources().getDisplayMetrics().density * 8.0f) + 0.5f);
        addView(barProgress, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, heightPx));

        largeProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        addView(largeProgress, lp);
        // Every item's view reports to the same listener object, which was built around this view.
        Iterator<AdItem> it = this.items.iterator();
        while (it.hasNext()) {
            it.next().adView.setOnProgressListener(this.progressListener);
        }
    }

    @Override
    public FrameLayout.LayoutParams getAdLayoutParams() {
        // Each ad fills the frame in both width and height.
        return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    }
}
