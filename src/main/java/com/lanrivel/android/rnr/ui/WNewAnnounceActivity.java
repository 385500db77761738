/*
 * Lets a user compose an announcement (message, subject, optional on-behalf-of user, CC users,
 * photo with a redirect target, mail-trigger flag) and posts it through AnnouncePresenter. Startup
 * runs one chain: onCreate calls reset, which loads the screen translation and then the screen
 * field settings, each from PrefUtils when cached and from the API otherwise, and only then builds
 * the menu and shows the main content. Any failure in that chain shows the retry view, whose
 * button calls reset again. Choices are kept in fields; each picker reports back through
 * onActivityResult or the subject dialog, after which setTaggedValue redraws the tagged lines and
 * prepareScreenMenu rebuilds the option list. The Done button validates message and subject and
 * then turns all fields into one AnnounceData request.
 */
package com.lanrivel.android.rnr.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.toolbox.ImageLoader;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.announce.AnnounceData;
import com.lanrivel.android.rnr.announce.AnnouncePresenter;
import com.lanrivel.android.rnr.announce.AnnounceResponse;
import com.lanrivel.android.rnr.announce.ConfigureRedirectUrlActivity;
import com.lanrivel.android.rnr.api_service_executor.ApiExecutor;
import com.lanrivel.android.rnr.api_service_executor.Request;
import com.lanrivel.android.rnr.api_service_executor.ResponseCallback;
import com.lanrivel.android.rnr.api_service_executor.RestClient;
import com.lanrivel.android.rnr.language_presenter.AnnounceScreenLabelPresenter;
import com.lanrivel.android.rnr.language_presenter.CommonScreenLabelPresenter;
import com.lanrivel.android.rnr.model.AnnounceScreenFieldsResponse;
import com.lanrivel.android.rnr.model.ScreenMenuItem;
import com.lanrivel.android.rnr.model.UserDetailsList;
import com.lanrivel.android.rnr.model.adapters.ScreenMenuAdapeter;
import com.lanrivel.android.rnr.model.bean.User;
import com.lanrivel.android.rnr.model.bean.UserBasicInfo;
import com.lanrivel.android.rnr.model.bean.UserDetails;
import com.lanrivel.android.rnr.model.listeners.MenuItemSelectedListener;
import com.lanrivel.android.rnr.model.request_bean.TranslationRequest;
import com.lanrivel.android.rnr.model.translation_response.AnnounceScreenTranslationResponse;
import com.lanrivel.android.rnr.util.ColorFromAPI;
import com.lanrivel.android.rnr.util.Constants;
import com.lanrivel.android.rnr.util.Constants.ScreenOptionMenus;
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.util.Methods;
import com.lanrivel.android.rnr.util.PrefUtils;
import com.lanrivel.android.rnr.util.UploadPhotoMethods;
import com.lanrivel.android.rnr.util.Utils;
import com.lanrivel.android.rnr.util.Validator;
import com.lanrivel.android.rnr.util.VolleyAppController;
import com.lanrivel.android.rnr.util.api.UserActions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WNewAnnounceActivity extends AppCompatActivity {

    private static final String TAG = "WNewAnnounceActivity";
    private AnnounceScreenLabelPresenter announceScreenLabelPresenter;
    /**
     * Whether the mail-trigger item is ticked; setLayoutData sets it to true and every
     * prepareScreenMenu call receives it, so the tick and the CC item that depends on it survive
     * menu rebuilds.
     */
    private boolean triggerMailInd;
    private ImageView userImage;
    private TextView loggedInUserTV;
    private TextView taggedUserTV;
    private TextView taggedSubjectTV;
    private TextView taggedCCUserTV;
    private EditText messageET;
    private ImageView ecardOrPhotoIV, deleteEcardOrPhotoIV;
    private RecyclerView screenMenuRecyclerView;
    /**
     * Replaced by a new list on each prepareScreenMenu call; the mail-trigger item's selected
     * state is read back from this list when the request is built.
     */
    private List<ScreenMenuItem> screenMenuList;
    /**
     * The camera/gallery bottom sheet, kept so handleResultForUploadingImage can dismiss it once
     * the picked image comes back.
     */
    private BottomSheetDialog dialog;
    /**
     * selectedImageUri is the image to send, null when none; cameraImageSaveUri is the output
     * target handed to the camera and is saved in the instance state so it outlives recreation of
     * the activity while the camera app is in front.
     */
    private Uri selectedImageUri, cameraImageSaveUri;
    private Dialog subjectDialog;
    /**
     * Set only by the subject dialog's Save, which rejects empty text; validateAnnouncement
     * requires it before sending.
     */
    private String selectedSubjectText;

    private CommonScreenLabelPresenter commonScreenLabelPresenter;

    private View inProgressLayout, retryLayout, mainContent;
    private Button retryButton;
    private TextView networkStatusTitle;
    private TextView networkStatusSubTitle;

    /**
     * The on-behalf list returned by the search screen; null when nothing or an empty list came
     * back, and only its first entry is sent.
     */
    private List<User> selectedUserList;
    /**
     * CC users from the search screen; null when none, and cleared whenever the mail-trigger item
     * is toggled.
     */
    private List<User> selectedCCUser;

    private AnnouncePresenter announcePresenter;
    /**
     * Image redirect target returned by ConfigureRedirectUrlActivity; cleared together with the
     * image, and a returned id of 0 is stored as null. When both a URL and an id are set, the URL
     * wins at send time.
     */
    private Integer redirectFeatureId;
    private String redirectUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera output URI so a photo taken before the activity was recreated can
        // still be read in handleResultForUploadingImage.
        if (savedInstanceState != null) {
            cameraImageSaveUri = savedInstanceState.getParcelable("cameraImageSaveUri");
        }
        setContentView(R.layout.activity_wnew_announce);

        // Presenters come first because setLayoutRef and setToolBarRef read labels from them;
        // these first calls bind views and listeners, and setLayoutData repeats both once the
        // translation data is in place.
        initPresenter();
        setNetworkStatusUiRef();
        setLayoutRef();
        setToolBarRef();

        // Starts the translation-then-fields load chain; the progress view stays up until the
        // chain ends in main content or retry.
        reset();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("cameraImageSaveUri", cameraImageSaveUri);
    }

    private void initPresenter() {
        announcePresenter = new AnnouncePresenter(this);
        commonScreenLabelPresenter = CommonScreenLabelPresenter.getInstance(this);
        announceScreenLabelPresenter = new AnnounceScreenLabelPresenter(this);
    }

    private void setNetworkStatusUiRef() {
        retryLayout = findViewById(R.id.retry);
        inProgressLayout = findViewById(R.id.network_status);
        retryButton =  findViewById(R.id.retry_bttn);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
            }
        });
        // The retry button takes the brand color provided by ColorFromAPI.
        retryButton.setBackgroundColor(ColorFromAPI.brandColorCode(this));

        mainContent = findViewById(R.id.announce_activity_main_content);
        networkStatusTitle = findViewById(R.id.network_status_title);
        networkStatusSubTitle = findViewById(R.id.network_status_subtitle);
    }

    /**
     * Shared entry point for the first load and the retry button; it always restarts from the
     * translation step, which skips ahead when data is already cached.
     */
    private void reset() {
        fetchAnnounceScreenTranslation();
    }


    /**
     * Exactly one of the progress, retry and main content views is visible at a time; this method
     * and the next two switch between the three states.
     */
    private void networkRequestIsProcessing() {
        inProgressLayout.setVisibility(View.VISIBLE);
        retryLayout.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.INVISIBLE);
    }

    private void visibleMainContent() {
        inProgressLayout.setVisibility(View.INVISIBLE);
        retryLayout.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.VISIBLE);
    }

    private void visibleRetryUI(int errorCode) {
        Logger.e("WNewAnnounceActivity retry just because of ", "" + errorCode);

        inProgressLayout.setVisibility(View.INVISIBLE);
        retryLayout.setVisibility(View.VISIBLE);
        mainContent.setVisibility(View.INVISIBLE);

        // Only error code 1001 gets the no-connection title; every other code leaves the title
        // empty and shows just the server-problem subtitle.
        if (errorCode == 1001) {
            networkStatusTitle.setText(commonScreenLabelPresenter.getNoInternetConnectionLabel());
        } else {
            networkStatusTitle.setText("");
        }
        networkStatusSubTitle.setText(commonScreenLabelPresenter.getProblemConnectingServerText());
        retryButton.setText(commonScreenLabelPresenter.getRetryLabel());
    }

    public void fetchAnnounceScreenTranslation() {
        // Progress is shown first; a cached translation in PrefUtils skips the request and goes
        // straight to the fields step.
        networkRequestIsProcessing();
        if (PrefUtils.getAnnounceScreenTranslation(this) != null) {
            fetchAnnounceScreenFields();
            return;
        }

        // The request names screen id 16 with type id 920; the fields request below uses the same
        // screen id with type id 917.
        TranslationRequest translationRequest = new TranslationRequest();
        List<Integer> screenIdList = new ArrayList<>();
        screenIdList.add(16);
        translationRequest.setScreenIdList(screenIdList);
        translationRequest.setTypeId(920);

        // On success the response is cached only when non-null, yet the chain moves on to the
        // fields step either way; a failure stops the chain on the retry view and lets RestClient
        // handle the error.
        Request request = ApiExecutor.build(this, 4388, new ResponseCallback<AnnounceScreenTranslationResponse>() {
            @Override
            public void onSuccess(AnnounceScreenTranslationResponse response, int requestId) {
                Logger.d(TAG, "fetchAnnounceScreenTranslation - data fetched successfully!");
                if (response != null) {
                    PrefUtils.storeAnnounceScreenTranslation(WNewAnnounceActivity.this, response);
                }
                fetchAnnounceScreenFields();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                Logger.e(TAG, "fetchAnnounceScreenTranslation - failed to fetch data : " + errorMsg);
                visibleRetryUI(errorCode);
                RestClient.handleErrorResponse(WNewAnnounceActivity.this, errorCode, errorMsg);
            }
        });
        request.withQuery(translationRequest);
        request.execute();
    }

    private void fetchAnnounceScreenFields() {
        // Cached field data skips the request; both the cached path and a successful request end
        // with setLayoutData followed by visibleMainContent.
        if (PrefUtils.getAnnounceScreenFields(this) != null) {
            setLayoutData();
            visibleMainContent();
            return;
        }

        TranslationRequest translationRequest = new TranslationRequest();
        List<Integer> screenIdList = new ArrayList<>();
        screenIdList.add(16);
        translationRequest.setScreenIdList(screenIdList);
        translationRequest.setTypeId(917);

        // A null response is not cached, so the next reset requests it again, but the layout is
        // still built from this pass.
        Request request = ApiExecutor.build(this, 4389, new ResponseCallback<AnnounceScreenFieldsResponse>() {
            @Override
            public void onSuccess(AnnounceScreenFieldsResponse response, int requestId) {
                Logger.d(TAG, "fetchAnnounceScreenFields - data fetched successfully!");
                if (response != null) {
                    PrefUtils.storeAnnounceScreenField(WNewAnnounceActivity.this, response);
                }
                setLayoutData();
                visibleMainContent();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                Logger.e(TAG, "fetchAnnounceScreenFields - failed to fetch data : " + errorMsg);
                visibleRetryUI(errorCode);
                RestClient.handleErrorResponse(WNewAnnounceActivity.this, errorCode, errorMsg);
            }
        });
        request.withQuery(translationRequest);
        request.execute();
    }

    private void setLayoutData() {
        // Runs after both loads: the label presenter is rebuilt, toolbar and layout are bound
        // again with its labels, the mail trigger is reset to on, and the menu, tagged lines and
        // fonts follow. Since setLayoutRef runs again, the logged-in profile image and name are
        // reloaded too.
        reInitLanguagePresenter();
        setToolBarRef();
        setLayoutRef();
        // Each full layout pass starts with mail notifications turned on.
        triggerMailInd = true;
        prepareScreenMenu(triggerMailInd);
        setTaggedValue();
        setFontOnText();
    }

    private void setToolBarRef() {
        TextView cancelTV = findViewById(R.id.cancel_text_view);
        cancelTV.setText(commonScreenLabelPresenter.getCancelButtonLabel());
        cancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView doneTV = findViewById(R.id.done_text_view);
        // The Done button and the screen title show the same announce label.
        doneTV.setText(announceScreenLabelPresenter.getAnnounceSFLabel());
        doneTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked before validation; an offline tap only shows a toast and
                // builds no request.
                if (Validator.isConnected(WNewAnnounceActivity.this)) {
                    if (validateAnnouncement()) {
                        createAndSendAnnounceRequest();
                    }
                } else {
                    Toast.makeText(WNewAnnounceActivity.this, commonScreenLabelPresenter.getNoInternetConnectionLabel(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        TextView screenTitleTV = findViewById(R.id.screen_title_text_view);
        screenTitleTV.setText(announceScreenLabelPresenter.getAnnounceSFLabel());
    }

    private void setLayoutRef() {
        userImage = findViewById(R.id.announce_activity_logged_user_iv);
        loggedInUserTV = findViewById(R.id.announce_activity_logged_user_tv);
        messageET = findViewById(R.id.announce_activity_message_et);
        Utils.setHintOnMessageEdittext(WNewAnnounceActivity.this, messageET, announceScreenLabelPresenter.getWriteAnnouncementHintText());
        Utils.setPoppinsRegularOnEditText(messageET);

        ecardOrPhotoIV = findViewById(R.id.announce_activity_ecard_or_photo_iv);
        deleteEcardOrPhotoIV = findViewById(R.id.announce_activity_delete_ecard_iv);
        // Deleting the image also drops the redirect target and rebuilds the menu, which then
        // leaves out the redirect item.
        deleteEcardOrPhotoIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeImage();
            }
        });

        screenMenuRecyclerView = findViewById(R.id.announce_activity_screen_menu_list);
        screenMenuRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The tagged lines are tappable shortcuts into the same pickers that the menu items open.
        taggedUserTV = findViewById(R.id.announce_activity_tagged_user_tv);
        taggedUserTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSearchUserActivity();
            }
        });

        taggedSubjectTV = findViewById(R.id.announce_activity_selected_subject_tv);
        taggedSubjectTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSelectSubjectDialog();
            }
        });

        taggedCCUserTV = findViewById(R.id.announce_activity_selected_cc_user_tv);
        taggedCCUserTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSearchCCUserActivity();
            }
        });
        
        setLoggedInProfileData();
    }

    public void setLoggedInProfileData() {
        ImageLoader imageLoader = VolleyAppController.getInstance(this).getImageLoader();

        UserBasicInfo userDetails = UserActions.getUserDetails(this);
        if (userDetails != null && userDetails.getImage() != null && userDetails.getImage().getImageUrl() != null) {
            // Asks for the large variant by replacing every "thumb" in the stored image URL with
            // "large"; the person icon serves as both placeholder and error image.
            imageLoader.get(userDetails.getImage().getImageUrl().replace("thumb", "large"), ImageLoader
                    .getImageListener(userImage, R.drawable.ic_action_person, R.drawable.ic_action_person));
        } else {
            imageLoader.get("", ImageLoader.getImageListener(userImage,
                    R.drawable.ic_action_person, R.drawable.ic_action_person));
        }

        // The name is set only when non-empty, so otherwise the view keeps whatever text it had.
        if (userDetails != null && !TextUtils.isEmpty(userDetails.getName())) {
            loggedInUserTV.setText(userDetails.getName());
        }
    }

    private void removeImage() {
        // State is cleared before the menu rebuild because prepareScreenMenu adds the redirect
        // item only while selectedImageUri is set.
        selectedImageUri = null;
        resetConfiguredRedirectUrl();
        removePhotoHolderView();
        prepareScreenMenu(triggerMailInd);
    }

    private void removePhotoHolderView() {
        ecardOrPhotoIV.setVisibility(View.GONE);
        deleteEcardOrPhotoIV.setVisibility(View.GONE);
    }

    private void setSelectedPhotoOnUI() {
        // A chosen image shows the photo view and its delete button; no image hides both.
        if (selectedImageUri != null) {
            showPhotoHolderView();
            return;
        }
        removePhotoHolderView();
    }

    private void showPhotoHolderView() {
        ecardOrPhotoIV.setVisibility(View.VISIBLE);
        deleteEcardOrPhotoIV.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the menu in a fixed order: on-behalf (role activity 238), subject, photo (role
     * activity 163) followed by redirect only when an image is chosen, CC, then mail trigger for
     * super admins. Super admins see CC only while triggerMailSelected is true; everyone else
     * always sees it. Example: a super admin with 163, no image, trigger on gets subject, photo,
     * CC, trigger; turning the trigger off drops CC.
     */
    private void prepareScreenMenu(boolean triggerMailSelected) {
        screenMenuList = new ArrayList<>();
        ScreenMenuItem screenMenuItem1 = new ScreenMenuItem(ScreenOptionMenus.SEARCH_USER_ID, announceScreenLabelPresenter.getAnnounceOnBehalfOfSFLabel(), ScreenOptionMenus.SEARCH_USER_IMAGE);
        ScreenMenuItem screenMenuItem2 = new ScreenMenuItem(ScreenOptionMenus.SELECT_SUBJECT_ID, announceScreenLabelPresenter.getSubjectSFLabel(), ScreenOptionMenus.SELECT_SUBJECT_IMAGE);
        ScreenMenuItem screenMenuItem4 = new ScreenMenuItem(ScreenOptionMenus.TRIGGER_MAIL_ID, announceScreenLabelPresenter.getTriggerNotifMailSFLabel(), ScreenOptionMenus.TRIGGER_MAIL_IMAGE);
        ScreenMenuItem screenMenuItem5 = new ScreenMenuItem(ScreenOptionMenus.SELECT_PHOTO_ID, announceScreenLabelPresenter.getUploadPhotoSFLabel(), ScreenOptionMenus.SELECT_PHOTO_IMAGE);
        ScreenMenuItem screenMenuItem6 = new ScreenMenuItem(ScreenOptionMenus.SELECT_CC_ID, announceScreenLabelPresenter.getCCMailSFLabel(), ScreenOptionMenus.SELECT_CC_IMAGE);
        ScreenMenuItem screenMenuItem7 = new ScreenMenuItem(ScreenOptionMenus.IMAGE_REDIRECT_ID, announceScreenLabelPresenter.getImageRedirectLabel(),ScreenOptionMenus.IMAGE_REDIRECT_IMAGE);

        // The tick is applied before the item is placed, so a rebuilt list carries over the
        // current trigger state.
        screenMenuItem4.setSelected(triggerMailSelected);

        if (isBehalfUserSelectionAvailable()) {
            screenMenuList.add(screenMenuItem1);
        }
        screenMenuList.add(screenMenuItem2);
        if (isImageUploadPermissionAllow()) {
            screenMenuList.add(screenMenuItem5);
            // Configuring image redirect url should available
            // only user has provided image.
            if (selectedImageUri!= null) {
                screenMenuList.add(screenMenuItem7);
            }
        }
        if (isAnnounceEmailSenderAvailable(this)) {
            if (triggerMailSelected)
                screenMenuList.add(screenMenuItem6);
        } else {
            // without mail sender rights the cc option is always shown
            screenMenuList.add(screenMenuItem6);
        }
        if (isAnnounceEmailSenderAvailable(this)) {
            screenMenuList.add(screenMenuItem4);
        }

        // A fresh adapter replaces the old one on each rebuild, bound to the newly built list.
        setMenuAdapter();
    }

    private void setMenuAdapter() {
        if (screenMenuList == null || screenMenuList.isEmpty()) {
            return;
        }
        ScreenMenuAdapeter screenMenuAdapeter = new ScreenMenuAdapeter(this, screenMenuList, new MenuItemSelectedListener() {
            @Override
            public void selectedItem(ScreenMenuItem screenMenuItem) {
                // Dispatches by item id; the mail-trigger item changes state in place, while every
                // other item opens a picker or screen.
                if (screenMenuItem.getId().equals(ScreenOptionMenus.SEARCH_USER_ID)) {
                    openSearchUserActivity();
                } else if (screenMenuItem.getId().equals(ScreenOptionMenus.SELECT_SUBJECT_ID)) {
                    openSelectSubjectDialog();
                } else if (screenMenuItem.getId().equals(ScreenOptionMenus.TRIGGER_MAIL_ID)) {
                    toggleMailNotification(screenMenuItem);
                } else if (screenMenuItem.getId().equals(ScreenOptionMenus.SELECT_PHOTO_ID)) {
                    openSelectImageController();
                } else if (screenMenuItem.getId().equals(ScreenOptionMenus.SELECT_CC_ID)) {
                    openSearchCCUserActivity();
                } else if (screenMenuItem.getId().equals(ScreenOptionMenus.IMAGE_REDIRECT_ID)) {
                    openConfigureImageRedirectActivity();
                }
            }
        });

        screenMenuRecyclerView.setAdapter(screenMenuAdapeter);
    }



    private void openSearchUserActivity() {
        Intent intent = new Intent(this, SearchUserViewActivityNew.class);
        // MaxUsers 1 limits the on-behalf pick to one user; the current choice, if any, is passed
        // along under ListOfUsers.
        intent.putExtra("MaxUsers", 1);
        if (selectedUserList != null) {
            UserDetailsList userDetailsList = new UserDetailsList(selectedUserList);
            intent.putExtra("ListOfUsers", userDetailsList);
        }
        startActivityForResult(intent, Constants.SELECT_USER_CODE);
    }

    private void openSelectSubjectDialog() {
        // A new dialog is built on every open and prefilled from the saved subject, so Cancel
        // discards any edits.
        subjectDialog = Methods.createFullScreenDialogue(this, R.layout.announce_subject_dialog_layout, R.style.rightToLeftAnim);
        final EditText subjectET = subjectDialog.findViewById(R.id.announce_activity_subject_et);
        if (!TextUtils.isEmpty(selectedSubjectText)) {
            subjectET.setText(selectedSubjectText);
        }

        Utils.setHintOnMessageEdittext(WNewAnnounceActivity.this, subjectET, announceScreenLabelPresenter.getWriteSubjectHintText());
        Utils.setPoppinsRegularOnEditText(subjectET);

        TextView cancTxt = subjectDialog.findViewById(R.id.cancel_text_view);
        cancTxt.setText(commonScreenLabelPresenter.getCancelButtonLabel());
        cancTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subjectDialog.dismiss();
            }
        });
        TextView saveTxt = subjectDialog.findViewById(R.id.done_text_view);
        saveTxt.setText(commonScreenLabelPresenter.getSaveLabel());
        saveTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save accepts any non-empty text, whitespace included, and only then stores it
                // and refreshes the tagged lines; empty text keeps the dialog open with a
                // validation toast.
                if (!TextUtils.isEmpty(subjectET.getText().toString())) {
                    subjectDialog.dismiss();
                    selectedSubjectText = subjectET.getText().toString();
                    setTaggedValue();
                } else {
                    Toast.makeText(WNewAnnounceActivity.this, announceScreenLabelPresenter.getSubjectValidationText(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        TextView screenTitleTV = subjectDialog.findViewById(R.id.screen_title_text_view);
        screenTitleTV.setText(announceScreenLabelPresenter.getSubjectSFLabel());

        subjectDialog.show();
    }

    private void toggleMailNotification(ScreenMenuItem screenMenuItem) {
        // The adapter hands over the tapped item; its selected state is copied onto the list entry
        // found by getTriggerMailIndex, which exists here because only that entry dispatches to
        // this method.
        screenMenuList.get(getTriggerMailIndex()).setSelected(screenMenuItem.isSelected());
        // CC users are dropped on every toggle because the CC item follows the trigger state for
        // super admins; setTaggedValue then hides the CC line.
        selectedCCUser = null;
        setTaggedValue();
        triggerMailInd = screenMenuItem.isSelected();
        // The rebuild adds or removes the CC item according to the new trigger state.
        prepareScreenMenu(triggerMailInd);
    }

    private void openConfigureImageRedirectActivity() {
        Intent imageRedirectIntent = new Intent(this, ConfigureRedirectUrlActivity.class);

        // The current URL and feature id go along under "name" and "id", the same keys read back
        // in onActivityResult.
        imageRedirectIntent.putExtra("name", redirectUrl);
        imageRedirectIntent.putExtra("id", redirectFeatureId);
        startActivityForResult(imageRedirectIntent, Constants.REDIRECT_URL_CODE);
    }

    private void resetConfiguredRedirectUrl() {
        redirectFeatureId = null;
        redirectUrl = null;
    }

    private void openSearchCCUserActivity() {
        Intent intent = new Intent(this, SearchUserViewActivityNew.class);
        if (selectedCCUser != null) {
            UserDetailsList userDetailsList = new UserDetailsList(selectedCCUser);
            intent.putExtra("ListOfUsers", userDetailsList);
        }
        startActivityForResult(intent, Constants.SELECT_CCUSER_CODE);
    }

    private void openSelectImageController() {
        dialog = new BottomSheetDialog(this, R.style.SheetDialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.attachment_layout);

        attachmentDialogRef(dialog);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        layoutParams.copyFrom(window.getAttributes());

        // The sheet is widened to full width by copying its window attributes and overriding only
        // the width.
        int dialogWindowWidth = ViewGroup.LayoutParams.MATCH_PARENT;

        layoutParams.width = dialogWindowWidth;
        window.setAttributes(layoutParams);

        dialog.show();
    }

    private void setImageResourceslayoutRef(final BottomSheetDialog dialog) {
        RecyclerView attchmentRecyclerView = dialog.findViewById(R.id.attachment_type_list);
        // The attachment type list is hidden so the sheet shows only the photo and camera choices.
        attchmentRecyclerView.setVisibility(View.GONE);
        dialog.findViewById(R.id.photo_resources_main_layout)
                .setVisibility(View.VISIBLE);
        dialog.findViewById(R.id.close_dialog_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGalleryForImage();
            }
        });

        dialog.findViewById(R.id.camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCameraForImage();
            }
        });

        TextView cameraText =  dialog.findViewById(R.id.camera_label);
        cameraText.setText(commonScreenLabelPresenter.getCameraLabel());

        TextView galleryText =  dialog.findViewById(R.id.attachment_layout_gallery);
        galleryText.setText(commonScreenLabelPresenter.getGalleryLabel());
    }

    private void openGalleryForImage() {

        boolean permissionToReadStorage = getPermissionToReadExternalStorage();
        if (permissionToReadStorage) {
            Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // Request code 1 marks a gallery pick; onActivityResult passes it to the image
            // handler, which treats every code other than 0 as a gallery result.
            startActivityForResult(intent, 1);
        }
    }

    private void openCameraForImage() {
        boolean permissionToReadStorage = getPermissionToReadExternalStorage();
        if (permissionToReadStorage) {
            // A new output URI is created and stored before launch; request code 0 tells the
            // result handler to read the photo from that URI rather than from the returned intent.
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraImageSaveUri = UploadPhotoMethods.getNewImageUri();
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageSaveUri);
            startActivityForResult(cameraIntent, 0);
        }
    }

    /**
     * Refreshes all four tagged lines from the current fields; each one hides its view when its
     * value is empty.
     */
    private void setTaggedValue() {
        setSelectedUserOnUI();
        setSelectedSubjectOnUI();
        setSelectedCCUsersOnUI();
        setSelectedPhotoOnUI();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so earlier selections stay; any request code other than
        // the three named ones goes to the image handler.
        if (resultCode == RESULT_OK) {
            if (requestCode == Constants.SELECT_USER_CODE) {
                handleResultForSelectedUser(data);
            } else if (requestCode == Constants.SELECT_CCUSER_CODE){
                handleResultForCCUser(data);
            } else if (requestCode == Constants.REDIRECT_URL_CODE){
                if (data != null) {
                    redirectUrl = data.getStringExtra("name");
                    redirectFeatureId  = data.getIntExtra("id", 0);
                    // getIntExtra's default of 0 doubles as "no feature id", so both a missing and
                    // a zero id become null.
                    if (redirectFeatureId == 0) {
                        redirectFeatureId = null;
                    }
                    Logger.d(TAG, "Redirect url is : "+redirectUrl+"redirect feature id " + redirectFeatureId);
                }
            } else {
                handleResultForUploadingImage(requestCode, data);
            }
        }
    }

    private void handleResultForUploadingImage(int requestCode, Intent data) {
        Bitmap bitmap;

        // The sheet is closed and the previous image and redirect target cleared before the new
        // image is read. When no bitmap is decoded, the photo view stays hidden and the menu is
        // not rebuilt.
        if (dialog != null) {
            dialog.dismiss();
        }
        removeImage();
        if (requestCode == 0) {
            // Camera result: the file path is taken from the URI that was passed as EXTRA_OUTPUT.
            selectedImageUri = cameraImageSaveUri;
            bitmap = UploadPhotoMethods.decodeSampledBitmapFromResource(selectedImageUri.getPath());
        } else {
            // Gallery result: the returned content URI is kept for sending and resolved to a file
            // path for decoding.
            selectedImageUri = data.getData();
            String picturePath = UploadPhotoMethods.getImageGalleryPathFromURI(this, selectedImageUri);
            bitmap = UploadPhotoMethods.decodeSampledBitmapFromResource(picturePath);
        }

        if (selectedImageUri != null && bitmap != null) {
            ecardOrPhotoIV.setImageBitmap(bitmap);
            showPhotoHolderView();
            prepareScreenMenu(triggerMailInd);
        }
    }

    private void handleResultForSelectedUser(Intent data) {
        UserDetailsList selectedList = ((UserDetailsList) data.getSerializableExtra("ListOfUsers"));
        // A missing or empty list clears the choice, so returning nobody removes the on-behalf
        // line.
        if (selectedList != null && selectedList.getListOfUsers() != null && (!selectedList.getListOfUsers().isEmpty())) {
            selectedUserList = selectedList.getListOfUsers();
        } else {
            selectedUserList = null;
        }
        setTaggedValue();
    }

    private boolean validateAnnouncement() {
        // A message of only whitespace fails too; the message is checked before the subject, so
        // only the first failure is toasted.
        if (TextUtils.isEmpty(messageET.getText()) || messageET.getText().toString().trim().equals("")) {
            Toast.makeText(this, announceScreenLabelPresenter.getMessageValidationText(), Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(selectedSubjectText)) {
            Toast.makeText(this, announceScreenLabelPresenter.getSubjectValidationText(), Toast.LENGTH_SHORT).show();
        } else {
            return true;
        }
        return false;
    }

    private void createAndSendAnnounceRequest() {

        AnnounceData announceData = new AnnounceData();
        // The message is sent as typed, without trimming.
        announceData.setAnnounceText(messageET.getText().toString());
        announceData.setSubject(selectedSubjectText);

        /* Sending File */
        if (selectedImageUri != null) {

            /**
             * Geting the correct or original image path.
             */
            String canonicalPath = getPath(this, selectedImageUri);
            // Uses the media store path when the query yields a row, otherwise the URI's own
            // path.
            if (canonicalPath != null) {
                announceData.setFile(new File(canonicalPath));
            } else {
                announceData.setFile(new File(selectedImageUri.getPath()));
            }

            // A non-empty URL takes precedence and marks the redirect as external; otherwise a
            // non-zero feature id is sent with the external flag false; with neither, no redirect
            // field is set.
            if ((redirectUrl != null) && (!redirectUrl.isEmpty())) {
                announceData.setExternalImageRedirectInd(true);
                announceData.setImageRedirectUrl(redirectUrl);
            } else if ((redirectFeatureId != null) && (!redirectFeatureId.equals(0))) {
                announceData.setExternalImageRedirectInd(false);
                announceData.setImageRedirectFeatureId(redirectFeatureId);
            }
        }
        // The trigger flag is sent only for super admins with the item present in the list;
        // otherwise it is left unset on the request.
        if (getTriggerMailIndex() != -1 && isAnnounceEmailSenderAvailable(this)) {
            announceData.setTriggerMail(screenMenuList.get(getTriggerMailIndex()).isSelected());
        }
        // Only the first selected user's id is sent as on-behalf-of, matching the single-user
        // limit given to the search screen.
        if (selectedUserList != null && (!selectedUserList.isEmpty())) {
            AnnounceData.User alternateUser = new AnnounceData.User();
            AnnounceData.User onBehalfUser = alternateUser;
            alternateUser.setId(selectedUserList.get(0).getUserId());
            announceData.setOnBehalfOf(onBehalfUser);
        }

        if (selectedCCUser != null && (!selectedCCUser.isEmpty())) {
            // CC users go out as their user ids, in selection order.
            announceData.setCcList(getCCMailList());
        }

        // The wait dialog is cancelled on both outcomes; success closes the activity, while
        // failure keeps everything composed for another try.
        final SweetAlertDialog loadingDialogue = Methods.createSweetAlertDailogue(this, commonScreenLabelPresenter.getPleaseWaitLabel());
        loadingDialogue.show();
        announcePresenter.pushAnnounce(this, announceData, new AnnounceResponse() {
            @Override
            public void success(String message) {
                Logger.d(TAG, "Successfully posted announcement request!");

                loadingDialogue.cancel();
                // A server message is preferred; the localized default is used when it is empty.
                if (!TextUtils.isEmpty(message)) {
                    Toast.makeText(WNewAnnounceActivity.this, message, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(WNewAnnounceActivity.this, announceScreenLabelPresenter.getAnnounceSuccessMessageText(), Toast.LENGTH_SHORT).show();
                }
                Methods.trackEventOnFirebase(WNewAnnounceActivity.this, "ANNOUNCE_EVENT");
                finish();
            }

            @Override
            public void failed(int errorCode, String message) {
                Logger.e(TAG, "Failed to push announce request!");
                loadingDialogue.cancel();
                RestClient.handleErrorResponse(WNewAnnounceActivity.this, errorCode, message);
            }
        });
    }

    /**
     * Reads the media store data column from the first row. Returns null when the resolver
     * gives no cursor or the cursor has no rows.
     */
    public static String getPath(Activity context, Uri contentUri) {
        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor cursor = context.getContentResolver().query(contentUri,  proj, null, null, null);
        if (cursor == null)
            return null;
        // getColumnIndexOrThrow throws when the provider offers no DATA column, so only the row
        // check yields null.
        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        String path = cursor.moveToFirst() ? cursor.getString(columnIndex) : null;
        cursor.close();
        return path;
    }

    public static boolean isAnnounceEmailSenderAvailable(Context applicationContext) {
        // Mail-trigger rights are the same as super-admin status; with no stored user details the
        // answer is false.
        UserDetails userDetails = UserActions.getUserDetails(applicationContext);
        if(userDetails != null){
            return userDetails.isSuperAdmin();
        }
        return false;
    }

    /**
     * Handling announce menu on the basis of role activity.
     */
    private boolean isImageUploadPermissionAllow(){
        // Scans the role activity ids for 163, stopping at the first match; a null or empty list
        // gives false.
        UserDetails userDetails = UserActions.getUserDetails(this);
        if(userDetails != null && userDetails.getRoleActivityList()!=null && !userDetails.getRoleActivityList().isEmpty()){
            for(int i=0; i< userDetails.getRoleActivityList().size(); i++){
                if(163 == userDetails.getRoleActivityList().get(i)){
                    return true;
                }
            }
        }
        return false;
    }

    private void handleResultForCCUser(Intent data) {

        // A missing or empty list clears the CC choice, so returning nobody hides the CC line.
        UserDetailsList selectedList = ((UserDetailsList) data.getSerializableExtra("ListOfUsers"));
        if (selectedList != null && selectedList.getListOfUsers() != null && (!selectedList.getListOfUsers().isEmpty())) {
            selectedCCUser = selectedList.getListOfUsers();
        } else {
            selectedCCUser = null;
        }
        setTaggedValue();
    }


    private void setSelectedCCUsersOnUI() {
        String selectedUserName = getSelectedCCUserLabel();
        if (selectedUserName == null || selectedUserName.equals("")) {
            taggedCCUserTV.setText("");
            taggedCCUserTV.setVisibility(View.GONE);
            return;
        }
        // The blue span covers only the names after the label and its trailing space; e.g. a
        // 2-character label plus space puts the span from index 3 to the end.
        String startWord = announceScreenLabelPresenter.getCCMailSFLabel()+" ";
        String label = startWord + selectedUserName;
        Spannable wordToSpan = new SpannableString(label);
        wordToSpan.setSpan(Methods.setBlueSpanWithoutLink(this), startWord.length(), label.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        taggedCCUserTV.setText(wordToSpan);
        taggedCCUserTV.setVisibility(View.VISIBLE);
    }

    /**
     * Names the first user and counts the rest: one user gives the name alone, two give name,
     * and-label, 1 and the singular other-label, three or more give e.g. name, and-label, 2 and
     * the plural others-label. A null or empty list gives an empty string, which hides the CC
     * line.
     */
    private String getSelectedCCUserLabel() {
        if(selectedCCUser == null || selectedCCUser.isEmpty()){
            return "";
        }

        if (selectedCCUser.size() == 1) {
            return selectedCCUser.get(0).getName();
        } else  if(selectedCCUser.size() > 1 ) {
            if (selectedCCUser.size() > 2) {
                return selectedCCUser.get(0).getName()+ " "+commonScreenLabelPresenter.getAndLabel() +" "+ (selectedCCUser.size() - 1)+  " "+commonScreenLabelPresenter.getOthersLabel();
            } else {
                return selectedCCUser.get(0).getName() + " "+commonScreenLabelPresenter.getAndLabel() + " "+(selectedCCUser.size() - 1) + " " + commonScreenLabelPresenter.getOtherLabel();
            }
        }
        return "";
    }

    private void setSelectedUserOnUI() {

        // No on-behalf choice hides the line and clears its text.
        if(selectedUserList == null || selectedUserList.isEmpty()) {
            taggedUserTV.setText("");
            taggedUserTV.setVisibility(View.GONE);
            return;
        }

        String selectedUserName = getSelectedUserLabel();
        String startWord = announceScreenLabelPresenter.getOnBehalfOf()+" ";
        String label = startWord + selectedUserName;
        Spannable wordToSpan = new SpannableString(label);
        wordToSpan.setSpan(Methods.setBlueSpanWithoutLink(this), startWord.length(), label.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        taggedUserTV.setText(wordToSpan);
        taggedUserTV.setVisibility(View.VISIBLE);
    }

    private String getSelectedUserLabel() {
        if(selectedUserList == null || selectedUserList.isEmpty()){
            return "";
        }
        // Uses the same wording rule as the CC label: name alone for one, singular other-label for
        // two, plural others-label with the remaining count for three or more.
        if(selectedUserList.size() == 1) {
            return selectedUserList.get(0).getName();
        } else if (selectedUserList.size() > 2) {
            return (selectedUserList.get(0).getName())+ " "+commonScreenLabelPresenter.getAndLabel() +" "+(selectedUserList.size() - 1)+ " "+ commonScreenLabelPresenter.getOthersLabel();
        } else {
            return (selectedUserList.get(0).getName()) + " "+commonScreenLabelPresenter.getAndLabel() + " "+(selectedUserList.size() - 1)+ " "+commonScreenLabelPresenter.getOtherLabel();
        }
    }

    private void setSelectedSubjectOnUI() {

        if(TextUtils.isEmpty(selectedSubjectText)) {
            taggedSubjectTV.setText("");
            taggedSubjectTV.setVisibility(View.GONE);
            return;
        }
        String startWord = announceScreenLabelPresenter.getSubjectSFLabel()+" ";
        // A builder is used here, but the span rule is the same: from the end of the subject label
        // prefix to the end of the subject text.
        SpannableStringBuilder spanTxt = new SpannableStringBuilder(startWord);
        spanTxt.append(selectedSubjectText);
        spanTxt.setSpan(Methods.setBlueSpanWithoutLink(this), startWord.length(), spanTxt.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        taggedSubjectTV.setText(spanTxt);
        taggedSubjectTV.setVisibility(View.VISIBLE);
    }

    private boolean isBehalfUserSelectionAvailable() {
        // Role activity 238 enables the on-behalf item; scanning stops at the first match, and a
        // null or empty list gives false.
        UserDetails userDetails = UserActions.getUserDetails(this);
        if(userDetails != null && userDetails.getRoleActivityList()!=null && !userDetails.getRoleActivityList().isEmpty()){
            for(int i=0; i< userDetails.getRoleActivityList().size(); i++){
                if(238 == (int ) userDetails.getRoleActivityList().get(i)){
                    return true;
                }
            }
        }
        return false;
    }

    private void attachmentDialogRef(final BottomSheetDialog dialog) {
        setImageResourceslayoutRef(dialog);
    }

    private void setFontOnText(){
        // The tagged lines get the regular font and the logged-in user name the medium font.
        List<TextView> headerFont=new ArrayList<>();
        headerFont.add(taggedUserTV);
        headerFont.add(taggedSubjectTV);
        headerFont.add(taggedCCUserTV);
        Utils.setPoppinsRegular(headerFont);
        List<TextView> headerFont1 = new ArrayList<>();
        headerFont1.add(loggedInUserTV);
        Utils.setPoppinsMedium(headerFont1);
    }

    private boolean getPermissionToReadExternalStorage() {
        // Below API 23 permissions are granted at install time, so no runtime check is made.
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        if (checkSelfPermission(UploadPhotoMethods.PHOTO_PERMISSION)
                == PackageManager.PERMISSION_GRANTED) {
            Logger.d("PERMISSION_GRANTED", "PERMISSION_GRANTED");
            return true;
        } else {
            // Requests the permission with code 100 and returns false, so the caller starts no
            // intent on this tap.
            requestPermissions(new String[]{UploadPhotoMethods.PHOTO_PERMISSION},100);
            return false;
        }
    }

    /**
     * Linear search by id returning -1 when the item is absent, which is the case for users
     * without super-admin rights since they never get the item.
     */
    private int getTriggerMailIndex() {
        for(int i =0; i < screenMenuList.size(); i++){
            if (screenMenuList.get(i).getId().equals(ScreenOptionMenus.TRIGGER_MAIL_ID)){
                return i;
            }
        }
        return -1;
    }

    private void reInitLanguagePresenter() {
        // Replaces the presenter made in initPresenter; setLayoutData calls this after both loads
        // have finished.
        announceScreenLabelPresenter = new AnnounceScreenLabelPresenter(this);
    }

    /**
     * Expects selectedCCUser to be non-null; the only caller checks for a non-empty list first.
     */
    private List<Long> getCCMailList() {
        List<Long> cCMailList = new ArrayList<>();
        for(User user: selectedCCUser){
            cCMailList.add(user.getUserId());
        }
        return cCMailList;
    }
}
