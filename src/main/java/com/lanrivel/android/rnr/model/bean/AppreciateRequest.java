/*
 * Collects what is sent when posting an appreciation: recipients, message, type, an attachment
 * file, selected attributes, team, badge image and several flags. Callers fill it through setters,
 * and file is the only field that also has a getter. Boxed types such as Integer, Long and Boolean
 * let any value stay null when the caller never sets it.
 */
package com.lanrivel.android.rnr.model.bean;

import com.seltemex.android.store.request_model.ServiceBaseRequest;

import java.io.File;
import java.io.Serializable;
import java.util.List;

public class AppreciateRequest extends ServiceBaseRequest {

    private List<User> toList;
    private List<User> ccUsers;
    private String message;
    private Integer typeId;
    /**
     * A local File, the only value here that can be read back, through getFile.
     */
    private File file;
    private FileInfo fileInfo;
    private List<BadgesBean> attributeList;
    private String teamName;
    private Integer groupId;
    private Boolean hasVideo;
    private Integer mediaStatus;
    private Image badgeImage;
    private String attachedImageURL;
    private Boolean privateFeedInd;
    private List<String> ccList;
    private String userPlatform;
    private Integer feelingId;
    private Boolean globalActivateInd;
    private Boolean unitInd;
    private String attributeText;
    private Long ecardId;
    private Integer monetaryPraiseLevelId;


    /**
     * Describes attached media by its media type code, file type, file url and video thumbnail
     * url; it has no accessors of its own.
     */
    public static class FileInfo implements Serializable {
        private Integer mediaType;
        private String fileType;
        private String mediaFileUrl;
        private String videoThumbUrl;
    }


    public void setMonetaryPraiseLevelId(Integer monetaryPraiseLevelId) {
        this.monetaryPraiseLevelId = monetaryPraiseLevelId;
    }

    public void setAttachedImageURL(String attachedImageURL) {
        this.attachedImageURL = attachedImageURL;
    }

    /**
     * A Boolean rather than a boolean, so the value stays null, not false, when this setter is
     * never called.
     */
    public void setPrivateFeedInd(Boolean privateFeedInd) {
        this.privateFeedInd = privateFeedInd;
    }

    public void setCcList(List<String> ccList) {
        this.ccList = ccList;
    }

    public void setUserPlatform(String userPlatform) {
        this.userPlatform = userPlatform;
    }

    public void setFeelingId(Integer feelingId) {
        this.feelingId = feelingId;
    }

    public void setGlobalActivateInd(Boolean globalActivateInd) {
        this.globalActivateInd = globalActivateInd;
    }

    public void setAttributeList(List<BadgesBean> attributeList) {
        this.attributeList = attributeList;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setTypeId(Integer typeId) {
        this.typeId = typeId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setHasVideo(Boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    /**
     * The setter name differs from the field: setTo fills toList.
     */
    public void setTo(List<User> toList) {
        this.toList = toList;
    }

    public void setBadgeImage(Image badgeImage) {
        this.badgeImage = badgeImage;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public void setEcardId(Long ecardId) {
        this.ecardId = ecardId;
    }
}
