// Stand-in for the StickerView library's FlipHorizontallyEvent, not served here: releasing the
// icon mirrors the current sticker left to right.
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

public class FlipHorizontallyEvent implements StickerIconEvent {
    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        stickerView.flipCurrentSticker();
    }
}
