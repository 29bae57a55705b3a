/*
 * Holds a drawable id and a name fixed at construction, with no setters, so a list can share
 * instances safely.
 */
package com.galnevan.photoBlender.model;

/**
 * One editor tool: its icon (a drawable resource id) and its name.
 */
public class Control_PE {

    private int id;
    private String name;

    public Control_PE(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
