package com.galnevan.photoBlender.gallery.event_PE;

import com.galnevan.photoBlender.gallery.entity.Photo_PE;

/**
 * 图片点击接口 回调
 *
 */
public interface OnItemClickListener_PE {
    /**
     * Passes the clicked cell's position, its photo, how many picks the selection holds and the
     * photo's index in the current directory.
     */
    void onItemClick(int position, Photo_PE photo, int selectedItemCount, int photoIndex);
}
