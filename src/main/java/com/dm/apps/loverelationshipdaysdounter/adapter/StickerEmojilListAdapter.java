package com.dm.apps.loverelationshipdaysdounter.adapter;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * The emoji sticker strip of the photo editor: one bitmap per row, as BackgroundListAdapter shows them.
 */
public class StickerEmojilListAdapter extends BackgroundListAdapter {

    public StickerEmojilListAdapter(Context context, Bitmap[] sticker_list) {
        super(context, sticker_list);
    }
}
