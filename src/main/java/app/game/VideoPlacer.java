/*
 * Creates the opening movie view once and places it on screen; it adds a view, so it is meant to
 * run on the UI thread. run stores the new VideoView in game.videoView before anything else, so
 * any later run returns at once. It picks the movie by language and maps a 432 by 243 design-unit
 * box centred on centerX, centerY to screen pixels. Then it attaches the error, prepared and
 * completion listeners and adds the view to rootLayout.
 */
package app.game;

import ads.GameActivity;
import selvevik.app.starVanisherS.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

public final class VideoPlacer implements Runnable {
    public final GameData game;
    public final float centerX;
    /**
     * The box size in design units, fixed by the constructor at 432 by 243.
     */
    public final float designWidth;
    public final float centerY;
    public final float designHeight;

    public VideoPlacer(GameData gameData, float centerX, float centerY) {
        this.game = gameData;
        this.centerX = centerX;
        this.designWidth = 432.0f;
        this.centerY = centerY;
        this.designHeight = 243.0f;
    }

    @Override
    public final void run() {
        if (this.game.videoView != null) {
            return;
        }

        this.game.videoView = new VideoView(this.game.game.activity);

        if (GameActivity.isJapanese) {
            this.game.videoView.setVideoPath(
                    "android.resource://" + this.game.game.activity.getPackageName() + "/" + R.raw.sb_openingmovie_jp);
        } else {
            this.game.videoView.setVideoPath(
                    "android.resource://" + this.game.game.activity.getPackageName() + "/" + R.raw.sb_openingmovie_en);
        }

        // map design coordinates to screen pixels
        this.game.videoView.setX((this.centerX - this.designWidth / 2.0f)
                * this.game.game.textRenderer.textScale + this.game.game.textRenderer.viewportLeft);
        // Each edge is the centre minus half the box size, scaled by textScale and offset by the
        // viewport origin. For example, centerY 200 with textScale 2 and viewportTop 5 gives (200
        // - 121.5) * 2 + 5 = 162; X is computed the same way from the width.
        this.game.videoView.setY((this.centerY - this.designHeight / 2.0f)
                * this.game.game.textRenderer.textScale + this.game.game.textRenderer.viewportTop);

        // The casts truncate: with textScale 1.5 the size becomes 648 by 364, because 364.5 is cut
        // down.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                (int) (this.designWidth * this.game.game.textRenderer.textScale),
                (int) (this.designHeight * this.game.game.textRenderer.textScale));
        this.game.videoView.setLayoutParams(params);

        this.game.videoView.setOnErrorListener(new VideoErrorListener());
        this.game.videoView.setOnPreparedListener(new VideoPreparedListener());
        this.game.videoView.setOnCompletionListener(new VideoCompletionListener(this));

        // The view is added last, so it is attached only once its path, position, size and
        // listeners are all set.
        this.game.game.rootLayout.addView(this.game.videoView);
    }
}
