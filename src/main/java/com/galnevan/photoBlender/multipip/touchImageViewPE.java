package com.galnevan.photoBlender.multipip;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An image the user pans with one finger and zooms and rotates with two. A new image, or a new
 * view size, fits the image into the view again. The mirror panes keep each other in step through
 * the set*Position methods, each pane showing the other's image flipped as its own bitmap is.
 */
public class touchImageViewPE extends ImageView {

    public interface OnTouchImageViewListener {
        /**
         * Called after each touch that moved, zoomed or rotated the image.
         */
        void onMove();
    }

    private final TouchManager_PE touchManagerPE = new TouchManager_PE(2);
    private OnTouchImageViewListener touchImageViewListenerPE;

    public touchImageViewPE(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setOnTouchImageViewListener(OnTouchImageViewListener listener) {
        touchImageViewListenerPE = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImagePE();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImagePE();
    }

    private void fitImagePE() {
        Drawable d = getDrawable();
        if (d == null || getWidth() == 0 || getHeight() == 0 || d.getIntrinsicWidth() <= 0
                || d.getIntrinsicHeight() <= 0) return;
        Matrix m = new Matrix();
        m.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        setImageMatrix(m);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchManagerPE.update(event);
        Matrix m = new Matrix(getImageMatrix());
        if (touchManagerPE.getPressCount() == 1) {
            Vector3D_PE delta = touchManagerPE.moveDelta(0);
            m.postTranslate(delta.getX(), delta.getY());
        } else if (touchManagerPE.getPressCount() == 2) {
            // The move, zoom and turn that carry the two previous points onto the current ones.
            Vector3D_PE a = touchManagerPE.getPoint(0);
            Vector3D_PE previousA = touchManagerPE.getPreviousPoint(0);
            Vector3D_PE current = touchManagerPE.getVector(0, 1);
            Vector3D_PE previous = touchManagerPE.getPreviousVector(0, 1);
            m.postTranslate(a.getX() - previousA.getX(), a.getY() - previousA.getY());
            if (previous.getLength() != 0f) {
                float scale = current.getLength() / previous.getLength();
                m.postScale(scale, scale, a.getX(), a.getY());
            }
            m.postRotate((float) Math.toDegrees(Vector3D_PE.getSignedAngleBetween(previous, current)),
                    a.getX(), a.getY());
        } else {
            return true;
        }
        setImageMatrix(m);
        if (touchImageViewListenerPE != null) touchImageViewListenerPE.onMove();
        return true;
    }

    /**
     * Two mirror panes: pos is the mirror position, whose bitmaps differ by a horizontal flip
     * (1, 2), a vertical one (3, 4), both (11, 12) or none (9, 10).
     */
    public void setImagePosition(touchImageViewPE source, int pos) {
        boolean horizontal = pos == 1 || pos == 2 || pos == 11 || pos == 12;
        boolean vertical = pos == 3 || pos == 4 || pos == 11 || pos == 12;
        followPE(source, horizontal, vertical);
    }

    /**
     * Four mirror panes numbered 3 to 6 (imageView3_PE .. imageView6_PE). Positions 5 to 8 flip
     * the bitmap horizontally between panes 3|4 and 5|6, vertically between 3|5 and 4|6;
     * 13 and 16 flip horizontally between 3|4 and 5|6 only; 14 and 15 between neighbouring panes.
     */
    public void setImagePosition(touchImageViewPE source, int pos, int from, int to) {
        boolean acrossColumn = (from - 3) % 2 != (to - 3) % 2;
        boolean acrossRow = (from - 3) / 2 != (to - 3) / 2;
        if (pos >= 5 && pos <= 8) {
            followPE(source, acrossColumn, acrossRow);
        } else if (pos == 14 || pos == 15) {
            followPE(source, acrossColumn != acrossRow, false);
        } else {
            followPE(source, acrossColumn, false);
        }
    }

    /**
     * Two 3D shape panes, whose bitmaps always differ by a horizontal flip.
     */
    public void setShapeImagePosition(touchImageViewPE source) {
        followPE(source, true, false);
    }

    /**
     * Four 3D shape panes numbered 1 to 4, alternately flipped horizontally.
     */
    public void setShapeImagePosition(touchImageViewPE source, int from, int to) {
        followPE(source, (from - to) % 2 != 0, false);
    }

    /**
     * Takes the source's placement, mirrored within this view where this bitmap is the source's
     * flipped, so each point of the photo shows at the mirrored place.
     */
    private void followPE(touchImageViewPE source, boolean horizontal, boolean vertical) {
        Drawable d = getDrawable();
        if (d == null) return;
        float sx = horizontal ? -1f : 1f, sy = vertical ? -1f : 1f;
        Matrix m = new Matrix(source.getImageMatrix());
        m.preScale(sx, sy, d.getIntrinsicWidth() / 2f, d.getIntrinsicHeight() / 2f);
        m.postScale(sx, sy, getWidth() / 2f, getHeight() / 2f);
        setImageMatrix(m);
    }
}
