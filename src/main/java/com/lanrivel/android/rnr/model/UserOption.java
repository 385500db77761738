/*
 * Serializable holder for a single long id, exposed read-only through getId.
 */
package com.lanrivel.android.rnr.model;

import java.io.Serializable;

public class UserOption implements Serializable{

    private long id;


    public long getId() {
        return id;
    }
}
