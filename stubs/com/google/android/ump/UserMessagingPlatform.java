// Stand-in for the Google User Messaging Platform (UMP) SDK: consent is always obtained (a test may
// make updates fail); the form never shows and reports itself dismissed without an error.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

/**
 * Entry point of the SDK: the consent information and the consent form.
 */
public final class UserMessagingPlatform {
    /** Stand-in only: how many of the next consent information updates fail with a network error. */
    public static volatile int failingUpdates = 0;

    private UserMessagingPlatform() {
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }

    /** The consent state is kept in the app's preferences, as the SDK keeps it. */
    public static ConsentInformation getConsentInformation(Context context) {
        return new StandInConsentInformation(context.getApplicationContext().getSharedPreferences("ump_stand_in", Context.MODE_PRIVATE));
    }

    /** Consent is obtained, so no form is required: the listener is told it was dismissed. */
    public static void loadAndShowConsentFormIfRequired(Activity activity, final ConsentForm.OnConsentFormDismissedListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                // Never loads or shows a form; UMP shows one when consent is required.
                listener.onConsentFormDismissed(null);
            }
        });
    }

    static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    /** Stand-in only: the answers of a user who has given consent. */
    private static final class StandInConsentInformation implements ConsentInformation {
        private final SharedPreferences store;

        StandInConsentInformation(SharedPreferences store) {
            this.store = store;
        }

        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params, final OnConsentInfoUpdateSuccessListener successListener, final OnConsentInfoUpdateFailureListener failureListener) {
            final boolean fail;
            synchronized (UserMessagingPlatform.class) {
                // With failingUpdates at 2, the next two calls fail and the third succeeds.
                fail = failingUpdates > 0;
                if (fail) {
                    failingUpdates--;
                }
            }
            post(new Runnable() {
                @Override
                public void run() {
                    if (fail) {
                        failureListener.onConsentInfoUpdateFailure(new FormError(FormError.ErrorCode.INTERNET_ERROR, "No internet connection."));
                        return;
                    }
                    // Sets OBTAINED without a network request, ignoring activity and params; UMP
                    // gets the status from its server.
                    store.edit().putInt("consentStatus", ConsentStatus.OBTAINED).commit();
                    successListener.onConsentInfoUpdateSuccess();
                }
            });
        }

        @Override
        public boolean canRequestAds() {
            int consentStatus = store.getInt("consentStatus", ConsentStatus.UNKNOWN);
            return consentStatus == ConsentStatus.OBTAINED || consentStatus == ConsentStatus.NOT_REQUIRED;
        }
    }
}
