/*
 * Runnable whose mode is fixed by the constructor used, with its fields holding different values
 * in each mode. Mode 0 places icon ad containers for an AdController on the game's root layout.
 * For each icon row it reuses or creates a FrameLayout keyed in bannerContainers, fills it with an
 * AdfuriView, a touch-logging view and a caption, and positions it from game coordinates scaled by
 * textScale. It then calls showAdIcon. Mode 1 packs precache progress values into a string map and
 * passes it, with the target, to Fe.j.
 */
package ads;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cytazo.ads.AdfuriView;
import app.adnetwork.utils.AdNetworkUtils;
import com.google.android.gms.internal.ads.Fe;

import java.io.Serializable;
import java.util.HashMap;

public final class AdIconTask implements Runnable {

    public final int mode;
    public final Object target;
    public final Serializable data;
    public final Serializable extra;
    public final int count;
    public final int offset;

    /**
     * In icon mode, position1 holds each icon's x, y, width and height, and position2 holds a
     * per-icon start offset. A count of 2 and an offset of 10 give container keys 410 and 411.
     */
    public AdIconTask(AdController adc, float[][] position1, float[][] position2) {
        mode = 0;
        this.target = adc;
        this.data = position1;
        this.count = 2;
        this.offset = 10;
        this.extra = position2;
    }

    /**
     * In progress mode, count and offset carry bytes loaded and total bytes.
     */
    public AdIconTask(Fe fe, String url, String srcUrl, int bytesLoaded, int bytesTotal) {
        this.mode = 1;
        this.data = url;
        this.extra = srcUrl;
        this.count = bytesLoaded;
        this.offset = bytesTotal;
        this.target = fe;
    }

    public final void run() {
        int end = this.offset;
        int count = this.count;
        Serializable extra = this.extra;
        Serializable data = this.data;
        switch (this.mode) {
            case 0:
                AdController controller = (AdController) this.target;
                AdNetworkUtils.adTraceLog("adIconName", "iconADFURI");
                float[] icon = ((float[][])data)[0];
                float size = icon[2];
                // With an empty appKey nothing is built and showAdIcon is not called.
                if (controller.adSettings.appKey.length() > 0) {
                    AdNetworkUtils.adTraceLog("global.g.i_to_a_scale", controller.game.textRenderer.textScale, controller.game.density);
                    // scale is the AdfuriView's edge in game units; with textScale 3 and density 2
                    // it is 75 / 1.5 = 50.
                    float scale = 75.0f / (controller.game.textRenderer.textScale / controller.game.density);
                    // The cap of 100 keeps a run at 100 icons at most.
                    for (int i = 0; i < count && i < 100; i++) {
                        // Keys start at 400 plus offset. IconUpdateTask and IconAnimationListener
                        // treat a key whose hundreds digit is 4 as holding an AdfuriView at child
                        // 0.
                        int container = i + end + 400;
                        FrameLayout fl = controller.bannerContainers.get(container);
                        // Only a container that is new or detached is rebuilt; one already
                        // attached to a parent is left as is.
                        if (fl == null || fl.getParent() == null) {
                            View adView = null;
                            // A detached container that still holds a view gives that view back
                            // for reuse, so it is not created and loaded again. removeAllViews
                            // detaches it so it can be re-added below.
                            if (fl == null || fl.getChildCount() == 0) {
                                adView = null;
                            } else {
                                adView = fl.getChildAt(0);
                                fl.removeAllViews();
                            }
                            AdNetworkUtils.adTraceLog("fl", fl, adView);
                            boolean isAdStarted = false;
                            // A new AdfuriView is made when there is no container or the container
                            // was empty. A new container also gets a solid background colour.
                            if (fl == null || adView == null) {
                                if (fl == null) {
                                    FrameLayout flbg = new FrameLayout(controller.game.activity);
                                    flbg.setBackgroundColor(-16777216);
                                    fl = flbg;
                                }
                                AdfuriView adv = new AdfuriView(controller.game.activity);
                                adv.setCytazoAppKey(controller.adSettings.appKey);
                                adv.setTransitionType(-2);
                                adv.autoPlay = true;
                                adv.load();
                                adView = adv;
                            }
                            float[] mini = ((float[][])data)[i];
                            fl.setLayoutParams(new FrameLayout.LayoutParams((int) ((mini[2] * controller.game.textRenderer.textScale) + 1.0f), (int) ((mini[3] * controller.game.textRenderer.textScale) + 1.0f)));
                            fl.removeAllViews();
                            // A pending move animation for this icon is cancelled and its current position is kept as the start point
                            if (controller.bannerLoaded.containsKey(container)) {
                                ((ObjectAnimator) controller.bannerLoaded.get(container)).cancel();
                                controller.bannerLoaded.remove(container);
                                isAdStarted = true;
                            }
                            // Screen position is the viewport origin plus (game position +
                            // GameActivity offset) times textScale; viewportLeft 20, x 100,
                            // offsetX 0 and textScale 3 give 320.
                            float sx = controller.game.textRenderer.viewportLeft + ((((float[][])data)[i][0] + GameActivity.offsetX) * controller.game.textRenderer.textScale);
                            float sy = controller.game.textRenderer.viewportTop + ((((float[][])data)[i][1] + GameActivity.offsetY) * controller.game.textRenderer.textScale);
                            float endX = (((float[][]) extra)[i][0] * controller.game.textRenderer.textScale) + sx;
                            float endY = (((float[][]) extra)[i][1] * controller.game.textRenderer.textScale) + sy;
                            // A non-zero start offset animates from the offset point back to the
                            // target in 1 ms. After a cancelled move, the container's current
                            // position is used as the start instead.
                            if (((float[][]) extra)[i][0] != 0.0f || ((float[][]) extra)[i][1] != 0.0f) {
                                if (isAdStarted) {
                                    endX = fl.getX();
                                    endY = fl.getY();
                                }
                                ObjectAnimator.ofPropertyValuesHolder(fl, new PropertyValuesHolder[]{PropertyValuesHolder.ofFloat("translationX", new float[]{endX, sx}), PropertyValuesHolder.ofFloat("translationY", new float[]{endY, sy})}).setDuration(1).start();
                            } else {
                                fl.setX(sx);
                                fl.setY(sy);
                            }
                            // The ad view is laid out scale game units square, then scaled to the
                            // icon's size; with scale 50 and an icon 40 wide, scaleX is 0.8.
                            int adSize = (int) (controller.game.textRenderer.textScale * scale);
                            fl.addView(adView, new LinearLayout.LayoutParams(adSize, adSize));
                            adView.setScaleX(((float[][])data)[i][2] / scale);
                            adView.setScaleY(((float[][])data)[i][3] / scale);
                            // Scaling pivots on the view's centre, so shifting by half the size
                            // difference lines it up with the container's left edge. In the
                            // example that is (25 - 20) * 3 = 15 px left; the vertical shift adds
                            // 2 game units down.
                            adView.setX((-((scale / 2.0f) - (((float[][])data)[i][2] / 2.0f))) * controller.game.textRenderer.textScale);
                            adView.setY((-((scale / 2.0f) - (((float[][])data)[i][3] / 2.0f)) + 2.0f) * controller.game.textRenderer.textScale);
                            // An icon-sized view over the ad logs touches under category "ad",
                            // with action iconADFURI_ plus the key modulo 100, e.g. iconADFURI_10
                            // for key 410.
                            TouchLogView touchView = new TouchLogView(controller.game.activity);
                            touchView.host = controller.game;
                            touchView.category = "ad";
                            touchView.label = "[a]" + controller.game.config.gameId;
                            touchView.action = "iconADFURI_" + container % 100;
                            fl.addView(touchView, new LinearLayout.LayoutParams((int) (((float[][])data)[i][2] * controller.game.textRenderer.textScale), (int) (((float[][])data)[i][3] * controller.game.textRenderer.textScale)));
                            // The caption fills the bottom 12 game units of the icon, with 8-unit
                            // text for Japanese and 10-unit text otherwise.
                            TextView moregamesView = new TextView(controller.game.activity);
                            moregamesView.setText(GameActivity.isJapanese ? "おすすめゲーム！" : "MORE GAMEs!");
                            moregamesView.setTextColor(Color.rgb(255, 255, 255));
                            moregamesView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((float) (GameActivity.isJapanese ? 8 : 10)) * controller.game.textRenderer.textScale);
                            moregamesView.setTypeface(controller.game.textRenderer.findTypeface(null));
                            moregamesView.setY((((float[][])data)[i][3] - 12.0f) * controller.game.textRenderer.textScale);
                            moregamesView.setGravity(Gravity.CENTER);
                            fl.addView(moregamesView, new FrameLayout.LayoutParams((int) (((float[][])data)[i][2] * controller.game.textRenderer.textScale), (int) (12.0f * controller.game.textRenderer.textScale)));
                            // The container is stored under its key before it is attached, so
                            // later runs find it and IconUpdateTask can move it.
                            controller.bannerContainers.put(container, fl);
                            controller.game.rootLayout.addView(fl);
                        }
                    }
                    controller.showAdIcon();
                    return;
                }
                return;
            default:
                // Progress mode reports cacheReady as 0 along with the source and cached source
                // strings.
                HashMap<String, String> signalEventObj = new HashMap<>();
                signalEventObj.put("event", "precacheProgress");
                signalEventObj.put("src", (String) data);
                signalEventObj.put("cachedSrc", (String) extra);
                signalEventObj.put("bytesLoaded", Integer.toString(count));
                signalEventObj.put("totalBytes", Integer.toString(end));
                signalEventObj.put("cacheReady", String.valueOf(0));
                Fe.j((Fe) this.target, signalEventObj);
                return;
        }
    }
}
