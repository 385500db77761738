package com.seltemex.android.store.reponse_model;

/**
 * One step of an order's timeline (name such as "PLACED", and its date text).
 */
public class OrderLineStatus {
    private String name;
    private String date;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
