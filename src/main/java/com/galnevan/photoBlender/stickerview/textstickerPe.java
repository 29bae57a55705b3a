package com.galnevan.photoBlender.stickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * A text sticker: centred text over a background drawable. A drawable with its own size sets the
 * sticker's box and {@link #resizeText()} shrinks the text until it fits; without one the box
 * wraps the text at the largest size.
 */
public class textstickerPe extends Sticker_PE {

    private final TextPaint textPaintPE = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final float maxTextSizePE, minTextSizePE;
    private Drawable drawablePE;
    private String textPE = "";
    private int textColorPE = Color.WHITE;
    private int alphaPE = 255;
    private StaticLayout layoutPE;
    private int widthPE, heightPE;

    public textstickerPe(Context context) {
        float sp = context.getResources().getDisplayMetrics().scaledDensity;
        maxTextSizePE = 32 * sp;
        minTextSizePE = 6 * sp;
        resizeText();
    }

    public void setDrawable(Drawable drawable) {
        this.drawablePE = drawable;
    }

    public void setText(String text) {
        this.textPE = text == null ? "" : text;
    }

    public String getText() {
        return textPE;
    }

    public void setTypeface(Typeface typeface) {
        textPaintPE.setTypeface(typeface);
        resizeText();
    }

    public Typeface getTypeface() {
        return textPaintPE.getTypeface();
    }

    public void setTextColor(int color) {
        this.textColorPE = color;
    }

    public int getTextColor() {
        return textColorPE;
    }

    /**
     * Opacity of the text, 0 to 255; the background drawable keeps its own.
     */
    public void setAlpha(int alpha) {
        this.alphaPE = alpha;
    }

    public int getAlpha() {
        return alphaPE;
    }

    /**
     * A radius of 0 takes the shadow off.
     */
    public void setTextShadowColor(float radius, float dx, float dy, int color) {
        textPaintPE.setShadowLayer(radius, dx, dy, color);
    }

    /**
     * Lays the text out again for the current text, typeface and background.
     */
    public void resizeText() {
        int boxWidth = drawablePE == null ? -1 : drawablePE.getIntrinsicWidth();
        int boxHeight = drawablePE == null ? -1 : drawablePE.getIntrinsicHeight();
        float size = maxTextSizePE;
        textPaintPE.setTextSize(size);
        if (boxWidth <= 0 || boxHeight <= 0) {
            widthPE = Math.max(1, (int) Math.ceil(Layout.getDesiredWidth(textPE, textPaintPE)));
            layoutPE = new StaticLayout(textPE, textPaintPE, widthPE, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
            heightPE = Math.max(1, layoutPE.getHeight());
            return;
        }
        widthPE = boxWidth;
        heightPE = boxHeight;
        layoutPE = new StaticLayout(textPE, textPaintPE, boxWidth, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
        while (layoutPE.getHeight() > boxHeight && size > minTextSizePE) {
            size = Math.max(minTextSizePE, size - 1);
            textPaintPE.setTextSize(size);
            layoutPE = new StaticLayout(textPE, textPaintPE, boxWidth, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(getMatrix());
        if (drawablePE != null) {
            drawablePE.setBounds(0, 0, widthPE, heightPE);
            drawablePE.draw(canvas);
        }
        textPaintPE.setColor(textColorPE);
        textPaintPE.setAlpha(alphaPE);
        canvas.translate(0, (heightPE - layoutPE.getHeight()) / 2f);
        layoutPE.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getWidth() {
        return widthPE;
    }

    @Override
    public int getHeight() {
        return heightPE;
    }
}
