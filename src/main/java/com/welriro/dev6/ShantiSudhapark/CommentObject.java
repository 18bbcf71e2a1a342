package com.welriro.dev6.ShantiSudhapark;

import java.io.Serializable;

/**
 * One comment under a post. Serializable because MyAdapter passes it to CommentsActivity as the
 * "Comment" extra.
 */
public class CommentObject implements Serializable {

    private String name;
    private String time;
    private int picture;
    private String description;

    public CommentObject(String name, String time, int picture, String description) {
        this.name = name;
        this.time = time;
        this.picture = picture;
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    /**
     * A drawable resource id.
     */
    public int getPicture() {
        return picture;
    }

    public String getDescription() {
        return description;
    }
}
