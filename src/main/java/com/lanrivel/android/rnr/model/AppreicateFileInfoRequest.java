/*
 * Serializable request describing one media upload. It holds the feed ids, the file and its
 * FileInfo, a local device URI, an optional compressed video file, a compression flag, upload
 * progress and an integer upload status. Progress, status, URI and compression results have
 * setters. The feed ids, file and file info have only getters here, so they are set through
 * deserialization or reflection.
 */
package com.lanrivel.android.rnr.model;

import com.seltemex.android.store.request_model.ServiceBaseRequest;

import java.io.File;
import java.io.Serializable;
import java.util.List;

/**
 * Serializable lets an instance be passed between components. The nested FileInfo implements
 * Serializable for the same reason, because it is held as a field.
 */
public class AppreicateFileInfoRequest extends ServiceBaseRequest implements Serializable {
    public AppreicateFileInfoRequest() {

    }

    @Override
    public String toString() {
        // Prints only the feed ids and the status; unset boxed fields print as null.
        return "Feedid : " + feedIdList + " status " + uploadingStatus;
    }

    private List<Integer> feedIdList;

    public List<Integer> getFeedId() {
        return feedIdList;
    }

    private FileInfo fileInfo;

    public Long getUplaodProgress() {
        return uplaodProgress;
    }

    public void setUplaodProgress(Long uplaodProgress) {
        this.uplaodProgress = uplaodProgress;
    }

    /**
     * The progress is boxed, so it stays null until setUplaodProgress is first called.
     */
    private Long uplaodProgress;

    public boolean isCompressionStatus() {
        return compressionStatus;
    }

    public void setCompressionStatus(boolean compressionStatus) {
        this.compressionStatus = compressionStatus;
    }

    private boolean compressionStatus;



    public File getCompressedVideoFile() {
        return compressedVideoFile;
    }

    public void setCompressedVideoFile(File compressedVideoFile) {
        this.compressedVideoFile = compressedVideoFile;
    }

    private File compressedVideoFile;



    public String getDeviceLocalUri() {
        return deviceLocalUri;
    }

    public void setDeviceLocalUri(String deviceLocalUri) {
        this.deviceLocalUri = deviceLocalUri;
    }

    private String deviceLocalUri;

    public Integer getUploadingStatus() {
        return uploadingStatus;
    }

    public void setUploadingStatus(Integer uploadingStatus) {
        this.uploadingStatus = uploadingStatus;
    }

    /**
     * The status is boxed, so an unset status is null rather than 0. Unboxing it into an int would
     * throw.
     */
    private Integer uploadingStatus;

    public File getFile() {
        return file;
    }

    private File file;

    public FileInfo getFileInfo() {
        return fileInfo;
    }

    /**
     * Holds the media type, file type and URL of the uploaded file; mediaFileUrl has no getter.
     */
    public static class FileInfo implements Serializable {
        private Integer mediaType;
        private String fileType;
        private String mediaFileUrl;

        public Integer getMediaType() {
            return mediaType;
        }

        public String getFileType() {
            return fileType;
        }
    }


}
