/*
 * Carries the settings that shape an appreciation: its type, which options are allowed (extra CC
 * users, media, GIFs, private feed, money), how attributes are shown and selected, and an optional
 * badge image. The class exposes only getters and never assigns a field, so each value keeps its
 * Java default of false, zero or null until it is filled from outside.
 */
package com.lanrivel.android.rnr.model.bean;

public class AppreciateConfig {

    private int typeId;
    private boolean allowAdditionalCc;
    private boolean allowMediaAppreciate;
    private boolean showAttributes;
    private boolean singleAttributeSelection;
    private BadgeImageBean badgeImage;
    private boolean appreciateWithImage;
    /**
     * Boxed, so unlike the int fields it can be null when no ecard type is given, and unboxing it
     * then throws.
     */
    private Integer ecardType;
    private boolean attachmentRequireInd;
    private boolean gifActiveInd;
    private boolean monetaryAppreciateInd;
    private boolean displayImageName;
    private boolean allowPrivateFeed;
    private boolean selectAttributeCompulsion;
    private int praiseUsersLimit;
    private int praiseAttributesLimit;

    public boolean isMonetaryAppreciateInd() {
        return monetaryAppreciateInd;
    }

    public boolean isGifActiveInd() {
        return gifActiveInd;
    }

    public boolean isAllowPrivateFeed() {
        return allowPrivateFeed;
    }

    public boolean isAttachmentRequireInd() {
        return attachmentRequireInd;
    }

    public Integer getEcardType() {
        return ecardType;
    }

    public int getTypeId() {
        return typeId;
    }

    public BadgeImageBean getBadgeImage() {
        return badgeImage;
    }

    public boolean isShowAttributes() {
        return showAttributes;
    }

    public boolean isSingleAttributeSelection() {
        return singleAttributeSelection;
    }

    public boolean isAppreciateWithImage() {
        return appreciateWithImage;
    }

    public boolean isAllowAdditionalCc() {
        return allowAdditionalCc;
    }

    /**
     * Badge picture descriptor, of which only the id, url and name are exposed.
     */
    public static class BadgeImageBean {

        private int id;
        private String url;
        private String name;
        private String altText;

        public String getName() {
            return name;
        }

        public int getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }
    }
}
