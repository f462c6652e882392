/*
 * Reacts to the consent form closing. On success it calls initAdMob only when the consent info
 * allows requesting ads. On error it posts ActionTask 14 on a new HandlerThread, after a delay
 * that grows with the square of cutinShownCount.
 */
package ads;

import android.os.Handler;
import android.os.HandlerThread;

import task.ActionTask;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

public final class ConsentDismissListener implements ConsentForm.OnConsentFormDismissedListener {

    public final AdController controller;

    public ConsentDismissListener(AdController adc) {
        this.controller = adc;
    }

    public final void onConsentFormDismissed(FormError formErr) {
        if (formErr != null) {
            // Handle the error.
            AdController.logWarn("GDPR error onConsentFormDismissed", formErr.getErrorCode(), formErr.getMessage());
            HandlerThread handlerThread = new HandlerThread("OnConsentFormDismissedListener");
            handlerThread.start();
            controller.cutinShownCount++;
            Handler handler = new Handler(handlerThread.getLooper());
            // The count is raised before the delay is computed, so the first three errors wait 5
            // s, 20 s and 45 s.
            handler.postDelayed(new ActionTask(14, this, handlerThread, false), (long) (controller.cutinShownCount * 5000 * controller.cutinShownCount));
        } else {
            // The consent has completed.
            AdController.logDebug("GDPR onConsentFormDismissed 全て完了 canRequestAds:", controller.consentInfo.canRequestAds());
            if (controller.consentInfo.canRequestAds()) {
                controller.initAdMob();
            }
        }
    }
}
