/*
 * Helpers for photo upload: resolving a gallery URI to a file path, decoding a file into a reduced
 * bitmap, building JPEG file URIs under the public DCIM "thanks" folder, and scaling a bitmap to
 * exact sizes. The static methods share no state, and decodeSampledBitmapFromResource relies on
 * calculateInSampleSize.
 */
package com.lanrivel.android.rnr.util;

import android.Manifest;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.Date;

public class UploadPhotoMethods {

    private static final String TAG = "Upload Photo" ;

    /**
     * The permission asked for before a photo is taken or picked. From Android 13 on the storage
     * permissions are never granted, and reading the photos takes READ_MEDIA_IMAGES.
     */
    public static final String PHOTO_PERMISSION = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * Returns the DATA column of the first row. If the query gives no cursor or any step throws,
     * the error is logged and "" is returned, and the finally block closes the cursor either way.
     */
    public static String getImageGalleryPathFromURI(Context context, Uri uri){
        Cursor cursor = null;
        try {
            String[] proj = { MediaStore.Images.Media.DATA };
            cursor = context.getContentResolver().query(uri,  proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } catch (Exception e) {
            Logger.e(TAG, "" + e);
            return "";
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * The first pass reads only the bounds and the second decodes with the sample size. Since the
     * image's own size is passed as the request, calculateInSampleSize returns 2, so a 4000x3000
     * file decodes at 2000x1500.
     */
    public static Bitmap decodeSampledBitmapFromResource(String path){
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path,options);
        final int realHeight = options.outHeight;
        final int realWidth = options.outWidth;
        options.inSampleSize = calculateInSampleSize(options, realWidth, realHeight);

        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path,options);
    }

    /**
     * The result is a power of two and never below 2. For 4000x3000 with 500x500 requested, the
     * halves are 2000x1500; 1000>500 and 750>500, so it doubles to 4, then 500>500 fails, giving
     * 4.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 2;

        if (height > reqHeight || width > reqWidth) {

            // Calculate ratios of height and width to requested height and width
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while (((halfHeight / inSampleSize) > reqHeight) && ((halfWidth / inSampleSize) > reqWidth)) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * Returns a URI like .../DCIM/thanks/<millis>.jpg, creating the folder first if it is absent;
     * no file is written here.
     */
    public static Uri getNewImageUri(){

        Date date = new Date();
        final File path = new File(
                Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DCIM), "thanks");
        Uri tempUri = Uri.fromFile(path);

        if (!path.exists()) {
            path.mkdir();
        }
        Uri capturedImageUri = Uri.parse(tempUri +  File.separator + date.getTime() + ".jpg");
        return capturedImageUri;
    }

    /**
     * Works as getNewImageUri does, except that a non-null timeStamp replaces the millisecond
     * name.
     */
    public static Uri storeImage(String timeStamp, Context con) {

        Date date = new Date();
        final File path = new File(
                Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DCIM), "thanks");
        Uri tempUri = Uri.fromFile(path);

        if (!path.exists()) {
            path.mkdir();
        }
        Uri capturedImageUri = Uri.parse(tempUri +  File.separator + (timeStamp == null ? date.getTime() : timeStamp) + ".jpg");
        return capturedImageUri;
    }

    /**
     * Each axis scales separately, so aspect ratio is not kept: 200x100 to 100x100 uses factors
     * 0.5 and 1.0.
     */
    public static Bitmap getResizedBitmap(Bitmap bm, int wantedWidth, int whantedHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = (float) wantedWidth / width;
        float scaleHeight = (float) whantedHeight / height;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);

        Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);

        return resizedBitmap;
    }
}
