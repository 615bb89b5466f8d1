package com.dm.apps.loverelationshipdaysdounter.adapter;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * The chat sticker strip of the photo editor: one bitmap per row, as BackgroundListAdapter shows them.
 */
public class StickerChatlListAdapter extends BackgroundListAdapter {

    public StickerChatlListAdapter(Context context, Bitmap[] sticker_list) {
        super(context, sticker_list);
    }
}
