/*
 * Routes a click to one of two actions by kind. target is cast to the type that kind expects, so a
 * mismatched pair throws ClassCastException, and any other kind ignores the click.
 */
package listeners;

import android.view.View;

import ads.BannerController;
import ads.CleanupRunnable;
import ads.RankingScreen;

/**
 * One click listener for several views, chosen by kind: 1 the overlay over a banner
 * (BannerController), 2 the back button of the ranking screen (RankingScreen).
 */
public final class ClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 1: {
                // The overlay covers the banner, so its click is passed on to the banner view.
                BannerController banner = (BannerController) this.target;
                // The overlay click does nothing while no banner view exists yet.
                if (banner.bannerView != null) {
                    banner.bannerView.performClick();
                }
                return;
            }
            case 2: {
                // Back: the overlay that DispatchRunnable kind 0 built is torn down, which also
                // ends the ranking screen.
                RankingScreen screen = (RankingScreen) this.target;
                // The click sound plays, using the game view's current frameId, before the overlay
                // is torn down.
                screen.sound.playSound(screen.gameView.frameId);
                new CleanupRunnable(screen, 2).run();
                // With agePromptShown false, ranking responses arriving later drop their data.
                screen.gameView.agePromptShown = false;
                return;
            }
            default:
        }
    }
}
