/*
 * Serializable poll with an id, a name, the user's chosen option, a participation flag and an
 * option list. The name and the chosen option pass through Methods.decodeHtmlText on every read,
 * so the stored values are never altered.
 */
package com.lanrivel.android.rnr.model;

import com.lanrivel.android.rnr.model.request_bean.PollOption;
import com.lanrivel.android.rnr.util.Methods;

import java.io.Serializable;
import java.util.List;

public class Poll implements Serializable {
    private String userOption;
    private Long id;
    private String name;
    private boolean userParticipated;

    public Long getId() {
        return id;
    }

    public String getName() {
        return Methods.decodeHtmlText(name);
    }

    public String getUserOption() {
        return Methods.decodeHtmlText(userOption);
    }

    public void setUserOption(String option) {
        // Stored as received; getUserOption decodes it on read.
        userOption = option;
    }

    /**
     * The participation flag can be written here but has no getter in this class.
     */
    public void setUserParticipated(boolean participated) {
        this.userParticipated = participated;
    }

    public List<PollOption> getOptions() {
        return options;
    }

    public void setOptions(List<PollOption> options) {
        this.options = options;
    }

    private List<PollOption> options;
}
