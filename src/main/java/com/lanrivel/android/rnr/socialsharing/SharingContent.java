package com.lanrivel.android.rnr.socialsharing;

import java.io.Serializable;

/**
 * Body of the social share calls: id is the feed id. Passed in Intents, hence Serializable.
 */
public class SharingContent implements Serializable {
    private long id;

    public void setId(long id) {
        this.id = id;
    }
}
