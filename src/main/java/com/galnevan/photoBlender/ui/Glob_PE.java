/*
 * Pairs a public sticker id with a private final size and keeps one writable static folder name
 * shared across the process.
 */
package com.galnevan.photoBlender.ui;

public class Glob_PE {
    public int stickerId_PE;
    private final int sizePE;
    public static String editFolderNamePE="PIP Photo";
    public Glob_PE( int stickerId, int size)
    {
        this.stickerId_PE = stickerId;
        this.sizePE = size;
    }
}
