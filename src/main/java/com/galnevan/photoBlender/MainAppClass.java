/*
 * Keeps itself in a static field so Ad_class can reach the loaded interstitial from any activity.
 * Each call to start() builds a new interstitial that replaces the previous one.
 */
package com.galnevan.photoBlender;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The application. FirstScreenActivity calls start() once the consent choice is read; it loads the
 * interstitial that Ad_class.showInterstitial shows before a home button goes on.
 */
public class MainAppClass extends Application {
    public static MainAppClass instance;
    /**
     * This is null until start() makes a request, and it is left as it was when the choice is
     * neither "p" nor "n".
     */
    InterstitialAd interstitialAd;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Loads a fresh interstitial under the saved "ads" choice: "p" personalized, "n" with the
     * non-personalized extra, anything else loads nothing (as FirstScreenActivity does).
     */
    public void start() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        AdRequest.Builder builder = new AdRequest.Builder();
        // Only "n" adds the npa extra. "p" falls through with a plain request, and any other
        // value, including no saved choice, returns before an ad object is made.
        if (prefs.getString("ads", "").equals("n")) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        } else if (!prefs.getString("ads", "").equals("p")) {
            return;
        }
        // The load is asynchronous, and while it is still pending Ad_class sees isLoaded() as
        // false and runs the action directly.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.intertiatial_ads_id));
        interstitialAd.loadAd(builder.build());
    }
}
