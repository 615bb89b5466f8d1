package com.dm.apps.loverelationshipdaysdounter.classes;

import android.graphics.Bitmap;

/**
 * One saved counter row as Dbhelper.getAllEventsList reads it: the text columns as strings, the
 * two photo blobs and their decoded bitmaps.
 */
public class EventListClass {
    public String row_id, boy_name, girl_name, meet_date, days, year, month, day, hour, minute;
    public byte[] byte_boy, byte_girl;
    public Bitmap bmp_boy, bmp_girl;
}
