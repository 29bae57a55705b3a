/*
 * Only the selection flag can change; the name is fixed, so a list can toggle picks in place on
 * the same objects.
 */
package com.galnevan.photoBlender.model;

/**
 * One sticker, named by its drawable, and whether it is picked.
 */
public class StickerData {

    private String name;
    private boolean selected;

    public StickerData(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Changes only this object's flag; any view showing it needs refreshing separately.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
