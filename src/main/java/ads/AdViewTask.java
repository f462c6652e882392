/*
 * Runs one view operation on a BannerController, chosen by mode. Mode 0 applies the hidden flag to
 * the container's visibility, and 1 adds a placeholder drawable and schedules a BannerTimerTask.
 * Mode 2 calls onStop, 3 sizes and attaches the banner root layout over the game viewport, and 4
 * sizes the banner container and attaches it once. Mode 5 moves the views to their default
 * position, and any other mode shows the container and clears hidden.
 */
package ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

public final class AdViewTask implements Runnable {

    public final int mode;
    public final BannerController owner;

    public AdViewTask(BannerController bannerController, int i) {
        this.mode = i;
        this.owner = bannerController;
    }

    public final void run() {
        switch (this.mode) {
            case 0:
                BannerController bannerController = this.owner;
                boolean hidden = bannerController.hidden;
                View view = bannerController.container;
                if (hidden) {
                    view.setVisibility(View.INVISIBLE);
                    return;
                } else {
                    view.setVisibility(View.VISIBLE);
                    return;
                }
            case 1:
                BannerController bannerController2 = this.owner;
                Context applicationContext = bannerController2.host.activity.getApplicationContext();
                StringBuilder sb = new StringBuilder("ad_");
                sb.append("pr");
                // The drawable is looked up by the name ad_pr in the app's own package.
                int drawableId = applicationContext.getResources().getIdentifier(sb.toString(), "drawable", bannerController2.host.activity.getApplicationContext().getPackageName());
                // getIdentifier returns 0 when no such drawable exists; fakeAdTimer is then
                // cleared and nothing is shown.
                if (drawableId == 0) {
                    bannerController2.fakeAdTimer = null;
                    return;
                }
                ImageView imageView = new ImageView(bannerController2.host.activity);
                imageView.setImageDrawable(bannerController2.host.activity.getApplicationContext().getResources().getDrawable(drawableId));
                // Alpha 2 of 255 makes the image nearly transparent. BannerTimerTask runs 500 ms
                // later.
                imageView.setImageAlpha(2);
                bannerController2.initLayout(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                imageView.setVisibility(View.VISIBLE);
                bannerController2.fakeAdTimer.schedule(new BannerTimerTask(this, 1), 500);
                return;
            case 2:
                this.owner.onStop();
                return;
            case 3:
                BannerController bannerController5 = this.owner;
                // The root layout covers the play area, e.g. an areaWidth of 320 at textScale 3
                // gives 960 px, and it is placed at the viewport's top-left corner.
                bannerController5.rootLayout.setLayoutParams(new FrameLayout.LayoutParams((int) (GameActivity.areaWidth * bannerController5.host.textRenderer.textScale), (int) (GameActivity.areaHeight * bannerController5.host.textRenderer.textScale)));
                bannerController5.rootLayout.setX(((float) bannerController5.host.textRenderer.viewportLeft));
                bannerController5.rootLayout.setY(((float) bannerController5.host.textRenderer.viewportTop));
                // An alpha of 1 out of 255 leaves this layer almost invisible.
                bannerController5.rootLayout.setBackgroundColor(Color.argb(1, 255, 255, 255));
                bannerController5.host.rootLayout.addView(bannerController5.rootLayout);
                return;
            case 4:
                BannerController bannerController4 = this.owner;
                // Adding 0.5 before the int cast rounds to the nearest pixel: a width of 320 at
                // textScale 1.4 gives 448, and an adSize of 50 gives 70.
                FrameLayout.LayoutParams containerLayout = new FrameLayout.LayoutParams((int) ((((float) bannerController4.getAdWidth()) * bannerController4.host.textRenderer.textScale) + 0.5f), (int) ((((float) bannerController4.adSize) * bannerController4.host.textRenderer.textScale) + 0.5f));
                // A view may have only one parent, so the container is added only the first time;
                // later runs just resize it.
                if (bannerController4.container.getParent() == null) {
                    bannerController4.rootLayout.addView(bannerController4.container, containerLayout);
                    return;
                } else {
                    bannerController4.container.setLayoutParams(containerLayout);
                    return;
                }
            case 5:
                BannerController bannerController7 = this.owner;
                bannerController7.moveViews(bannerController7.defaultX, bannerController7.defaultY);
                return;
            default:
                BannerController bannerController6 = this.owner;
                bannerController6.container.setVisibility(View.VISIBLE);
                bannerController6.hidden = false;
                return;
        }
    }
}
