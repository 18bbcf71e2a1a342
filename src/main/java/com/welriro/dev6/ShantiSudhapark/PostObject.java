/*
 * A plain value holder. The constructor sets all six fields once and none of them has a setter, so
 * an instance keeps the values it was built with.
 */
package com.welriro.dev6.ShantiSudhapark;

/**
 * One titled entry with a picture, as the calendar's significance list and the donation groups
 * show it.
 */
public class PostObject {

    private String title;
    /**
     * A resource id from R.drawable for the entry's picture, not pixel data, so it is only
     * meaningful together with the app's Resources.
     */
    private int imageResourceId;
    private String description;
    private String subtitle;
    private String date;
    private String time;

    public PostObject(String title, int imageResourceId, String description, String subtitle, String date, String time) {
        this.title = title;
        this.imageResourceId = imageResourceId;
        this.description = description;
        this.subtitle = subtitle;
        this.date = date;
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public int getImageResourceId() {
        return imageResourceId;
    }

    public String getDescription() {
        return description;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
