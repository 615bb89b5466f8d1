package com.dm.apps.loverelationshipdaysdounter.classes;

/**
 * Small date helpers for the counter form.
 */
public class Misc {

    private static final String[] MONTHS = {"January", "February", "March", "April", "May", "June",
            "July", "August", "September", "October", "November", "December"};

    /**
     * English name of a one-based month (1 is January, 12 is December).
     */
    public static String getMonthName(int month) {
        return MONTHS[month - 1];
    }
}
