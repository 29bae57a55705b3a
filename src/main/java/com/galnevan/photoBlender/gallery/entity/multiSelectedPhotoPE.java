/*
 * Pairs a path string with a Photo_PE as one selected entry; both are set together in the
 * constructor, but each setter replaces one alone, and nothing keeps them matching.
 */
package com.galnevan.photoBlender.gallery.entity;

/**
 * 被选中的图片
*/
public class multiSelectedPhotoPE {

    String pathPE ;
    Photo_PE photoPE;

    public multiSelectedPhotoPE(String path, Photo_PE photo) {
        this.pathPE = path;
        this.photoPE = photo;
    }

    //set or get function
    public String getPath() {
        return pathPE;
    }

    public void setPath(String path) {
        this.pathPE = path;
    }

    public Photo_PE getPhoto() {
        return photoPE;
    }

    public void setPhoto(Photo_PE photo) {
        this.photoPE = photo;
    }
}
