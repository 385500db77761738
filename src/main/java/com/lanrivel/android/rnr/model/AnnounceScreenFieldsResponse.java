/*
 * Response model for announcement screen labels. Gson fills each string from a numerically keyed
 * JSON field through @SerializedName. Six labels have getters; the subheading, announcement,
 * group, side-bar and action texts are mapped but not exposed.
 */
package com.lanrivel.android.rnr.model;

import com.google.gson.annotations.SerializedName;
import com.seltemex.android.store.reponse_model.ServiceBaseResponse;

public class AnnounceScreenFieldsResponse extends ServiceBaseResponse {


    @SerializedName("2056")
    private String announceLabel;

    @SerializedName("2058")
    private String onBehalfOfLabel;

    @SerializedName("2059")
    private String subjectLabel;

    @SerializedName("2062")
    private String uploadPhotoLabel;

    @SerializedName("2063")
    private String triggerNotifMailLabel;

    @SerializedName("2066")
    private String ccEmailLabel;

    /**
     * Keys are not declared in numeric order. 2065 maps here, 2064 maps to sideBarText and 2057
     * maps to subHeading, so match fields by their annotation, not by position.
     */
    @SerializedName("2065")
    private String announceAction;

    @SerializedName("2057")
    private String subHeading;

    @SerializedName("2060")
    private String announcementLabel;

    @SerializedName("2061")
    private String groupLabel;

    @SerializedName("2064")
    private String sideBarText;

    public String getAnnounceLabel() {
        return announceLabel;
    }

    public String getOnBehalfOfLabel() {
        return onBehalfOfLabel;
    }

    public String getSubjectLabel() {
        return subjectLabel;
    }

    public String getUploadPhotoLabel() {
        return uploadPhotoLabel;
    }

    public String getTriggerNotifMailLabel() {
        return triggerNotifMailLabel;
    }

    public String getCcEmailLabel() {
        return ccEmailLabel;
    }
}
