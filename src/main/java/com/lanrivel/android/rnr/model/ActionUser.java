/*
 * Serializable holder of a single numeric id, which has no accessors.
 */
package com.lanrivel.android.rnr.model;

import java.io.Serializable;

public class ActionUser implements Serializable {
    private long id;

}
