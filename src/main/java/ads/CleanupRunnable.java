/*
 * Runs one of three actions on a RankingScreen, picked by mode: a row refresh that sets stage back
 * to 0, a call that resumes ads through the AdController, or a teardown of the ranking controls.
 * The teardown destroys the banners whose ids are in rowIds. It then removes the card layouts, the
 * backdrop, both arrow layouts and the bottom layout from their parents and nulls each reference.
 * A later build therefore starts from empty fields.
 */
package ads;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.adnetwork.utils.AdNetworkUtils;

import sprite.SpriteFrame;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Mode 0 refreshes rows and resets stage, and mode 1 resumes removed ads. Any other mode tears down
 * what kind 0 of DispatchRunnable built and resets the row state.
 */
public final class CleanupRunnable implements Runnable {
    /**
     * Chooses the branch in run: 0 refreshes rows, 1 resumes ads, and any other value, negative
     * ones too, tears down.
     */
    public final int mode;
    public final RankingScreen owner;

    public CleanupRunnable(RankingScreen rankingScreen, int mode) {
        this.mode = mode;
        this.owner = rankingScreen;
    }

    @Override
    public final void run() {
        int n = this.mode;
        RankingScreen owner = this.owner;
        switch (n) {
            default: {
                owner.config.getClass();
                // The banner under key 0 is only realigned here. Only ids in rowIds for the
                // first rowCount rows are destroyed.
                BannerController banner = owner.adController.bannerViews.get(0);
                if (banner != null) {
                    banner.setAlignment(1);
                }
                // Each id is logged twice and then destroyed and removed from bannerViews. An id
                // with no entry in the map is only logged, so an id listed twice is harmless.
                for (n = 0; n < owner.rowCount; ++n) {
                    AdController adController = owner.adController;
                    int bannerId = owner.rowIds[n];
                    adController.getClass();
                    AdNetworkUtils.adTraceLog("destroyBanner" + bannerId);
                    AdNetworkUtils.adTraceLog("deleteBanner", bannerId);
                    ConcurrentHashMap bannerViews = adController.bannerViews;
                    if ((BannerController) bannerViews.get(bannerId) != null) {
                        ((BannerController) bannerViews.get(bannerId)).destroyBanner();
                        bannerViews.remove(Integer.valueOf(bannerId));
                    }
                }
                n = 0;
                // Walks every slot of cardLayouts, not only the first rowCount. Null slots are
                // skipped, and the matching spriteFrames entry is cleared in the same pass.
                while (n < owner.cardLayouts.length) {
                    ViewGroup group = owner.cardLayouts[n];
                    if (group != null) {
                        group.removeAllViews();
                        // A card layout may have no parent, so the cast to FrameLayout and the
                        // removeView run only when getParent is non-null.
                        if (owner.cardLayouts[n].getParent() != null) {
                            ((FrameLayout) owner.cardLayouts[n].getParent()).removeView(owner.cardLayouts[n]);
                        }
                        owner.cardLayouts[n] = null;
                    }
                    SpriteFrame[][] frames = owner.spriteFrames;
                    if (frames[n] != null) {
                        frames[n] = null;
                    }
                    ++n;
                }
                ImageView backdrop = owner.backdrop;
                if (backdrop != null) {
                    owner.game.rootLayout.removeView(backdrop);
                    owner.backdrop = null;
                }
                // Each arrow layout holds two children, the button and its label, added by kind 0
                // of DispatchRunnable. Their endless scale animations are cleared before the views
                // are dropped.
                for (n = 0; n < 2; ++n) {
                    FrameLayout[] layouts = owner.arrowLayouts;
                    ViewGroup group = layouts[n];
                    if (group != null) {
                        group.getChildAt(0).clearAnimation();
                        layouts[n].getChildAt(1).clearAnimation();
                        layouts[n].removeAllViews();
                        owner.game.rootLayout.removeView(layouts[n]);
                        layouts[n] = null;
                    }
                }
                ViewGroup bottom = owner.bottomLayout;
                if (bottom != null) {
                    bottom.removeAllViews();
                    owner.game.rootLayout.removeView(owner.bottomLayout);
                    owner.bottomLayout = null;
                }
                // Reset only after the views are gone. The ranking screen stays on: the setup
                // frame runs this too, and only the back button (ClickListener 2) ends it.
                owner.rowCount = 0;
                owner.rowSpacing = 0.0f;
                owner.selectOffset = 0;
                return;
            }
            case 1: {
                owner.adController.resumeAds();
                return;
            }
            case 0:
                break;
        }
        // Reached only for mode 0, through the break in case 0.
        RankingScreen.refreshRows(owner);
        owner.stage = 0;
    }
}
