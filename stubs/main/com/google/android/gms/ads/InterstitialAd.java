// Stand-in for Google Mobile Ads' InterstitialAd: the ad service is not served here. A request
// never finishes loading, so the listener is never told and show() is never reached.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        // Always false, unlike Google's, which returns true after a load.
        return false;
    }

    public void show() {
    }
}
