/*
 * Masks a red child that fills a 96 by 96 maskableFrameLayoutPE with the heart_mask1 drawable,
 * draws the layout into a bitmap and checks that the centre stays red while two opposite corners
 * are left fully transparent.
 */
package com.galnevan.photoBlender.touchlistener;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import com.galnevan.photoBlender.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class maskableFrameLayoutPETest {

    @Test
    public void keepsOnlyTheMaskedPartOfItsChild() {
        Context context = RuntimeEnvironment.getApplication();
        maskableFrameLayoutPE layout = new maskableFrameLayoutPE(context, Robolectric.buildAttributeSet().build());
        View child = new View(context);
        child.setBackgroundColor(Color.RED);
        layout.addView(child, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The mask is given as a drawable resource id, before the layout is measured.
        layout.setMask(R.drawable.heart_mask1);
        layout.measure(View.MeasureSpec.makeMeasureSpec(96, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(96, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 96, 96);

        Bitmap out = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
        layout.draw(new Canvas(out));

        // The heart covers the centre and leaves the corners.
        assertEquals(Color.RED, out.getPixel(48, 48));
        // Alpha 0, not just a darker red, shows the child was cut away outside the heart.
        assertEquals(0, Color.alpha(out.getPixel(2, 2)));
        assertEquals(0, Color.alpha(out.getPixel(93, 93)));
    }
}
