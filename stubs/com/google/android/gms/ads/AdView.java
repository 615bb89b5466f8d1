// Stand-in for Google Mobile Ads' banner AdView, not served here: no ad ever loads, so the view
// stays empty (0 x 0).
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** There is no ad server here: the banner stays empty. */
    public void loadAd(AdRequest request) {
    }
}
