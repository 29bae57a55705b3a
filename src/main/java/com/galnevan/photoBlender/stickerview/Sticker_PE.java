package com.galnevan.photoBlender.stickerview;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;

/**
 * One item on a {@link StickerView_PE}: its size, how it draws itself, and the matrix that places,
 * scales and rotates it on the view.
 */
public abstract class Sticker_PE {

    private final Matrix matrixPE = new Matrix();
    private final float[] pointsPE = new float[8];
    private final float[] mappedPE = new float[8];

    public abstract void draw(Canvas canvas);

    public abstract int getWidth();

    public abstract int getHeight();

    public Matrix getMatrix() {
        return matrixPE;
    }

    public void setMatrix(Matrix matrix) {
        matrixPE.set(matrix);
    }

    /**
     * Corners on the view, in the order top-left, top-right, bottom-left, bottom-right, as x, y
     * pairs.
     */
    public float[] getMappedBoundPoints() {
        pointsPE[0] = 0;
        pointsPE[1] = 0;
        pointsPE[2] = getWidth();
        pointsPE[3] = 0;
        pointsPE[4] = 0;
        pointsPE[5] = getHeight();
        pointsPE[6] = getWidth();
        pointsPE[7] = getHeight();
        matrixPE.mapPoints(mappedPE, pointsPE);
        return mappedPE;
    }

    public PointF getMappedCenterPoint() {
        float[] center = {getWidth() / 2f, getHeight() / 2f};
        matrixPE.mapPoints(center);
        return new PointF(center[0], center[1]);
    }

    /**
     * Whether the view point falls inside the sticker, rotation included.
     */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrixPE.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
    }
}
