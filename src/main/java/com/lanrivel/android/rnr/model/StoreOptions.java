/*
 * Plain holder of a store's numeric id, name, description text and drawable resource id, each set
 * through its own setter. imageDrawableId is an Android resource id, so it only has meaning inside
 * this app's resources.
 */
package com.lanrivel.android.rnr.model;

/**
 * A store the user can open (6 redeem, 254 company store, 255 UCAT) with its label and icon.
 */
public class StoreOptions {
    private int id;
    private String name;
    private String desc;
    private int imageDrawableId;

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

    public int getImageDrawableId() {
        return imageDrawableId;
    }

    public void setImageDrawableId(int imageDrawableId) {
        this.imageDrawableId = imageDrawableId;
    }
}
