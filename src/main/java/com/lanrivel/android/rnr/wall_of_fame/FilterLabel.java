package com.lanrivel.android.rnr.wall_of_fame;

import java.io.Serializable;

/**
 * A filter category heading (time period, country, unit, ...); the id picks the category.
 */
public class FilterLabel implements Serializable {
    private int id;
    private String name;
    private boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
