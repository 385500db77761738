package com.lanrivel.android.rnr.wall_of_fame;

import com.lanrivel.android.rnr.model.bean.Image;

import java.io.Serializable;

/**
 * Base of the filter options: id, name, reward badge and the selection flag (null until set).
 */
public class WallOfFameCategory implements Serializable {
    private Integer id;
    private String name;
    private Image badge;
    private Boolean selected;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Image getBadge() {
        return badge;
    }

    public Boolean isSelected() {
        return selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }
}
