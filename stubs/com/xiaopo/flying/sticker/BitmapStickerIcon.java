// Stand-in for the StickerView library's BitmapStickerIcon, not served here: a round handle drawn
// at one corner of the selected sticker, doing its event when touched.
package com.xiaopo.flying.sticker;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

public class BitmapStickerIcon implements StickerIconEvent {

    public static final int LEFT_TOP = 0;
    public static final int RIGHT_TOP = 1;
    public static final int LEFT_BOTTOM = 2;
    public static final int RIGHT_BOTTOM = 3;

    /** Half size of the handle, in dp. */
    private static final float ICON_RADIUS_DP = 15f;

    private final Drawable drawable;
    private final int gravity;
    private StickerIconEvent iconEvent;
    private final float iconRadius = ICON_RADIUS_DP * Resources.getSystem().getDisplayMetrics().density;
    private float x;
    private float y;

    public BitmapStickerIcon(Drawable drawable, int gravity) {
        this.drawable = drawable;
        this.gravity = gravity;
    }

    int getPosition() {
        return gravity;
    }

    public void setIconEvent(StickerIconEvent iconEvent) {
        this.iconEvent = iconEvent;
    }

    void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    boolean contains(float touchX, float touchY) {
        float dx = touchX - x;
        float dy = touchY - y;
        return dx * dx + dy * dy <= iconRadius * iconRadius;
    }

    /**
     * Only the drawable is painted; the library's icon also paints a filled circle of its radius
     * behind the drawable.
     */
    void draw(Canvas canvas) {
        if (drawable == null) {
            return;
        }
        drawable.setBounds(Math.round(x - iconRadius), Math.round(y - iconRadius),
                Math.round(x + iconRadius), Math.round(y + iconRadius));
        drawable.draw(canvas);
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
        if (iconEvent != null) {
            iconEvent.onActionMove(stickerView, event);
        }
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        if (iconEvent != null) {
            iconEvent.onActionUp(stickerView, event);
        }
    }
}
