package com.lanrivel.android.rnr.model.bean;

import java.io.Serializable;

/**
 * A cell of the recognition level / country table (sent in RecognitionLevelData).
 */
public class Cell implements Serializable {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
