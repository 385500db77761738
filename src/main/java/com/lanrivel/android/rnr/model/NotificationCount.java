/*
 * There is no setter or constructor, so count stays null unless something like a JSON parser fills
 * the field.
 */
package com.lanrivel.android.rnr.model;

/**
 * Unread notification count.
 */
public class NotificationCount {
    private Integer count;

    public Integer getCount() {
        return count;
    }
}
