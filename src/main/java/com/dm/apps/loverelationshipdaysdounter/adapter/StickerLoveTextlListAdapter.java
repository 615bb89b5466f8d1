package com.dm.apps.loverelationshipdaysdounter.adapter;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * The love-text sticker strip of the photo editor: one bitmap per row, as BackgroundListAdapter shows them.
 */
public class StickerLoveTextlListAdapter extends BackgroundListAdapter {

    public StickerLoveTextlListAdapter(Context context, Bitmap[] sticker_list) {
        super(context, sticker_list);
    }
}
