/*
 * One poll option as the server sends it back: id, label, vote count and vote share, plus a local
 * selected flag. The selected flag is the only field with a setter.
 */
package com.lanrivel.android.rnr.model.request_bean;

import java.io.Serializable;

/**
 * One poll option with its votes; selected is the local choice.
 */
public class PollOption implements Serializable {
    private long id;
    private String name;
    private int voteCount;
    /**
     * Taken as given. This class does not compute it from voteCount.
     */
    private float votePercent;
    private boolean selected;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getVoteCount() {
        return voteCount;
    }

    public float getVotePercent() {
        return votePercent;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
