// Stand-in for the Google Mobile Ads SDK, which no registry here serves: just the members the app calls.
// There is no ad server, so nothing is ever loaded or shown.
package com.google.android.gms.ads;

/** Told what happens to an ad. */
public abstract class AdListener {
    /** Called when the user closes a full-screen ad. */
    public void onAdClosed() {
    }
}
