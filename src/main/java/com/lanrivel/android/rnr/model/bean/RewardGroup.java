/*
 * Holds one reward group with an id, a name and an image address, plus a local selection flag.
 * Only selected can be changed through this class's methods.
 */
package com.lanrivel.android.rnr.model.bean;

/**
 * A reward group; imageUrl is protocol-relative ("//host/..."). selected is local.
 */
public class RewardGroup {
    private long id;
    private String name;
    /**
     * Because the address starts with "//", a scheme has to be put in front of it before it can be
     * loaded as an absolute URL.
     */
    private String imageUrl;
    private boolean selected;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
