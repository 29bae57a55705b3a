/*
 * Extends ViewPager with one flag that is checked on every touch; setPagingEnabled can flip it at
 * any time, and setCurrentItem still changes pages while it is off.
 */
package com.galnevan.photoBlender.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping can be turned off; pages then change only from code.
 */
public class CustomViewPager_PE extends ViewPager {

    private boolean pagingEnabled = true;

    public CustomViewPager_PE(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With paging off the && skips super, so no drag starts and the event is reported as
        // unhandled.
        return pagingEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false here leaves the touches to the page's own children.
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }
}
