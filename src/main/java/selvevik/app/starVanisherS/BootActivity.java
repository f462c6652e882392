/*
 * Announces the new DEADEND mode. It first stores DEADEND = 1 in the "Boot_Setting" preferences,
 * which BootReceiver reads at boot to decide whether to start this activity. A Japanese locale
 * gets a status-bar notification whose tap is broadcast to BootReceiver and opens AppActivity.
 * Every other locale gets a localized dialog whose buttons, handled by DialogClickListener, either
 * open AppActivity or just close.
 */
package selvevik.app.starVanisherS;

import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.game.DialogClickListener;

import androidx.core.app.NotificationCompat;

public class BootActivity extends FragmentActivity {
	/**
	 * BootReceiver treats this value as "announcement not yet shown"; it is also the default when
	 * the DEADEND key is absent.
	 */
	public static final int DEFAULT_FLAG = 0;

    // アクティビティ起動時
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("BootActivity BootActivity BootActivity");
        // The flag is set to 1 on every launch and committed synchronously before any notice
        // appears, so later boots no longer start this activity.
        SharedPreferences pref = getSharedPreferences("Boot_Setting", Context.MODE_MULTI_PROCESS);
		//SharedPreferences.Editor(編集モード)変数を作ってgetSharedPreferencesの値をプットして
		SharedPreferences.Editor editor = pref.edit();
		//☆☆☆editor.putIntで順番に各項目値を変数に追加してく☆☆☆
		editor.putInt("DEADEND", 1);
		//その追加した値を元にコミットするcommit()で値を保存する。
		editor.commit();
		
		if( getResources().getConfiguration().locale.getLanguage().equals("ja")){
			Intent intent = new Intent(getApplicationContext(), BootReceiver.class);
	        intent.setAction("notification");
	        // Tapping the notification fires this broadcast to BootReceiver, whose "notification"
	        // branch opens AppActivity.
	        PendingIntent contentIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intent, PendingIntent.FLAG_MUTABLE);
	        
			//ICON
			Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
			
			// The channel id "boot" is the same id created just before notify.
			NotificationCompat.Builder bb = new NotificationCompat.Builder(getApplicationContext(), "boot");
	        bb.setContentIntent(contentIntent);
	        bb.setTicker("モード追加！");
	        bb.setSmallIcon(R.mipmap.ic_launcher);
	        bb.setContentTitle("さらに激アツ！！");
	        bb.setContentText("【デッドエンドモード】追加！");
	        bb.setLargeIcon(largeIcon);
	        long when = System.currentTimeMillis();
	        bb.setWhen(when);
	        bb.setAutoCancel(true);
	        
			
			NotificationManager nm =  (NotificationManager)(getSystemService(Context.NOTIFICATION_SERVICE));
			// From Android 8 on a notification is posted only through a channel.
			nm.createNotificationChannel(new NotificationChannel("boot", getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
			// Posting again with the fixed id 111 replaces an earlier copy instead of adding
			// another.
			nm.notify(111, bb.build());
		}
		else{
			// Each later check overrides the earlier ones, so English stays only when none
			// matches. For zh_TW the simplified-Chinese check sets its text first and the
			// traditional check then replaces it; any language with a country ending in CN gets
			// simplified Chinese.
			String str = "The new [DEADEND MODE] has been implemented!!!!";
			if( getResources().getConfiguration().locale.getLanguage().equals("es")){
				str = "¡Se ha implementado el nuevo modo [DEAD END]!!!!"; //スペイン語
			}
			if( getResources().getConfiguration().locale.getLanguage().equals("pt")){
				str = "O novo modo [DEAD END] foi implementado !!!!"; //ポルトガル語
			}
			if( getResources().getConfiguration().locale.getLanguage().equals("de")){
				str = "Der neue [DEAD END]-Modus wurde aktiviert!!!!"; //ドイツ語
			}
			if( getResources().getConfiguration().locale.getLanguage().equals("fr")){
				str = "Le nouveau mode [DEAD END] a été mis en application !!!!"; //フランス語
			}
			if( getResources().getConfiguration().locale.getLanguage().equals("ru")){
				str = "Доступен новый режим [DEAD END]!!!!"; //ロシア語
			}
			if( getResources().getConfiguration().locale.getLanguage().equals("it")){
				str = "La nuova modalità [DEAD END] è stata applicata!!!!"; //イタリア語
			}
			if( getResources().getConfiguration().locale.getLanguage().equals("zh") || getResources().getConfiguration().locale.getCountry().endsWith("CN")){
				str = "全新 [DEAD END] 模式已推出！！！！"; //中国語簡体字
			}
			if( getResources().getConfiguration().locale.getLanguage().equals("zh") && (getResources().getConfiguration().locale.getCountry().endsWith("TW") || getResources().getConfiguration().locale.getCountry().endsWith("HK") )){
				str = "全新 [DEAD END] 模式現已實施！！！！"; //中国語繁体字
			}
			if( getResources().getConfiguration().locale.getLanguage().equals("th")){
				str = "โหมด [DEAD END] ใหม่ล่าสุดได้ติดตั้งเข้ามาแล้ว!!!!"; //タイ語
			}
			
			// The dialog cannot be cancelled, so the user must pick a button, and either button
			// finishes this activity.
			new AlertDialog.Builder(this)
	        .setIcon(R.mipmap.ic_launcher)
	        .setTitle("Star Vanisher...!!")
	        .setMessage(str)
	        .setPositiveButton("SHOW APP!!", new DialogClickListener(this, 1))
	        .setCancelable(false)
	        .setNegativeButton("No", new DialogClickListener(this, 0))
	        .show();
		}
	}
}
