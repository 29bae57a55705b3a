// Stand-in for UMP's ConsentForm (Google User Messaging Platform). No form can be loaded here,
// so no instance is ever handed to the app.
package com.google.android.ump;

import android.app.Activity;

public interface ConsentForm {
    void show(Activity activity, OnConsentFormDismissedListener listener);

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
