/*
 * Receives the list of photoDirectoryPE albums that an album load produces.
 */
package com.galnevan.photoBlender.gallery.event_PE;

import com.galnevan.photoBlender.gallery.entity.photoDirectoryPE;

import java.util.List;

/**
 * 相册加载结果回调
 * */
public interface PhotosResultCallback_PE {
    void onResultCallback(List<photoDirectoryPE> dirs);
}
