/*
 * Ignores the InitializationStatus it is handed. The debug log line is the callback's whole
 * effect, and it passes nothing back to the caller.
 */
package ads;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Told when MobileAds.initialize, started by AdController.initAdMob, has finished; it only logs.
 */
public final class InitCompleteListener implements OnInitializationCompleteListener {
    @Override
    public final void onInitializationComplete(InitializationStatus status) {
        AdController.logDebug("GDPR initADMOB 完了");
    }
}
