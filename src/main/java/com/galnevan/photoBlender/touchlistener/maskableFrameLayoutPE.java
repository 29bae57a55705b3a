package com.galnevan.photoBlender.touchlistener;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.galnevan.photoBlender.Styleable;
import com.galnevan.photoBlender.ui.MaskFrameLayout_PE;

/**
 * A frame layout that shows its children only where its mask drawable is opaque. The masking is
 * MaskFrameLayout_PE's.
 */
public class maskableFrameLayoutPE extends MaskFrameLayout_PE {

    public maskableFrameLayoutPE(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Entry 0 is read as the mask. These attrs are declared nowhere, so the mask
        // defaults to none until setMask is called.
        TypedArray a = context.obtainStyledAttributes(attrs, Styleable.MaskableLayout_PE);
        Drawable mask = a.getDrawable(0);
        a.recycle();
        if (mask != null) setmDrawableMask(mask);
    }

    public void setMask(int drawableRes) {
        setmDrawableMask(ContextCompat.getDrawable(getContext(), drawableRes));
        invalidate();
    }
}
