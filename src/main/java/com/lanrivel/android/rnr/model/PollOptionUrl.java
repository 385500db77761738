package com.lanrivel.android.rnr.model;

/**
 * An option of a new poll.
 */
public class PollOptionUrl {
    private String name;
    private String url;

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
