package com.galnevan.photoBlender.gallery.event_PE;

import com.galnevan.photoBlender.gallery.entity.Photo_PE;
import com.galnevan.photoBlender.gallery.entity.multiSelectedPhotoPE;

import java.util.List;

/**
 * 图片选择接口
*/
public interface MultiSelectable_PE {

    void add(Photo_PE photo);

    /**
     * Removes the pick at this place in the selection, while add takes the whole photo.
     */
    void del(int position);

    int selectedTimes(Photo_PE photo);

    List<multiSelectedPhotoPE> getSelectedPhotos();

    int getSelectedItemCount();

    void clearSelection();
}
