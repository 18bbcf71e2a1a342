package com.welriro.dev6.ShantiSudhapark;

/**
 * One dashboard tile: a title and a drawable resource id for its picture.
 */
public class PostObject2 {

    private String title;
    private int imageResourceId;

    public PostObject2(String title, int imageResourceId) {
        this.title = title;
        this.imageResourceId = imageResourceId;
    }

    public String getTitle() {
        return title;
    }

    public int getImageResourceId() {
        return imageResourceId;
    }
}
