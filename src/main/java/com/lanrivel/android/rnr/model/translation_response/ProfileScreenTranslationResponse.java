/*
 * Carries the profile screen's labels plus the INFO.FOLLOWED_BY_USER text, each mapped from a
 * dotted JSON key by @SerializedName. Each getter returns its field as Gson set it, or null when
 * the key is absent. Fields and getters are interleaved in no fixed order, which Gson ignores
 * because it matches by key, not by position. If a new field repeats a key already used in this
 * class, Gson refuses to build the adapter for the class, so every key here must stay unique.
 */
package com.lanrivel.android.rnr.model.translation_response;

import com.google.gson.annotations.SerializedName;
import com.seltemex.android.store.reponse_model.ServiceBaseResponse;

public class ProfileScreenTranslationResponse extends ServiceBaseResponse {

    /**
     * The SCREEN_FIELDS_ prefix is used for email, mobile number, employee id, unit and
     * department, while the other fields use plain LABELS keys. A new field must copy the exact
     * key the payload sends.
     */
    @SerializedName("LABELS.SCREEN_FIELDS_EMAIL")
    private String officialMailLabel;

    /**
     * This getter comes before the field it returns, which is declared near the end of the class.
     * Java resolves fields per class, not by textual order, so this is allowed.
     */
    public String getFunctionLabel() {
        return functionLabel;
    }

    @SerializedName("LABELS.SCREEN_FIELDS_MOBILE_NUMBER")
    private String mobileNumberLabel;

    @SerializedName("LABELS.UNFOLLOW")
    private String unfollowLabel;

    @SerializedName("LABELS.FOLLOW")
    private String followLabel;

    public String getDesignationLabel() {
        return designationLabel;
    }

    public String getMobileNumberLabel() {
        return mobileNumberLabel;
    }

    public String getDepartmentLabel() {
        return departmentLabel;
    }

    public String getDateOfBirthLabel() {
        return dateOfBirthLabel;
    }

    public String getDateOfJoiningLabel() {
        return dateOfJoiningLabel;
    }

    public String getDivisionLabel() {
        return divisionLabel;
    }

    public String getGenderLabel() {
        return genderLabel;
    }

    public String getEmployeeIdLabel() {
        return employeeIdLabel;
    }

    public String getUnitNameLabel() {
        return unitNameLabel;
    }

    @SerializedName("LABELS.SCREEN_FIELDS_EMPLOYEE_ID")
    private String employeeIdLabel;

    public String getReportingManagerLabel() {
        return reportingManagerLabel;
    }

    public String getOfficialMailLabel() {
        return officialMailLabel;
    }

    @SerializedName("LABELS.REPORTING_MANAGER")
    private String reportingManagerLabel;

    @SerializedName("LABELS.DESIGNATION")
    private String designationLabel;

    @SerializedName("LABELS.DOJ")
    private String dateOfJoiningLabel;

    @SerializedName("LABELS.GENDER")
    private String genderLabel;

    @SerializedName("LABELS.SCREEN_FIELDS_UNIT")
    private String unitNameLabel;

    @SerializedName("LABELS.DIVISION")
    private String divisionLabel;

    @SerializedName("LABELS.DOB")
    private String dateOfBirthLabel;

    @SerializedName("LABELS.SCREEN_FIELDS_DEPARTMENT")
    private String departmentLabel;

    @SerializedName("LABELS.FUNCTION")
    private String functionLabel;

    /**
     * Read from USER_WITH_NO_BADGES. The class stores only the text; whether a user has badges is
     * decided outside this class.
     */
    @SerializedName("LABELS.USER_WITH_NO_BADGES")
    private String userWithNoBadgesText;

    public String getUserWithNoBadgesText() {
        return userWithNoBadgesText;
    }

    @SerializedName("LABELS.ABOUT")
    private String aboutLabels;

    public String getAboutLabels() {
        return aboutLabels;
    }

    @SerializedName("LABELS.MY_WALL_OF_FAME")
    private String myWallOfFameLabel;

    public String getMyWallOfFameLabel() {
        return myWallOfFameLabel;
    }

    /**
     * usersBadgesLabel is filled from USER_BADGES, yet the getter directly below returns
     * usersWallOfFameLabel. Getters and fields here are not paired by position, so check the field
     * named in each return before editing.
     */
    @SerializedName("LABELS.USER_BADGES")
    private String usersBadgesLabel;

    public String getUsersWallOfFameLabel() {
        return usersWallOfFameLabel;
    }

    @SerializedName("LABELS.USER_WALL_OF_FAME")
    private String usersWallOfFameLabel;

    public String getMyBadgesLabel() {
        return myBadgesLabel;
    }

    @SerializedName("LABELS.MY_BADGES")
    private String myBadgesLabel;

    public String getUsersBadgesLabel() {
        return usersBadgesLabel;
    }

    public String getViewUserActivityLabel() {
        return viewUserActivityLabel;
    }

    @SerializedName("LABELS.VIEW_USER_ACTIVITY")
    private String viewUserActivityLabel;

    /**
     * FOLLOWER and FOLLOWING are separate keys from MY_FOLLOWERS and USER_FOLLOWERS, so each of
     * the four getters returns its own string even when the texts match.
     */
    @SerializedName("LABELS.FOLLOWER")
    private String followerLabel;

    @SerializedName("LABELS.FOLLOWING")
    private String followingLabel;

    @SerializedName("LABELS.MY_FOLLOWERS")
    private String myFollowersLabel;

    @SerializedName("LABELS.USER_FOLLOWERS")
    private String usersFollowersLabel;

    public String getFollowerLabel() {
        return followerLabel;
    }

    public String getFollowingLabel() {
        return followingLabel;
    }

    public String getMyFollowersLabel() {
        return myFollowersLabel;
    }

    public String getUsersFollowersLabel() {
        return usersFollowersLabel;
    }

    public String getFollowLabel() {
        return followLabel;
    }

    public String getUnfollowLabel() {
        return unfollowLabel;
    }

    public String getFollowedByUserText() {
        return followedByUserText;
    }

    /**
     * The only INFO key in this class. It is matched exactly like the LABELS keys above it.
     */
    @SerializedName("INFO.FOLLOWED_BY_USER")
    private String followedByUserText;

}
