/*
 * Carries an alert's kind and target so that start and stop can act on the target for that kind.
 * start handles kinds 0 and 2: kind 0 stores the checkEU preference, clears euRegion and shows the
 * age prompt, and kind 2 opens a store page through the ShareManager. stop handles kinds 0, 1 and
 * 3: kind 0 finishes the activity, kind 1 stores -1 as the discard alert count, and kind 3 opens
 * the market entry for the host's package. Each branch casts target to its own type, so the target
 * must match the kind.
 */
package ads;

import app.line.ShareManager;
import app.game.GameData;
import loader.ServerClient;

import java.util.ArrayList;

public final class AlertAction extends AdItem{
    public final int kind;
    public final Object target;
    @Override
    public void stop() {
        // Any kind without a case here, such as 2, does nothing in stop.
        switch(kind){
		case 0:
			((GameView) target).game.activity.finish();
			break;
		case 1: {
			RankingScreen screen = ((RankingScreen) target);
			// The assignment sets discardAlertCount to -1 and passes that same -1 to putPrefInt.
			screen.storage.putPrefInt("game_count", (screen.discardAlertCount = -1), "rankCardDiscAlertStat");
		}
			break;
		case 3:{
			ServerClient loader = ((ServerClient) target);
			ArrayList adInfo=((GameActivity) loader.host).adInfoList;
			String packName=((GameActivity) loader.host).packageName;
			AdInfo storedAd = null;
			// The do-while(false) lets a null packName break out before the search, which leaves
			// storedAd null.
			do {
				if (packName ==null) {break;}
				for (Object candidate : adInfo) {
					if (((AdInfo) candidate).packageName.equals(packName)) {
						storedAd = (AdInfo) candidate;
						break;
					}
				}
			} while (false);
			// Ends with the matching ad's marketId, or with the bare packageName when no ad
			// matched.
			String storeUrl = ((GameActivity) loader.host).marketUrl
			                  + (storedAd != null
			                     ? storedAd.marketId
			                     : ((GameActivity) loader.host).packageName
			                  );
			((GameActivity) loader.host).storage.openUrlOnUi(storeUrl);
			break;}
	    default:
	}
    }
    @Override
    public void start() {
	   switch(kind){
		   case 0: {
			   GameView view = ((GameView) target);
			   view.game.storage.putPrefInt("checkEU", 1, "isCheck");
			   view.euRegion = false;
			   view.showAgePrompt(true);
		   }
		   break;
		   case 2: {
			   ShareManager shareManager = ((ShareManager) target);
			   String store;
			   store = "https://play.google.com/store/apps/details?id=com.twitter.android";
			   shareManager.openUrlOnUi(store);
			   break;}
	   }
    }
    public AlertAction(ShareManager shareManager, String message, String actionLabel, String cancelLabel) {
        super((String)null, message, actionLabel, cancelLabel, (String)null);
        this.kind=2;target=shareManager;
    }
    public AlertAction(GameData gameData) {
        super("*infomation*", "This application use mobile ad identifier\nfor ad personalization and measurement.", "Accept", "End App...", (String)null);
	    kind=0;target=gameData;
    }
	public AlertAction(Object owner, String title, String message, String okLabel, String cancelLabel, int kind) {
		super(title, message, okLabel, cancelLabel, (String)null);
	    this.kind=kind;target=owner;
    }
}
