/*
 * Holds one line of dialogue: a boxed id and requestId that may be null, and the text in commands.
 * All fields start null, and each setter just replaces its field.
 */
package com.lanrivel.android.rnr.model;

/**
 * One line of the voice dialogue: id says who speaks (Constants.VoiceCommandsUser).
 */
public class VoiceAppreciateCommands {
    private Integer id;
    private Integer requestId;
    private String commands;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getRequestId() {
        return requestId;
    }

    public void setRequestId(Integer requestId) {
        this.requestId = requestId;
    }

    public String getCommands() {
        return commands;
    }

    public void setCommands(String commands) {
        this.commands = commands;
    }
}
