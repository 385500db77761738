/*
 * Wraps one image address. Gson's @SerializedName maps the JSON key url to imageUrl for both
 * reading and writing, so renaming the field keeps the wire name.
 */
package com.lanrivel.android.rnr.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An image reference; the server names the address "url".
 */
public class Image implements Serializable {
    @SerializedName("url")
    private String imageUrl;

    public Image() {
    }

    public Image(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
