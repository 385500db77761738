/*
 * Lets the user pick, preview and upload a profile picture. onCreate shows the URI passed in, or
 * opens the camera/gallery chooser straight away; both chooser paths return through
 * onActivityResult into showChosenImage. decodeImage reads the image twice, first its size and
 * then a subsampled bitmap, and crops the centre square when asked. chosenBitmap holds the result
 * and is the only state uploadImage reads. uploadImage writes it as JPEG to a cache file, sends it
 * with Profile.uploadUserProfileImage, flags the profile screen and finishes.
 */
package com.lanrivel.android.rnr.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.api_service_executor.RestClient;
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.util.Methods;
import com.lanrivel.android.rnr.util.UploadPhotoMethods;
import com.lanrivel.android.rnr.util.api.Profile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Shows the picture chosen on the profile screen (extra NewEveryUserProfileActivity.CHOSEN_IMAGE_URI,
 * cut to a square when SQUARE_IMAGE is set), lets the user pick another from the camera or the
 * gallery, and uploads it as the profile picture (4163). After the upload the profile screen
 * fetches and shows the new picture.
 */
public class ProfilePicChooserActivity extends AppCompatActivity {

    private static final String TAG = "ProfilePicChooserActivity";
    /**
     * The two request codes tell onActivityResult whether to read the stored camera URI or the
     * gallery's returned data.
     */
    private static final int CAMERA_REQUEST = 0;
    private static final int GALLERY_REQUEST = 1;
    /**
     * Longest side of the uploaded picture, in pixels.
     */
    private static final int MAX_SIDE = 800;

    private ImageView preview;
    private Button uploadButton;
    /**
     * Null until a decode succeeds and reset to null when one fails; uploadImage does nothing
     * while it is null.
     */
    private Bitmap chosenBitmap;
    /**
     * Set just before each camera launch and read only in onActivityResult, so every capture gets
     * a fresh URI.
     */
    private Uri cameraImageSaveUri;
    private boolean squareImage;
    private SweetAlertDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_pic_chooser);
        // Defaults to false, so the picture keeps its own aspect ratio unless the caller asks for
        // a square.
        squareImage = getIntent().getBooleanExtra(NewEveryUserProfileActivity.SQUARE_IMAGE, false);
        progressDialog = Methods.createSweetAlertDailogue(this, getString(R.string.please_wait));
        setToolBar();

        preview = findViewById(R.id.profile_pic_preview);
        uploadButton = findViewById(R.id.upload_button);
        Button chooseButton = findViewById(R.id.choose_button);
        chooseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openImageChooser();
            }
        });
        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadImage();
            }
        });

        Uri chosenImageUri = getIntent().getParcelableExtra(NewEveryUserProfileActivity.CHOSEN_IMAGE_URI);
        // Without a passed-in URI the chooser opens at once, and the preview stays empty until a
        // pick succeeds.
        if (chosenImageUri != null) {
            showChosenImage(chosenImageUri);
        } else {
            openImageChooser();
        }
    }

    private void setToolBar() {
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.upload_photo);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void openImageChooser() {
        // The dialog's two buttons are found by id and relabelled for this screen.
        final Dialog chooser = Methods.createImageChoser(this);
        Button gallery = chooser.findViewById(R.id.chooseAppreciateImage_btn);
        Button camera = chooser.findViewById(R.id.chooseAppreciateCamera_btn);
        gallery.setText(R.string.gallery);
        camera.setText(R.string.camera);
        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooser.dismiss();
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // If no app can handle the pick, nothing is started and the already dismissed
                // chooser leaves the screen unchanged.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivityForResult(intent, GALLERY_REQUEST);
                }
            }
        });
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooser.dismiss();
                // The camera writes to this URI and does not send it back.
                cameraImageSaveUri = UploadPhotoMethods.getNewImageUri();
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageSaveUri);
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivityForResult(intent, CAMERA_REQUEST);
                }
            }
        });
        chooser.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // A camera result relies on the URI stored before launch; a gallery result needs
            // data.getData(). Cancelled results are ignored, and the current preview is kept.
            Uri uri = requestCode == CAMERA_REQUEST ? cameraImageSaveUri : (data != null ? data.getData() : null);
            if (uri != null) showChosenImage(uri);
        }
    }

    private void showChosenImage(Uri uri) {
        // A failed decode disables upload and shows a toast, so an older preview cannot be
        // uploaded by mistake.
        chosenBitmap = decodeImage(uri);
        if (chosenBitmap != null) {
            preview.setImageBitmap(chosenBitmap);
            uploadButton.setEnabled(true);
        } else {
            uploadButton.setEnabled(false);
            Toast.makeText(this, R.string.some_thing_went_wrong, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads the picture scaled down to about MAX_SIDE, and cuts the centre square when asked to.
     */
    private Bitmap decodeImage(Uri uri) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // This first pass fills in only the width and height, so measuring the image does not
            // load its pixels.
            bounds.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, bounds);
            if (in != null) in.close();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // BitmapFactory rounds inSampleSize down to a power of two; for example a sample size
            // of 4 turns a 4000x3000 image into 1000x750.
            options.inSampleSize = UploadPhotoMethods.calculateInSampleSize(bounds, MAX_SIDE, MAX_SIDE);
            in = getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            if (in != null) in.close();
            if (bitmap != null && squareImage && bitmap.getWidth() != bitmap.getHeight()) {
                int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
                // Crops the centre square; for example 1000x750 gives side 750, x offset
                // (1000-750)/2 = 125 and y offset 0.
                bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
            }
            return bitmap;
        } catch (Exception e) {
            Logger.e(TAG, "" + e);
            return null;
        }
    }

    private void uploadImage() {
        if (chosenBitmap == null) return;
        // The same cache file name is used on every upload, so each upload overwrites the last
        // one.
        File file = new File(getCacheDir(), "profile_pic.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 90; if writing fails, the method returns before the dialog is shown
            // or anything is sent.
            chosenBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            Logger.e(TAG, "" + e);
            Toast.makeText(this, R.string.some_thing_went_wrong, Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        new Profile().uploadUserProfileImage(this, file, new Profile.ImageUploadListner() {
            @Override
            public void onImageUpload(String url) {
                progressDialog.dismiss();
                // The profile screen refetches the user and shows the new picture when it resumes.
                NewEveryUserProfileActivity.setProfileImageUploaded(true);
                Toast.makeText(ProfilePicChooserActivity.this, R.string.profile_pic_updated, Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                progressDialog.dismiss();
                // The dialog is closed first, and the screen stays open so the user can try again.
                RestClient.handleErrorResponse(ProfilePicChooserActivity.this, errorCode, errorMessage);
            }
        });
    }
}
