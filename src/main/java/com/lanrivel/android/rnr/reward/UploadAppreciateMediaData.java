package com.lanrivel.android.rnr.reward;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanrivel.android.rnr.MyperksApplication;
import com.lanrivel.android.rnr.model.AppreicateFileInfoRequest;
import com.lanrivel.android.rnr.util.Constants;
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.util.MediaUtil;
import com.lanrivel.android.rnr.util.PrefUtils;
import com.lanrivel.android.rnr.util.api.Appreciate;
import com.vincent.videocompressor.VideoCompress;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Runs on IntentService's single worker thread, handling one upload request at a time. Progress is
 * stored in preferences and announced through a local broadcast.
 */
public class UploadAppreciateMediaData extends IntentService {
    private static final String TAG = "UploadAppreciateMediaData";
    private Appreciate appreciate;

    public UploadAppreciateMediaData() {
        super("UploadAppreciateMediaData");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appreciate = new Appreciate();
        Logger.e(TAG, "onCreate");
    }


    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        Logger.d(TAG, "onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        Logger.d(TAG, "onDestroy");
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The activity comes from the application object and is used only as a Context for
        // preferences, the broadcast and resolving the file path.
        Activity activity = ((MyperksApplication) getApplicationContext()).getActivity();
        // The request arrives under the extra key "name". If it is missing, the request is only
        // logged.
        AppreicateFileInfoRequest appreicateFileInfoRequest = (AppreicateFileInfoRequest) intent.getSerializableExtra("name");
         if (appreciate != null) {
            if (appreicateFileInfoRequest != null) {
                if (appreicateFileInfoRequest.getFileInfo().getMediaType().equals(852)) {
                    // Files of media type 852 larger than 15 * 1024 * 1024 = 15,728,640 bytes are
                    // compressed first. A null file or anything up to that size is uploaded
                    // directly.
                    if (appreicateFileInfoRequest.getFile() != null && appreicateFileInfoRequest.getFile().length() > 15 * 1024 * 1024) {
                        compressVideo(activity, appreicateFileInfoRequest);
                    } else {
                        uploadAppreciateMediaData(activity, appreicateFileInfoRequest);
                    }
                } else {
                    uploadAppreciateMediaData(activity, appreicateFileInfoRequest);
                }
            } else {
                Logger.e(TAG, "appreciate request is null");
            }
        } else {
            Logger.e(TAG, "appreciate is null");
        }
    }

    private void uploadAppreciateMediaData(Activity activity, AppreicateFileInfoRequest appreicateFileInfoRequest) {
        // Each status change is saved before it is broadcast, because the broadcast carries no
        // data and receivers have to read the stored list.
        appreicateFileInfoRequest.setUploadingStatus(Constants.UploadingStatus.PROCESSING);
        storeUploadingAppreciateMediaFileRequest(activity, appreicateFileInfoRequest);
        sendUplaodingStatusOnHomeFragment(activity);
        appreciate.uploadAppreciateMediaData(activity, appreicateFileInfoRequest, new Appreciate.SubmitMonetaryPraiseListener() {
            @Override
            public void success(String resultStatus) {
                appreicateFileInfoRequest.setUploadingStatus(Constants.UploadingStatus.SUCCESS);
                storeUploadingAppreciateMediaFileRequest(activity, appreicateFileInfoRequest);
                sendUplaodingStatusOnHomeFragment(activity);

            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                Logger.e(TAG, "error code is " + errorCode + " message is " + errorMessage);

                appreicateFileInfoRequest.setUploadingStatus(Constants.UploadingStatus.FAILED);
                storeUploadingAppreciateMediaFileRequest(activity, appreicateFileInfoRequest);
                sendUplaodingStatusOnHomeFragment(activity);
            }
        });
    }


    /**
     * Every outcome leads to an upload. On failure or an exception, the request goes up without a
     * compressed file set. The return value is always null.
     */
    private String compressVideo(Activity activity, AppreicateFileInfoRequest appreicateFileInfoRequest) {
        String filePath = "/storage/emulated/0/download/thanks_" + UUID.randomUUID() + appreicateFileInfoRequest.getFileInfo().getFileType();
        try {
            VideoCompress.compressVideoLow(MediaUtil.getFilePath(activity, Uri.parse(appreicateFileInfoRequest.getDeviceLocalUri())), filePath, new VideoCompress.CompressListener() {
                @Override
                public void onStart() {
                    Logger.e(TAG, "Compression start");
                    // compressionStatus stays true from start until success or failure, letting
                    // the UI tell compression apart from uploading.
                    appreicateFileInfoRequest.setCompressionStatus(true);
                    storeUploadingAppreciateMediaFileRequest(activity, appreicateFileInfoRequest);
                    sendUplaodingStatusOnHomeFragment(activity);
                }

                @Override
                public void onSuccess() {
                    Logger.e(TAG, "Compressed successfully");
                    appreicateFileInfoRequest.setCompressedVideoFile(new File(filePath));
                    appreicateFileInfoRequest.setCompressionStatus(false);
                    storeUploadingAppreciateMediaFileRequest(activity, appreicateFileInfoRequest);
                    sendUplaodingStatusOnHomeFragment(activity);
                    uploadAppreciateMediaData(activity, appreicateFileInfoRequest);
                }

                @Override
                public void onFail() {
                    Logger.e(TAG, "Compression failed");
                    appreicateFileInfoRequest.setCompressionStatus(false);
                    storeUploadingAppreciateMediaFileRequest(activity, appreicateFileInfoRequest);
                    uploadAppreciateMediaData(activity, appreicateFileInfoRequest);
                }

                @Override
                public void onProgress(float percent) {

                }
            });
        } catch (Exception e) {
            Logger.e(TAG, "getDeviceLocalUri() " + e);
            appreicateFileInfoRequest.setCompressionStatus(false);
            storeUploadingAppreciateMediaFileRequest(activity, appreicateFileInfoRequest);
            uploadAppreciateMediaData(activity, appreicateFileInfoRequest);
        }
        return null;
    }


    /**
     * Merges the request into the stored list. A null list is created, an empty one gets the
     * request added, and otherwise entries are matched on the first feed id.
     */
    public static void storeUploadingAppreciateMediaFileRequest(Activity activity, AppreicateFileInfoRequest appreicateFileInfoRequest) {
        List<AppreicateFileInfoRequest> uploadingAppreciateMediaFileRequestList = PrefUtils.getUploadAppreciateMediaFileRequestInList(activity);
        if (uploadingAppreciateMediaFileRequestList != null) {
            if (uploadingAppreciateMediaFileRequestList.isEmpty()) {
                uploadingAppreciateMediaFileRequestList.add(appreicateFileInfoRequest);
                PrefUtils.storeUploadAppreciateMediaFileRequestInList(activity, uploadingAppreciateMediaFileRequestList);
                Logger.e(TAG, "List already exist but empty ,now New request is added " + PrefUtils.getUploadAppreciateMediaFileRequestInList(activity).size());
            } else {
                setAppreciateFileInfoRequest(activity, appreicateFileInfoRequest, uploadingAppreciateMediaFileRequestList);
            }
        } else {
            List<AppreicateFileInfoRequest> newUploadingAppreciateMediaFileRequestList = new ArrayList<>();
            newUploadingAppreciateMediaFileRequestList.add(appreicateFileInfoRequest);
            PrefUtils.storeUploadAppreciateMediaFileRequestInList(activity, newUploadingAppreciateMediaFileRequestList);
            Logger.e(TAG, "New request is added " + PrefUtils.getUploadAppreciateMediaFileRequestInList(activity).size());
        }
    }

    /**
     * Only the first stored entry that matches is updated. On the first entry that doesn't match,
     * the request is appended, but only if the stored list holds no entry with the same feed id.
     */
    private static void setAppreciateFileInfoRequest(Activity activity, AppreicateFileInfoRequest appreicateFileInfoRequest, List<AppreicateFileInfoRequest> uploadingAppreciateMediaFileRequestList) {
        for (AppreicateFileInfoRequest appreicateFileInfoRequest1 : uploadingAppreciateMediaFileRequestList) {

            if (appreicateFileInfoRequest1.getFeedId().get(0).equals(appreicateFileInfoRequest.getFeedId().get(0))) {
                appreicateFileInfoRequest1.setUploadingStatus(appreicateFileInfoRequest.getUploadingStatus());
                appreicateFileInfoRequest1.setCompressionStatus(appreicateFileInfoRequest.isCompressionStatus());
                PrefUtils.storeUploadAppreciateMediaFileRequestInList(activity, uploadingAppreciateMediaFileRequestList);
                Logger.e(TAG, "exist request is updated " + PrefUtils.getUploadAppreciateMediaFileRequestInList(activity).size());
                // The break is required because appending to the list while iterating it would
                // throw ConcurrentModificationException on the next step.
                break;
            } else if (!checkRequestExist(activity, appreicateFileInfoRequest)) {
                Logger.e(TAG, " appreicateFileInfoRequest1 feedid is :" + appreicateFileInfoRequest1.getFeedId() + " appreicateFileInfoRequest feed id is " + String.valueOf(appreicateFileInfoRequest.getFeedId().get(0)));
                uploadingAppreciateMediaFileRequestList.add(appreicateFileInfoRequest);
                PrefUtils.storeUploadAppreciateMediaFileRequestInList(activity, uploadingAppreciateMediaFileRequestList);
                Logger.e(TAG, "List already exist now New request is added " + PrefUtils.getUploadAppreciateMediaFileRequestInList(activity).size());
                break;
            }
        }
    }

    /**
     * The intent has no extras. Listeners for "UPLOADING_MEDIA_FILE_STATUS" reload the list from
     * preferences.
     */
    public static void sendUplaodingStatusOnHomeFragment(Activity activity) {
        Intent intent = new Intent("UPLOADING_MEDIA_FILE_STATUS");
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }

    private static boolean checkRequestExist(Activity activity, AppreicateFileInfoRequest appreicateFileInfoRequest) {
        if (activity != null && appreicateFileInfoRequest != null) {
            List<AppreicateFileInfoRequest> uploadingAppreciateMediaFileRequestList = PrefUtils.getUploadAppreciateMediaFileRequestInList(activity);
            if (uploadingAppreciateMediaFileRequestList != null && !uploadingAppreciateMediaFileRequestList.isEmpty()) {
                for (AppreicateFileInfoRequest appreicateFileInfoRequest1 : uploadingAppreciateMediaFileRequestList) {
                    if (appreicateFileInfoRequest1.getFeedId().get(0).equals(appreicateFileInfoRequest.getFeedId().get(0))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Updates only the progress of an existing entry with the same first feed id. If there is no
     * match or no stored list, nothing is written.
     */
    public static void storeUploadingAppreciateMediaProgress(Activity activity, AppreicateFileInfoRequest appreicateFileInfoRequest) {
        List<AppreicateFileInfoRequest> uploadingAppreciateMediaFileRequestList = PrefUtils.getUploadAppreciateMediaFileRequestInList(activity);
        if (uploadingAppreciateMediaFileRequestList != null && !uploadingAppreciateMediaFileRequestList.isEmpty()) {
            for (AppreicateFileInfoRequest appreicateFileInfoRequest1 : uploadingAppreciateMediaFileRequestList) {
                if (appreicateFileInfoRequest1.getFeedId().get(0).equals(appreicateFileInfoRequest.getFeedId().get(0))) {
                    appreicateFileInfoRequest1.setUplaodProgress(appreicateFileInfoRequest.getUplaodProgress());
                    PrefUtils.storeUploadAppreciateMediaFileRequestInList(activity, uploadingAppreciateMediaFileRequestList);
                    Logger.e("storeUploadingAppreciateMediaProgress", "exist request is updated " + PrefUtils.getUploadAppreciateMediaFileRequestInList(activity).size());
                    break;
                }
            }
        }
    }
}
