/*
 * Holds the localized UI strings returned by a translation call; Gson fills the String fields
 * below and the code reads them through plain getters. Each @SerializedName value, such as
 * "LABELS.CANCEL", is matched as one literal flat JSON key. Gson does not treat the dot as a path
 * into a nested "LABELS" object, so the response must carry the dotted names at top level. A key
 * missing from the response leaves its field null, and its getter then returns null, so callers
 * need fallback text. Response status fields come from ServiceBaseResponse.
 */
package com.lanrivel.android.rnr.model;

import com.google.gson.annotations.SerializedName;
import com.seltemex.android.store.reponse_model.ServiceBaseResponse;

public class TranslationResponse extends ServiceBaseResponse {


    @SerializedName("INFO.NO_PRODUCTS_FOUND")
    private String noProductFound;

    @SerializedName("LABELS.TNC")
    private String tncLabel;

    @SerializedName("LABELS.CANCEL")
    private String cancelLabel;

    @SerializedName("LABELS.GET_IT")
    private String getItButtonLabel;

    @SerializedName("LABELS.PRODUCT_DESC")
    private String productDescLabel;

    @SerializedName("LABELS.BUY_PRODUCT")
    private String buyProductHeaderLabel;

    @SerializedName("LABELS.USER_REMARKS")
    private String remarksLabel;

    @SerializedName("LABELS.BUY")
    private String buyButtonLabel;

    @SerializedName("LABELS.MAIL_ISSUE")
    private String mailIssueLabel;

    @SerializedName("LABELS.NEED_HELP")
    private String needHelpLabel;

    /**
     * The three store fields are named as placeholders, but this class only stores their text and
     * does no substitution. Any filling in happens where a getter's result is used.
     */
    @SerializedName("LABELS.GO_TO_COMPANY_STORE")
    private String placeHolderForCompanyStore;

    @SerializedName("LABELS.GO_TO_MYPERKS_STORE")
    private String placeHolderForMyperksStore;

    @SerializedName("LABELS.GO_TO_UCAT_STORE")
    private String placeHolderForUcatStore;

    /**
     * Like the store fields, the two points strings are kept exactly as received, with no
     * formatting applied here.
     */
    @SerializedName("LABELS.POINTS_DEDUCTION")
    private String pointsDeductionPlaceHolder;

    @SerializedName("LABELS.PRODUCT_POINTS")
    private String productPointsPlaceHolder;

    @SerializedName("LABELS.PUBLIC_FEED_DESC")
    private String publicFeedDescLabel;

    @SerializedName("LABELS.PRIVATE_FEED_DESC")
    private String privateFeedDescLabels;

    @SerializedName("LABELS.PRIVATE_FEED")
    private String privateFeedLabel;


    public String getPrivateFeedLabel() {
        return privateFeedLabel;
    }

    /**
     * Returns a field declared further down. Gson binds fields by annotation, not by their
     * position in the file, so declaration order has no effect on deserialization.
     */
    public String getSendFeedPrivatelyLabels() {
        return sendFeedPrivatelyLabels;
    }

    public String getSendFeedPubliclyLabels() {
        return sendFeedPubliclyLabels;
    }

    @SerializedName("LABELS.SEND_FEED_PRIVATELY")
    private String sendFeedPrivatelyLabels;

    @SerializedName("LABELS.SEND_FEED_PUBLICLY")
    private String sendFeedPubliclyLabels;

    @SerializedName("LABELS.HELP_SUPPORT")
    private String helpSupportLabel;

    @SerializedName("LABELS.PRODUCTS")
    private String productLabel;

    /**
     * The three INFO.UCAT keys are read the same way as the LABELS keys, and an absent key gives
     * null from its getter.
     */
    @SerializedName("INFO.UCAT_DOMAIN_DESC")
    private String ucatDomainDesc;

    @SerializedName("INFO.UCAT_REDIRECT_DESC")
    private String ucatRedirectDesc;

    @SerializedName("INFO.UCAT_REDIRECT_QUERY_DESC")
    private String ucatRedirectQueryDesc;


    public String getPrivateFeedDescLabels() {
        return privateFeedDescLabels;
    }

    public String getPublicFeedDescLabel() {
        return publicFeedDescLabel;
    }

    public String getProductPointsPlaceHolder() {
        return productPointsPlaceHolder;
    }

    public String getPointsDeductionPlaceHolder() {
        return pointsDeductionPlaceHolder;
    }

    public String getPlaceHolderForUcatStore() {
        return placeHolderForUcatStore;
    }

    public String getPlaceHolderForMyperksStore() {
        return placeHolderForMyperksStore;
    }

    public String getPlaceHolderForCompanyStore() {
        return placeHolderForCompanyStore;
    }

    public String getNeedHelpLabel() {
        return needHelpLabel;
    }

    public String getMailIssueLabel() {
        return mailIssueLabel;
    }

    public String getBuyButtonLabel() {
        return buyButtonLabel;
    }

    public String getRemarksLabel() {
        return remarksLabel;
    }

    public String getBuyProductHeaderLabel() {
        return buyProductHeaderLabel;
    }

    public String getCancelLabel() {
        return cancelLabel;
    }

    public String getGetItButtonLabel() {
        return getItButtonLabel;
    }

    public String getProductDescLabel() {
        return productDescLabel;
    }

    public String getTncLabel() {
        return tncLabel;
    }

    public String getHelpSupportLabel() {
        return helpSupportLabel;
    }

    public String getNoProductFound() {
        return noProductFound;
    }

    public String getProductLabel() {
        return productLabel;
    }

    public String getUcatDomainDesc() {
        return ucatDomainDesc;
    }

    public String getUcatRedirectDesc() {
        return ucatRedirectDesc;
    }

    public String getUcatRedirectQueryDesc() {
        return ucatRedirectQueryDesc;
    }
}
