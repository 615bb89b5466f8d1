package com.dm.apps.loverelationshipdaysdounter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

/**
 * Shared state of the screens: the counter being shown (names, photos, date parts, row id,
 * reminder time), the card's colours and wallpaper, and the last saved or selected image.
 */
public class AppHelper {

    // wallpapers of the counter card; LovedayActivity takes index 10 (bg_11)
    public static int[] prgmImages = {R.drawable.bg_1, R.drawable.bg_2, R.drawable.bg_3, R.drawable.bg_4,
            R.drawable.bg_5, R.drawable.bg_6, R.drawable.bg_7, R.drawable.bg_8, R.drawable.bg_9,
            R.drawable.bg_10, R.drawable.bg_11};
    public static int imagepostion = 0;

    // 1 while a saved counter is opened from the list (the card then only shares)
    public static int update = 0;

    public static int love_day;
    public static String boyname;
    public static String girlname;
    public static Bitmap mr, mrs;
    public static int eventid;
    public static String datestr, daystr, monthstr, yearstr, houre, minute;

    public static int Textcolor = Color.WHITE;
    public static int boynamecolor = Color.WHITE;
    public static int girlnamecolor = Color.WHITE;
    public static int inlove = Color.WHITE;
    public static int numday = Color.WHITE;
    public static int days = Color.WHITE;
    public static int circle = Color.WHITE;
    public static int waves = Color.WHITE;
    public static int imagecircle = Color.WHITE;
    public static int Alltxt = Color.WHITE;

    public static String file_saved_image_path;
    public static Bitmap msgimage;
    public static Bitmap bmp_selected;
    public static Uri resultURI;
}
