/*
 * Draws a 100 by 100 MaskFrameLayout_PE over a red child with a black circle as its mask and reads
 * the centre and a corner. The two-argument constructor keeps only the circle, a DST_OUT mode
 * keeps only the outside, and the context-only constructor leaves the child whole.
 */
package com.galnevan.photoBlender.ui;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MaskFrameLayout_PETest {

    @Test
    public void keepsOnlyThePartOfItsChildThatTheMaskCovers() {
        Bitmap out = drawRedChildUnderCircleMask(new MaskFrameLayout_PE(RuntimeEnvironment.getApplication(), null));
        assertEquals(Color.RED, out.getPixel(50, 50));
        // (2, 2) is about 68 px from the centre (50, 50), outside the circle's 50 px radius.
        assertEquals(0, Color.alpha(out.getPixel(2, 2)));
    }

    @Test
    public void drawsTheMaskInTheModeThatSetModeChose() {
        MaskFrameLayout_PE layout = new MaskFrameLayout_PE(RuntimeEnvironment.getApplication(), null);
        // DST_OUT keeps the child where the mask is transparent and clears it where the mask is
        // opaque, so the circle becomes a hole.
        layout.setMode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        Bitmap out = drawRedChildUnderCircleMask(layout);
        assertEquals(0, Color.alpha(out.getPixel(50, 50)));
        assertEquals(Color.RED, out.getPixel(2, 2));
    }

    @Test
    public void withoutAttributesItDrawsItsChildUnmasked() {
        Bitmap out = drawRedChildUnderCircleMask(new MaskFrameLayout_PE(RuntimeEnvironment.getApplication()));
        assertEquals(Color.RED, out.getPixel(2, 2));
    }

    /**
     * The mask is set after layout; only the circle's alpha decides coverage, and opaque black
     * covers the whole oval.
     */
    private static Bitmap drawRedChildUnderCircleMask(MaskFrameLayout_PE layout) {
        View child = new View(RuntimeEnvironment.getApplication());
        child.setBackgroundColor(Color.RED);
        layout.addView(child, new FrameLayout.LayoutParams(100, 100));
        layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 100, 100);
        ShapeDrawable circle = new ShapeDrawable(new OvalShape());
        circle.getPaint().setColor(Color.BLACK);
        layout.setmDrawableMask(circle);

        Bitmap out = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        layout.draw(new Canvas(out));
        return out;
    }
}
