/*
 * Holds the settings for each field of a profile screen, read from a JSON object whose keys are
 * numeric strings such as "99" or "290". Gson's @SerializedName ties each key to one field. Every
 * field is a ScreenFields or an empty subclass of it, so each entry has the same shape: an id, a
 * name, a selection flag, and required and editable flags. The class has no setters; Gson fills
 * its fields by reflection, and callers read them through the getters.
 */
package com.lanrivel.android.rnr.model;

import com.google.gson.annotations.SerializedName;

public class ProfileScreenFields {
    /**
     * The key string must match the JSON key exactly. If "99" is absent, the field stays null and
     * getUserImageVisibilty returns null, so callers need a null check before reading any flag.
     */
    @SerializedName("99")
    private UserImageVisibiltyInformation userImageVisibilty;
    @SerializedName("100")
    private UserNameVisibiltyInformation userNameVisibilty;
    @SerializedName("101")
    private DesignationVisibiltyInformation designationVisibilty;
    @SerializedName("102")
    private EmailVisibiltyInformation emailVisibilty;
    @SerializedName("103")
    private EmployeeidVisibiltyInformation employeeidVisibilty;
    @SerializedName("104")
    private UnitNameVisibiltyInformation unitNameVisibilty;
    @SerializedName("105")
    private ReportingManagerNameVisibiltyInformation reportingManagerNameVisibilty;
    @SerializedName("106")
    private PersonalDetailsVisibiltyInformation personalDetailsVisibilty;
    @SerializedName("107")
    private DateOfBirthVisibiltyInformation dateOfBirthVisibilty;
    /**
     * Inner values map to ScreenFields by field name. For example, {"108": {"requiredInd": true}}
     * gives getGenderVisibilty().isRequiredInd() true, isEditableInd() false and getFieldName()
     * null, because absent members keep their Java defaults.
     */
    @SerializedName("108")
    private GenderVisibiltyInformation genderVisibilty;
    @SerializedName("109")
    private DateOfJoiningVisibiltyInformation dateOfJoiningVisibilty;
    @SerializedName("110")
    private SocialProfileVisibiltyInformation socialProfileVisibilty;
    @SerializedName("111")
    private FacebookLinkVisibiltyInformation facebookLinkVisibilty;
    @SerializedName("112")
    private LinkedinLinkVisibiltyInformation linkedinLinkVisibilty;
    @SerializedName("113")
    private TwitterLinkVisibiltyInformation twitterLinkVisibilty;
    @SerializedName("114")
    private UserBadgesVisibiltyInformation userBadgesVisibilty;
    @SerializedName("161")
    private MaritalStatusVisibiltyInformation maritalStatusVisibilty;
    @SerializedName("162")
    private MobileNumberVisibiltyInformation mobileNumberVisibilty;
    @SerializedName("163")
    private InterestsVisibiltyInformation interestsVisibilty;
    @SerializedName("214")
    private DepartmentVisibiltyInformation departmentVisibilty;
    /**
     * Keys "285" to "290" use plain ScreenFields instead of a named subclass. Gson fills them the
     * same way, because the nested subclasses below declare no members of their own.
     */
    @SerializedName("285")
    private ScreenFields divisionVisibilty;
    @SerializedName("286")
    private ScreenFields functionVisibilty;
    @SerializedName("287")
    private ScreenFields employeeBandVisibilty;
    @SerializedName("288")
    private ScreenFields locationVisibilty;
    @SerializedName("289")
    private ScreenFields countryVisibilty;
    @SerializedName("290")
    private ScreenFields legalEntityVisibilty;

    /**
     * Each getter returns the stored object itself, so calling setSelected or another ScreenFields
     * setter on the result changes the entry held by this instance.
     */
    public  ScreenFields getLocationVisibilty()
    {
        return locationVisibilty;
    }

    public ScreenFields getDivisionVisibilty() {
        return divisionVisibilty;
    }

    public ScreenFields getFunctionVisibilty() {
        return functionVisibilty;
    }

    public ScreenFields getEmployeeBandVisibilty() {
        return employeeBandVisibilty;
    }

    public ScreenFields getCountryVisibilty() {
        return countryVisibilty;
    }

    public ScreenFields getLegalEntityVisibilty() {
        return legalEntityVisibilty;
    }

    public UserImageVisibiltyInformation getUserImageVisibilty() {
        return userImageVisibilty;
    }
    public UserNameVisibiltyInformation getUserNameVisibilty() {
        return userNameVisibilty;
    }
    public DesignationVisibiltyInformation getDesignationVisibilty() {
        return designationVisibilty;
    }

    public EmailVisibiltyInformation getEmailVisibilty() {
        return emailVisibilty;
    }

    public EmployeeidVisibiltyInformation getEmployeeidVisibilty() {
        return employeeidVisibilty;
    }

    public UnitNameVisibiltyInformation getUnitNameVisibilty() {
        return unitNameVisibilty;
    }

    public ReportingManagerNameVisibiltyInformation getReportingManagerNameVisibilty() {
        return reportingManagerNameVisibilty;
    }

    public DateOfBirthVisibiltyInformation getDateOfBirthVisibilty() {
        return dateOfBirthVisibilty;
    }

    public GenderVisibiltyInformation getGenderVisibilty() {
        return genderVisibilty;
    }

    public DateOfJoiningVisibiltyInformation getDateOfJoiningVisibilty() {
        return dateOfJoiningVisibilty;
    }
    public UserBadgesVisibiltyInformation getUserBadgesVisibilty() {
        return userBadgesVisibilty;
    }

    public MobileNumberVisibiltyInformation getMobileNumberVisibilty() {
        return mobileNumberVisibilty;
    }

    public DepartmentVisibiltyInformation getDepartmentVisibilty() {
        return departmentVisibilty;
    }

    /**
     * Each nested class extends ScreenFields and adds nothing. It only gives one key its own type,
     * and Gson deserializes it exactly as it would a plain ScreenFields.
     */
    public static class DepartmentVisibiltyInformation extends ScreenFields {
    }

    public static class InterestsVisibiltyInformation extends ScreenFields {
    }

    public static class MobileNumberVisibiltyInformation extends ScreenFields {
    }

    public static class MaritalStatusVisibiltyInformation extends ScreenFields {

    }

    public static class UserBadgesVisibiltyInformation extends ScreenFields {

    }
    public static class TwitterLinkVisibiltyInformation extends ScreenFields {

    }
    public static class LinkedinLinkVisibiltyInformation extends ScreenFields {

    }
    public static class FacebookLinkVisibiltyInformation extends ScreenFields {
    }

    public static class SocialProfileVisibiltyInformation extends ScreenFields {
    }

    public static class DateOfJoiningVisibiltyInformation extends ScreenFields {
    }

    public static class GenderVisibiltyInformation extends ScreenFields {
    }

    public static class DateOfBirthVisibiltyInformation extends ScreenFields {
    }

    public static class PersonalDetailsVisibiltyInformation extends ScreenFields {
    }

    public static class ReportingManagerNameVisibiltyInformation extends ScreenFields {
    }

    public static class UnitNameVisibiltyInformation extends ScreenFields {
    }

    public static class EmployeeidVisibiltyInformation extends ScreenFields {
    }

    public static class EmailVisibiltyInformation extends ScreenFields {

    }

    public static class DesignationVisibiltyInformation extends ScreenFields {

    }

    public static class UserNameVisibiltyInformation extends ScreenFields {
    }

    public static class UserImageVisibiltyInformation extends ScreenFields {
    }
}
