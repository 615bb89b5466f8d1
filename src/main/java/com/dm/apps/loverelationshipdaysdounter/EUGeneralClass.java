/*
 * Two static helpers for screens that show ads: isOnline checks for a connected active network,
 * and DoConsentProcess shows a dialog whose answer is written to FastSave as two boolean flags,
 * which relies on LoveApplication having initialised FastSave first.
 */
package com.dm.apps.loverelationshipdaysdounter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.appizona.yehiahd.fastsave.FastSave;

/**
 * Connectivity check and the ad consent choice of the screens that show ads.
 */
public class EUGeneralClass {

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // If the connectivity service is missing, this is treated the same as having no network,
        // so the method returns false instead of calling into null.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Asks once which ads the user accepts and stores the answer: ADS_CONSENT_SET, and
     * SHOW_NON_PERSONALIZE_ADS when only non-personalised ads are accepted.
     */
    public static void DoConsentProcess(Context context, Activity activity) {
        // The dialog cannot be cancelled, so neither back nor an outside tap dismisses it; it
        // closes only through one of its two buttons, and each button stores a choice.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.consent_title)
                .setMessage(R.string.consent_message)
                .setCancelable(false)
                .setPositiveButton(R.string.consent_personalized, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Personalised ads were accepted, so the non-personalised flag is stored
                        // as false.
                        storeConsent(false);
                    }
                })
                .setNegativeButton(R.string.consent_non_personalized, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        storeConsent(true);
                    }
                })
                .show();
    }

    /**
     * Both buttons make both writes, so ADS_CONSENT_SET is true whichever choice was made, and
     * only the first flag tells the two answers apart.
     */
    private static void storeConsent(boolean nonPersonalized) {
        FastSave.getInstance().saveBoolean("SHOW_NON_PERSONALIZE_ADS", nonPersonalized);
        FastSave.getInstance().saveBoolean("ADS_CONSENT_SET", true);
    }
}
