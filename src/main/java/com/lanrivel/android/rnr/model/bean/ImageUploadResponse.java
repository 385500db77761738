/*
 * Response to an image upload holding an id, the stored Image and a company id; only the image is
 * exposed.
 */
package com.lanrivel.android.rnr.model.bean;

public class ImageUploadResponse {
    private int id;
    private Image image;
    private int companyId;

    public Image getImage() {
        return image;
    }
}
