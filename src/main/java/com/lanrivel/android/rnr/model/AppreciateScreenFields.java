/*
 * Response model for appreciation screen texts, deserialized by Gson from numerically keyed JSON.
 * Plain string labels sit under four-digit keys plus one six-digit key. Keys 115 to 281 hold
 * nested objects, each typed by an empty subclass of ScreenFields so that every block gets a
 * distinct type with the inherited fields. Seven string labels have getters; the nested blocks and
 * the remaining strings have none.
 */
package com.lanrivel.android.rnr.model;

import com.google.gson.annotations.SerializedName;
import com.seltemex.android.store.reponse_model.ServiceBaseResponse;

public class AppreciateScreenFields extends ServiceBaseResponse {

    @SerializedName("1843")
    private String thanksLabel;

    /**
     * Gson matches by the annotation key, so the field name does not affect parsing. The getter
     * for this field is getECardLabel.
     */
    @SerializedName("1845")
    private String eCardLabel;

    @SerializedName("1846")
    private String thankUnitText;

    @SerializedName("1847")
    private String unitLabel;

    @SerializedName("1849")
    private String sayThanksLabel;

    @SerializedName("1850")
    private String attachmentLabel;

    @SerializedName("1851")
    private String ccLabel;

    @SerializedName("1852")
    private String attributeLabel;

    @SerializedName("1853")
    private String thanksTypeLabel;

    @SerializedName("1854")
    private String teamNameLabel;

    @SerializedName("1855")
    private String recipientLabel;

    @SerializedName("1856")
    private String globalTalkText;

    @SerializedName("1857")
    private String writeMessageText;

    @SerializedName("1858")
    private String attributeDescAlt;

    @SerializedName("1842")
    private String appreciateDesc;

    /**
     * This is the only label keyed by a six-digit number rather than a four-digit one.
     */
    @SerializedName("416485")
    private String addFeelingsLabel;

    /**
     * Gson builds each nested block from the JSON object under its key, using the fields inherited
     * from ScreenFields. An absent key leaves the field null.
     */
    @SerializedName("115")
    private HeaderInformation getHeaderTitle;

    /**
     * Each empty subclass adds nothing to ScreenFields; it only gives the block under its key its
     * own type.
     */
    public static class HeaderInformation extends ScreenFields{
    }
    @SerializedName("116")
    private ToLabelInformation getToLabel;

    public static class ToLabelInformation extends ScreenFields{
    }

    @SerializedName("117")
    private BadgeLabelInformation getBadgeLabel;

    public static class BadgeLabelInformation extends ScreenFields{
    }
    @SerializedName("118")
    private MessageLabelInformation getMessageLabel;

    public static class MessageLabelInformation extends ScreenFields{
    }
    @SerializedName("120")
    private ButtonLabelInformation getButtonLabel;

    public static class ButtonLabelInformation extends ScreenFields{
    }
    /**
     * Unlike its neighbours, this field name has no get prefix. Gson still binds it only through
     * key 169.
     */
    @SerializedName("169")
    private AppreciateInformationScreenFields appreciateInformationScreenFields;

    public static class AppreciateInformationScreenFields extends ScreenFields{
    }
    @SerializedName("172")
    private SelectEcardLabelInformation getSelectEcardLabel;

    public static class SelectEcardLabelInformation extends ScreenFields{
    }
    @SerializedName("173")
    private CCLabelInformation getCCLabel;

    public static class CCLabelInformation extends ScreenFields{
    }
    @SerializedName("174")
    private AttributeLabelInformation getAttributeLabel;

    public static class AttributeLabelInformation extends ScreenFields{
    }
    @SerializedName("175")
    private TeamSelectionLabelInformation getTeamSelectionLabel;

    public static class TeamSelectionLabelInformation extends ScreenFields{
    }
    @SerializedName("176")
    private TeamNameLabelInformation getTeamNameLabel;

    public static class TeamNameLabelInformation extends ScreenFields{
    }
    @SerializedName("260")
    private UnitAppreciationLabel unitAppreciationLabel;

    public static class UnitAppreciationLabel extends ScreenFields{
    }
    @SerializedName("261")
    private SelectUnitLabel selectUnitLabel;

    public static class SelectUnitLabel extends ScreenFields{
    }
    /**
     * Key 281 is the last nested block.
     */
    @SerializedName("281")
    private GlobalAppreciateScreenFields globalAppreciateScreenFields;

    public static class GlobalAppreciateScreenFields extends ScreenFields{
    }
    public String getRecipientLabel() {
        return recipientLabel;
    }

    public String getTeamNameLabel() {
        return teamNameLabel;
    }

    public String getThanksLabel() {
        return thanksLabel;
    }
    public String getCcLabel() {
        return ccLabel;
    }
    public String getSayThanksLabel() {return sayThanksLabel;}
public String getECardLabel() {
    return eCardLabel;
}
    public String getAddFeelingsLabel() {
        return addFeelingsLabel;
    }


}
