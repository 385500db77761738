/*
 * Holds the parts of one push message: title and body text, an integer type, the id of what the
 * message points to, and the message's own id. Each field is read and written only through its own
 * getter and setter.
 */
package com.lanrivel.android.rnr.model.bean;

/**
 * Fields of an incoming push message.
 */
public class NotificationData {
    private String title;
    private String description;
    /**
     * A primitive int, so a message with no type set reads as 0 rather than null.
     */
    private int type;
    private String redirectId;
    private String notificationId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRedirectId() {
        return redirectId;
    }

    public void setRedirectId(String redirectId) {
        this.redirectId = redirectId;
    }

    public String getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }
}
