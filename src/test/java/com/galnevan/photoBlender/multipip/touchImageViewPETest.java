/*
 * Lays out a 200 by 200 touchImageViewPE showing a 100 by 100 bitmap, feeds it hand-built
 * multi-finger events and reads the image matrix to see where bitmap points land. The fitted
 * matrix is checked first, then a two-finger move that doubles and turns the image about the first
 * finger, and the listener count shows onMove ran once per dispatched event.
 */
package com.galnevan.photoBlender.multipip;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class touchImageViewPETest {

    /**
     * xy holds one x, y pair per finger; finger i gets pointer id i in every event, so the view
     * can match fingers between the down, pointer-down and move events.
     */
    private static MotionEvent event(int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void twoFingersScaleAndRotateTheImageAndReachTheListener() {
        touchImageViewPE view = new touchImageViewPE(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().build());
        final int[] moves = {0};
        view.setOnTouchImageViewListener(new touchImageViewPE.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                moves[0]++;
            }
        });
        view.setImageBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 200);
        // Fitted: bitmap (75, 50) shows at (150, 100).
        float[] p = {75, 50};
        view.getImageMatrix().mapPoints(p);
        assertEquals(150f, p[0], 0.01f);

        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 100, 100));
        // The pointer index bits name finger 1 as the one going down.
        view.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                100, 100, 150, 100));
        // The second finger goes from 50 px right of the first to 100 px below it: twice the
        // size, turned 90 degrees clockwise about the first finger.
        view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 100, 100, 100, 200));

        // Bitmap (50, 50) fits to (100, 100), the first finger, so it must stay put; (75, 50),
        // fitted 50 px right of it, is scaled to 100 px and turned to end 100 px below it at (100,
        // 200).
        p = new float[]{75, 50, 50, 50};
        view.getImageMatrix().mapPoints(p);
        assertEquals(100f, p[0], 0.01f);
        assertEquals(200f, p[1], 0.01f);
        assertEquals(100f, p[2], 0.01f);
        assertEquals(100f, p[3], 0.01f);
        // Down, pointer-down and move each reached onMove once.
        assertEquals(3, moves[0]);
    }
}
