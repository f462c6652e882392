/*
 * Runs one deferred job, picked by kind, against a target object whose type depends on that kind.
 * Kind 0 builds the ranking screen's backdrop, arrow buttons and back button. Kinds 1 to 3 pass an
 * AdLoader failure to its owner's callback. Kind 5 reads package info and resubmits itself with a
 * growing delay while the result is unusable. The other kinds forward value to a single call on
 * their target.
 */
package ads;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.work.impl.foreground.SystemForegroundService;

import analytics.EventBuilder;

import ad.loader.AdLoader;
import ad.loader.ErrorCallback;
import ad.loader.FailureCallback;
import ad.loader.LoadCallback;

import errors.AdError;

import listeners.ClickListener;

import com.google.android.gms.internal.ads.AG;
import com.google.android.gms.internal.ads.DH;
import com.google.android.gms.internal.ads.FH;
import com.google.android.gms.internal.ads.PG;
import com.google.android.gms.internal.ads.SG;
import com.google.android.gms.internal.ads.Su;
import com.google.android.gms.internal.ads.T7;
import com.google.android.gms.internal.ads.XG;
import com.google.android.gms.internal.ads.ce;
import com.google.android.gms.internal.ads.de;
import com.google.android.gms.internal.ads.he;
import com.google.android.gms.internal.ads.m5;
import com.google.android.gms.internal.ads.ue;
import com.google.android.gms.internal.ads.um;
import com.google.android.gms.internal.ads.x4;
import com.google.android.gms.internal.ads.zG;

import java.util.concurrent.Future;

public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch of run. target must have the runtime type that branch casts to, or run
     * throws ClassCastException.
     */
    public final int kind;
    public final Object target;
    /**
     * Its meaning depends on kind: a notification id, an error code, a delay in seconds, an
     * attempt count, or 1 to also refresh rows.
     */
    public final int value;

    /**
     * Argument order differs from the field order: value comes before kind.
     */
    public DispatchRunnable(int value, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        int n = this.kind;
        switch (n) {
            // Every kind outside 0 to 10 lands here and expects target to be a
            // SystemForegroundService; value is the id of the notification it cancels.
            default: {
                ((SystemForegroundService) this.target).cancelNotification(this.value);
                return;
            }
            case 10: {
                XG player = (XG) this.target;
                // value only indexes player.a here, so an index outside that array throws before
                // the call below runs. The call passes the fixed 1033 and a DH built from 20.
                int selected = player.a[this.value].a.b;
                FH collector = player.v;
                collector.i(collector.l(), 1033, new DH(20));
                return;
            }
            case 9: {
                AG focusManager = ((zG) this.target).b;
                int change = this.value;
                // Maps value onto the calls: -3 gives b(4); -2 gives C(0, 1, …) then b(3); 1 gives
                // b(2) then C(1, 1, …); -1 gives C(-1, 2, …), a(), then b(1). Any other value is
                // only logged. In every case a null c skips the C call.
                if (change == -3 || change == -2) {
                    if (change != -2) {
                        focusManager.b(4);
                        return;
                    }
                    PG listener = focusManager.c;
                    if (listener != null) {
                        SG player = listener.a;
                        player.C(0, 1, player.n());
                    }
                    focusManager.b(3);
                    return;
                }
                if (change != -1) {
                    if (change != 1) {
                        android.util.Log.w("AudioFocusManager", "Unknown focus change type: " + change);
                        return;
                    }
                    focusManager.b(2);
                    PG listener = focusManager.c;
                    if (listener == null) {
                        return;
                    }
                    SG player = listener.a;
                    player.C(1, 1, player.n());
                    return;
                }
                PG listener = focusManager.c;
                if (listener != null) {
                    SG player = listener.a;
                    player.C(-1, 2, player.n());
                }
                focusManager.a();
                focusManager.b(1);
                return;
            }
            case 8: {
                de visibilityListener = ((ue) this.target).g;
                if (visibilityListener != null) {
                    ((he) visibilityListener).onWindowVisibilityChanged(this.value);
                }
                return;
            }
            case 7: {
                de visibilityListener = ((ce) this.target).q;
                if (visibilityListener != null) {
                    ((he) visibilityListener).onWindowVisibilityChanged(this.value);
                }
                return;
            }
            case 6: {
                um reporter = ((T7) this.target).d;
                if (reporter != null) {
                    EventBuilder event = reporter.a();
                    event.put("action", "cct_nav");
                    event.put("cct_navs", String.valueOf(this.value));
                    event.send();
                }
                return;
            }
            case 5: {
                // value counts attempts. The job sleeps value seconds before it works, so a first
                // run with value 0 starts at once. An interrupt only cuts the wait short.
                n = this.value;
                m5 signals = (m5) this.target;
                if (n > 0) {
                    try {
                        Thread.sleep(n * 1000);
                    } catch (InterruptedException ignore) {
                    }
                }
                x4 info;
                try {
                    PackageInfo packageInfo = signals.a.getPackageManager().getPackageInfo(signals.a.getPackageName(), 0);
                    Context context = signals.a;
                    info = Su.g(context.getPackageName(), Integer.toString(packageInfo.versionCode), context);
                } catch (Throwable t) {
                    info = null;
                }
                ((m5) this.target).j = info;
                // Retries while value is below 4 and info is null or fails any of the checks.
                // Starting from 0, this gives at most four more runs, which wait 1, 2, 3 and 4
                // seconds. A run that reaches value 4 keeps whatever it stored in j.
                if (this.value < 4 && (info == null || !info.i0()
                        || info.w0().equals("0000000000000000000000000000000000000000000000000000000000000000")
                        || !info.j0() || !info.u0().C() || info.u0().y() == -2L)) {
                    m5 owner = (m5) this.target;
                    int attempt = this.value + 1;
                    // No retry is queued unless the owner's flag o is set.
                    if (owner.o) {
                        Future future = owner.b.submit(new DispatchRunnable(attempt, 5, owner));
                        if (attempt == 0) {
                            owner.k = future;
                        }
                    }
                }
                return;
            }
            case 4: {
                ((com.google.android.gms.common.api.internal.m_2) this.target).f(this.value);
                return;
            }
            case 3: {
                AdLoader loader = (AdLoader) this.target;
                // Kinds 3, 2 and 1 differ only in the callback type ownerCallback is cast to. value
                // becomes the AdError code, and a null ownerCallback skips the call.
                LoadCallback callback = (LoadCallback) loader.ownerCallback;
                if (callback != null) {
                    callback.onFailure(new AdError(this.value), loader.placementId);
                }
                return;
            }
            case 2: {
                AdLoader loader = (AdLoader) this.target;
                ErrorCallback callback = (ErrorCallback) loader.ownerCallback;
                if (callback != null) {
                    callback.onError(new AdError(this.value), loader.placementId);
                }
                return;
            }
            case 1: {
                AdLoader loader = (AdLoader) this.target;
                FailureCallback callback = (FailureCallback) loader.ownerCallback;
                if (callback != null) {
                    callback.onFailure(new AdError(this.value), loader.placementId);
                }
                return;
            }
            case 0: {
                RankingScreen screen = (RankingScreen) this.target;
                // The metrics are rebuilt on each run, so every offset below uses the current
                // textRenderer.
                screen.metrics = new ScreenMetrics(screen.game.textRenderer);
                float screenWidth = GameActivity.screenWidth;
                float gameWidth = GameActivity.gameWidth;
                float scale = screen.metrics.scale;
                // leftX and rightX are the edges of the centred viewport. The int cast truncates
                // before the halving. Example: width 1080, gameWidth 480, scale 2 gives leftX 60
                // and rightX 1020.
                int leftX = (int) (screenWidth - gameWidth * scale) / 2;
                float screenWidth2 = GameActivity.screenWidth;
                int rightX = (int) (GameActivity.gameWidth * scale + screenWidth2) / 2;
                GameActivity game = screen.game;
                float density = game.density;
                float touchRatio = game.textRenderer.textScale / density;
                Context context = game.activity.getApplicationContext();
                screen.backdrop = new ImageView(screen.game.activity);
                int backId = context.getResources().getIdentifier("ad_back", "drawable", context.getPackageName());
                screen.backdrop.setImageResource(backId);
                View backView = screen.backdrop;
                float screenWidth3 = GameActivity.screenWidth;
                ScreenMetrics backMetrics = screen.metrics;
                float backScale = backMetrics.scale;
                // Centres a 480-wide backdrop. Example: width 1080 and scale 2 give (1080 - 960) /
                // 2 = 60.
                int backLeft = (int) (screenWidth3 - 480.0F * backScale) / 2;
                int backTop;
                if (screen.game.isLandscape) {
                    backTop = -44;
                } else {
                    backTop = -16;
                }
                // The top offset is -44 + 80 = 36 in landscape and -16 + 80 = 64 otherwise. It is
                // multiplied by scale and then topOffset is added. Example: landscape with scale 2
                // and topOffset 0 gives a top padding of 72.
                backTop += 80;
                backView.setPadding(backLeft, (int) (backTop * backScale + backMetrics.topOffset), 0, 0);
                ImageView backImage = screen.backdrop;
                ImageView.ScaleType type = ImageView.ScaleType.MATRIX;
                backImage.setScaleType(type);
                Matrix backMatrix = new Matrix();
                GameActivity backSettings = screen.game;
                // The image matrix uses half of textRenderer.scale per density. Example: scale 3
                // with density 3 gives 0.5.
                float backMatrixScale = backSettings.textRenderer.textScale * 0.5F / backSettings.density;
                backMatrix.preScale(backMatrixScale, backMatrixScale);
                screen.backdrop.setImageMatrix(backMatrix);
                screen.game.rootLayout.addView(screen.backdrop);
                (screen.rightArrow = new ImageView(screen.game.activity))
                        .setImageResource(context.getResources()
                        .getIdentifier("ad_back2", "drawable", context.getPackageName()));
                float arrowScale;
                screen.rightArrow.setLayoutParams(new FrameLayout.LayoutParams((int) (960.0F * (arrowScale = screen.metrics.scale) / 2.0F),
                        (int) (arrowScale * 106.0F / 2.0F)));
                screen.rightArrow.setPadding((int) ((GameActivity.gameWidth / 2.0F - 240.0F) * screen.metrics.scale), 0, 0, 0);
                screen.rightArrow.setScaleType(type);
                Matrix arrowMatrix = new Matrix();
                GameActivity arrowSettings = screen.game;
                float arrowMatrixScale = arrowSettings.textRenderer.textScale * 0.5F / arrowSettings.density;
                arrowMatrix.preScale(arrowMatrixScale, arrowMatrixScale);
                screen.rightArrow.setImageMatrix(arrowMatrix);
                for (int slot = 0; slot < 2; slot++) {
                    // touchRatio is textScale per density. The pulse is its 0.4 share, or 0.28
                    // when isPortrait is set. Example: touchRatio 1 in portrait gives 0.28.
                    float pulse = 0.4F * touchRatio;
                    if (screen.game.isPortrait) {
                        pulse = touchRatio * 0.28F;
                    }
                    FrameLayout layout = new FrameLayout(context);
                    FrameLayout[] layouts = screen.arrowLayouts;
                    layouts[slot] = layout;
                    if (slot == 0) {
                        float rowTop = screen.game.isLandscape ? 160 : 220;
                        ScreenMetrics metrics = screen.metrics;
                        // Slot 0 sits at leftX, and slot 1 sits 109 density units left of rightX.
                        // The top is raised by (1 - pulse) times 57 density units. Example: pulse
                        // 0.4 and density 2 raise it by 0.6 × 114 = 68.4 pixels.
                        layout.setPadding(leftX, (int) (rowTop * metrics.scale - (1.0F - pulse) * (density * 57.0F)) + metrics.topOffset, 0, 0);
                    } else {
                        int slotLeft = (int) (rightX - 109.0F * density);
                        float rowTop = screen.game.isLandscape ? 160 : 220;
                        ScreenMetrics metrics = screen.metrics;
                        layout.setPadding(slotLeft, (int) (rowTop * metrics.scale - (1.0F - pulse) * (density * 57.0F)) + metrics.topOffset, 0, 0);
                    }
                    ImageView label = new ImageView(screen.game.activity);
                    label.setImageResource(context.getResources()
                            .getIdentifier("ad_pr", "drawable", context.getPackageName()));
                    label.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                    label.setPadding((int) ((slot == 0 ? 10 : 30) * density), (int) (84.0F * density), 0, 0);
                    label.setImageAlpha(170);
                    ImageView button = new ImageView(screen.game.activity);
                    button.setImageResource(context.getResources()
                            .getIdentifier("ad_button".concat(slot == 0 ? "" : "2"), "drawable",
                            context.getPackageName()));
                    button.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                    button.setImageAlpha(170);
                    layouts[slot].addView(button);
                    layouts[slot].addView(label);
                    screen.game.rootLayout.addView(layouts[slot]);
                    float from;
                    float to;
                    // One animation object drives both the button and its label, so the two pulse
                    // together between 0.8 and 1.0 of pulse. The pivot is 57 density units down
                    // and at the left edge for slot 0, or 109 units in for slot 1. Repeat mode 2
                    // with count -1 makes it reverse back and forth endlessly every 800 ms.
                    Animation animation = new ScaleAnimation(from = pulse * 0.8F, to = pulse * 1.0F, from, to,
                            (slot == 0 ? 0 : 109) * density, density * 57.0F);
                    animation.setDuration(800L);
                    animation.setRepeatMode(2);
                    animation.setRepeatCount(-1);
                    button.startAnimation(animation);
                    label.startAnimation(animation);
                    button.setClickable(true);
                    // slot * 2 - 1 gives a step of -1 for slot 0 and +1 for slot 1, which
                    // SlotClickListener adds to the current position.
                    button.setOnClickListener(new SlotClickListener(screen, slot * 2 - 1));
                }
                float touchScale = screen.game.textRenderer.scale;
                float backPulse = touchRatio * 0.6F;
                FrameLayout bottom = screen.bottomLayout = new FrameLayout(screen.game.activity);
                float half = density * 27.0F;
                // The back button pulses around a pivot at 27 density units. Its padding moves it
                // by (1 - backPulse) times that half, right on x and up on y. Example: touchRatio
                // 1 gives backPulse 0.6; with density 2 the half is 54, so the shift is 21.6.
                float shift = (1.0F - backPulse) * half;
                ScreenMetrics metrics = screen.metrics;
                bottom.setPadding((int) (-54.0F * density + shift) + rightX, (int) (metrics.scale * 5.0F - shift + metrics.topOffset), 0, 0);
                ImageView backButton = new ImageView(screen.game.activity);
                backButton.setImageResource(context.getResources()
                        .getIdentifier("ad_backbutton", "drawable", context.getPackageName()));
                backButton.setImageAlpha(200);
                backButton.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                float backFrom;
                float backTo;
                Animation backAnimation = new ScaleAnimation(backFrom = backPulse * 0.8F, backTo = backPulse * 1.0F, backFrom, backTo, half, half);
                backAnimation.setDuration(800L);
                backAnimation.setRepeatMode(2);
                backAnimation.setRepeatCount(-1);
                backButton.startAnimation(backAnimation);
                screen.bottomLayout.addView(backButton);
                screen.game.rootLayout.addView(screen.bottomLayout);
                backButton.setClickable(true);
                backButton.setOnClickListener(new ClickListener(screen, 2));
                // These calls run only after every view is attached: controls are brought to the
                // front, the arrow alphas are set for currentIndex, and all banners are shown.
                screen.bringControlsToFront();
                screen.updateArrowAlpha(screen.currentIndex);
                screen.adController.showAllBanners();
                // value 1 also refreshes the rows at once, which CleanupRunnable mode 0 does as
                // well.
                if (this.value == 1) {
                    RankingScreen.refreshRows(screen);
                }
                return;
            }
        }
    }

    /**
     * Always builds kind 10. The boolean only tells this constructor apart from the other one and
     * is never read.
     */
    public DispatchRunnable(XG player, int value, boolean unused) {
        this.kind = 10;
        this.target = player;
        this.value = value;
    }
}
