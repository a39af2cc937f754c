// Stand-in for the Google Mobile Ads SDK, which no registry here serves: just the members the app calls.
// There is no ad server, so nothing is ever loaded or shown.
package com.google.android.gms.ads;

import android.content.Context;

/** A full-screen ad; none ever loads, so the listener is never called. */
public final class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest request) {
    }

    /**
     * Always false here; the real one reports true once an ad has loaded.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
