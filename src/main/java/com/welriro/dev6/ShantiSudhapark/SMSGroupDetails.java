package com.welriro.dev6.ShantiSudhapark;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one SMS group from the provider's group list.
 */
public class SMSGroupDetails {

    @SerializedName("id")
    String id;

    @SerializedName("name")
    String name;

    @SerializedName("count")
    int count;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }
}
