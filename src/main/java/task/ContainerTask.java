/*
 * Runs one of five unrelated actions, chosen by kind, on whatever thread it is posted to. Each
 * case casts target to its own type and touches only that object. Kinds not listed do nothing.
 */
package task;

import ads.BannerController;
import ads.BannerTimerTask;
import ads.TextRenderer;
import ads.core.ClickableAnimatorListener;
import app.game.GameData;
import cytazo.ads.ProgressAdView;

import android.view.View;

/**
 * Runs one of several unrelated actions chosen by kind. target is cast to the type that kind
 * expects, so a mismatched pair throws ClassCastException when run.
 */
public final class ContainerTask implements Runnable {
    public final Object target;
    public final int kind;

    public ContainerTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 14: {
                // 2000 ms after a CloseButton is attached: it fades in, and when the fade stops
                // ClickableAnimatorListener applies the clickability requested meanwhile.
                ((View) this.target).animate().alpha(1.0F).setDuration(500L).setListener(new ClickableAnimatorListener(this));
                break;
            }
            case 18: {
                // On the UI thread when a banner's restart timer (BannerController.scheduleRestart)
                // fires: the banner starts loading again.
                ((BannerController) ((BannerTimerTask) this.target).owner).startAds();
                break;
            }
            case 20: {
                // Started on its own thread after a surface change: registers the default font
                // again, which unpacks it only if the earlier attempt left no typeface.
                ((TextRenderer) this.target).loadTypeface("font", "default");
                break;
            }
            case 25: {
                // On the UI thread once the opening movie has played: the video view is taken
                // off the screen, and the null videoView tells the game that the movie is over.
                GameData game = (GameData) this.target;
                // The null check makes a second run harmless: the view is removed once and the
                // field then stays null.
                if (game.videoView != null) {
                    game.game.rootLayout.removeView(game.videoView);
                    game.videoView = null;
                }
                break;
            }
            case 29: {
                // On the UI thread after a load-progress report (ProgressAdView.updateTask): both
                // bars show while the ad loads and hide once it reaches 100.
                ProgressAdView view = (ProgressAdView) this.target;
                if (view.barProgress != null) {
                    // Progress 40 gives VISIBLE for both bars; 100 gives GONE for both.
                    int visibility = view.barProgress.getProgress() < 100 ? View.VISIBLE : View.GONE;
                    view.barProgress.setVisibility(visibility);
                    view.largeProgress.setVisibility(visibility);
                }
                break;
            }
            default:
                break;
        }
    }
}
