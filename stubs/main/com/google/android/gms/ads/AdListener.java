// Stand-in for Google Mobile Ads' AdListener: the ad service is not served here, so no ad ever
// loads and onAdLoaded is never called.
package com.google.android.gms.ads;

/**
 * Only onAdLoaded here, unlike Google's AdListener, which has more callbacks.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }
}
