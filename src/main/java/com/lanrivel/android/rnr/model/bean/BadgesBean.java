/*
 * Holds one badge-like item with its id, name, an Image object and a separate badgeUrl string,
 * plus a plain achieved flag. It implements Serializable so it can be passed between screens. That
 * also requires Image to be Serializable, which it is.
 */
package com.lanrivel.android.rnr.model.bean;

import java.io.Serializable;

/**
 * An attribute / badge / wish category. achieved marks it chosen on the client.
 */
public class BadgesBean implements Serializable {
    private long id;
    private String name;
    /**
     * Has no setter, unlike badgeUrl, so it is only filled from outside, for example by a JSON
     * parser.
     */
    private Image badge;
    private String badgeUrl;
    private boolean achieved;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Image getBadge() {
        return badge;
    }

    public String getBadgeUrl() {
        return badgeUrl;
    }

    public void setBadgeUrl(String badgeUrl) {
        this.badgeUrl = badgeUrl;
    }

    public boolean isAchieved() {
        return achieved;
    }

    public void setAchieved(boolean achieved) {
        this.achieved = achieved;
    }
}
