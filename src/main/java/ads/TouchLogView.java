/*
 * Reads its host's activity and its three string fields on every touch and passes a fixed string
 * to GameActivity.checkNotEmpty. It then writes a debug line and declines the event.
 */
package ads;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.adnetwork.utils.AdNetworkUtils;

/**
 * This view only logs touches. host must be set before any touch arrives.
 */
public final class TouchLogView extends View {

   public String action;
   public String category;
   public String label;
   public GameActivity host;

   public TouchLogView(Context context) {
      super(context);
   }

   @Override
   public final boolean onTouchEvent(MotionEvent event) {
      FragmentActivity activity = this.host.activity;
      String category = this.category;
      String action = this.action;
      String label = this.label;
      GameActivity.checkNotEmpty("UA-00000000-0");
      AdNetworkUtils.debugLog("touchView touch", category, action, label);
      // Returning false declines the gesture. By Android's touch rules, the later events of the
      // same touch then go elsewhere, and this view sees only the first event of each touch.
      return false;
   }
}
