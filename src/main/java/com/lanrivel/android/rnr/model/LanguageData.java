package com.lanrivel.android.rnr.model;

/**
 * A language the app can be shown in; selected is local.
 */
public class LanguageData {
    private Integer id;
    private String name;
    private boolean selected;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
