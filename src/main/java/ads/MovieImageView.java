/*
 * Shows an ad image stretched to fill the view and, when movie is set, draws that animated Movie
 * over it frame by frame. Touches go to an AdClickListener, which reads clicked, host, adName and
 * adKey from this view.
 */
package ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.widget.ImageView;

public final class MovieImageView extends ImageView
{
	public GameActivity host;

	public Movie movie;

	public long startTime;

	public boolean clicked;

	public String adName;

	public String adKey;

	public AdClickListener clickListener;

	public int targetWidth;

	public int targetHeight;

	/**
	 * Leaves every field at its Java default: clicked false, strings and host null, and
	 * targetWidth and targetHeight 0.
	 */
	public MovieImageView(Context context) {
		super(context);
	}

	public MovieImageView(final Context context, final Drawable image, final String url) {
		super(context);
		this.clicked = false;
		this.host = null;
		this.adName = "";
		this.adKey = "";
		this.clickListener = null;
		// -1 means no target size, so onDraw draws the movie unscaled.
		this.targetWidth = -1;
		this.targetHeight = -1;
		this.setImageDrawable(image);
		this.setScaleType(ScaleType.FIT_XY);
		this.setClickable(true);
		if (clickListener == null) {
			clickListener = new AdClickListener(this, context, url);
		}
		this.setOnTouchListener(clickListener);
	}

	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		final Movie gif = movie;
		if (gif != null) {
			final long uptimeMillis = SystemClock.uptimeMillis();
			if (startTime == 0L) {
				startTime = uptimeMillis;
			}
			// The frame time is elapsed time modulo duration, so the animation loops: with
			// duration 1000, 2350 ms elapsed shows frame 350. A zero duration stays on frame 0,
			// which avoids taking a remainder by zero.
			gif.setTime((gif.duration() == 0) ? 0 : ((int)((uptimeMillis - startTime) % gif.duration())));
			if (targetWidth != -1 && gif.width() != 0 && gif.height() != 0) {
				// For example, a target width of 300 over a movie width of 100 gives a scale of
				// 3.0.
				final float scaleX = targetWidth * 1.0f / gif.width();
				final float scaleY = targetHeight * 1.0f / gif.height();
				canvas.scale(scaleX, scaleY);
			}
			gif.draw(canvas, 0.0f, 0.0f);
			// Schedules the next frame, so drawing repeats while a movie is set.
			postInvalidateOnAnimation();
			try {
				Thread.sleep(10L);
			}
			catch (InterruptedException ex) {}
		}
	}
}
