/*
 * Opens an ad's link when its MovieImageView is touched. The first touch marks the view clicked
 * and fires an ACTION_VIEW intent for the url, but only if some activity can handle it. When the
 * view also has a host, the tap month goes into preferences and the ad's name and key are logged.
 */
package ads;

import java.util.Calendar;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import app.adnetwork.utils.AdNetworkUtils;

public final class AdClickListener implements View.OnTouchListener {

    public final MovieImageView view;
    public final Context context;
    public final String url;

    public AdClickListener(final MovieImageView view, final Context context, final String url) {
        this.view = view;
        this.context = context;
        this.url = url;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        // Every later touch is consumed with no action. Because clicked is set before the handler
        // check below, a link that nothing can open still blocks further touches.
        if (this.view.clicked) {
            return true;
        }
        this.view.clicked = true;
        final PackageManager packageManager = this.context.getPackageManager();
        final String url = this.url;
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Querying for a matching activity first avoids ActivityNotFoundException from
        // startActivity.
        if (packageManager.queryIntentActivities(intent, 0).size() > 0) {
            this.context.startActivity(intent);
            if (this.view.host != null) {
                this.view.host.storage.putPrefInt("AppData_Month_Tap", GameView.getCalendarField(Calendar.MONTH) + 1, url);
                GameActivity.checkNotEmpty("UA-00000000-0");
                AdNetworkUtils.debugLog("AdClickData", this.view.adName, this.view.adKey + "_a");
            }
        }
        return true;
    }
}
