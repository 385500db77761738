/*
 * Shows a form for posting an announcement with a subject, a message, an optional photo, an
 * optional notification mail flag and an optional on-behalf-of user, and submits it through
 * AnnouncePresenter. onCreateView shows a loading panel and starts a fixed chain: screen
 * translations are read from PrefUtils or fetched, then the screen field labels likewise, and only
 * once the field labels exist does setLayoutData bind the form and reveal it; a failed field fetch
 * shows a retry panel that restarts the chain. Photo selection runs through a chooser dialog, the
 * camera or gallery activity and onActivityResult, which sets selectedUriImage for submit time.
 * Text typed in the behalf field drives a user search whose results refill userList behind the
 * adapter, while the token callbacks keep toUser to at most one chosen user. Role checks on the
 * stored UserDetails decide whether the photo picker, the mail switch and the behalf field are
 * shown.
 */
package com.lanrivel.android.rnr.announce;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.CompoundButtonCompat;
import androidx.fragment.app.Fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.toolbox.ImageLoader;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.api_service_executor.ApiExecutor;
import com.lanrivel.android.rnr.api_service_executor.Request;
import com.lanrivel.android.rnr.api_service_executor.ResponseCallback;
import com.lanrivel.android.rnr.api_service_executor.RestClient;
import com.lanrivel.android.rnr.language_presenter.AnnounceScreenLabelPresenter;
import com.lanrivel.android.rnr.language_presenter.CommonScreenLabelPresenter;
import com.lanrivel.android.rnr.model.AnnounceScreenFieldsResponse;
import com.lanrivel.android.rnr.model.NameCompletion;
import com.lanrivel.android.rnr.model.bean.User;
import com.lanrivel.android.rnr.model.bean.UserDetails;
import com.lanrivel.android.rnr.model.request_bean.TranslationRequest;
import com.lanrivel.android.rnr.model.translation_response.AnnounceScreenTranslationResponse;
import com.lanrivel.android.rnr.util.ColorFromAPI;
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.util.Methods;
import com.lanrivel.android.rnr.util.PrefUtils;
import com.lanrivel.android.rnr.util.UploadPhotoMethods;
import com.lanrivel.android.rnr.util.Validator;
import com.lanrivel.android.rnr.util.VolleyAppController;
import com.lanrivel.android.rnr.util.api.UserActions;
import com.tokenautocomplete.FilteredArrayAdapter;
import com.tokenautocomplete.TokenCompleteTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Searching behalf user from {@link NameCompletion} component
 *
 * <p>
 * NameCompletion component Related Information ::
 * *
 * UI Component(com.tokenautocomplete.TokenCompleteTextView)
 * item list is filled using a {@link FilteredArrayAdapter} (an ArrayAdapter which displays the found users)
 * <p>
 * functionality of search behalf user will work like :--
 * - search user through API call(inside afterTextChanged listener watcher) response will come in {@link UserActions.NewUserSearchListener}
 * - once we get user data we will populate it to {@link #userList}
 * - the adapter set up in {@link #setUserListenerOnBehalfGoingToAppreciate(View)} will display searched user item UI
 */

public class AnnounceFragment extends Fragment implements TokenCompleteTextView.TokenListener, TextWatcher {
    /**
     * Created in onCreateView and reused for every behalf user search.
     */
    private UserActions userAction;
    private EditText announceMessagesEditText;
    private EditText announceSubject;
    /**
     * Output location handed to the camera app; it is written before the camera starts, saved in
     * onSaveInstanceState and restored in onCreate so onActivityResult can still read it after the
     * fragment is rebuilt while the camera is in front.
     */
    private Uri cameraImageSaveUri = null;
    private View selectImage;
    private AnnouncePresenter announcePresenter;
    private AnnounceScreenLabelPresenter announceScreenLabelPresenter;
    private TextInputLayout announceSubjectParent;
    private TextInputLayout announceMessageParent;
    /**
     * Its visibility also decides whether the mail flag is sent at all: createAnnounceRequest sets
     * triggerMail only while the switch is visible.
     */
    private CheckBox mailTriggerSwitch;
    private Activity activity;
    private CommonScreenLabelPresenter commonScreenLabelPresenter;
    private ImageView image;
    /**
     * Image attached at submit time; null means no image. onActivityResult sets it and removeImage
     * clears it.
     */
    private Uri selectedUriImage;
    /**
     * Kept so setLayoutData can bind the form later, after the asynchronous fetches finish,
     * instead of inside onCreateView.
     */
    private View rootView;
    private View containerBg;
    private Dialog chooserDialog;
    private View removeImageContainer;
    private Button submit;
    /**
     * Built over userList, so refilling that list and notifying the adapter updates the drop-down.
     */
    private ArrayAdapter<User> userArrayAdapter;
    /**
     * Selected behalf user; onTokenAdded clears it before adding, so it holds at most one entry,
     * and createAnnounceRequest reads only index 0.
     */
    private List<User> toUser = new ArrayList<>();
    /**
     * One of three panels, with retryView and mainContent; networkRequestIsProcessing,
     * visibleMainContent and visibleRetryUI each make exactly one of them visible.
     */
    private View networkStatus;
    private View retryView;
    private Button retryButton;
    private TextView networkStatusSubTitle;
    private TextView networkStatusTitle;
    private View mainContent;
    /**
     * Found in setUserListenerOnBehalfGoingToAppreciate, so it is null until the form is bound;
     * the show and hide helpers check for that.
     */
    private ProgressBar autoPopulateProgressBar;

    /**
     * Restores the camera output URI; on a first start the bundle is null and the field stays
     * null. Screen tracking runs once per fragment creation.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The key must match the one written in onSaveInstanceState.
            cameraImageSaveUri = savedInstanceState.getParcelable("cameraImageSaveUri");
        }
        Methods.trackScreenOnFirebase(getActivity(), "ANNOUNCE_PAGE");
    }

    /**
     * Only the camera URI is persisted; selectedUriImage and the chosen behalf user are not saved
     * here.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("cameraImageSaveUri", cameraImageSaveUri);
    }

    /**
     * Inflates the layout and creates the presenters, but binds only the network status views now;
     * the form views are bound later by setLayoutData, so their fields stay null until the labels
     * are available.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.announce_layout, container, false);

        activity = getActivity();
        announcePresenter = new AnnouncePresenter(activity);
        commonScreenLabelPresenter = CommonScreenLabelPresenter.getInstance(activity);
        announceScreenLabelPresenter = new AnnounceScreenLabelPresenter(activity);
        userAction = new UserActions();

        setNetworkStatusUiRef(rootView);

        // Starts the loading chain; the retry button uses the same entry point.
        retry();

        return rootView;
    }

    private void retry() {
        fetchAnnounceScreenTranslation();
    }

    /**
     * First step of the chain. Cached translations lead straight to fetchAnnounceScreenFields;
     * otherwise a request is made for the screen id list [16] with type 920, and both callbacks
     * move on, so a translation failure never blocks the screen but leaves nothing cached for the
     * next visit.
     */
    public void fetchAnnounceScreenTranslation() {

        // Must run before either branch, since both the cached and the fetched paths end in a call
        // that replaces this panel.
        networkRequestIsProcessing();

        AnnounceScreenTranslationResponse response = PrefUtils.getAnnounceScreenTranslation(activity);

        if (response != null) {

            fetchAnnounceScreenFields();

        } else {

            TranslationRequest translationRequest = new TranslationRequest();

            List<Integer> screenIds = new ArrayList<>();
            screenIds.add(16);

            translationRequest.setScreenIdList(screenIds);

            // Translation for screen text
            translationRequest.setTypeId(920);

            Request translationRequestApi = ApiExecutor.build(activity, 4388, new ResponseCallback<AnnounceScreenTranslationResponse>() {
                @Override
                public void onSuccess(AnnounceScreenTranslationResponse response, int requestCode) {

                    if (response != null) {

                        Logger.d("AnnounceFragment", "fetchAnnounceScreenTranslation - data fetched successfully!");

                        // Cached so the next visit skips this request; a null response is not
                        // stored, so the request is repeated next time.
                        PrefUtils.storeAnnounceScreenTranslation(activity, response);
                    }

                    // Called outside the null check so the chain continues even when the response
                    // is empty.
                    fetchAnnounceScreenFields();

                }

                @Override
                public void onFailed(int errorCode, String errorMessage) {

                    Logger.e("AnnounceFragment", "fetchAnnounceScreenTranslation - failed to fetch data : " + errorMessage);

                    fetchAnnounceScreenFields();

                }
            });

            // The query is attached before execute; the callback runs later, so the loading panel
            // stays up until it does.
            translationRequestApi.withQuery(translationRequest);
            translationRequestApi.execute();

        }

    }

    /**
     * Second step; unlike the first, the form opens only when field labels exist. Cached labels
     * open it at once; otherwise a request with type 917 and request code 4389 is made, a non-null
     * response is stored and opens the form, and a failure switches to the retry panel.
     */
    private void fetchAnnounceScreenFields() {

        AnnounceScreenFieldsResponse response = PrefUtils.getAnnounceScreenFields(activity);

        if (response != null) {
            // setLayoutData runs before visibleMainContent so the form is filled in before it
            // becomes visible.
            setLayoutData();
            visibleMainContent();
        } else {

            TranslationRequest translationRequest = new TranslationRequest();

            List<Integer> screenIds = new ArrayList<>();
            screenIds.add(16);

            translationRequest.setScreenIdList(screenIds);

            // Translation for screen SF key
            translationRequest.setTypeId(917);

            Request translationRequestApi = ApiExecutor.build(activity, 4389, new ResponseCallback<AnnounceScreenFieldsResponse>() {
                @Override
                public void onSuccess(AnnounceScreenFieldsResponse response, int requestCode) {

                    if (response != null) {

                        Logger.d("AnnounceFragment", "fetchAnnounceScreenFields - data fetched successfully!");

                        PrefUtils.storeAnnounceScreenField(activity, response);
                        setLayoutData();
                        visibleMainContent();

                    }

                }

                @Override
                public void onFailed(int errorCode, String errorMessage) {

                    Logger.e("AnnounceFragment", "fetchAnnounceScreenFields - failed to fetch data : " + errorMessage);

                    // The error code is passed on so visibleRetryUI can decide whether to replace
                    // the panel texts.
                    visibleRetryUI(errorCode);


                }
            });

            translationRequestApi.withQuery(translationRequest);
            translationRequestApi.execute();
        }

    }

    /**
     * Binds the form first and then applies the brand colours; setTheme reads submit, which
     * setLayoutRef assigns, so the order matters.
     */
    private void setLayoutData() {
        setLayoutRef(rootView);
        setTheme(rootView);
    }

    /**
     * Tints the header text and the submit button with the brand colour.
     */
    private void setTheme(View view) {

        ColorFromAPI.setBrandColor(view, R.id.announce_messages_txt);
        ColorFromAPI.setButtonTintColor(submit);

    }

    /**
     * Returns to the no-image state; clearing selectedUriImage means the next submit sends no
     * file.
     */
    private void removeImage() {
        selectedUriImage = null;
        image.setVisibility(View.GONE);
        invisibleRemoveImageController();
        selectImage.setVisibility(View.VISIBLE);
    }

    /**
     * Swaps the picker for the preview and shows its edit and delete controls.
     */
    private void visibleImage() {
        image.setVisibility(View.VISIBLE);
        selectImage.setVisibility(View.GONE);
        visibleRemoveImageController();
    }

    /**
     * Finds each form view, sets its text from the label presenters and wires the click handlers;
     * it runs only after the labels are fetched or cached, so the presenters already have data.
     */
    private void setLayoutRef(View view) {

        TextView announceHeaderText = view.findViewById(R.id.announce_messages_txt);
        announceHeaderText.setText(announceScreenLabelPresenter.getFormHeadingText());

        TextView uploadPhotoTv = view.findViewById(R.id.upload_photo_tv);
        uploadPhotoTv.setText(announceScreenLabelPresenter.getUploadPhotoSFLabel());

        TextView imageDescText = view.findViewById(R.id.image_upload_description_tv);
        imageDescText.setText(commonScreenLabelPresenter.getUploadPhotoDescLabel());
        selectImage = view.findViewById(R.id.select_image);
        // The picker, the preview and the edit button all open the same chooser.
        selectImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openImageChooser();
            }
        });
        removeImageContainer = view.findViewById(R.id.remove_image_container);
        containerBg = view.findViewById(R.id.container_bg);
        mailTriggerSwitch = view.findViewById(R.id.mail_trigger);
        mailTriggerSwitch.setText(announceScreenLabelPresenter.getTriggerNotifMailSFLabel());

        image = view.findViewById(R.id.image);

        // Both entries get the brand colour, so the box has the same tint checked or unchecked;
        // the empty state array matches every other state.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_checked}, // checked
                new int[]{}
        };

        int[] colors = new int[]{
                ColorFromAPI.getBrandColor(),
                ColorFromAPI.getBrandColor(),
        };
        CompoundButtonCompat.setButtonTintList(mailTriggerSwitch, new ColorStateList(states, colors));

        view.findViewById(R.id.delete_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeImage();
            }
        });

        view.findViewById(R.id.edit_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openImageChooser();
            }
        });

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openImageChooser();
            }
        });

        announceMessagesEditText = (TextInputEditText) view.findViewById(R.id.announce_message);
        announceSubject = (TextInputEditText) view.findViewById(R.id.announce_subject);
        submit = view.findViewById(R.id.announce_bttn);
        submit.setText(announceScreenLabelPresenter.getAnnounceSFLabel());
        // Checks connectivity first and shows a toast when offline; otherwise it validates, and
        // only a non-null AnnounceData is sent.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Validator.isConnected(activity)) {
                    AnnounceData announceData = validateForAnnounce();

                    if (announceData != null) {

                        announcePresenter.pushAnnounce(activity, announceData, new AnnounceResponse() {
                            @Override
                            public void success(String message) {
                                SweetAlertDialog sad = new SweetAlertDialog(activity, SweetAlertDialog.SUCCESS_TYPE);
                                sad.setTitleText("");
                                // A null server message falls back to the localised default
                                // success text.
                                sad.setContentText(message == null ? announceScreenLabelPresenter.getAnnounceSuccessMessageText() : message);
                                sad.setConfirmText(commonScreenLabelPresenter.getOKLabel());
                                sad.show();

                                sad.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(final SweetAlertDialog sDialog) {

                                        sDialog.dismissWithAnimation();
                                        // The redirect to the feed is posted 130 ms after the
                                        // dismiss animation starts, on a Handler bound to the
                                        // thread running this listener.
                                        new Handler().postDelayed(new Runnable() {
                                            public void run() {
                                                Methods.redirectToFeed(activity);
                                            }
                                        }, 130);


                                    }
                                });

                                // Tracked as soon as the success dialog shows, not when the user
                                // confirms it.
                                Methods.trackEventOnFirebase(getActivity(), "ANNOUNCE_EVENT");
                            }

                            @Override
                            public void failed(int errorCode, String errorMessage) {

                                // Showing the error is left to RestClient.
                                RestClient.handleErrorResponse(activity, errorCode, errorMessage);
                            }
                        });
                    }
                } else {

                    Toast.makeText(activity, commonScreenLabelPresenter.getNoInternetConnectionLabel(), Toast.LENGTH_SHORT).show();
                }
            }
        });


        // Resets the image area before the permission check below; removeImage makes the picker
        // visible, so the check must come after it to hide the picker from users without upload
        // rights.
        removeImage();

        // Only group admins see the mail switch, and that visibility also controls whether the
        // flag is sent.
        if (isAnnounceEmailSenderAvailable(activity)) {
            mailTriggerSwitch.setVisibility(View.VISIBLE);
        } else {
            mailTriggerSwitch.setVisibility(View.GONE);
        }

        Logger.e("AnnounceFragment", " isImageUploadPermissionAllow " + isImageUploadPermissionAllow());

        // The picker is shown only when the role list contains 163; see
        // isImageUploadPermissionAllow.
        if (isImageUploadPermissionAllow()) {
            selectImage.setVisibility(View.VISIBLE);
        } else {
            selectImage.setVisibility(View.GONE);
        }

        // Hints and the behalf search field are set up last, after the other views are bound.
        setUserListenerOnBehalfGoingToAppreciate(view);
    }


    /**
     * Sets the subject and message hints and the behalf user search field with its adapter
     *
     * @param view root view of the screen
     */
    private void setUserListenerOnBehalfGoingToAppreciate(View view) {

        announceSubjectParent = view.findViewById(R.id.announce_subjecteparent);

        announceSubjectParent.setHint(announceScreenLabelPresenter.getWriteSubjectHintText());

        announceMessageParent = view.findViewById(R.id.announce_messageparent);

        announceMessageParent.setHint(announceScreenLabelPresenter.getWriteAnnouncementHintText());

        // Wraps userList, which searchUserThroughDropDownView clears and refills in place, so the
        // adapter keeps pointing at the same list object across searches.
        userArrayAdapter = new FilteredArrayAdapter<User>(activity, R.layout.person_layout, userList) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                // Reuses a recycled row and inflates a new one only when none is given.
                if (convertView == null) {
                    LayoutInflater l = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                    convertView = l.inflate(R.layout.person_layout, parent, false);
                }

                User person = getItem(position);
                TextView name = convertView.findViewById(R.id.name);
                name.setText(person.getName());

                TextView user_Email = convertView.findViewById(R.id.email);
                user_Email.setText(person.getEmail());

                CircleImageView userImage = (CircleImageView) convertView.findViewById(R.id.user_profile_pic);
                // Resets the picture first so a recycled row does not keep the previous user's
                // picture while the new one loads; the image listener uses ic_action_person as
                // both default and error image.
                userImage.setImageResource(R.drawable.ic_person_white);

                ImageLoader imageLoader = VolleyAppController.getInstance(activity)
                        .getImageLoader();

                // Only the URL is checked for null; getUserImage is called without a check, so
                // every User in the list needs an image object.
                if (person.getUserImage().getImageUrl() != null) {

                    String imageUrl = person.getUserImage().getImageUrl();
                    imageLoader.get(imageUrl, ImageLoader.getImageListener
                            (userImage, R.drawable.ic_action_person,
                                    R.drawable.ic_action_person));
                } else {

                    String imageUrl = "";
                    imageLoader.get(imageUrl, ImageLoader.getImageListener
                            (userImage, R.drawable.ic_action_person,
                                    R.drawable.ic_action_person));
                }


                return convertView;
            }


            @Override
            protected boolean keepObject(User obj, String mask) {
                mask = mask.toLowerCase();
                return obj.getName().toLowerCase().contains(mask) || obj.getEmail().toLowerCase().contains(mask);
            }

        };

        //for Progress Bar(behalfUserPopulateProgress)
        autoPopulateProgressBar = view.findViewById(R.id.auto_complete_status_bar);

        //behalf_user_parent_til recognition Text
        TextInputLayout til = view.findViewById(R.id.behalf_user_parent_til);
        til.setHint(announceScreenLabelPresenter.getSearchAnnounceByHintText());


        NameCompletion nameCompletionView = (NameCompletion) view.findViewById(R.id.behalf_user);

        // Tapping a token deletes it, which reaches onTokenRemoved.
        nameCompletionView.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Delete);

        nameCompletionView.setAdapter(userArrayAdapter);

        // Token add and remove events come back to this fragment, which keeps toUser in step with
        // the field.
        nameCompletionView.setTokenListener(this);

        nameCompletionView.setFocusable(true);
        // The search field takes focus as soon as the form is bound.
        nameCompletionView.requestFocus();

        //for autoPopulate behalf user
        nameCompletionView.addTextChangedListener(this);

        // The whole behalf section is shown only when the role list contains 238; see
        // isBehalfUserSelectionAvailable.
        View behalfUserParentFrame = view.findViewById(R.id.behalf_user_parent_frame);

        if (isBehalfUserSelectionAvailable()) {
            behalfUserParentFrame.setVisibility(View.VISIBLE);
        } else {
            behalfUserParentFrame.setVisibility(View.GONE);
        }
    }


    /**
     * Clears earlier errors, then checks the subject before the message, so with both empty only
     * the subject error shows; it returns null whenever a check fails, and the submit handler then
     * sends nothing.
     */
    private AnnounceData validateForAnnounce() {

        announceMessageParent.setError(null);
        announceSubjectParent.setError(null);

        String message = announceMessagesEditText.getText().toString();

        String subject = announceSubject.getText().toString();

        if (TextUtils.isEmpty(subject)) {
            announceSubjectParent.setError(announceScreenLabelPresenter.getSubjectValidationText());
        } else {
            if (TextUtils.isEmpty(message)) {
                announceMessageParent.setError(announceScreenLabelPresenter.getMessageValidationText());
            } else {
                return createAnnounceRequest(message, subject);
            }
        }

        return null;

    }

    /**
     * Copies the form state into AnnounceData: message and subject, the picked image as a File,
     * the mail flag while the switch is visible, and the first toUser entry as the behalf user,
     * sent by id only.
     */
    private AnnounceData createAnnounceRequest(String message, String subject) {

        AnnounceData announceData = new AnnounceData();
        announceData.setAnnounceText(message);

        if (subject != null) {
            announceData.setSubject(subject);
        }

        // The path is taken from the MediaStore DATA column when the query yields a row.
        // Otherwise the URI's own path is used.
        if (selectedUriImage != null && getActivity() != null) {

            String filePath = AnnounceFragment.getPath(getActivity(), selectedUriImage);

            if (filePath != null) {
                announceData.setFile(new File(filePath));
            } else {
                announceData.setFile(new File(selectedUriImage.getPath()));
            }
        }

        // A hidden switch leaves triggerMail unset rather than sending false.
        if (mailTriggerSwitch.getVisibility() == View.VISIBLE) {
            announceData.setTriggerMail(mailTriggerSwitch.isChecked());
        }

        if (toUser != null && !toUser.isEmpty()) {

            AnnounceData.User behalfUser = new AnnounceData.User();
            behalfUser.setId(toUser.get(0).getUserId());

            announceData.setOnBehalfOf(behalfUser);
        }

        return announceData;
    }

    /**
     * Builds a new chooser dialog on every call, labels its two buttons and gives both the same
     * click listener, which branches on the clicked view's id.
     */
    private void openImageChooser() {

        View.OnClickListener openImageChooserClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                switch (v.getId()) {
                    case R.id.chooseAppreciateCamera_btn:

                        // Without the photo permission the check requests it and returns false, so
                        // this tap starts nothing and the user has to tap again after granting.
                        if (getPermissionForReadExternalStorage()) {

                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // Stored before the camera starts because onActivityResult takes the
                            // camera image location from this field for request code 0, not from
                            // the result intent.
                            cameraImageSaveUri = UploadPhotoMethods.getNewImageUri();
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageSaveUri);
                            // Request code 0 marks a camera result in onActivityResult; the
                            // gallery uses 1.
                            startActivityForResult(intent, 0);
                        }
                        break;


                    case R.id.chooseAppreciateImage_btn:

                        if (getPermissionForReadExternalStorage()) {

                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                            // resolveActivity returns null when no app handles the pick intent;
                            // skipping the call then avoids the ActivityNotFoundException
                            // startActivityForResult would throw.
                            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                                // start the gallery picker
                                startActivityForResult(intent, 1);
                            }
                        }

                        break;

                    case R.id.account_name:
                        Logger.d("AnnounceFragment", "Account name called");
                        break;

                    default:
                        Logger.d("AnnounceFragment", "openImageChooser Default is called");
                }
            }
        };


        // The dialog layout from Methods.createImageChoser has to contain the header text and both
        // button ids looked up here.
        chooserDialog = Methods.createImageChoser(activity);
        TextView dialogHeaderText = chooserDialog.findViewById(R.id.dialogue_text);
        dialogHeaderText.setText(commonScreenLabelPresenter.getChooseImageSourceLabel());

        Button galleryButton = (Button) chooserDialog.findViewById(R.id.chooseAppreciateImage_btn);
        galleryButton.setText(commonScreenLabelPresenter.getGalleryLabel());

        Button cameraButton = (Button) chooserDialog.findViewById(R.id.chooseAppreciateCamera_btn);
        cameraButton.setText(commonScreenLabelPresenter.getCameraLabel());

        galleryButton.setOnClickListener(openImageChooserClickListener);
        cameraButton.setOnClickListener(openImageChooserClickListener);

        chooserDialog.show();
    }

    /**
     * Clears focus from both text fields, dismisses the chooser, and on RESULT_OK turns the
     * returned image into a preview. Any request code other than 0 is handled as a gallery pick
     * whose URI comes from the result intent. The preview appears only when a downsampled bitmap
     * is decoded, while selectedUriImage is assigned before that decode in both branches.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {

        Bitmap galleryBitmap = null;
        announceMessagesEditText.clearFocus();
        announceSubject.clearFocus();
        // The dialog is gone when the fragment was rebuilt while the picker was in front.
        if (chooserDialog != null) {
            chooserDialog.dismiss();
        }

        // A cancelled or failed result changes nothing here, so any earlier image and
        // selectedUriImage stay as they were.
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == 0) {
                // The camera writes to the URI given in EXTRA_OUTPUT, so the image location is the
                // stored field rather than the intent data.
                selectedUriImage = cameraImageSaveUri;

                String cameraImagePath = cameraImageSaveUri.getPath();

                // compress
                galleryBitmap = UploadPhotoMethods.decodeSampledBitmapFromResource(cameraImagePath);

            } else {
                selectedUriImage = imageReturnedIntent.getData();

                // The gallery URI is turned into a file path for decoding here; getPath resolves
                // it again separately at submit time.
                String galleryImagePath = UploadPhotoMethods.getImageGalleryPathFromURI(activity, selectedUriImage);

                // compress
                galleryBitmap = UploadPhotoMethods.decodeSampledBitmapFromResource(galleryImagePath);
            }

            if (selectedUriImage != null) {

                // Only a successfully decoded bitmap switches the image area to the preview.
                if (galleryBitmap != null) {
                    image.setImageBitmap(galleryBitmap);

                    visibleImage();
                }
            }
            if (chooserDialog != null) {
                chooserDialog.dismiss();
            }
        }
    }

    /**
     * The remove controls and their background are always shown and hidden together.
     */
    private void visibleRemoveImageController() {
        removeImageContainer.setVisibility(View.VISIBLE);
        containerBg.setVisibility(View.VISIBLE);
    }

    private void invisibleRemoveImageController() {
        removeImageContainer.setVisibility(View.GONE);
        containerBg.setVisibility(View.GONE);
    }

    /**
     * Returns true when the photo permission can be used now. On API 23 and above without the
     * grant it starts a permission request with code 100 and returns false at once, before the
     * user answers.
     */
    private boolean getPermissionForReadExternalStorage() {


        // If the platform is a version older than M,
        // you don't need to request this permission.
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        } else if (activity.checkSelfPermission(UploadPhotoMethods.PHOTO_PERMISSION) == PackageManager.PERMISSION_GRANTED) {

            Logger.d("PERMISSION_GRANTED", "PERMISSION_GRANTED");
            return true;
        } else {
            Logger.d("AnnounceFragment", "write permission not available.");

            requestPermissions(new String[]{UploadPhotoMethods.PHOTO_PERMISSION}, 100);

            return false;
        }
    }


    /**
     * @return check if this User  has rights to trigger the announce mail or not
     */
    public static boolean isAnnounceEmailSenderAvailable(Context context) {
        // Without stored user details there are no mail rights.
        UserDetails userDetails = UserActions.getUserDetails(context);

        if (userDetails != null) {
            return userDetails.isGroupAdmin();
        } else {
            return false;
        }
    }


    /**
     * Method that will return the Absolute path of the Image Uri passed as params
     *
     * @param uri Image-uri
     * @return the file path, or null if the query returns no cursor or no rows
     */

    public static String getPath(Activity activity, Uri uri) {

        // Asks the content resolver for the DATA column only. getColumnIndexOrThrow throws
        // IllegalArgumentException if the result has no such column; a null cursor or an empty
        // result gives null, and createAnnounceRequest then uses the URI's own path.
        String[] projection = {MediaStore.Images.Media.DATA};

        Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, null);

        if (cursor == null) {
            return null;
        }

        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

        String s = cursor.moveToFirst() ? cursor.getString(column_index) : null;

        // The cursor is closed before the value read from the first row is returned.
        cursor.close();

        return s;
    }

    /**
     * Linear scan of the user's role activity ids for 163; null details, a null list or an empty
     * list all yield false.
     */
    private boolean isImageUploadPermissionAllow() {

        UserDetails userDetails = UserActions.getUserDetails(getActivity());

        if (userDetails != null) {

            List<Integer> roleActivityList = userDetails.getRoleActivityList();

            if (roleActivityList != null && !roleActivityList.isEmpty()) {

                for (int i = 0; i < roleActivityList.size(); i++) {

                    if (163 == roleActivityList.get(i)) {

                        return true;
                    }
                }
            }
        }

        return false;
    }

    // below method of TokenListener
    @Override
    public void onTokenAdded(Object token) {
        //selected user (only one user can be selected)
        toUser.clear();
        // The token is cast to User, so the adapter must only supply User objects.
        User person = (User) token;
        toUser.add(person);

        //hide progress bar
        setAutoPopulateProgressGone();
    }

    @Override
    public void onTokenRemoved(Object token) {
        User person = (User) token;
        // Finds the token by equals and removes it at that index; the progress bar is hidden
        // afterwards.
        toUser.remove(toUser.indexOf(person));

        setAutoPopulateProgressGone();
    }

    /**
     * Null check because the bar is only found once setUserListenerOnBehalfGoingToAppreciate has
     * run.
     */
    private void setAutoPopulateProgressGone() {
        if (autoPopulateProgressBar != null) {
            autoPopulateProgressBar.setVisibility(View.GONE);
        }
    }

    private void setAutoPopulateProgressVisible() {
        if (autoPopulateProgressBar != null) {
            autoPopulateProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Required by TextWatcher; only logs.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        Logger.d("AnnounceFragment", "beforeTextChanged");
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Logger.d("AnnounceFragment", "onTextChanged");
    }

    @Override
    public void afterTextChanged(Editable s) {

        // Strips each ",, " before measuring the query. For example, typing "a" gives length 1 and
        // only hides the progress bar, while "an" starts a search.
        String searchString = s.toString().replace(",, ", "");

        // A search runs only while nobody is selected. Once a user is chosen, typed text is
        // cleared; the clear calls this method again with an empty string, which matches neither
        // branch, so it stops there.
        if (toUser.isEmpty()) {

            if (TextUtils.isEmpty(searchString) || searchString.length() < 2) {

                setAutoPopulateProgressGone();
                return;
            } else {
                // searching user
                setAutoPopulateProgressVisible();
                searchUserThroughDropDownView(searchString);
            }

            // empty edittext box once selected
        } else if (searchString.length() > 0) {
            s.clear();
        }

    }

    /**
     * behalf user search api call on behalfOfUserSearch
     */

    private void searchUserThroughDropDownView(String searchString) {
        // Passes 68 and the query to the search; every change that leaves two or more characters
        // sends its own request.
        userAction.searchUserOnActivityBasis(getActivity(), 68, searchString, new UserActions.NewUserSearchListener() {
            @Override
            public void onSearchComplete(List<User> userList) {

                setAutoPopulateProgressGone();

                // Cleared and refilled in place so the adapter keeps the same list; a response
                // arriving after a later one replaces the newer results.
                AnnounceFragment.this.userList.clear();

                for (int i = 0; i < userList.size(); i++) {
                    User user = userList.get(i);


                    boolean alreadySelected = false;
                    //add only those user that are not already selected by you.
                    for (User toUser : toUser) {

                        // Ids are compared with equals against toUser as it is when the results
                        // arrive, so a user selected meanwhile is left out of the list.
                        if (user.getUserId().equals(toUser.getUserId())) {
                            alreadySelected = true;
                            break;
                        }
                    }

                    if (!alreadySelected) {
                        AnnounceFragment.this.userList.add(user);
                    }
                }

                userArrayAdapter.notifyDataSetChanged();
            }

            @Override
            public void onSearchError(int errorCode, String errorMessage) {

                setAutoPopulateProgressGone();

                // Showing the error is left to RestClient.
                RestClient.handleErrorResponse(getActivity(), errorCode, errorMessage);
            }
        });
    }

    /**
     * If you have permission to select the user then only behalf user field will be to select a user
     *
     * @return true if the behalf user field is to be shown
     */

    private boolean isBehalfUserSelectionAvailable() {

        // Same scan as isImageUploadPermissionAllow, but for 238.
        UserDetails userDetails = UserActions.getUserDetails(getActivity());

        if (userDetails != null) {

            List<Integer> roleActivityList = userDetails.getRoleActivityList();

            if (roleActivityList != null && !roleActivityList.isEmpty()) {

                for (int i = 0; i < roleActivityList.size(); i++) {

                    if (238 == roleActivityList.get(i)) {

                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * This UI component list will be display on basis of search user list
     */
    private List<User> userList = new ArrayList<>();

    /**
     * Binds the three status panels and the retry button; it runs in onCreateView before the first
     * fetch because networkRequestIsProcessing needs these views.
     */
    private void setNetworkStatusUiRef(View view) {
        networkStatus = view.findViewById(R.id.network_status);
        retryView = view.findViewById(R.id.retry);

        retryButton = view.findViewById(R.id.retry_bttn);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry restarts at the translation step, which checks the cache first.
                retry();
            }
        });
        mainContent = view.findViewById(R.id.main_view);

        networkStatusTitle = view.findViewById(R.id.network_status_title);
        networkStatusSubTitle = view.findViewById(R.id.network_status_subtitle);

        // Uses brandColorCode with a context, unlike the ColorFromAPI calls in setTheme.
        retryButton.setBackgroundColor(ColorFromAPI.brandColorCode(getActivity()));
    }

    /**
     * Shows the loading panel; the form is hidden with INVISIBLE, so it keeps its layout space.
     */
    private void networkRequestIsProcessing() {
        networkStatus.setVisibility(View.VISIBLE);
        retryView.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.INVISIBLE);
    }

    private void visibleMainContent() {
        networkStatus.setVisibility(View.INVISIBLE);
        retryView.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the retry panel. For any code other than 1001 it sets the no-connection title, the
     * server-problem subtitle and the retry label; for 1001 the texts are left as they were.
     */
    private void visibleRetryUI(int errorCode) {

        Logger.e("AnnounceFragment retry just because of ", errorCode + "");

        retryView.setVisibility(View.VISIBLE);
        networkStatus.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.INVISIBLE);

        if (errorCode != 1001) {

            networkStatusTitle.setText(commonScreenLabelPresenter.getNoInternetConnectionLabel());
            networkStatusSubTitle.setText(commonScreenLabelPresenter.getProblemConnectingServerText());
            retryButton.setText(commonScreenLabelPresenter.getRetryLabel());
        }
    }

}
