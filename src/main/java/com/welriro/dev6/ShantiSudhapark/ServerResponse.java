package com.welriro.dev6.ShantiSudhapark;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the events server's reply to a change: {"status": true|false}.
 */
public class ServerResponse {

    @SerializedName("status")
    boolean status;

    public boolean getStatus() {
        return status;
    }
}
