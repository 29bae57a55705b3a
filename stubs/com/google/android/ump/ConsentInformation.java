// Stand-in for UMP's ConsentInformation (Google User Messaging Platform), whose server cannot be
// reached here: an update succeeds at once, the status stays unknown, and no consent form is ever
// available.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public class ConsentInformation {
    ConsentInformation(Context context) {
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener success,
                                         OnConsentInfoUpdateFailureListener failure) {
        // Success fires before this method returns and params are ignored; the real update answers
        // later, after a network request.
        success.onConsentInfoUpdateSuccess();
    }

    public int getConsentStatus() {
        return ConsentStatus.UNKNOWN;
    }

    public boolean isConsentFormAvailable() {
        return false;
    }

    public static class ConsentStatus {
        public static final int UNKNOWN = 0;
        public static final int NOT_REQUIRED = 1;
        public static final int REQUIRED = 2;
        public static final int OBTAINED = 3;
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }
}
