/*
 * Holds one report-abuse type as an id and a name, plus a selected flag kept on the device. The id
 * can be read but not set through this class's methods.
 */
package com.lanrivel.android.rnr.model.bean;

/**
 * A report-abuse type; selected is local.
 */
public class ReportAbuseItem {
    private int id;
    private String name;
    /**
     * Starts false for every new item until setSelected is called.
     */
    private boolean selected;

    public int getId() {
        return id;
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
