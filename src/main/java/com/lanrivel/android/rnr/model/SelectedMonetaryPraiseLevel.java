/*
 * Implements Serializable so it can travel as an Intent extra. Writing it therefore needs the
 * badge object's class to be Serializable too, or serialization throws NotSerializableException.
 * id starts at 0, and name and badge start null.
 */
package com.lanrivel.android.rnr.model;

import com.lanrivel.android.rnr.model.bean.RewardDetails;

import java.io.Serializable;

/**
 * The recognition level chosen in MonetaryLevelActivity, passed back in an Intent.
 */
public class SelectedMonetaryPraiseLevel implements Serializable {
    private int id;
    private String name;
    private RewardDetails.RewardBean.BadgeBean badge;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public RewardDetails.RewardBean.BadgeBean getBadge() {
        return badge;
    }

    public void setBadge(RewardDetails.RewardBean.BadgeBean badge) {
        this.badge = badge;
    }
}
