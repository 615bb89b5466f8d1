/*
 * The activity hands AppHelper.bmp_selected to EraseView, which erases a mutable ARGB_8888 copy
 * made with Bitmap.copy, so the source bitmap's pixels are not changed. The view keeps a matrix
 * that fits the copy into its bounds, and that matrix's inverse. Touches are mapped through the
 * inverse into bitmap pixels and cleared there with a CLEAR stroke. Drawing maps the copy back
 * through the matrix. Done publishes the copy through the shared static field.
 */
package com.dm.apps.loverelationshipdaysdounter.eraser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.dm.apps.loverelationshipdaysdounter.AppHelper;
import com.dm.apps.loverelationshipdaysdounter.R;

/**
 * Shows AppHelper.bmp_selected; a finger rubs it out to transparency along its path. Done puts
 * the erased copy back in AppHelper.bmp_selected; Back leaves the original there.
 */
public class EraserActivity extends AppCompatActivity {

    EraseView eraseView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eraser);

        // The copy is made here, so the erased result only reaches AppHelper.bmp_selected through
        // the Done click.
        eraseView = new EraseView(this, AppHelper.bmp_selected);
        ((FrameLayout) findViewById(R.id.frame_eraser)).addView(eraseView);

        findViewById(R.id.txt_eraser_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The erased copy replaces the shared bitmap, and RESULT_OK tells the caller to
                // pick it up.
                AppHelper.bmp_selected = eraseView.bitmap;
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /** Draws an editable copy of the bitmap fitted to the view and erases it where touched. */
    static class EraseView extends View {

        /**
         * Package-visible so the Done click can read the edited copy.
         */
        final Bitmap bitmap;
        private final Canvas bitmapCanvas;
        private final Matrix matrix = new Matrix();
        private final Matrix inverse = new Matrix();
        private final Paint eraser = new Paint(Paint.ANTI_ALIAS_FLAG);
        private float lastX, lastY;

        EraseView(Context context, Bitmap source) {
            super(context);
            bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
            bitmap.setHasAlpha(true); // a decoded JPEG counts as opaque: erased pixels would punch through
            bitmapCanvas = new Canvas(bitmap);
            // CLEAR makes the pixels under the stroke fully transparent instead of painting a
            // colour. Round caps and joins keep a fast path free of notches.
            eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            eraser.setStyle(Paint.Style.STROKE);
            eraser.setStrokeCap(Paint.Cap.ROUND);
            eraser.setStrokeJoin(Paint.Join.ROUND);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            // Example: a 1000x500 bitmap in an 800x800 view is scaled 0.8 and drawn 800x400, 200
            // px down from the top.
            matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                    new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
            // The stroke width depends on the fit, so it is set here. At density 2 and scale 0.8,
            // 48 screen px become 60 bitmap px.
            matrix.invert(inverse);
            // a stroke 24dp wide on screen, in bitmap pixels
            eraser.setStrokeWidth(inverse.mapRadius(24 * getResources().getDisplayMetrics().density));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawBitmap(bitmap, matrix, null);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float[] p = {event.getX(), event.getY()};
            inverse.mapPoints(p);
            // A new touch restarts the path at the finger, so it doesn't join the last gesture.
            // The zero-length line drawn then still erases a round dot.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                lastX = p[0];
                lastY = p[1];
            }
            // Each event erases the segment from the previous point, so quick moves leave an
            // unbroken trail.
            bitmapCanvas.drawLine(lastX, lastY, p[0], p[1], eraser);
            lastX = p[0];
            lastY = p[1];
            invalidate();
            // Claiming every event, including the down, keeps the whole gesture coming to this
            // view.
            return true;
        }
    }
}
