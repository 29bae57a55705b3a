package com.galnevan.photoBlender.multipip;

import android.view.MotionEvent;

/**
 * Tracks up to maxNumberOfTouchPoints fingers by pointer id, each with its position in the last
 * event and in the one before. Point indexes count the fingers now down, in pointer id order.
 */
public class TouchManager_PE {
    private final Vector3D_PE[] points;
    private final Vector3D_PE[] previousPoints;

    public TouchManager_PE(int maxNumberOfTouchPoints) {
        points = new Vector3D_PE[maxNumberOfTouchPoints];
        previousPoints = new Vector3D_PE[maxNumberOfTouchPoints];
    }

    public void update(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            for (int i = 0; i < points.length; i++) {
                points[i] = null;
                previousPoints[i] = null;
            }
            return;
        }
        for (int index = 0; index < event.getPointerCount(); index++) {
            int id = event.getPointerId(index);
            if (id >= points.length) continue;
            if (action == MotionEvent.ACTION_POINTER_UP && index == event.getActionIndex()) {
                points[id] = null;
                previousPoints[id] = null;
                continue;
            }
            Vector3D_PE point = new Vector3D_PE(event.getX(index), event.getY(index));
            // A new finger starts with no movement.
            previousPoints[id] = points[id] == null ? point : points[id];
            points[id] = point;
        }
    }

    public int getPressCount() {
        int count = 0;
        for (Vector3D_PE point : points) {
            if (point != null) count++;
        }
        return count;
    }

    private int idOf(int index) {
        int seen = 0;
        for (int id = 0; id < points.length; id++) {
            if (points[id] != null && seen++ == index) return id;
        }
        throw new IndexOutOfBoundsException("No touch point " + index);
    }

    public Vector3D_PE getPoint(int index) {
        return points[idOf(index)];
    }

    public Vector3D_PE getPreviousPoint(int index) {
        return previousPoints[idOf(index)];
    }

    public Vector3D_PE moveDelta(int index) {
        return Vector3D_PE.subtract(getPoint(index), getPreviousPoint(index));
    }

    /**
     * The vector from point a to point b.
     */
    public Vector3D_PE getVector(int a, int b) {
        return Vector3D_PE.subtract(getPoint(b), getPoint(a));
    }

    public Vector3D_PE getPreviousVector(int a, int b) {
        return Vector3D_PE.subtract(getPreviousPoint(b), getPreviousPoint(a));
    }
}
