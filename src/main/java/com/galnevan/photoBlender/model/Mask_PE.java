/*
 * Holds two drawable ids fixed at construction, so the list thumbnail and the mask applied always
 * stay paired.
 */
package com.galnevan.photoBlender.model;

/**
 * One mask frame: the thumbnail shown in the list and the mask image applied (drawable ids).
 */
public class Mask_PE {

    private int thumb;
    private int image;

    public Mask_PE(int thumb, int image) {
        this.thumb = thumb;
        this.image = image;
    }

    public int getThumb() {
        return thumb;
    }

    public int getImage() {
        return image;
    }
}
