package com.lanrivel.android.rnr.socialsharing;

/**
 * Text and image of a feed prepared for sharing.
 */
public class FacebookPreview {
    private String message;
    private String attachedImageURL;

    public String getMessage() {
        return message;
    }

    public String getAttachedImageURL() {
        return attachedImageURL;
    }
}
