// Stand-in for Google Mobile Ads' InterstitialAd, not served here: an ad never loads; each
// loadAd reports onAdFailedToLoad (no fill) to the listener on the main thread, so the app's
// flows go on without an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    /** The error code passed to onAdFailedToLoad: no ad to show. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Reported later on the main thread, so a listener set right after this call still hears it. */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public boolean isLoaded() {
        return false;
    }

    /** Nothing is loaded, so nothing is shown. */
    public void show() {
    }
}
