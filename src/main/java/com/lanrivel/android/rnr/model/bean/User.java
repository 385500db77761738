/*
 * Holds one user as a Serializable bean with nested display labels. getName passes the stored name
 * through Methods.decodeHtmlText on every read, while setName stores its argument unchanged.
 * Selection, following state, name, email, image and id can all be changed after the object is
 * built; country and employee id can only be read.
 */
package com.lanrivel.android.rnr.model.bean;

import com.lanrivel.android.rnr.util.Methods;

import java.io.Serializable;

public class User implements Serializable {
    private Long id;
    private Image image;
    private String name;
    private String email;
    private boolean followingInd;
    private boolean globalCompanyInd;
    private DisplayField displayField;
    private boolean isSuperAdmin;
    private boolean hasImage;
    private boolean isSelected;
    private String employeeId;

    /**
     * Boxed Integer, so it is null when never assigned rather than 0, unlike the int countryId in
     * UserDetails.
     */
    private Integer countryId;

    public Integer getCountryId() {
        return countryId;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * DisplayField is an inner, non-static class, so each instance holds a reference to its
     * enclosing User. Serializing a DisplayField therefore also serializes that User.
     */
    public class DisplayField implements Serializable{
        private String primary;
        private String secondary;
        private String tertiary;

        public String getTertiary() {
            return tertiary;
        }

        public String getPrimary() {
            return primary;
        }

        public String getSecondary() {
            return secondary;
        }
    }

    public boolean isGlobalCompanyInd() {
        return globalCompanyInd;
    }

    public DisplayField getDisplayField() {
        return displayField;
    }

    public boolean isFollowingInd() {
        return followingInd;
    }

    public void setFollowingInd(boolean followingInd) {
        this.followingInd = followingInd;
    }

    /**
     * Decoding happens on read, not on write, so setName("A &amp; B") followed by getName returns
     * the decoded form rather than the exact string passed in.
     */
    public String getName() {
        return Methods.decodeHtmlText(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public Image getUserImage() {
        return image;
    }

    public void setUserImage(Image image) {
        this.image = image;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * getUserId and setUserId read and write the field named id.
     */
    public Long getUserId() {
        return id;
    }

    public void setUserId(Long userId) {
        id = userId;
    }

}
