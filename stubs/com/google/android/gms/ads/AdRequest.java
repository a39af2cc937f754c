// Stand-in for the Google Mobile Ads SDK, which no registry here serves: just the members the app calls.
// There is no ad server, so nothing is ever loaded or shown.
package com.google.android.gms.ads;

/** A request for one ad. */
public final class AdRequest {
    public static final class Builder {
        /**
         * The id is ignored here; the real builder marks this device to receive test ads.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
