// Stand-in for UMP's ConsentRequestParameters (Google User Messaging Platform): the builder the
// app calls; the parameters change nothing here.
package com.google.android.ump;

public class ConsentRequestParameters {
    public static class Builder {
        public Builder setTagForUnderAgeOfConsent(boolean tag) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
