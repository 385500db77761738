package com.lanrivel.android.rnr.model.bean;

import java.io.Serializable;

/**
 * A row heading of the recognition level / country table.
 */
public class RowTitle implements Serializable {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
