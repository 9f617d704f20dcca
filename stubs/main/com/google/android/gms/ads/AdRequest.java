// Stand-in for Google Mobile Ads' AdRequest: the ad service is not served here. It carries nothing.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {
        /**
         * This Builder has only build(), unlike Google's.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
