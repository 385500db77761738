/*
 * Texts for a spot screen, read from JSON keyed by numeric strings. Keys "2031" to "2041" hold
 * plain String labels, and keys "84", "87", "89", "166" and "168" hold ScreenFields entries typed
 * by empty nested subclasses.
 */
package com.lanrivel.android.rnr.model;

import com.google.gson.annotations.SerializedName;

public class SpotScreenFields {

    /**
     * A key missing from the JSON leaves its field null, and the matching getter returns null.
     */
    @SerializedName("2031")
    private String spotMessageText;
    @SerializedName("2032")
    private String toLabel;
    @SerializedName("2033")
    private String badgeLabel;
    @SerializedName("2034")
    private String messageLabel;
    @SerializedName("2035")
    private String spotNowLabel;
    @SerializedName("2036")
    private String attachFileLabel;
    @SerializedName("2037")
    private String spotMessageAltText;
    @SerializedName("2038")
    private String spotLabel;
    @SerializedName("2039")
    private String selectEcardLabel;
    @SerializedName("2040")
    private String ccMailLabel;
    @SerializedName("2041")
    private String attributesLabel;

    /**
     * The fields from here on carry a get prefix but are plain fields, not methods. For example,
     * the method getMessageLabel() returns the String from key "2034", not the field
     * getMessageLabel from key "87", and getSelectEcardLabel() returns the String from "2039", not
     * the entry from "166".
     */
    @SerializedName("84")
    private HeaderTitleInformation getHeaderTitle;

    @SerializedName("87")
    private MessageLabelInformation getMessageLabel;

    @SerializedName("89")
    private SpotButtonLabelInformation getSpotButtonLabel;

    @SerializedName("166")
    private SelectEcardLabelInformation getSelectEcardLabel;

    @SerializedName("168")
    private AttributeLabelInformation getAttributeLabel;

    public String getToLabel() {
        return toLabel;
    }

    public String getMessageLabel() {
        return messageLabel;
    }

    public String getSpotNowLabel() {
        return spotNowLabel;
    }

    public String getSpotLabel() {
        return spotLabel;
    }

    public String getSelectEcardLabel() {
        return selectEcardLabel;
    }

    public String getCcMailLabel() {
        return ccMailLabel;
    }

    /**
     * Each nested class extends ScreenFields with no members of its own, so Gson fills it like a
     * plain ScreenFields.
     */
    public static class SelectEcardLabelInformation extends ScreenFields {

    }

    public static class SpotButtonLabelInformation extends ScreenFields {

    }

    public static class MessageLabelInformation extends ScreenFields {

    }

    public static class HeaderTitleInformation extends ScreenFields {

    }

    public static class AttributeLabelInformation extends ScreenFields {

    }
}
