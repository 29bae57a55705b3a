package com.galnevan.photoBlender.gallery.entity;

/**
 * 图片存贮类
 * 通过id，path，selectedTime存贮图片路径，id，当图片被选中时，选中次数
*/
public class Photo_PE {

    private int idPE;// identify of per image
    private String pathPe;//image uri
    private int selectedTimesPE;//selected times

    //default constructor
    public Photo_PE(){}
    public Photo_PE(int idPE,String path) {
        this.idPE = idPE;
        this.pathPe = path;
    }

    //Override equals
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Photo_PE)) {
            return false;
        }

        // Identity is the id alone: two photos with the same id but different paths or counts are
        // equal.
        return this.idPE == ((Photo_PE) o).idPE;
    }

    @Override
    public int hashCode() {
        // Hash is the id so it agrees with equals; changing the id of a photo held in a hash set
        // or map loses it there.
        return idPE;
    }

    //getter or setter functions
    //get path
    public String getPath() {
        return pathPe;
    }

    //set path
    public void setPath(String path) {
        this.pathPe = path;
    }

    //get id
    public int getId() {
        return idPE;
    }

    //set id
    public void setId(int id) {
        this.idPE = id;
    }

    //get selectedTimes
    public int getSelectedTimes() {
        return selectedTimesPE;
    }

    //set selected times
    public void setSelectedTimes(int selectedTimes) {
        this.selectedTimesPE = selectedTimes;
    }

    //selected times+1
    public void add(){
        selectedTimesPE++;
    }

    //selected times -1
    public void del(){
        // The count never drops below zero, so extra del calls on an unselected photo do nothing.
        if (selectedTimesPE>0){
            selectedTimesPE--;
        }
    }
}
