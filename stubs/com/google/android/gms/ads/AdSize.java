// Stand-in for the Google Mobile Ads SDK, which no registry here serves: just the members the app calls.
// There is no ad server, so nothing is ever loaded or shown.
package com.google.android.gms.ads;

/** The size of a banner. */
public final class AdSize {
    /** A banner as wide as the screen. */
    public static final AdSize SMART_BANNER = new AdSize();

    /**
     * The real AdSize also has a public width-and-height constructor; this one has none.
     */
    private AdSize() {
    }
}
