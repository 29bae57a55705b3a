/*
 * Holds a thumbnail drawable id and a filter name, both fixed at construction, with getters only,
 * so adapters can read but never change an entry.
 */
package com.galnevan.photoBlender.model;

/**
 * One filter entry: its thumbnail (a drawable resource id) and its name.
 */
public class Filter_PE {

    private int imgFilterID;
    private String filterName;

    public Filter_PE(int imgFilterID, String filterName) {
        this.imgFilterID = imgFilterID;
        this.filterName = filterName;
    }

    public int getImgFilterID() {
        return imgFilterID;
    }

    public String getFilterName() {
        return filterName;
    }
}
