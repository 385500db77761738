/*
 * Streams a file to a Retrofit upload body in 4096-byte chunks and reports progress as it goes.
 * For each chunk read, writeTo works out the percentage read so far. It stores that value on the
 * attached upload request and persists it through UploadAppreciateMediaData. It also nudges the
 * home screen whenever the value is a multiple of ten. Equality follows the upload request, not
 * the file.
 */
package com.lanrivel.android.rnr.api_service_executor;

import android.app.Activity;

import com.lanrivel.android.rnr.model.AppreicateFileInfoRequest;
import com.lanrivel.android.rnr.reward.UploadAppreciateMediaData;
import com.lanrivel.android.rnr.util.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

import retrofit.mime.TypedFile;

public class InstapatTypedFile extends TypedFile {
    private static final int BUFFER_SIZE = 4096;
    private AppreicateFileInfoRequest appreicateFileInfoRequest;
    private Activity activity;

    /**
     * Equality and hash use only the request, so two instances over different files with equal
     * requests compare equal, and all instances with a null request are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o instanceof InstapatTypedFile) {
            InstapatTypedFile other = (InstapatTypedFile) o;
            return appreicateFileInfoRequest == null ? other.appreicateFileInfoRequest == null
                    : appreicateFileInfoRequest.equals(other.appreicateFileInfoRequest);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return appreicateFileInfoRequest == null ? 0 : appreicateFileInfoRequest.hashCode();
    }


    /**
     * The activity is kept to reach stored upload state and the home screen; with a null request
     * the file still streams but no progress is recorded.
     */
    public InstapatTypedFile(String mimeType,  File file, AppreicateFileInfoRequest appreicateFileInfoRequest, Activity activity) {        super(mimeType, file);
        this.appreicateFileInfoRequest = appreicateFileInfoRequest;
        this.activity = activity;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        long count = 0;
        byte[] buffer = new byte[BUFFER_SIZE];
        // Opened on each call and closed in the finally block, so a failing read or write still
        // releases it; an empty file hits -1 at once, so a zero length is never divided by.
        FileInputStream in = new FileInputStream(super.file());

        try {
            while (true) {
                int read = in.read(buffer);
                if (read == -1) {
                    break;
                }

                count += read;
                // Example: a 10,000-byte file gives 409600 / 10000 = 40 after the first chunk,
                // then 81, then 100 after the last 1,808 bytes.
                long percentage = (count * 100) / super.file().length();
                Logger.e("Progress Video",percentage +"progress");
                if (appreicateFileInfoRequest!=null){
                    Long p = percentage;
                    appreicateFileInfoRequest.setUplaodProgress(p);
                    UploadAppreciateMediaData.storeUploadingAppreciateMediaProgress(activity, appreicateFileInfoRequest);
                    // Only chunks that land exactly on a multiple of ten notify the home screen;
                    // the last chunk of an unchanged file gives 100 and so notifies.
                    if (p % 10 == 0) {
                        UploadAppreciateMediaData.sendUplaodingStatusOnHomeFragment(activity);
                    }

                }

                // Progress is stored before the chunk is written, so it counts bytes read rather
                // than bytes taken by the stream.
                out.write(buffer, 0, read);
             }
        } finally {
            in.close();
        }


    }
}
