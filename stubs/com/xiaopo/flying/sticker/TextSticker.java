// Stand-in for the StickerView library's TextSticker, not served here: a sticker of wrapped text
// whose size follows its text (resizeText), with colour, alignment, typeface and shadow.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

public class TextSticker extends Sticker {

    private final TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private final int maxTextWidth;
    private final int padding;
    private String text = "";
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    private StaticLayout layout;

    public TextSticker(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 32,
                context.getResources().getDisplayMetrics()));
        maxTextWidth = Math.round(300 * density);
        padding = Math.round(8 * density);
    }

    public TextSticker setText(String text) {
        this.text = text == null ? "" : text;
        layout = null;
        return this;
    }

    public String getText() {
        return text;
    }

    public TextSticker setTextColor(int color) {
        textPaint.setColor(color);
        return this;
    }

    public TextSticker setTextAlign(Layout.Alignment alignment) {
        this.alignment = alignment;
        layout = null;
        return this;
    }

    public TextSticker setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        layout = null;
        return this;
    }

    /** A radius of 0 removes the shadow. */
    public TextSticker setTextShadowLayer(float radius, float dx, float dy, int color) {
        textPaint.setShadowLayer(radius, dx, dy, color);
        return this;
    }

    /** Lays the text out again and sizes the sticker to it. */
    public TextSticker resizeText() {
        // The text size stays fixed and the sticker grows or shrinks to the text, with lines
        // wrapped at 300 dp; the library's resizeText instead keeps the sticker at its background
        // drawable's size and lowers the text size until the text fits.
        int width = 0;
        for (String line : text.split("\n", -1)) {
            width = Math.max(width, (int) Math.ceil(textPaint.measureText(line)));
        }
        width = Math.max(1, Math.min(width, maxTextWidth));
        layout = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, width)
                .setAlignment(alignment)
                .setIncludePad(true)
                .build();
        return this;
    }

    private StaticLayout layout() {
        if (layout == null) {
            resizeText();
        }
        return layout;
    }

    @Override
    public int getWidth() {
        return layout().getWidth() + padding * 2;
    }

    @Override
    public int getHeight() {
        return layout().getHeight() + padding * 2;
    }

    @Override
    public void draw(Canvas canvas) {
        StaticLayout textLayout = layout();
        canvas.save();
        canvas.concat(getMatrix());
        canvas.translate(padding, padding);
        textLayout.draw(canvas);
        canvas.restore();
    }
}
