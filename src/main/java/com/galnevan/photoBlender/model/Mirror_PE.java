/*
 * Holds one mirror layout's values, all fixed at construction with no setters. A layout is changed
 * by building a new instance rather than by editing one.
 */
package com.galnevan.photoBlender.model;

/**
 * One mirror layout: its name, pane count (dimen 2 or 4), the two-pane frame's orientation
 * (LinearLayout.HORIZONTAL or VERTICAL), its mirror position and its thumbnail (drawable id).
 */
public class Mirror_PE {

    private String name;
    private int dimen;
    private int orientation;
    private int position;
    private int image;

    /**
     * The arguments are name, dimen, orientation, position and image. All but the name are ints,
     * so arguments in the wrong order still compile.
     */
    public Mirror_PE(String name, int dimen, int orientation, int position, int image) {
        this.name = name;
        this.dimen = dimen;
        this.orientation = orientation;
        this.position = position;
        this.image = image;
    }

    public int getDimen() {
        return dimen;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getPosition() {
        return position;
    }

    public int getImage() {
        return image;
    }
}
