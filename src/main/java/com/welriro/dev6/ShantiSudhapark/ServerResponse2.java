/*
 * Gson model for a reply that carries image_urls and a status flag; @SerializedName maps those
 * JSON keys onto the fields.
 */
package com.welriro.dev6.ShantiSudhapark;

import com.google.gson.annotations.SerializedName;

public class ServerResponse2 {

    @SerializedName("image_urls")
    String image_urls;

    /**
     * When the key is absent, the field keeps the default false.
     */
    @SerializedName("status")
    boolean status;

    public ServerResponse2(String image_urls, boolean status) {
        this.image_urls = image_urls;
        this.status = status;
    }

    public String getImage_urls() {
        return image_urls;
    }

    public void setImage_urls(String image_urls) {
        this.image_urls = image_urls;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
