/*
 * Clips its children to a mask. After the children draw, a mask drawable is rendered into a bitmap
 * the size of the view and drawn over them with a PorterDuff mode. The default mode is DST_IN,
 * which keeps child pixels only where the mask is opaque. The mask bitmap is built by
 * setmDrawableMask, or at draw time if it is still null.
 */
package com.galnevan.photoBlender.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class MaskFrameLayout_PE extends FrameLayout {
    private Drawable drawableMask = null;
    private Bitmap maskBitmap = null;
    private Paint paint = null;
    private PorterDuffXfermode xfermode = null;
    private Bitmap drawnBitmap = null;

    /**
     * No paint is created here, so dispatchDraw returns before masking for views built with this
     * constructor.
     */
    public MaskFrameLayout_PE(Context context) {
        super(context);


    }

    public MaskFrameLayout_PE(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = createPaint();


    }

    public MaskFrameLayout_PE(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = createPaint();


    }

    /**
     * Draws d stretched to the measured size into a new ARGB_8888 bitmap after recycling the
     * previous one; a 300x200 view needs 240,000 pixels at 4 bytes, which is 960,000 bytes. It
     * returns null for a null drawable, before measuring when either size is zero, or on an
     * exception.
     */
    private Bitmap renderDrawable(Drawable d) {
        if (d == null)
            return null;
        try {

            if (getMeasuredWidth() > 0 && getMeasuredHeight() > 0) {

                if (drawnBitmap != null && !drawnBitmap.isRecycled()) {
                    drawnBitmap.recycle();
                    drawnBitmap = null;
                }
                drawnBitmap = Bitmap.createBitmap(getMeasuredWidth(), getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(drawnBitmap);
                d.setBounds(0, 0, getMeasuredWidth(), getMeasuredHeight());
                d.draw(canvas);

                return drawnBitmap;

            } else return null;

        } catch (Exception e) {
            e.printStackTrace();
            System.gc();
        }
        return null;


    }

    private Paint createPaint() {
        Paint paint;
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // A software layer gives the view its own offscreen buffer, so DST_IN affects only this
        // view's pixels and not what lies beneath it.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        paint.setXfermode(xfermode);
        return paint;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Renders lazily, which covers a mask set before layout, when renderDrawable returned null
        // because the size was zero.
        if (maskBitmap == null) maskBitmap = renderDrawable(drawableMask);
        if (maskBitmap == null || paint == null) return;
        // Keep only the parts of the children covered by the mask, unless setMode chose another
        paint.setXfermode(xfermode);
        canvas.drawBitmap(maskBitmap, 0, 0, paint);


    }

    public Bitmap getMaskBitmap() {
        return maskBitmap;
    }

    public Drawable getmDrawableMask() {
        return drawableMask;
    }

    /**
     * The new mode is applied at the next draw; no redraw is requested here.
     */
    public void setMode(PorterDuffXfermode mode) {
        this.xfermode = mode;
    }

    /**
     * Recycles the old mask bitmap before rendering the new one. A call made before measuring
     * leaves maskBitmap null, and dispatchDraw then retries the render.
     */
    public void setmDrawableMask(Drawable drawableMask) {
        this.drawableMask = drawableMask;
        if (maskBitmap != null && !maskBitmap.isRecycled()) {
            maskBitmap.recycle();
            maskBitmap = null;
        }
        maskBitmap = renderDrawable(drawableMask);
    }
}
