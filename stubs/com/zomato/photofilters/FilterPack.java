// Stand-in for the photo filters library's FilterPack, not served here: the list of ready-made
// named filters the filter strips offer.
package com.zomato.photofilters;

import android.content.Context;
import android.graphics.Color;

import com.zomato.photofilters.imageprocessors.Filter;

import java.util.ArrayList;
import java.util.List;

public class FilterPack {

    public static List<Filter> getFilterPack(Context context) {
        List<Filter> filters = new ArrayList<>();
        filters.add(new Filter("Bright").setBrightness(40));
        filters.add(new Filter("Dim").setBrightness(-40));
        filters.add(new Filter("Contrast").setContrast(1.4f));
        filters.add(new Filter("Vivid").setSaturation(1.6f).setContrast(1.1f));
        filters.add(new Filter("Mono").setSaturation(0f));
        filters.add(new Filter("Faded").setContrast(0.7f).setSaturation(0.7f).setBrightness(20));
        filters.add(new Filter("Sepia").setSaturation(0f).setOverlay(Color.argb(90, 112, 66, 20)));
        filters.add(new Filter("Warm").setOverlay(Color.argb(50, 255, 140, 0)));
        filters.add(new Filter("Cool").setOverlay(Color.argb(50, 0, 120, 255)));
        filters.add(new Filter("Rose").setOverlay(Color.argb(60, 255, 64, 129)));
        return filters;
    }
}
