/*
 * Gson fills the fields by their SerializedName keys, so the Java names can change but the keys
 * must match the server's JSON. A key missing from the reply leaves the field at 0 or null.
 */
package com.welriro.dev6.ShantiSudhapark;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one event. image_urls is a single comma-separated string of image URLs.
 */
public class Event {

    @SerializedName("id")
    int id;

    @SerializedName("event_title")
    String title;

    @SerializedName("event_description")
    String description;

    /**
     * Both dates stay as the server's strings; nothing here parses them.
     */
    @SerializedName("event_date")
    String date;

    @SerializedName("event_end_date")
    String endDate;

    @SerializedName("image_urls")
    String imageUrls;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getDate() {
        return date;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getImageUrls() {
        return imageUrls;
    }
}
