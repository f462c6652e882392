/*
 * Runnable that shows one interstitial ad, picked by kind and placement, for the AdController it
 * was built with. handleAdmob shows the controller's loaded AdMob interstitial; when none is
 * loaded it asks for one and falls back to an AppLovin ad, requesting a replacement after showing
 * it. handleAdfuri shows the Adfurikun interstitial only when the cached file of its first batch
 * item is on disk. Placements matching no case do nothing.
 */
package ads;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinSdk;

import java.io.File;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import cytazo.ads.AdBatch;
import cytazo.ads.AdContainerView;
import cytazo.InterstitialSlot;
import cytazo.ads.AdPaths;
import app.adnetwork.utils.AdNetworkUtils;
import jp.tjkapp.adfurikunsdk.AdfurikunIntersAd;

public final class InterstitialTask
  implements Runnable
{
  /**
   * 0 selects the cut placements, any other value the wall and PR placements.
   */
  public final int kind;
  public final AdController owner;
  public final String placement;

  public InterstitialTask(AdController owner, String placement, int kind)
  {
    this.kind = kind;
    this.owner = owner;
    this.placement = placement;
  }

  private void handleAdmob()
  {
    boolean showAdmob = false;
	  if (owner.interstitialAd != null) {
		  showAdmob = true;
	  } else {
		  owner.loadInterstitialAd();
		  AdNetworkUtils.adTraceLog("isAdmobInterstitialAdLoaded null");
	  }
      if (showAdmob) {
		  InterstitialAd interstitial = owner.interstitialAd;
		  if (interstitial != null) {
			  AdEventListener listener = new AdEventListener(owner);
			  // The listener is attached before show so that this showing's callbacks reach
			  // AdEventListener.
			  interstitial.setFullScreenContentCallback(listener);
			  owner.interstitialAd.show(owner.game.activity);
		  }
      } else {
          boolean shouldReshow = false;
		  if (owner.appLovinAd == null) {
			  owner.loadAppLovinAd();
		  } else {
			  shouldReshow = true;
		  }
  	  
  		// After showing, another AppLovin ad is requested so that a later call finds one ready.
  		if (shouldReshow) {
			AppLovinSdk sdk = AppLovinSdk.getInstance(owner.game.activity);
			AppLovinInterstitialAdDialog dialog = AppLovinInterstitialAd.create(sdk, owner.game.activity);
			dialog.showAndRender(owner.appLovinAd);

			owner.loadAppLovinAd();
  		}
      } 
  }

  private void handleAdfuri()
  {
	  boolean isLoaded = false;
      
      AdBatch adBatch = AdfurikunIntersAd.f;
      if (adBatch != null) {
          InterstitialSlot item = adBatch.getItem(0);
          if (item != null) {
              AdContainerView container = item.container;
              if (container != null) {
            	  // The ad counts as loaded only when its cached file exists on disk; a missing
            	  // batch, item or container also counts as not loaded.
            	  File file = new File(AdPaths.buildPath(container.directory, container.fileName));
            	  if (file.exists()) {
            		  isLoaded = true;
            	  }
              }
          }
      }
      if (isLoaded){
          AdfurikunIntersAd.c(owner.game.activity, 0, null);
      }
  }

  @Override
  public final void run()
  {
	  switch(kind) {
	  case 0:
	      if (placement.equals("cutADFURI")) {
			  handleAdfuri();
		  }
	      if (placement.equals("cutADMOB")) {
				handleAdmob();
			}
	      break;
	  default:
		  if (placement.equals("wallADFURI")) {
			  handleAdfuri();
		  }
	      if (placement.equals("PRadmob")) {
	    	  handleAdmob();
		  }
	      break;
	  }
  }
}
