/*
 * Read-only city entry: an int id and a name.
 */
package com.seltemex.android.store.reponse_model;

public class City {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
