// Stand-in for AdMob's AdRequest (Google Mobile Ads SDK), which cannot be had here: the builder
// the app calls; no request ever leaves the device.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
    public static class Builder {
        /**
         * The adapter and extras are dropped here.
         */
        public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
