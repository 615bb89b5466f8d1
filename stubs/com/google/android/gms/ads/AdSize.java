// Stand-in for Google Mobile Ads' AdSize, not served here: the size handed to a banner that never
// loads, so nothing reads it.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {

    private AdSize() {
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}
