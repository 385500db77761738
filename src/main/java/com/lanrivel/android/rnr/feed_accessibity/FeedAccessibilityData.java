/*
 * Plain holder, with getters and setters, for one visibility option: its id code, label and
 * description. It also carries a mutable selected flag that starts false, which a chooser can
 * toggle.
 */
package com.lanrivel.android.rnr.feed_accessibity;

/**
 * A visibility option of a post (100 private, 101 public) with its label and description.
 */
public class FeedAccessibilityData {
    /**
     * An instance whose id was never set holds 0, which matches neither code.
     */
    private int id;
    private String name;
    private String desc;
    /**
     * Starts false; only setSelected changes it.
     */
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

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
