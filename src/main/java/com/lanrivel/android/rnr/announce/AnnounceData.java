/*
 * Holds the fields of an announcement request and inherits the base service request type. A caller
 * fills it through setters and hands it to AnnouncePresenter.pushAnnounce, which attaches it to
 * the request as its query. The redirect fields match the id and URL returned by
 * ConfigureRedirectUrlActivity. Only the file has a getter, and the nested User wraps a single id
 * for the on-behalf-of sender.
 */
package com.lanrivel.android.rnr.announce;

import com.seltemex.android.store.request_model.ServiceBaseRequest;

import java.io.File;
import java.io.Serializable;
import java.util.List;

public class AnnounceData extends ServiceBaseRequest {

    private String taggedGrpStr;
    private List<Long> ccList;
    private AnnounceData.User onBehalfOf;
    private String subject;
    private String announceText;
    /**
     * Flags and ids use boxed types, so a value the caller never sets stays null rather than
     * defaulting to false or 0.
     */
    private Boolean triggerMail;
    /**
     * Set from the feature id picked on the redirect screen; null there means no redirect.
     */
    private Integer imageRedirectFeatureId;
    private Boolean externalImageRedirectInd;
    private String imageRedirectUrl;
    private File file;


    public void setImageRedirectFeatureId(Integer imageRedirectFeatureId) {
        this.imageRedirectFeatureId = imageRedirectFeatureId;
    }
    public void setExternalImageRedirectInd(Boolean externalImageRedirectInd) {
        this.externalImageRedirectInd = externalImageRedirectInd;
    }
    public void setImageRedirectUrl(String imageRedirectUrl) {
        this.imageRedirectUrl = imageRedirectUrl;
    }
    public void setCcList(List<Long> ccList) {
        this.ccList = ccList;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setOnBehalfOf(AnnounceData.User onBehalfOf) {
        this.onBehalfOf = onBehalfOf;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setAnnounceText(String announceText) {
        this.announceText = announceText;
    }

    public void setTriggerMail(Boolean triggerMail) {
        this.triggerMail = triggerMail;
    }

    /**
     * Serializable wrapper that carries only the id of the user the announcement is posted on
     * behalf of.
     */
    public static class User implements Serializable {

        private Long id;

        public void setId(Long id) {
            this.id = id;
        }
    }
}
