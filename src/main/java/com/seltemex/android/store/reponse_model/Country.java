package com.seltemex.android.store.reponse_model;

/**
 * label is the country's ISO code; path is its flag image; continent groups the country list.
 */
public class Country {
    private int id;
    private String name;
    private String label;
    private String path;
    private String continent;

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

    public String getLabel() {
        return label;
    }

    public String getPath() {
        return path;
    }

    public String getContinent() {
        return continent;
    }
}
