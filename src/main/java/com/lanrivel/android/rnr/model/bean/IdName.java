/*
 * Pairs a boxed id with a name. The empty constructor leaves both null; the other sets both. Only
 * selected can change afterwards, through setSelected. Because id is a Long it may be null, and
 * unboxing it then throws.
 */
package com.lanrivel.android.rnr.model.bean;

import java.io.Serializable;

/**
 * An id with its name (groups, attributes, reward reply); selected is local.
 */
public class IdName implements Serializable {
    private Long id;
    private String name;
    private boolean selected;

    public IdName() {
    }

    public IdName(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
