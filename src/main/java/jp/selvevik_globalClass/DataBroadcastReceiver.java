/*
 * register both listens for and sends the same action. Each app that calls it announces itself and
 * also hears later announcements from the others while its receiver is registered, its own
 * broadcast included. onReceive stores the month under the sender's package name and adds the
 * sender to senderPackages only once.
 */
package jp.selvevik_globalClass;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import java.util.ArrayList;
import java.util.Calendar;

import ads.GameActivity;
import ads.GameView;

/**
 * Exchanges launch data between the studio's apps. Each app announces its package and the month
 * (1-12) it was started in; the receiver stores that month as "BootM" in preferences named after
 * the sender's package, where the ad picker looks it up, and lists the senders in senderPackages.
 */
public final class DataBroadcastReceiver extends BroadcastReceiver {
    public static final String ACTION = "jp.selvevik_globalClass.DATA";
    public static final ArrayList senderPackages = new ArrayList();

    public static void register(GameActivity game) {
        Context context = game.activity.getApplicationContext();
        IntentFilter filter = new IntentFilter(ACTION);
        // From API 33 a context-registered receiver must declare whether it is exported;
        // RECEIVER_EXPORTED lets broadcasts from other apps reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(new DataBroadcastReceiver(), filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(new DataBroadcastReceiver(), filter);
        }
        Intent intent = new Intent(ACTION);
        intent.putExtra("package", game.packageName);
        // Calendar.MONTH counts from 0, so the +1 turns January from 0 into 1.
        intent.putExtra("BootM", GameView.getCalendarField(Calendar.MONTH) + 1);
        context.sendBroadcast(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String packageName = intent.getStringExtra("package");
        int month = intent.getIntExtra("BootM", -1);
        // The -1 default marks a missing BootM extra, so incomplete broadcasts are ignored.
        if (packageName == null || month < 0) {
            return;
        }
        context.getSharedPreferences(packageName, Context.MODE_PRIVATE).edit().putInt("BootM", month).apply();
        // Locks on the list itself, so code that also synchronizes on senderPackages sees each add
        // as one step.
        synchronized (senderPackages) {
            if (!senderPackages.contains(packageName)) {
                senderPackages.add(packageName);
            }
        }
    }
}
