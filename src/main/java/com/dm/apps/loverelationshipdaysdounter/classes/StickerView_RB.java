/*
 * Keeps the sticker's placement in one Matrix that maps bitmap pixels to view coordinates.
 * Drawing, handle positions and hit tests all read it through corners() and contains(). Gestures
 * change it only with post-translate, post-scale and post-rotate. The first centring is put off
 * until the view has a width, at the first draw or touch, and setBitmap asks for it again. A mode
 * chosen on ACTION_DOWN decides what each following ACTION_MOVE does to the matrix, until the
 * finger lifts. OperationListener tells the host about a delete tap, a request to edit and the
 * sticker coming to the top.
 */
package com.dm.apps.loverelationshipdaysdounter.classes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bitmap sticker filling its parent: the bitmap is dragged by a finger, scaled and rotated by
 * the handle at its bottom-right corner and removed by the handle at its top-left corner. Handles
 * and border show only while the sticker is in edit. Touches outside the bitmap are not taken, so
 * they reach the views below.
 */
public class StickerView_RB extends View {

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView_RB stickerView);

        void onTop(StickerView_RB stickerView);
    }

    /**
     * Gesture modes; NONE between gestures and after a down that started neither a drag nor a
     * resize.
     */
    private static final int NONE = 0, DRAG = 1, ZOOM_ROTATE = 2;

    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    /**
     * FILTER_BITMAP_FLAG smooths the bitmap when the matrix scales or rotates it.
     */
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 12dp in pixels. It sets the drawn handle size, the touch radius (1.5 times this), the line
     * widths and the smallest centre distance a resize accepts.
     */
    private final float handleRadius;
    /**
     * placed is true once place() has centred the bitmap; the user's moves are only kept while it
     * stays true.
     */
    private boolean inEdit, placed;
    private OperationListener operationListener;
    private int mode = NONE;
    /**
     * Pointer position from the previous event, plus its distance and angle (degrees) from the
     * sticker centre, which a resize compares against.
     */
    private float lastX, lastY, lastDistance, lastAngle;

    public StickerView_RB(Context context) {
        super(context);
        // At density 2: radius 24 px, border 4 px wide, handle strokes 4.8 px.
        handleRadius = 12 * getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(handleRadius / 6);
        borderPaint.setColor(Color.WHITE);
        handlePaint.setStrokeWidth(handleRadius / 5);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Clearing placed makes the next draw or touch centre and fit the new bitmap.
        placed = false;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    /** Multiplies each channel of the bitmap by value / 255, so 255 leaves that channel as it is. */
    public void changeColorfilter(int r, int g, int b, int a) {
        // Each call builds a fresh filter that replaces the last one, so calls don't stack. With
        // no offset column, black stays black: r=128 halves red whatever it was before.
        bitmapPaint.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(new float[]{
                r / 255f, 0, 0, 0, 0,
                0, g / 255f, 0, 0, 0,
                0, 0, b / 255f, 0, 0,
                0, 0, 0, a / 255f, 0})));
        invalidate();
    }

    // The bitmap starts centred, its longer side 3/5 of the view's shorter side.
    private void place() {
        // Before layout the width is 0, and the scale would be worked out against no size at all.
        // Once placed, the user's transforms are left alone.
        if (placed || bitmap == null || getWidth() == 0) {
            return;
        }
        // Example: view 1000x800, bitmap 500x250 gives scale 0.6*800/500 = 0.96. It is drawn
        // 480x240 and shifted by (260, 280) to sit in the centre.
        float scale = 0.6f * Math.min(getWidth(), getHeight()) / Math.max(bitmap.getWidth(), bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        placed = true;
    }

    // Corners of the drawn bitmap: top-left, top-right, bottom-right, bottom-left.
    private float[] corners() {
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        // mapPoints works in place, so the corners follow any scale and rotation the matrix holds.
        float[] points = {0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        // The first draw can come before any touch, and only now is the size known.
        place();
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        if (!inEdit) {
            return;
        }
        float[] c = corners();
        // (i+2)%8 wraps the last edge from bottom-left back to top-left to close the outline.
        for (int i = 0; i < 8; i += 2) {
            canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], borderPaint);
        }
        float r = handleRadius / 2;
        // Delete handle: a red disc with a white X on the top-left corner, the spot onTouchEvent
        // tests for delete.
        handlePaint.setColor(Color.RED);
        canvas.drawCircle(c[0], c[1], handleRadius, handlePaint);
        handlePaint.setColor(Color.WHITE);
        canvas.drawLine(c[0] - r, c[1] - r, c[0] + r, c[1] + r, handlePaint);
        canvas.drawLine(c[0] - r, c[1] + r, c[0] + r, c[1] - r, handlePaint);
        // Resize and rotate handle: a blue disc with one white diagonal on the bottom-right
        // corner.
        handlePaint.setColor(Color.BLUE);
        canvas.drawCircle(c[4], c[5], handleRadius, handlePaint);
        handlePaint.setColor(Color.WHITE);
        canvas.drawLine(c[4] - r, c[5] - r, c[4] + r, c[5] + r, handlePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        // A touch may arrive before the first draw, so placement is made here too.
        place();
        float x = event.getX(), y = event.getY();
        float[] c = corners();
        // The midpoint of the top-left and bottom-right corners is the bitmap's centre under any
        // scale or rotation. Resizing pivots on it, which keeps it still while the finger moves.
        float cx = (c[0] + c[4]) / 2, cy = (c[1] + c[5]) / 2;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The delete handle is tested first. Its down is consumed but mode stays NONE, so
                // the moves that follow change nothing.
                if (inEdit && Math.hypot(x - c[0], y - c[1]) <= handleRadius * 1.5) {
                    if (operationListener != null) {
                        operationListener.onDeleteClick();
                    }
                    return true;
                }
                // The resize handle sits on the bitmap's own corner. Testing it before contains()
                // lets it win over a drag.
                if (inEdit && Math.hypot(x - c[4], y - c[5]) <= handleRadius * 1.5) {
                    mode = ZOOM_ROTATE;
                } else if (contains(x, y)) {
                    mode = DRAG;
                    if (operationListener != null) {
                        if (!inEdit) {
                            operationListener.onEdit(this);
                        }
                        bringToFront();
                        operationListener.onTop(this);
                    }
                } else {
                    // Declining the down means this view gets no more events of the gesture, so
                    // the views beneath receive it.
                    return false;
                }
                lastX = x;
                lastY = y;
                // Distance and angle are recorded for every mode, but only ZOOM_ROTATE reads them.
                lastDistance = (float) Math.hypot(x - cx, y - cy);
                lastAngle = (float) Math.toDegrees(Math.atan2(y - cy, x - cx));
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    // A drag moves the sticker by the finger's change since the previous event.
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == ZOOM_ROTATE) {
                    float distance = (float) Math.hypot(x - cx, y - cy);
                    float angle = (float) Math.toDegrees(Math.atan2(y - cy, x - cx));
                    // Example: the finger goes from 100 to 150 px off centre, and from 30 to 45
                    // degrees. The sticker scales by 1.5 and turns 15 degrees about the centre.
                    // Positions within handleRadius of the centre are skipped, and lastDistance is
                    // not updated then, so tiny distances never give wild ratios or a division by
                    // zero.
                    if (distance > handleRadius && lastDistance > 0) {
                        matrix.postScale(distance / lastDistance, distance / lastDistance, cx, cy);
                        matrix.postRotate(angle - lastAngle, cx, cy);
                        lastDistance = distance;
                        lastAngle = angle;
                    }
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting or cancelling ends the gesture, so later stray events are no longer
                // claimed.
                mode = NONE;
                return true;
            default:
                // Other actions, such as a second finger going down, are kept only while a gesture
                // is running.
                return mode != NONE;
        }
    }

    private boolean contains(float x, float y) {
        // Mapping the touch back into bitmap pixels through the inverse matrix tests the rotated
        // shape itself, not its bounding box.
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] < bitmap.getWidth() && p[1] < bitmap.getHeight();
    }
}
