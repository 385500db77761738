/*
 * A serializable, selectable group with a balance amount, whose name getter decodes HTML text
 * before returning it.
 */
package com.lanrivel.android.rnr.model.bean;

import com.lanrivel.android.rnr.util.Methods;

import java.io.Serializable;

public class Group implements Serializable {
    private Integer id;
    private String name;
    private float balanceAmount;
    private boolean isSelected;
    private Integer companyId;

    public boolean isSelected() {
        return this.isSelected;
    }

    /**
     * Selection is the only value here that can be changed after creation.
     */
    public void setSelected(boolean b) {
        this.isSelected = b;
    }

    public float getBalanceAmount() {
        return this.balanceAmount;
    }

    public String getName() {
        return Methods.decodeHtmlText(this.name);
    }

    /**
     * id is a boxed Integer returned as an int, so a null id throws a NullPointerException on
     * unboxing.
     */
    public int getId() {
        return this.id;
    }
}
