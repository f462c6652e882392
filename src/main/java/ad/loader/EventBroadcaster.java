/*
 * Sends app-internal broadcast intents describing SDK events when manifest meta-data enables them.
 * The flag is read once, when the class loads, from the boolean key cytazo_event_notification. If
 * appContext is null then, or the lookup throws, the flag stays false for the life of the class.
 * Each broadcast also needs a live Activity from CytazoCore.activityRef, and setPackage limits
 * delivery to the app's own package.
 */
package ad.loader;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

public abstract class EventBroadcaster {

    public static final boolean eventNotificationEnabled;

    public static void sendEventBroadcast(String rewardId, String eventName, String details) {
        if (eventNotificationEnabled) {

            Context activity = CytazoCore.activityRef.get();
            if (activity != null) {

                Intent intent = new Intent("jp.tjkapp.adfurikunsdk.moviereward.CYTAZO_EVENT_NOTIFICATION");
                Context applicationContext = activity.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "activity.applicationContext");
                intent.setPackage(applicationContext.getPackageName());
                intent.putExtra("cytazo_appid", rewardId);
                intent.putExtra("cytazo_event_name", eventName);
                intent.putExtra("cytazo_event_body", details);

                activity.sendBroadcast(intent);
            }
        }
    }

    static {
        Context context = CytazoCore.appContext;
        boolean notificationEnabled = false;
        if (context != null) {

            Bundle bundle = null;
            try {
                bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            } catch (Exception e) {
            }

            if (bundle != null) {
                notificationEnabled = bundle.getBoolean("cytazo_event_notification", false);
            }
        }
        eventNotificationEnabled = notificationEnabled;
    }
}
