/*
 * Holds a tag's id, type and name together with an offset and a length, all as private fields.
 */
package com.lanrivel.android.rnr.model.bean;

import java.io.Serializable;

public class TagObject implements Serializable {

    private long tagId;

    private int length;

    private int type;

    private int offset;

    private String name;


}
