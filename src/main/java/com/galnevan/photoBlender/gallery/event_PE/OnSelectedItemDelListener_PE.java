/*
 * Callback for deleting a selected entry, given its position and the multiSelectedPhotoPE itself.
 */
package com.galnevan.photoBlender.gallery.event_PE;

import com.galnevan.photoBlender.gallery.entity.multiSelectedPhotoPE;

/**
 * 删除图片事件
*/
public interface OnSelectedItemDelListener_PE {
    public void onClick(int position,multiSelectedPhotoPE photo);
}
