/*
 * Serializable feeling option with an id, a name, a start date, a starter id and an emoji image.
 * isSelected is the only field with a setter, toggled through setSelected.
 */
package com.lanrivel.android.rnr.model;

import com.lanrivel.android.rnr.model.bean.Image;

import java.io.Serializable;

public class FeelingData implements Serializable {
    private int id;
    private String name;
    private String startDate;
    private int startedBy;
    private Image emoji;
    /**
     * Defaults to false when the JSON omits it.
     */
    private boolean isSelected;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Image getEmoji() {
        return emoji;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
