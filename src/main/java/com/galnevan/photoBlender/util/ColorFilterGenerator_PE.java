package com.galnevan.photoBlender.util;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * The editor's adjust sliders as colour filters on an ImageView. Each value runs from -100 to
 * 100 (the sliders give 0 up, fade gives 0 down), 0 leaves the image as it is, and each call
 * replaces the view's previous filter.
 */
public class ColorFilterGenerator_PE {

    /** Adds value (of 255) to each channel. */
    public static void adjustBrightness(ImageView imageView, float value) {
        float v = clamp(value);
        ColorMatrix cm = new ColorMatrix(new float[]{
                1, 0, 0, 0, v,
                0, 1, 0, 0, v,
                0, 0, 1, 0, v,
                0, 0, 0, 1, 0});
        imageView.setColorFilter(new ColorMatrixColorFilter(cm));
    }

    /** Scales the channels about mid grey by 1 + value / 100. */
    public static void adjustContrast(ImageView imageView, int value) {
        float scale = 1 + clamp(value) / 100f;
        float offset = 127.5f * (1 - scale);
        ColorMatrix cm = new ColorMatrix(new float[]{
                scale, 0, 0, 0, offset,
                0, scale, 0, 0, offset,
                0, 0, scale, 0, offset,
                0, 0, 0, 1, 0});
        imageView.setColorFilter(new ColorMatrixColorFilter(cm));
    }

    /** Turns the hues by value / 100 of 180 degrees, keeping luminance. */
    public static void adjustHue(ImageView imageView, float value) {
        double angle = Math.toRadians(clamp(value) / 100f * 180f);
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);
        float lr = 0.213f, lg = 0.715f, lb = 0.072f;
        ColorMatrix cm = new ColorMatrix(new float[]{
                lr + cos * (1 - lr) + sin * (-lr), lg + cos * (-lg) + sin * (-lg), lb + cos * (-lb) + sin * (1 - lb), 0, 0,
                lr + cos * (-lr) + sin * 0.143f, lg + cos * (1 - lg) + sin * 0.140f, lb + cos * (-lb) + sin * -0.283f, 0, 0,
                lr + cos * (-lr) + sin * (-(1 - lr)), lg + cos * (-lg) + sin * lg, lb + cos * (1 - lb) + sin * lb, 0, 0,
                0, 0, 0, 1, 0});
        imageView.setColorFilter(new ColorMatrixColorFilter(cm));
    }

    /** Sets the saturation to 1 + value / 100 (0 grey, 2 twice as vivid). */
    public static void adjustSaturation(ImageView imageView, float value) {
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(1 + clamp(value) / 100f);
        imageView.setColorFilter(new ColorMatrixColorFilter(cm));
    }

    private static float clamp(float value) {
        return Math.min(100f, Math.max(-100f, value));
    }
}
