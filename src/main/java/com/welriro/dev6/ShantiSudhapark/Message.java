package com.welriro.dev6.ShantiSudhapark;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one sent SMS: its text, the name of the group it went to and that group's
 * position in the group list.
 */
public class Message {

    @SerializedName("message")
    String message;

    @SerializedName("group_name")
    String groupName;

    @SerializedName("position")
    int position;

    public Message(String message, String groupName, int position) {
        this.message = message;
        this.groupName = groupName;
        this.position = position;
    }

    public String getMessage() {
        return message;
    }

    public String getGroupName() {
        return groupName;
    }
}
