/*
 * Holds one 3D effect's values, all fixed at construction. Unlike the other models it keeps the
 * thumbnail Drawable object itself rather than a resource id.
 */
package com.galnevan.photoBlender.model;

import android.graphics.drawable.Drawable;

/**
 * One 3D effect: its title, its position, its pane count (dimen), the number of its "shape"
 * overlay drawable and its thumbnail.
 */
public class ThreeDEffect_PE {

    private String title;
    private int position;
    private int dimen;
    private int shape;
    private Drawable image;

    /**
     * The three int arguments are position, dimen and shape in that order; swapping them still
     * compiles.
     */
    public ThreeDEffect_PE(String title, int position, int dimen, int shape, Drawable image) {
        this.title = title;
        this.position = position;
        this.dimen = dimen;
        this.shape = shape;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public int getPosition() {
        return position;
    }

    public int getDimen() {
        return dimen;
    }

    public int getShape() {
        return shape;
    }

    public Drawable getImage() {
        return image;
    }
}
