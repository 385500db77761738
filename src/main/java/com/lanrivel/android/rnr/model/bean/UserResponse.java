/*
 * Company configuration with an e-card list, share flags and abuse types. AbuseTypes,
 * CompanyConfig and Ecards are inner, non-static classes, so each instance keeps a reference to
 * its enclosing UserResponse. Creating one directly needs that outer object, as in outer.new
 * Ecards(), and serializing one also serializes the outer object.
 */
package com.lanrivel.android.rnr.model.bean;

import java.io.Serializable;
import java.util.List;

public class UserResponse implements Serializable{

    private CompanyConfig companyConfig;
    private HappinessConfig happinessConfig;
    private boolean sendAnnounceMail;
    private List<AbuseTypes> abuseTypes;

    public class AbuseTypes implements Serializable{
        private int id;
        private String name;
        private boolean isSelected;
    }

    public class CompanyConfig implements Serializable {
        private List<Ecards> ecards;
        private boolean allowSocialShareInd;
        private boolean allowYammerShare;
        /**
         * Boxed Boolean, so it can be null, unlike the two primitive share flags beside it.
         */
        private Boolean allowWhatsAppShare;

    }

    /**
     * The id is a long while the attribute and activity ids are ints; isAchieved starts false and
     * is the only field with a setter.
     */
    public class Ecards implements Serializable{
        private long id;
        private int attributeId;
        private int activityId;
        private String url;
        private boolean isAchieved;

        public int getActivityId() {
            return activityId;
        }

        public boolean isAchieved() {
            return isAchieved;
        }

        public void setIsAchieved(boolean isAchieved) {
            this.isAchieved = isAchieved;
        }

        public int getAttributeId() {
            return attributeId;
        }

        public long getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }
    }
}
