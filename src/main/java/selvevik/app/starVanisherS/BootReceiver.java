/*
 * Handles two broadcasts. After device boot it starts BootActivity only while the stored DEADEND
 * flag still equals BootActivity.DEFAULT_FLAG. On the "notification" action sent by BootActivity's
 * notification it opens AppActivity.
 */
package selvevik.app.starVanisherS;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class BootReceiver extends BroadcastReceiver{
  @Override
  public void onReceive(Context context, Intent intent){
	  System.out.println("BootReceiver BootReceiver BootReceiver");
	  
	  String action = intent.getAction();
	  // An intent without an action matches neither branch and is ignored.
	  if(action == null){
		  return;
	  }
		if(action.equals(Intent.ACTION_BOOT_COMPLETED)){
			SharedPreferences getshared = context.getApplicationContext().getSharedPreferences("Boot_Setting", Context.MODE_MULTI_PROCESS);
			int s = getshared.getInt("DEADEND", BootActivity.DEFAULT_FLAG);
			// BootActivity stores 1 each time it runs, so once it has run, later boots skip it.
			if( s == BootActivity.DEFAULT_FLAG ){
			Intent intent2 = new Intent(context.getApplicationContext(), BootActivity.class);
	        // A receiver's context is not an activity, so starting one needs a new task.
	        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        context.startActivity(intent2);
		}
		}else if(action.equals("notification")){
			Intent intent2 = new Intent(context.getApplicationContext(), AppActivity.class);
	        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        context.startActivity(intent2);
		}
  }
}
