package com.lanrivel.android.rnr.util;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MediaUtil {
    private final static String TAG = "Media Util";

    /**
     * Returns a path in DCIM/Thanks: type 1 gives IMG_<stamp>.jpg, type 2 gives VID_<stamp>.mp4,
     * and any other type gives null. It also returns null when the folder can't be created. The
     * file itself isn't created here.
     */
    public static File getOutputMediaFile(int type) {
        // To be safe, you should check that the SDCard is mounted
        // using Environment.getExternalStorageState() before doing this.

        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Thanks");
        // This location works best if you want the created images to be shared
        // between applications and persist after your app has been uninstalled.

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Logger.d(TAG, "failed to create directory");
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaFile;
        if (type == 1) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
        } else if (type == 2) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + "VID_" + timeStamp + ".mp4");
        } else {
            return null;
        }
        Logger.i(TAG, "location : " + mediaFile.getAbsolutePath() + " URI :" + Uri.fromFile(mediaFile));
        return mediaFile;
    }


    public static File storeBitmap(Bitmap bitmap) {
        File imageFile = getOutputMediaFile(1);
        // An existing file with this name is deleted and a name is taken again. Within the same
        // second that is the same name, and the stream below rewrites it from empty.
        if (imageFile != null && imageFile.exists()) {
            Logger.d(TAG, "" + imageFile.delete());
            imageFile = getOutputMediaFile(1);
        }
        FileOutputStream out = null;
        try {
            // A null imageFile throws here and is caught, so null is returned.
            out = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            Logger.e(TAG, "" + e);
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        Logger.e("file", "" + imageFile);
        return imageFile;
    }

    /**
     * Used to get file path from the Content URI
     *
     * @param context  context of the caller
     * @param mediaUri content Uri of the file
     * @return file path
     */
    @SuppressLint("NewApi")
    public static String getFilePath(Context context, Uri mediaUri) throws URISyntaxException {
        String selection = null;
        String[] selectionArgs = null;
        // Only document URIs are rewritten. Other content and file URIs go straight to the scheme
        // checks below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context.getApplicationContext(), mediaUri)) {
            final String docId = DocumentsContract.getDocumentId(mediaUri);

            // ExternalStorageProvider
            if (isExternalStorageDocument(mediaUri)) {
                // The ID is "<volume>:<relative path>". The primary volume maps to the external
                // storage root: "primary:DCIM/a.jpg" gives "<root>/DCIM/a.jpg". Any other volume,
                // such as an SD card, is mounted under /storage by its name. An ID without a colon
                // throws.
                final String[] split = docId.split(":");

                return ("primary".equalsIgnoreCase(split[0]) ? Environment.getExternalStorageDirectory() : "/storage/" + split[0]) + "/" + split[1];
            }
            // DownloadsProvider
            else if (isDownloadsDocument(mediaUri)) {
                // The document ID must be numeric here, or Long.valueOf throws
                // NumberFormatException to the caller.
                mediaUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
            }
            // MediaProvider
            else if (isMediaDocument(mediaUri)) {

                // An ID like "image:42" queries row 42 of the image table. An unknown type keeps
                // the document URI but still filters by _id.
                final String[] split = docId.split(":");
                final String type = split[0];

                if ("image".equals(type)) {
                    mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    mediaUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    mediaUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }

                selection = "_id=?";
                selectionArgs = new String[]{split[1]};
            }
        }

        if ("content".equalsIgnoreCase(mediaUri.getScheme())) {
            return filePathFromQuery(context, selection, selectionArgs, mediaUri);
        }
        // File
        else if ("file".equalsIgnoreCase(mediaUri.getScheme())) {
            return mediaUri.getPath();
        }

        // Any scheme other than content or file gives null.
        return null;
    }

    /**
     * gets the file path from the Uri
     *
     * @param context       caller context
     * @param selection     selection
     * @param selectionArgs selectionArgs
     * @param uri           Uri to the file
     * @return file path
     */
    public static String filePathFromQuery(Context context, String selection, String[] selectionArgs, Uri uri) {
        // Returns null when the query fails, yields no cursor, lacks the _data column or has no
        // rows.
        String columnName = "_data";
        String[] projection = {columnName};

        String path = null;
        Cursor cursor = null;

        try {
            cursor = context.getContentResolver()
                    .query(uri, projection, selection, selectionArgs,
                            null);
            int column_index = cursor.getColumnIndexOrThrow(columnName);

            if (cursor.moveToFirst()) {
                path = cursor.getString(column_index);
            }
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return path;
    }

    /**
     * Check if the Uri is in ExternalStorageDocument
     *
     * @param uri Uri to the file
     * @return true/false : true if the file is in External Storage else false
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    /**
     * Check if the Uri is in DownloadsDocument
     *
     * @param uri Uri to the file
     * @return true/false : true if the file is in Download Directory else false
     */
    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    /**
     * Check if the Uri is in MediaDocument
     *
     * @param uri Uri to the file
     * @return true/false : true if the file is in Media Library else false
     */
    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

}
