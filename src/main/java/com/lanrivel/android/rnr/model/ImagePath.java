/*
 * Serializable wrapper for an image URL. @Expose marks the field for Gson instances that only
 * include exposed fields.
 */
package com.lanrivel.android.rnr.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class ImagePath implements Serializable {

    @Expose
    private String url;

    public String getUrl() {
        return url;
    }
}
