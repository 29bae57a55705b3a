package com.galnevan.photoBlender.gallery.event_PE;

import com.galnevan.photoBlender.gallery.entity.Photo_PE;

/**
 * 图片点击接口 回调
 *
 */
public interface OnItemClickListener_PE {
    /**
     * Passes the clicked photo with its selection count and two separate positions.
     */
    void onItemClick(int position, Photo_PE photo, int SelectedTimes, int selectPosition);
}
