// Stand-in for the AdMob mediation adapter class (Google Mobile Ads), not served here: it only
// serves as the key under which AdRequest.Builder keeps network extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
