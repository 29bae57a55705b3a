/*
 * Holds one album: an id, name, cover path, date added and an ordered list of Photo_PE entries.
 * Equality and hashing use only the id string, so two instances with the same id match in sets and
 * maps whatever photos they hold. Photos come in through either addPhoto overload, and
 * getPhotoPaths reads their paths back in list order.
 */
package com.galnevan.photoBlender.gallery.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册
*/
public class photoDirectoryPE {

    private String idPE;//directory id
    private String coverPathPE;//cover image path
    private String namePE;//directory name
    private long dateAddedPE;
    /**
     * Starts as an empty list, so getPhotos, getPhotoPaths and addPhoto work before any setPhotos
     * call.
     */
    private List<Photo_PE> photosPE = new ArrayList<>();//photo inside of directory

    //Override equals
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof photoDirectoryPE){
            // Calls equals on this object's id, so that id must be non-null; a null id on the
            // other side just gives false.
            return idPE.equals(((photoDirectoryPE) o).idPE);
        }
        return false;
    }

    @Override
    public int hashCode() {

        // Like equals, this uses the id only, which must be non-null here.
        return idPE.hashCode();
    }

    //getter or setter functions
    public String getId() {
        return idPE;
    }

    public void setId(String id) {
        this.idPE = id;
    }

    public String getCoverPath() {
        return coverPathPE;
    }

    public void setCoverPath(String coverPath) {
        this.coverPathPE = coverPath;
    }

    public String getName() {
        return namePE;
    }

    public void setName(String name) {
        this.namePE = name;
    }

    public long getDateAdded() {
        return dateAddedPE;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAddedPE = dateAdded;
    }

    public List<Photo_PE> getPhotos() {
        return photosPE;
    }

    public void setPhotos(List<Photo_PE> photos) {
        this.photosPE = photos;
    }

    public List<String> getPhotoPaths() {
        // The list is presized to the photo count and built anew on each call, so changing it
        // leaves photosPE as it was.
        List<String> paths = new ArrayList<>(photosPE.size());
        for (Photo_PE photo : photosPE) {
            paths.add(photo.getPath());
        }
        return paths;
    }

    public void addPhoto(int id, String path) {
        photosPE.add(new Photo_PE(id, path));
    }

    public void addPhoto(Photo_PE photo) {
        photosPE.add(photo);
    }

}
