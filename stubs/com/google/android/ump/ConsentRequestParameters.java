// Stand-in for the Google User Messaging Platform (UMP) SDK: consent is always obtained; the form
// never shows and reports itself dismissed without an error.
package com.google.android.ump;

/**
 * The parameters of a consent information update.
 */
public class ConsentRequestParameters {
    /**
     * Kept but never read in this stub; UMP applies it to the consent request.
     */
    private final boolean tagForUnderAgeOfConsent;

    private ConsentRequestParameters(Builder builder) {
        this.tagForUnderAgeOfConsent = builder.tagForUnderAgeOfConsent;
    }

    public static class Builder {
        private boolean tagForUnderAgeOfConsent;

        public Builder setTagForUnderAgeOfConsent(boolean tagForUnderAgeOfConsent) {
            this.tagForUnderAgeOfConsent = tagForUnderAgeOfConsent;
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters(this);
        }
    }
}
