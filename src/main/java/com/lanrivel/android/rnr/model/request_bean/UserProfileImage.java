/*
 * Holds a reference to the local picture file to upload. The file itself is not opened or checked
 * here.
 */
package com.lanrivel.android.rnr.model.request_bean;

import com.seltemex.android.store.request_model.ServiceBaseRequest;
import java.io.File;

/**
 * Carries the picture file to upload.
 */
public class UserProfileImage extends ServiceBaseRequest {
    private File file;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
