package com.galnevan.photoBlender.stickerview;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * A sticker that shows a drawable at its own size.
 */
public class DrawableSticker_PE extends Sticker_PE {

    private Drawable drawablePE;

    public DrawableSticker_PE(Drawable drawable) {
        this.drawablePE = drawable;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(getMatrix());
        drawablePE.setBounds(0, 0, getWidth(), getHeight());
        drawablePE.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getWidth() {
        return drawablePE.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawablePE.getIntrinsicHeight();
    }
}
