// Stand-in for the Google User Messaging Platform (UMP) SDK: consent is always obtained; the form
// never shows and reports itself dismissed without an error.
package com.google.android.ump;

/**
 * A consent form; only its dismissal listener is used here.
 */
public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
