/*
 * Holds a selectable reward badge: a name, an id and a badge image, plus an isSelected flag that
 * is set after the object is built.
 */
package com.lanrivel.android.rnr.model.bean;

public class RewardBadge {

    private static final String TAG = RewardBadge.class.getSimpleName();

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * The only field with a setter. It defaults to false.
     */
    private boolean isSelected;

    public static class RewardToBean {

    }

    public static class FromBean {

    }

    public String getName() {
        return name;
    }

    private String name;
    private String rewardName;
    private int rewardFilterType;
    private FromBean from;
    private RewardToBean rewardTo;
    private int id;

    public int getId() {
        return id;
    }

    public BadgeBean getBadge() {
        return badge;
    }

    private int typeId;
    private BadgeBean badge;

    /**
     * getUrl exposes the stored image URL as received.
     */
    public static class BadgeBean {

        public String getUrl() {
            return url;
        }

        private String url;
        private String altText;
    }
}
