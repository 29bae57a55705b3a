/*
 * Both entry points share one loader, which swaps the container's contents for a fresh AdView and
 * requests an ad. The two differ only in the container type they accept.
 */
package com.galnevan.photoBlender.ads;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Puts an ad view into the container a screen keeps for it and requests an ad.
 */
public class AdUtils {

    public static void bannerAd(Activity activity, LinearLayout container) {
        load(activity, container);
    }

    public static void nativeAd(Activity activity, FrameLayout container) {
        load(activity, container);
    }

    /** The request carries the non-personalized extra when the saved "ads" choice is "n". */
    private static void load(Activity activity, ViewGroup container) {
        AdView adView = new AdView(activity);
        // Earlier views are removed first, so calling again replaces the ad instead of stacking a
        // second one.
        container.removeAllViews();
        container.addView(adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        // Unlike MainAppClass.start, any value other than "n", including none, still requests an
        // ad, just without the extra.
        if (PreferenceManager.getDefaultSharedPreferences(activity).getString("ads", "").equals("n")) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        adView.loadAd(builder.build());
    }
}
