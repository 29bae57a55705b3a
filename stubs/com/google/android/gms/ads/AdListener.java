// Stand-in for AdMob's AdListener (Google Mobile Ads SDK): the callbacks the app overrides. The
// stand-in serves no ad, so none is ever called by it.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }
}
