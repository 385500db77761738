/*
 * Models one notification: when it was added, a post URL, the sender, an event type and a
 * placeholder holding the named values it refers to. It extends ServiceBaseRequest and is
 * Serializable. Only the notification id and the visited flag have setters, so the rest is
 * read-only from outside.
 */
package com.lanrivel.android.rnr.model.bean;

import com.seltemex.android.store.request_model.ServiceBaseRequest;

import java.io.Serializable;

public class Notification extends ServiceBaseRequest implements Serializable {

    private String addDate;
    private String postUrl;
    /**
     * Boxed, so it can be null when no id was given.
     */
    private Integer notificationId;

    public String getPostUrl() {
        return postUrl;
    }

    /**
     * Non-static inner class, so an instance keeps a reference to its enclosing Notification. Only
     * redirectId is exposed, as a boxed value that may be null.
     */
    public class NotificationPlaceholder implements Serializable {

        public Integer getRedirectId() {
            return redirectId;
        }

        private Integer redirectId;
        private Integer commentId;
        private String awardedTo;
        private String fromUser;
        private String point;
        private String comment;
        private String wish;
        private String feedOwner;
        private String approver;
        private String status;
        private String teamName;
        private String rewardName;
        private String actionText;
    }

    public NotificationPlaceholder getNotificationPlaceholder() {
        return notificationPlaceholder;
    }

    private NotificationPlaceholder notificationPlaceholder;

    private String content;

    public int getEventType() {
        return eventType;
    }

    private int eventType;

    public Integer getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(Integer notificationId) {
        this.notificationId = notificationId;
    }

    public boolean isPostVisitedFlag() {
        return postVisitedFlag;
    }

    public void setPostVisitedFlag(boolean postVisitedFlag) {
        this.postVisitedFlag = postVisitedFlag;
    }

    /**
     * Defaults to false and is changed through setPostVisitedFlag.
     */
    private boolean postVisitedFlag;
    private int type;
    private long feedId;

    private FromBean from;

    public FromBean getFrom() {
        return from;
    }

    public String getAddDate() {
        return addDate;
    }


    public static class FromBean implements Serializable {

        private ImageBean image;
        private int id;
        private String name;

        public ImageBean getImage() {
            return image;
        }

        /**
         * Unlike the sender image in NewFeed, getUrl returns the URL unchanged, with no
         * thumb-to-large rewrite.
         */
        public static class ImageBean implements Serializable {
            private String url;

            public String getUrl() {
                return url;
            }
        }

    }

}
