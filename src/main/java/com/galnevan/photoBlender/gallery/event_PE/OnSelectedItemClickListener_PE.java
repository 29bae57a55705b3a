/*
 * Callback for a click on a selected item, given its view and position.
 */
package com.galnevan.photoBlender.gallery.event_PE;

import android.view.View;

/**
 * 图片多选事件
*/
public interface OnSelectedItemClickListener_PE {
    void onClick(View view, int position);
}
