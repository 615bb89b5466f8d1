// Stand-in for the StickerView library's StickerIconEvent, not served here: what a sticker's
// corner icon does while it is moved and when it is released.
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

public interface StickerIconEvent {
    default void onActionMove(StickerView stickerView, MotionEvent event) {
    }

    void onActionUp(StickerView stickerView, MotionEvent event);
}
