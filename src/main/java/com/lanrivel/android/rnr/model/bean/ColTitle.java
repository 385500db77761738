package com.lanrivel.android.rnr.model.bean;

import java.io.Serializable;

/**
 * A column heading (country) of the recognition level table; subTitle is its currency symbol.
 */
public class ColTitle implements Serializable {
    private int id;
    private String title;
    private String subTitle;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}
