/*
 * Holds one state entry with a name, a label and a numeric id. Only the id and name are readable.
 */
package com.seltemex.android.store.reponse_model;

public class State {
    private String name;
    private String label;
    private int id;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
