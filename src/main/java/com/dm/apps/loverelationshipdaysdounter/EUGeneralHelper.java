package com.dm.apps.loverelationshipdaysdounter;

/**
 * Ad unit ids of the screens (Google's published sample units).
 */
public class EUGeneralHelper {
    public static String ad_mob_banner_id = "ca-app-pub-3940256099942544/6300978111";
    public static String ad_mob_interstitial_ad_id = "ca-app-pub-3940256099942544/1033173712";
}
