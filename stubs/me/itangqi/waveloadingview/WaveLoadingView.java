// Stand-in for the WaveLoadingView library (me.itangqi:waveloadingview), not served here: a
// circle with a border, filled with a sine wave up to the progress (0..100) that moves while
// animated, and a top, centre and bottom title.
package me.itangqi.waveloadingview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class WaveLoadingView extends View {

    /**
     * ShapeType offers only CIRCLE in this stub, and setShapeType ignores its argument, so the
     * circle is always drawn; the library's enum also has other shapes, such as SQUARE, RECTANGLE
     * and TRIANGLE, and the view draws whichever shape is set.
     */
    public enum ShapeType {
        CIRCLE
    }

    private String topTitle, centerTitle, bottomTitle;
    private int topTitleColor = Color.WHITE, centerTitleColor = Color.WHITE, bottomTitleColor = Color.WHITE;
    private float topTitleSize = 18, centerTitleSize = 22, bottomTitleSize = 18;
    private float topTitleStrokeWidth;
    private int progressValue = 50;
    private float borderWidth;
    private int amplitudeRatio = 50;
    private int waveColor = Color.parseColor("#80FF4081");
    private int borderColor = Color.WHITE;
    private long animDuration = 2000;

    /** Fraction 0..1 of one wavelength the wave has moved. */
    private float waveShift;
    private ValueAnimator animator;

    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wavePath = new Path();
    private final Path clipPath = new Path();

    public WaveLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The circle is the only shape, and always drawn. */
    public void setShapeType(ShapeType shapeType) {
    }

    public void setTopTitle(String title) {
        topTitle = title;
        invalidate();
    }

    public void setCenterTitle(String title) {
        centerTitle = title;
        invalidate();
    }

    public String getCenterTitle() {
        return centerTitle;
    }

    public void setBottomTitle(String title) {
        bottomTitle = title;
        invalidate();
    }

    public void setTopTitleColor(int color) {
        topTitleColor = color;
        invalidate();
    }

    public int getTopTitleColor() {
        return topTitleColor;
    }

    public void setCenterTitleColor(int color) {
        centerTitleColor = color;
        invalidate();
    }

    public int getCenterTitleColor() {
        return centerTitleColor;
    }

    public void setBottomTitleColor(int color) {
        bottomTitleColor = color;
        invalidate();
    }

    public int getBottomTitleColor() {
        return bottomTitleColor;
    }

    /** Sizes are in sp. */
    public void setTopTitleSize(float size) {
        topTitleSize = size;
        invalidate();
    }

    public void setCenterTitleSize(float size) {
        centerTitleSize = size;
        invalidate();
    }

    public void setBottomTitleSize(float size) {
        bottomTitleSize = size;
        invalidate();
    }

    /** Width in px of a white outline drawn around the top title (0: none). */
    public void setTopTitleStrokeWidth(float width) {
        topTitleStrokeWidth = width;
        invalidate();
    }

    /** How full the circle is, 0..100. */
    public void setProgressValue(int progress) {
        progressValue = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    /** Border width in px. */
    public void setBorderWidth(float width) {
        borderWidth = width;
        invalidate();
    }

    /** Wave height, in thousandths of the circle's diameter (60: 6 %). */
    public void setAmplitudeRatio(int ratio) {
        amplitudeRatio = ratio;
        invalidate();
    }

    public void setWaveColor(int color) {
        waveColor = color;
        invalidate();
    }

    public void setBorderColor(int color) {
        borderColor = color;
        invalidate();
    }

    public int getBorderColor() {
        return borderColor;
    }

    /** Time in ms the wave takes to move one wavelength. */
    public void setAnimDuration(long duration) {
        animDuration = duration;
        if (animator != null) {
            animator.setDuration(duration);
        }
    }

    public void startAnimation() {
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    waveShift = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
        }
        animator.setDuration(animDuration);
        animator.start();
    }

    public void pauseAnimation() {
        if (animator != null) {
            animator.pause();
        }
    }

    public void resumeAnimation() {
        if (animator != null) {
            animator.resume();
        }
    }

    public void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        float radius = Math.min(width, height) / 2f - borderWidth / 2f;
        if (radius <= 0) {
            return;
        }
        float diameter = radius * 2;
        float left = cx - radius;
        float top = cy - radius;

        // The wave, clipped to the circle: a darker wave behind a lighter one, half a wave apart.
        canvas.save();
        clipPath.reset();
        clipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.clipPath(clipPath);
        float level = top + diameter * (1f - progressValue / 100f);
        float amplitude = diameter * amplitudeRatio / 1000f;
        wavePaint.setStyle(Paint.Style.FILL);
        wavePaint.setColor(waveColor);
        wavePaint.setAlpha(Color.alpha(waveColor) / 2);
        drawWave(canvas, left, diameter, level, amplitude, waveShift + 0.5f);
        wavePaint.setAlpha(Color.alpha(waveColor));
        drawWave(canvas, left, diameter, level, amplitude, waveShift);
        canvas.restore();

        if (borderWidth > 0) {
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(borderWidth);
            borderPaint.setColor(borderColor);
            canvas.drawCircle(cx, cy, radius, borderPaint);
        }

        drawTitle(canvas, topTitle, topTitleColor, topTitleSize, topTitleStrokeWidth, cx, top + diameter * 0.2f);
        drawTitle(canvas, centerTitle, centerTitleColor, centerTitleSize, 0, cx, cy);
        drawTitle(canvas, bottomTitle, bottomTitleColor, bottomTitleSize, 0, cx, top + diameter * 0.8f);
    }

    private void drawWave(Canvas canvas, float left, float diameter, float level, float amplitude, float shift) {
        wavePath.reset();
        float bottom = level + diameter + amplitude * 2;
        wavePath.moveTo(left, bottom);
        int steps = 64;
        for (int i = 0; i <= steps; i++) {
            float x = left + diameter * i / steps;
            double angle = 2 * Math.PI * ((float) i / steps + shift);
            wavePath.lineTo(x, level + amplitude * (float) Math.sin(angle));
        }
        wavePath.lineTo(left + diameter, bottom);
        wavePath.close();
        canvas.drawPath(wavePath, wavePaint);
    }

    private void drawTitle(Canvas canvas, String title, int color, float sizeSp, float strokeWidth, float x, float centerY) {
        if (title == null || title.isEmpty()) {
            return;
        }
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sizeSp, getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        float baseline = centerY - (textPaint.descent() + textPaint.ascent()) / 2f;
        if (strokeWidth > 0) {
            textPaint.setStyle(Paint.Style.STROKE);
            textPaint.setStrokeWidth(strokeWidth);
            textPaint.setColor(Color.WHITE);
            canvas.drawText(title, x, baseline, textPaint);
        }
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(color);
        canvas.drawText(title, x, baseline, textPaint);
    }
}
