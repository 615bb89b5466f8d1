// Stand-in for the photo filters library's Filter (com.zomato:androidphotofilters), not served
// here. A named set of pixel changes (brightness, contrast, saturation, colour overlay) applied in
// that order; a new Filter() changes nothing.
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;
import android.graphics.Color;

public class Filter {

    private final String name;
    private int brightness;
    private float contrast = 1f;
    private float saturation = 1f;
    private int overlayColor = Color.TRANSPARENT;

    public Filter() {
        this(null);
    }

    public Filter(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Added to each of red, green and blue, -255..255. */
    public Filter setBrightness(int brightness) {
        this.brightness = brightness;
        return this;
    }

    /** 1 leaves contrast as it is, above 1 stretches away from mid-grey, below 1 flattens. */
    public Filter setContrast(float contrast) {
        this.contrast = contrast;
        return this;
    }

    /** 1 leaves colours as they are, 0 gives grey, above 1 strengthens them. */
    public Filter setSaturation(float saturation) {
        this.saturation = saturation;
        return this;
    }

    /** Blended over every pixel; its alpha is the strength. */
    public Filter setOverlay(int color) {
        this.overlayColor = color;
        return this;
    }

    /**
     * Applies the filter to the bitmap's pixels and returns it: a mutable ARGB_8888 bitmap is
     * changed in place, any other is first copied.
     */
    public Bitmap processFilter(Bitmap inputImage) {
        if (inputImage == null) {
            return null;
        }
        Bitmap bitmap = inputImage;
        if (!bitmap.isMutable() || bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
            bitmap = inputImage.copy(Bitmap.Config.ARGB_8888, true);
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        float overlayAlpha = Color.alpha(overlayColor) / 255f;
        int overlayRed = Color.red(overlayColor);
        int overlayGreen = Color.green(overlayColor);
        int overlayBlue = Color.blue(overlayColor);
        for (int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i];
            float red = Color.red(pixel) + brightness;
            float green = Color.green(pixel) + brightness;
            float blue = Color.blue(pixel) + brightness;
            red = (red - 128) * contrast + 128;
            green = (green - 128) * contrast + 128;
            blue = (blue - 128) * contrast + 128;
            float grey = 0.299f * red + 0.587f * green + 0.114f * blue;
            red = grey + (red - grey) * saturation;
            green = grey + (green - grey) * saturation;
            blue = grey + (blue - grey) * saturation;
            red = red * (1 - overlayAlpha) + overlayRed * overlayAlpha;
            green = green * (1 - overlayAlpha) + overlayGreen * overlayAlpha;
            blue = blue * (1 - overlayAlpha) + overlayBlue * overlayAlpha;
            pixels[i] = Color.argb(Color.alpha(pixel), clamp(red), clamp(green), clamp(blue));
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    private static int clamp(float value) {
        return value < 0 ? 0 : value > 255 ? 255 : Math.round(value);
    }
}
