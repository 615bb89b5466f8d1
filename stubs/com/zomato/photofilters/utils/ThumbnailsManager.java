// Stand-in for the photo filters library's ThumbnailsManager, not served here: a shared list of
// thumbnail items that processThumbs turns into previews, each item's image a filtered copy.
package com.zomato.photofilters.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public final class ThumbnailsManager {

    private static final List<ThumbnailItem> filterThumbs = new ArrayList<>();

    private ThumbnailsManager() {
    }

    public static synchronized void addThumb(ThumbnailItem thumbnailItem) {
        filterThumbs.add(thumbnailItem);
    }

    /** Filters a copy of each added item's image (items may share one bitmap) and empties the list. */
    public static synchronized List<ThumbnailItem> processThumbs(Context context) {
        List<ThumbnailItem> processed = new ArrayList<>();
        for (ThumbnailItem thumb : filterThumbs) {
            if (thumb.image != null) {
                thumb.image = thumb.filter.processFilter(thumb.image.copy(Bitmap.Config.ARGB_8888, true));
            }
            processed.add(thumb);
        }
        filterThumbs.clear();
        return processed;
    }

    public static synchronized void clearThumbs() {
        filterThumbs.clear();
    }
}
