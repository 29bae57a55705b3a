// Stand-in for UMP's UserMessagingPlatform (Google User Messaging Platform): the consent
// information kept in preferences; a consent form cannot be loaded here, so loading fails.
package com.google.android.ump;

import android.content.Context;

public class UserMessagingPlatform {
    /**
     * Each call gives a new object here, where the real method hands back one shared instance.
     */
    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation(context);
    }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener success,
                                       OnConsentFormLoadFailureListener failure) {
        failure.onConsentFormLoadFailure(new FormError("No consent form can be loaded here"));
    }

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }
}
