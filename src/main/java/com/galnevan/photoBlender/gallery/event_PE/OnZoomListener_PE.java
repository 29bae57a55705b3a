/*
 * Callback asking to enlarge an image, given the clicked view and its position.
 */
package com.galnevan.photoBlender.gallery.event_PE;

import android.view.View;

/**
 * 图片放大事件
*/
public interface OnZoomListener_PE {
    void onClick(View view, int position);
}
