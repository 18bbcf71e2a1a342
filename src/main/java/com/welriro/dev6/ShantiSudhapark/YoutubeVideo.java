/*
 * Gson fills the four String fields from the snake_case keys named in @SerializedName, so the Java
 * names need not match the JSON. videoId is the only field with a setter, and it can be replaced
 * after parsing.
 */
package com.welriro.dev6.ShantiSudhapark;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one video. duration is ISO 8601 text such as "PT4M5S".
 */
public class YoutubeVideo {

    @SerializedName("sr_no")
    String srNo;

    @SerializedName("video_title")
    String videoTitle;

    @SerializedName("video_id")
    String videoId;

    @SerializedName("duration")
    String duration;

    public String getSrNo() {
        return srNo;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getDuration() {
        return duration;
    }
}
