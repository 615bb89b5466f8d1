// Stand-in for the photo filters library's ThumbnailItem, not served here: one entry of a filter
// strip; an item given no filter keeps a plain Filter that changes nothing.
package com.zomato.photofilters.utils;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.Filter;

public class ThumbnailItem {
    public String filterName;
    public Bitmap image;
    public Filter filter = new Filter();
}
