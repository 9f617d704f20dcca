// Stand-in for Google Mobile Ads' banner view: the ad service is not served here. It loads no ad
// and takes no room on the screen.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public final class AdView extends View {

    public AdView(Context context) {
        super(context);
        // Hidden from the start, unlike Google's AdView.
        setVisibility(GONE);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }
}
