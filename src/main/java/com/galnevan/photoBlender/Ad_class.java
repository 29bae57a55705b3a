/*
 * Runs a button's action either at once or only after the interstitial held by MainAppClass has
 * been shown and closed, so a click is never lost when no ad was loaded.
 */
package com.galnevan.photoBlender;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The interstitial shown between the home screen and the screen a button opens.
 */
public class Ad_class {

    /** What a button does once the ad is out of the way. */
    public interface onListener {
        void click();
    }

    /**
     * Shows the interstitial loaded by MainAppClass.start() and calls click() when it is closed,
     * then loads the next one. With none loaded, click() is called at once.
     */
    public static void showInterstitial(Activity activity, final onListener listener) {
        final MainAppClass app = MainAppClass.instance;
        // instance is null until the application's onCreate has run, and interstitialAd stays null
        // while start() has loaded nothing, so both cases lead to the direct call below.
        InterstitialAd ad = app == null ? null : app.interstitialAd;
        if (ad == null || !ad.isLoaded()) {
            listener.click();
            return;
        }
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                listener.click();
                // start() replaces interstitialAd with a new ad object, so this listener stays on
                // the ad that was just shown and does not carry over to the next one.
                app.start();
            }
        });
        ad.show();
    }
}
