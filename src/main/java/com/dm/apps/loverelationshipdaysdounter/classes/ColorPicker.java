package com.dm.apps.loverelationshipdaysdounter.classes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Colour field the user touches to pick a colour: hue runs left to right, and top to bottom the
 * colour goes from white through the full hue to black. A strip at the bottom shows the pick.
 */
public class ColorPicker extends View {

    private int color = Color.WHITE;
    private Bitmap field;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public int getColor() {
        return color;
    }

    private int fieldHeight() {
        return getHeight() * 4 / 5;
    }

    /**
     * Colour at a point of the field of width w and height h.
     */
    static int colorAt(float x, float y, int w, int h) {
        float hue = Math.max(0, Math.min(359.9f, 360f * x / w));
        float t = Math.max(0, Math.min(1, y / h));
        float sat = t < 0.5f ? t * 2 : 1;
        float val = t < 0.5f ? 1 : 2 - t * 2;
        return Color.HSVToColor(new float[]{hue, sat, val});
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int fh = fieldHeight();
        if (w <= 0 || fh <= 0) {
            field = null;
            return;
        }
        int[] pixels = new int[w * fh];
        for (int y = 0; y < fh; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = colorAt(x, y, w, fh);
            }
        }
        field = Bitmap.createBitmap(pixels, w, fh, Bitmap.Config.ARGB_8888);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (field != null) {
            canvas.drawBitmap(field, 0, 0, null);
        }
        paint.setColor(Color.GRAY);
        canvas.drawRect(0, fieldHeight() + 8, getWidth(), getHeight(), paint);
        paint.setColor(color);
        canvas.drawRect(2, fieldHeight() + 10, getWidth() - 2, getHeight() - 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getY() < fieldHeight()) {
            setColor(colorAt(event.getX(), event.getY(), getWidth(), fieldHeight()));
        }
        return true;
    }
}
