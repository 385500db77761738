/*
 * Lets a user compose and send an appreciation: pick recipients, CC users, values, a feeling, an
 * optional team name and recognition level, and attach one e-card, photo or GIF. Startup runs a
 * chain of steps, each called from the previous one's success path: reset,
 * fetchAppreciateScreenTranslation, fetchAppreciateScreenField, getAppreciateConfig, getFeelings,
 * getAppreciateAttributes, getAppreciateEcard and then setLayoutContentData. Each step asks
 * PrefUtils first and goes to the network only when it gets nothing back, and any failure shows
 * the retry view, whose button runs reset again. Each selection is made in a child activity
 * started with startActivityForResult; onActivityResult stores the result in a field and rebuilds
 * the menu and labels. The Done button runs validate and then submitAppreciation.
 */
package com.lanrivel.android.rnr.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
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
import com.crashlytics.android.answers.CustomEvent;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanrivel.android.rnr.MyperksApplication;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.announce.AnnounceFragment;
import com.lanrivel.android.rnr.api_service_executor.ApiExecutor;
import com.lanrivel.android.rnr.api_service_executor.Request;
import com.lanrivel.android.rnr.api_service_executor.ResponseCallback;
import com.lanrivel.android.rnr.api_service_executor.RestClient;
import com.lanrivel.android.rnr.deeplinks.ConfigDeepLinksPresenter;
import com.lanrivel.android.rnr.feed_accessibity.FeedAccessibilityData;
import com.lanrivel.android.rnr.feed_accessibity.PrivateFeedAccessibilityDialog;
import com.lanrivel.android.rnr.feed_accessibity.PrivateFeedUILabelPresenter;
import com.lanrivel.android.rnr.gifview.AppreciateGifActivity;
import com.lanrivel.android.rnr.gifview.AppreciateGifData;
import com.lanrivel.android.rnr.language_presenter.AppreciateScreenLabelPresenter;
import com.lanrivel.android.rnr.language_presenter.CommonScreenLabelPresenter;
import com.lanrivel.android.rnr.model.AppreciateGlobalRequest;
import com.lanrivel.android.rnr.model.AppreciateScreenFields;
import com.lanrivel.android.rnr.model.FeelingData;
import com.lanrivel.android.rnr.model.ScreenMenuItem;
import com.lanrivel.android.rnr.model.SelectedMonetaryPraiseLevel;
import com.lanrivel.android.rnr.model.UserDetailsList;
import com.lanrivel.android.rnr.model.adapters.ScreenMenuAdapeter;
import com.lanrivel.android.rnr.model.bean.AppreciateConfig;
import com.lanrivel.android.rnr.model.bean.AppreciateRequest;
import com.lanrivel.android.rnr.model.bean.BadgesBean;
import com.lanrivel.android.rnr.model.bean.User;
import com.lanrivel.android.rnr.model.bean.UserBasicInfo;
import com.lanrivel.android.rnr.model.bean.UserDetails;
import com.lanrivel.android.rnr.model.bean.UserResponse;
import com.lanrivel.android.rnr.model.listeners.MenuItemSelectedListener;
import com.lanrivel.android.rnr.model.request_bean.TranslationRequest;
import com.lanrivel.android.rnr.model.translation_response.AppreciateScreenTranslationResponse;
import com.lanrivel.android.rnr.util.ColorFromAPI;
import com.lanrivel.android.rnr.util.Constants;
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.util.Methods;
import com.lanrivel.android.rnr.util.PrefUtils;
import com.lanrivel.android.rnr.util.UploadPhotoMethods;
import com.lanrivel.android.rnr.util.Utils;
import com.lanrivel.android.rnr.util.Validator;
import com.lanrivel.android.rnr.util.VolleyAppController;
import com.lanrivel.android.rnr.util.api.Appreciate;
import com.lanrivel.android.rnr.util.api.UserActions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WNewAppreciateActivity extends AppCompatActivity {

    private View mainContent;
    TextView doneTextView;
    private RecyclerView screenMenuRecycleView;
    /**
     * Recipients returned by the user search screen; null or empty means none are chosen yet. More
     * than one recipient adds the team-name menu item, makes a team name mandatory in validate and
     * sends the team name in the request.
     */
    private List<User> selectedUser;
    private TextView taggedTextView;
    private TextView tagged2TextView;
    private EditText messageEditText;
    /**
     * Bottom sheet that offers camera or gallery. It is kept in a field so onActivityResult can
     * dismiss it once the picked image comes back.
     */
    private BottomSheetDialog dialog;
    /**
     * Static, so every instance of this activity shares one value. This class only reads it: for
     * the attribute and e-card fetches and for the submitted request.
     */
    public static boolean globalIndicator = false;
    private Appreciate appreciate;
    private ArrayList<FeelingData> feelingList;
    private CommonScreenLabelPresenter commonScreenLabelPresenter;
    private AppreciateScreenLabelPresenter appreciateScreenLabelPresenter;
    /**
     * CC recipients from the second search flow. The feed accessibility listener sets this to null
     * whenever the user picks public or private, so a CC list never survives a change of audience.
     */
    private List<User> selectedCCUser;
    private CircleImageView recognitionLevelImage;
    /**
     * URL of the attached GIF, taken from the first media entry of the picker result; null when no
     * GIF is attached.
     */
    private String selectedGifImageUrl;
    private View recognitionLevelParent;
    private ImageView emoji;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The camera app writes to cameraImageSaveUri, and this activity can be recreated while
        // the camera is open. Without restoring the value here, the request code 0 branch of
        // onActivityResult would read null and drop the photo.
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            cameraImageSaveUri = savedInstanceState.getParcelable("cameraImageSaveUri");
        }
        // Order matters: initPresenter must run before setLayoutRef, which reads label presenters,
        // and setNetworkStatusUiRef must run before reset, whose first step shows the network
        // status views. setLayoutRef runs again from setLayoutContentData once data has loaded.
        setContentView(R.layout.wnew_appreciate);
        initPresenter();
        setNetworkStatusUiRef();
        setLayoutRef();
        reset();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the camera output URI under the same key that onCreate reads back.
        outState.putParcelable("cameraImageSaveUri", cameraImageSaveUri);
    }

    /**
     * Runs once, at the end of the loading chain. The label presenter is built again after the
     * translation steps have run, and the views are looked up again so hints, toolbar texts and
     * the private/public selector are set now that appreciateConfig is known. After that the menu,
     * fonts and tagged labels are drawn from the loaded data.
     */
    private void setLayoutContentData() {
        reinitAppreciateScreenLabelPresenter();
        setLayoutRef();
        prepareScreenMenu(false);
        setMenuAdapter();
        setFontColorOnTextView();
        setTaggedValue();
    }

    /**
     * Creates the helpers used across the screen. The progress dialog is built once here and only
     * shown or dismissed later; showProgressDialog and hideProgressDialog check it for null.
     */
    private void initPresenter() {
        imageLoader = VolleyAppController.getInstance(this).getImageLoader();
        appreciate = new Appreciate();
        appreciateScreenLabelPresenter = new AppreciateScreenLabelPresenter(this);
        commonScreenLabelPresenter = CommonScreenLabelPresenter.getInstance(this);
        progressDialog = Methods.createSweetAlertDailogue(this, commonScreenLabelPresenter.getPleaseWaitLabel());
        privateFeedUILabelPresenter = PrivateFeedUILabelPresenter.getInstance(this);
    }

    private View retry;
    private View networkStatus;
    private Button retryBtn;
    private TextView networkStatusSubTitle;
    private TextView networkStatusTitle;

    /**
     * Binds the loading and error overlay. The retry button calls reset, which restarts the whole
     * loading chain at the translation step, not at the step that failed.
     */
    private void setNetworkStatusUiRef() {
        retry = findViewById(R.id.retry);
        networkStatus = findViewById(R.id.network_status);
        retryBtn = (Button) findViewById(R.id.retry_bttn);
        retryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
            }
        });
        // The form container. visibleMainContent, visibleRetryUI and networkRequestIsProcessing
        // switch it against the status views so that exactly one of form, spinner and retry shows.
        mainContent = findViewById(R.id.appreciate_form);
        networkStatusSubTitle = (TextView) findViewById(R.id.network_status_subtitle);
        networkStatusTitle = (TextView) findViewById(R.id.network_status_title);
        retryBtn.setBackgroundColor(ColorFromAPI.brandColorCode(this));

    }

    private ImageView userImage;
    private TextView ccUserTextView;
    private ImageView deleteEcardOrPhotoImage;
    private SimpleDraweeView ecardOrPhotoImage;
    private Uri cameraImageSaveUri = null;
    private Uri selectedImageUri = null;
    private TextView label1;
    private TextView label2;
    private TextView label3;
    private TextView recognitionLevelName;

    /**
     * Looks up the form views and wires their click handlers. Tapping a shown selection line
     * reopens its picker: the recipients line opens user search, label1 the values picker, label2
     * the team-name dialog, label3 the feelings picker, and the CC line the CC search. The emoji
     * starts hidden until a feeling with an emoji image is chosen.
     */
    private void setLayoutRef() {
        recognitionLevelParent = findViewById(R.id.recognition_level_parent);
        recognitionLevelName = (TextView) findViewById(R.id.recognition_level_name);
        recognitionLevelImage = (CircleImageView) findViewById(R.id.recognition_level_image);
        emoji = (ImageView) findViewById(R.id.emoji);
        emoji.setVisibility(View.GONE);
        messageEditText = (EditText) findViewById(R.id.message_edit_text);
        Utils.setPoppinsRegularOnEditText(messageEditText);
        Utils.setHintOnMessageEdittext(this, messageEditText, appreciateScreenLabelPresenter.getMessageHintText());
        screenMenuRecycleView = (RecyclerView) findViewById(R.id.screen_menu_list);
        screenMenuRecycleView.setLayoutManager(new LinearLayoutManager(this));
        taggedTextView = (TextView) findViewById(R.id.taggedValue);
        tagged2TextView = (TextView) findViewById(R.id.tagged2Value);
        tagged2TextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSearchUserActivity();
            }
        });
        label1 = (TextView) findViewById(R.id.label1);
        label1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAttributeActivity();
            }
        });
        label2 = (TextView) findViewById(R.id.label2);
        label2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTeamNameController();
            }
        });
        label3 = (TextView) findViewById(R.id.label3);
        label3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFeelingActivity();
            }
        });
        ccUserTextView = (TextView) findViewById(R.id.forCCUsers);
        ccUserTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSearchCCUserActivity();
            }
        });
        userImage = (ImageView) findViewById(R.id.user_imageview);
        ecardOrPhotoImage = (SimpleDraweeView) findViewById(R.id.ecard_or_photo_image);
        deleteEcardOrPhotoImage = (ImageView) findViewById(R.id.delete_image);
        // Clears all three attachment kinds, because whichever one is present is shown in the same
        // image view. The final refresh ends with the holder hidden, since all three fields are
        // now null.
        deleteEcardOrPhotoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeEcard();
                removeImage();
                removeGif();
                setAttachedImageOrEcardOrGif();
            }
        });
        // Also fills the sender's photo and name, the toolbar and the private/public selector. On
        // the second run from setLayoutContentData this resets the audience back to public.
        setLoggedInProfileData();
        setToolBarRef();
        setFeedAccessibityLayoutRef();
    }

    private View privateAppreciationParentView;
    private PrivateFeedAccessibilityDialog privateFeedAccessibilityDialog;
    private TextView privateOrPublicAppreciationLabel;
    /**
     * Id of the chosen audience. It is set to 101 by setDefaultConfigOnFeedAccessibility and later
     * to the id of whatever option the dialog reports. prepareScreenMenu and submitAppreciation
     * compare it with 100.
     */
    private Integer defaultFeedAccessibityId = null;
    private PrivateFeedUILabelPresenter privateFeedUILabelPresenter;

    /**
     * Wires the private/public selector. Picking an option stores its id and name, clears the CC
     * users and rebuilds the menu, so the CC item is dropped for a private choice and added back
     * otherwise; setTaggedValue then hides the cleared CC line.
     */
    private void setFeedAccessibityLayoutRef() {
        privateAppreciationParentView = findViewById(R.id.parent_private_layout);
        privateOrPublicAppreciationLabel = (TextView) findViewById(R.id.private_text_id);
        privateAppreciationParentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is built lazily with its listener; later taps reuse the same instance
                // through the else branch.
                if (privateFeedAccessibilityDialog == null) {
                    privateFeedAccessibilityDialog = new PrivateFeedAccessibilityDialog(WNewAppreciateActivity.this, new PrivateFeedAccessibilityDialog.FeedAccessibilityOptionListener() {
                        @Override
                        public void itemClicked(FeedAccessibilityData feedAccessibilityData, int position) {
                            privateFeedAccessibilityDialog.dismiss();
                            defaultFeedAccessibityId = feedAccessibilityData.getId();
                            privateOrPublicAppreciationLabel.setText("" + feedAccessibilityData.getName());
                            selectedCCUser = null;
                            // The flag asks for the team-name item, which appears only with more
                            // than one recipient. The isEmpty test adds nothing, because size() >
                            // 1 already implies a non-empty list.
                            prepareScreenMenu(selectedUser != null && !selectedUser.isEmpty() && selectedUser.size() > 1);
                            setTaggedValue();
                        }
                    });
                } else
                    privateFeedAccessibilityDialog.show();
            }
        });
        setDefaultConfigOnFeedAccessibility();

    }

    /**
     * Resets the audience to public on every setLayoutRef call. The selector is visible only when
     * the loaded config allows a private feed; on the first call from onCreate appreciateConfig is
     * still null, so it stays hidden until the second call.
     */
    private void setDefaultConfigOnFeedAccessibility() {
        // 101 = public feed
        defaultFeedAccessibityId = 101;
        privateOrPublicAppreciationLabel.setText(privateFeedUILabelPresenter.getPubliclyButtonLabel());
        if (appreciateConfig != null && appreciateConfig.isAllowPrivateFeed()) {
            privateAppreciationParentView.setVisibility(View.VISIBLE);
        } else {
            privateAppreciationParentView.setVisibility(View.GONE);
        }
    }

    /**
     * Connectivity is checked first, so an offline user sees the no-connection toast instead of
     * validation messages, and no request is built.
     */
    private void setListenerOnDoneButton() {
        doneTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Validator.isConnected(WNewAppreciateActivity.this)) {
                    Toast.makeText(WNewAppreciateActivity.this, commonScreenLabelPresenter.getNoInternetConnectionLabel(), Toast.LENGTH_LONG).show();
                    return;
                }
                if (validate())
                    submitAppreciation();
            }
        });
    }

    /**
     * Shows the logged-in sender's photo and name on the form. Every occurrence of "thumb" in the
     * stored URL is replaced with "large", so for example ".../thumb/p.png" becomes
     * ".../large/p.png". The default person icon is used while the image loads and if it fails.
     */
    public void setLoggedInProfileData() {
        ImageLoader mImageLoader = VolleyAppController.getInstance(this).getImageLoader();
        UserBasicInfo userDetails = UserActions.getUserDetails(this);
        if (userDetails != null && userDetails.getImage() != null && userDetails.getImage().getImageUrl() != null) {
            String imageUrl = userDetails.getImage().getImageUrl();
            imageUrl = imageUrl.replace("thumb", "large");
            mImageLoader.get(imageUrl, ImageLoader.getImageListener(userImage, R.drawable.ic_action_person, R.drawable.ic_action_person));
        } else {
            mImageLoader.get("", ImageLoader.getImageListener(userImage, R.drawable.ic_action_person, R.drawable.ic_action_person));
        }
        if (userDetails != null && userDetails.getName() != null) {
            taggedTextView.setText(userDetails.getName() + "");
        }
    }

    /**
     * Shows the chosen feeling's emoji when it has an image URL, and hides the view otherwise,
     * including when the feeling is cleared.
     */
    private void updateEmoji() {
        if (selectedFeeling != null && selectedFeeling.getEmoji() != null && selectedFeeling.getEmoji().getImageUrl() != null) {
            VolleyAppController.getInstance(this).getImageLoader().get(
                    selectedFeeling.getEmoji().getImageUrl(), ImageLoader.getImageListener(emoji, R.drawable.thanks_app_icon, R.drawable.thanks_app_icon));
            emoji.setVisibility(View.VISIBLE);
        } else {
            emoji.setVisibility(View.GONE);
        }
    }

    /**
     * Central refresh, called after every change to a selection. It rebuilds every summary line
     * from the fields. In each line the presenter's label stays plain and only the chosen value
     * gets the span. For example, a label "Team" with team name "Ops" gives "Team Ops", and the
     * span covers characters 5 to 8.
     */
    private void setTaggedValue() {
        bindSelectedUsersToUI();
        bindSelectedAttributesToUI();
        // The team line needs both a non-blank name and more than one recipient. If recipients
        // drop to one, the line hides but teamName is kept and comes back if recipients grow
        // again.
        if (teamName != null && !teamName.trim().equals("") && selectedUser != null && selectedUser.size() > 1) {
            String value = teamName;
            String startString = appreciateScreenLabelPresenter.getTeamNameSFLabel() + " ";
            String endString = value;

            SpannableString teamNameValue = new SpannableString(startString + endString);

            teamNameValue.setSpan(Methods.userNameSpan(this),
                    startString.length(),
                    (startString + endString).length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            label2.setText(teamNameValue);

            label2.setVisibility(View.VISIBLE);
        } else {
            label2.setText("");
            label2.setVisibility(View.GONE);
        }

        // Unlike the other lines, no space is added between the feeling label and its value, so
        // the label text itself supplies any separator.
        if (selectedFeeling != null) {
            String value = selectedFeeling.getName();
            String start = appreciateScreenLabelPresenter.getFeelingLabel();

            SpannableString feelingNameValue = new SpannableString(start + value);

            feelingNameValue.setSpan(Methods.userNameSpan(this),
                    start.length(),
                    (start + value).length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            label3.setText(feelingNameValue);
            label3.setVisibility(View.VISIBLE);
            updateEmoji();
        } else {
            label3.setText("");
            label3.setVisibility(View.GONE);
            updateEmoji();
        }

        setSelectedCCUsers();
        // Without a movement method, clickable spans on the recipients line would not react to
        // taps.
        tagged2TextView.setMovementMethod(LinkMovementMethod.getInstance());
        setAttachedImageOrEcardOrGif();
        bindSelectedRecognitionLevel();
    }

    /**
     * The level row shows only once a level has been chosen from MonetaryLevelActivity. Tapping it
     * reopens that picker. When no level is chosen, the row is hidden and its listener removed.
     */
    private void bindSelectedRecognitionLevel() {
        if (selectedMonetaryPraiseLevel != null) {
            recognitionLevelParent.setVisibility(View.VISIBLE);
            if (selectedMonetaryPraiseLevel.getName() != null) {
                String value = selectedMonetaryPraiseLevel.getName();
                String start = appreciateScreenLabelPresenter.getRecognitionLevelLabel() + " ";

                SpannableString levelSpan = new SpannableString(start + value);

                levelSpan.setSpan(Methods.addLevelSpan(this),
                        start.length(),
                        (start + value).length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                recognitionLevelName.setText(levelSpan);

            } else {
                recognitionLevelName.setText("");
            }
            if (selectedMonetaryPraiseLevel != null && selectedMonetaryPraiseLevel.getBadge() != null && selectedMonetaryPraiseLevel.getBadge().getUrl() != null) {
                VolleyAppController.getInstance(this).getImageLoader().get(
                        selectedMonetaryPraiseLevel.getBadge().getUrl(), ImageLoader.getImageListener(recognitionLevelImage, R.drawable.thanks_app_icon, R.drawable.thanks_app_icon));
                recognitionLevelImage.setVisibility(View.VISIBLE);
            } else {
                recognitionLevelImage.setVisibility(View.GONE);
            }
            recognitionLevelParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openRecognitionLevelActivity();
                }
            });

        } else {
            recognitionLevelParent.setVisibility(View.GONE);
            recognitionLevelParent.setOnClickListener(null);
        }
    }

    /**
     * Shows the values line only when at least one attribute is marked achieved, which is how the
     * attribute picker reports a selection.
     */
    private void bindSelectedAttributesToUI() {
        if (isSelectedAttributeAvailable()) {
            String value = getAttributeLabel();
            String start = appreciateScreenLabelPresenter.getValueLabel() + " ";

            SpannableString attributeValue = new SpannableString(start + value);

            attributeValue.setSpan(Methods.userNameSpan(this),
                    start.length(),
                    (start + value).length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            label1.setText(attributeValue);
            label1.setVisibility(View.VISIBLE);
        } else {
            label1.setText("");
            label1.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the thanks line with the recipient summary from getSelectedUserLabel, or hides it when
     * there are no recipients.
     */
    private void bindSelectedUsersToUI() {
        if (selectedUser != null && !selectedUser.isEmpty()) {
            String selectedUserLabel = getSelectedUserLabel();
            String lastString = appreciateScreenLabelPresenter.getThanksSFLabel() + " ";
            String value = selectedUserLabel;

            SpannableString tagToText = new SpannableString(lastString + value);

            tagToText.setSpan(Methods.userNameSpan(this),
                    lastString.length(),
                    (lastString + value).length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tagged2TextView.setText(tagToText);
            tagged2TextView.setVisibility(View.VISIBLE);

        } else {
            tagged2TextView.setText("");
            tagged2TextView.setVisibility(View.GONE);
        }
    }

    /**
     * Same layout as the other lines, but the value uses the blue span without a link. An empty
     * summary from getSelectedCCUserLabel hides the line.
     */
    private void setSelectedCCUsers() {
        String selectedUserLabel = getSelectedCCUserLabel();
        if (selectedUserLabel != null && !selectedUserLabel.equals("")) {

            String lastString = appreciateScreenLabelPresenter.getCcSFLabel() + " ";
            String value = selectedUserLabel;

            SpannableString stringSpannable = new SpannableString(lastString + value);

            stringSpannable.setSpan(Methods.setBlueSpanWithoutLink(this),
                    lastString.length(),
                    (lastString + value).length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ccUserTextView.setText(stringSpannable);
            ccUserTextView.setVisibility(View.VISIBLE);


        } else {
            ccUserTextView.setText("");
            ccUserTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the short CC summary from the first user's name and a count of the rest. With one
     * user it is just the name; with two, "Ann and 1" plus the singular "other" label; with three,
     * "Ann and 2" plus the plural "others" label. Returns an empty string when there is nobody.
     */
    private String getSelectedCCUserLabel() {

        if (selectedCCUser != null && !selectedCCUser.isEmpty()) {
            if (selectedCCUser.size() == 1) {
                return selectedCCUser.get(0).getName();
            } else if (selectedCCUser.size() > 1) {
                if (selectedCCUser.size() > 2) {
                    return selectedCCUser.get(0).getName() + " " + commonScreenLabelPresenter.getAndLabel() + " " + (selectedCCUser.size() - 1) + " " + commonScreenLabelPresenter.getOthersLabel();

                } else {
                    return selectedCCUser.get(0).getName() + " " + commonScreenLabelPresenter.getAndLabel() + " " + (selectedCCUser.size() - 1) + " " + commonScreenLabelPresenter.getOtherLabel();

                }
            }
        }
        return "";
    }

    /**
     * Same summary rule as the CC list, for recipients: one name, then "and N" with the singular
     * label when N is 1 and the plural label when N is 2 or more.
     */
    private String getSelectedUserLabel() {

        if (selectedUser != null && !selectedUser.isEmpty()) {
            if (selectedUser.size() == 1) {
                return selectedUser.get(0).getName();
            } else if (selectedUser.size() > 2) {

                return selectedUser.get(0).getName() + " " + commonScreenLabelPresenter.getAndLabel() + " " + (selectedUser.size() - 1) + " " + commonScreenLabelPresenter.getOthersLabel();
            } else {
                return selectedUser.get(0).getName() + " " + commonScreenLabelPresenter.getAndLabel() + " " + (selectedUser.size() - 1) + " " + commonScreenLabelPresenter.getOtherLabel();
            }
        }
        return "";
    }

    /**
     * Concatenates the names of the achieved attributes in list order, inserting nothing between
     * them, so a single selection gives just its name.
     */
    private String getAttributeLabel() {
        StringBuilder label = new StringBuilder();
        if (appreciateAttributeList != null && !appreciateAttributeList.isEmpty()) {
            for (int i = 0; i < appreciateAttributeList.size(); i++) {
                if (appreciateAttributeList.get(i).isAchieved()) {
                    label.append(appreciateAttributeList.get(i).getName());
                }
            }
        }
        return label.toString();
    }

    /**
     * Returns true as soon as one attribute is marked achieved; a null or empty list returns
     * false.
     */
    private boolean isSelectedAttributeAvailable() {
        if (appreciateAttributeList != null && !appreciateAttributeList.isEmpty()) {
            for (int i = 0; i < appreciateAttributeList.size(); i++) {
                if (appreciateAttributeList.get(i).isAchieved()) {
                    return true;
                }
            }
        }
        return false;
    }

    TextView cancelTextView;
    TextView screenTitleTextView;

    /**
     * Cancel finishes the activity and discards everything entered. Done is labelled with the
     * presenter's thanks text and wired to validate and submit.
     */
    private void setToolBarRef() {
        cancelTextView = (TextView) findViewById(R.id.cancel_text_view);
        cancelTextView.setText(commonScreenLabelPresenter.getCancelButtonLabel());
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        doneTextView = (TextView) findViewById(R.id.done_text_view);
        doneTextView.setText(appreciateScreenLabelPresenter.getSayThanksSFLabel());
        setListenerOnDoneButton();
        screenTitleTextView = (TextView) findViewById(R.id.screen_title_text_view);
        screenTitleTextView.setText(appreciateScreenLabelPresenter.getThanksSFLabel());
    }

    /**
     * Builds the request from the current fields after validate has passed. appreciateConfig is
     * dereferenced without a null check at setTypeId, so the loading chain must have filled it
     * before Done is pressed.
     */
    private void submitAppreciation() {
        AppreciateRequest appreciateRequest = new AppreciateRequest();
        // 100 = private feed
        if (appreciateConfig != null && appreciateConfig.isAllowPrivateFeed() && defaultFeedAccessibityId != null && defaultFeedAccessibityId.intValue() == 100) {
            // The private flag is sent only when the config allows private feeds and the audience
            // is the private one; otherwise it is left unset.
            appreciateRequest.setPrivateFeedInd(true);
        }
        appreciateRequest.setAttributeList(getSelectedAttribute());
        appreciateRequest.setTypeId(appreciateConfig.getTypeId());

        appreciateRequest.setMessage(messageEditText.getText().toString());
        appreciateRequest.setHasVideo(false);
        appreciateRequest.setGlobalActivateInd(globalIndicator);
        appreciateRequest.setTo(selectedUser);
        appreciateRequest.setUserPlatform("Android");
        // A photo takes precedence over a GIF URL. The path helper resolves content URIs such as
        // gallery picks; when it returns null, the URI's own path is used, which covers the file
        // URI created for the camera.
        if (selectedImageUri != null) {
            String path = AnnounceFragment.getPath(this, selectedImageUri);
            if (path != null) {
                File imageFile = new File(path);
                appreciateRequest.setFile(imageFile);
            } else {
                File imageFile = new File(selectedImageUri.getPath());
                appreciateRequest.setFile(imageFile);
            }
        } else if (selectedGifImageUrl != null) {
            appreciateRequest.setAttachedImageURL(selectedGifImageUrl);
        }
        // The team name is sent only for multiple recipients, even if one was typed while more
        // were selected.
        if (selectedUser != null && selectedUser.size() > 1)
            appreciateRequest.setTeamName(teamName);
        if (selectedEcard != null)
            appreciateRequest.setEcardId(selectedEcard.getId());
        if (selectedFeeling != null)
            appreciateRequest.setFeelingId(selectedFeeling.getId());
        // Only CC users with a non-empty email reach the request; see getCCMailList.
        if (selectedCCUser != null && !selectedCCUser.isEmpty()) {
            appreciateRequest.setCcList(getCCMailList());
        }
        // The level id goes out only when the combined reward feature is on, the same gate that
        // controls whether the level menu item appears.
        if (isAppreciateOrSpotCombined() && selectedMonetaryPraiseLevel != null) {
            appreciateRequest.setMonetaryPraiseLevelId(selectedMonetaryPraiseLevel.getId());
        }
        progressDialog.show();
        // On success the dialog closes, a toast confirms, analytics events are logged and the
        // activity finishes. The analytics calls sit in a try block so an exception there cannot
        // stop finish. On failure the screen stays open with all choices kept, so the user can
        // press Done again.
        appreciate.submitAppreciate(this, appreciateRequest, new Appreciate.AppreciateListener() {

            @Override
            public void success(ArrayList<Integer> data) {
                progressDialog.dismiss();
                toastSuccessfulAppreciation();
                try {
                    MyperksApplication application = (MyperksApplication) getApplicationContext();
                    if (application.getFabricAnswerInstance() != null)
                        application.getFabricAnswerInstance().logCustom(new CustomEvent("APPRECIATION"));
                    Methods.trackEventOnFirebase(WNewAppreciateActivity.this, "APPRECIATION_EVENT");

                } catch (Exception e) {
                    Logger.e("WNewAppreciateActivity", "" + e);
                }
                finish();
            }

            @Override
            public void failed(int code, String message) {
                progressDialog.dismiss();
                RestClient.handleErrorResponse(WNewAppreciateActivity.this, code, message);
            }
        });
    }

    private void toastSuccessfulAppreciation() {
        Toast.makeText(this, appreciateScreenLabelPresenter.getAppreciatedSuccessText(), Toast.LENGTH_LONG).show();
    }

    /**
     * The sender name uses the medium font; every summary line and the audience label use the
     * regular font.
     */
    private void setFontColorOnTextView() {
        List<TextView> regularText = new ArrayList<>();
        List<TextView> textViewList = new ArrayList<>();
        textViewList.add(taggedTextView);
        regularText.add(tagged2TextView);
        regularText.add(label1);
        regularText.add(label2);
        regularText.add(label3);
        regularText.add(ccUserTextView);
        regularText.add(privateOrPublicAppreciationLabel);
        regularText.add(recognitionLevelName);
        Utils.setPoppinsRegular(regularText);
        Utils.setPoppinsMedium(textViewList);
    }

    /**
     * Rebuilt from scratch by every prepareScreenMenu call, so items appear or vanish as
     * configuration and selections change.
     */
    private List<ScreenMenuItem> screenMenuList;
    private String teamName;

    /**
     * Menu order is: team name (only with more than one recipient), recipients, recognition level,
     * values, e-card, photo, GIF, feeling, then CC. Recipients and feeling always appear; every
     * other item depends on config flags or the current state.
     */
    private void prepareScreenMenu(boolean isTeamNameAvailable) {
        screenMenuList = new ArrayList<>();
        ScreenMenuItem recipientMenu = prepareRecipientScreenMenu();
        ScreenMenuItem attributeScreenMenu = prepareAttributeScreenMenu();
        ScreenMenuItem ecardScreenMenu = prepareEcardScreenMenu();
        ScreenMenuItem photoScreenMenu = preparePhotoScreenMenu();
        ScreenMenuItem feelingScreenMenu = prepareFeelingScreenMenu();
        ScreenMenuItem ccScreenMenu = prepareCCScreenMenu();
        ScreenMenuItem gifScreenMenu = prepareGifScreenMenu();
        ScreenMenuItem screenMenuItem = null;
        if (isTeamNameAvailable) {
            screenMenuItem = prepareTeamScreenMenu();
            screenMenuList.add(screenMenuItem);
        }
        screenMenuList.add(recipientMenu);
        if (isAppreciateOrSpotCombined()) {
            screenMenuList.add(prepareRecognitionLevelMenu());
        }
        if (appreciateAttributeList != null && !appreciateAttributeList.isEmpty() && appreciateConfig != null && appreciateConfig.isShowAttributes()) {
            screenMenuList.add(attributeScreenMenu);
        }
        // initEcardsList also recomputes the ecards field, so the e-card item appears only when
        // the current values leave at least one e-card to choose.
        if (initEcardsList())
            screenMenuList.add(ecardScreenMenu);
        if (appreciateConfig != null && appreciateConfig.isAppreciateWithImage())
            screenMenuList.add(photoScreenMenu);
        if (appreciateConfig != null && appreciateConfig.isGifActiveInd()) {
            screenMenuList.add(gifScreenMenu);
        }
        screenMenuList.add(feelingScreenMenu);

        // CC is added only when the config allows extra CC and the audience is not private. A null
        // id counts as not private.
        if (appreciateConfig != null && appreciateConfig.isAllowAdditionalCc()) {

            // CC is not offered for private (100) appreciations
            if (defaultFeedAccessibityId == null || (defaultFeedAccessibityId != null && defaultFeedAccessibityId.intValue() != 100)) {
                screenMenuList.add(ccScreenMenu);
            }

        }

        // The adapter is replaced and the list height fixed when there are more than five items;
        // see setBottomOptionHeight.
        setMenuAdapter();
        setBottomOptionHeight();
    }

    /**
     * Each factory pairs an id constant with a translated label and an icon constant.
     * setMenuAdapter dispatches on that id, so a new item needs a matching branch there.
     */
    private ScreenMenuItem prepareRecognitionLevelMenu() {
        return new ScreenMenuItem(Constants.ScreenOptionMenus.SELECT_RECOGNITION_LEVEL_ID, appreciateScreenLabelPresenter.getSelectRecognitionLevelLabel(), Constants.ScreenOptionMenus.SELECT_RECOGNITION_LEVEL_IMAGE);
    }

    private ScreenMenuItem prepareCCScreenMenu() {
        return new ScreenMenuItem(Constants.ScreenOptionMenus.SELECT_CC_ID, appreciateScreenLabelPresenter.getCcSFLabel(), Constants.ScreenOptionMenus.SELECT_CC_IMAGE);
    }

    private ScreenMenuItem prepareFeelingScreenMenu() {
        return new ScreenMenuItem(Constants.ScreenOptionMenus.SELECT_FEELING_ID, appreciateScreenLabelPresenter.getAddFeelingsSFLabel(), Constants.ScreenOptionMenus.SELECT_FEELING_IMAGE);
    }

    private ScreenMenuItem preparePhotoScreenMenu() {
        return new ScreenMenuItem(Constants.ScreenOptionMenus.SELECT_PHOTO_ID, appreciateScreenLabelPresenter.getUploadPhotoText(), Constants.ScreenOptionMenus.SELECT_PHOTO_IMAGE);
    }

    private ScreenMenuItem prepareGifScreenMenu() {
        return new ScreenMenuItem(Constants.ScreenOptionMenus.SELECT_GIF_ID, appreciateScreenLabelPresenter.getAddGifLabel(), Constants.ScreenOptionMenus.SELECT_GIF_IMAGE);
    }

    private ScreenMenuItem prepareEcardScreenMenu() {
        return new ScreenMenuItem(Constants.ScreenOptionMenus.SELECT_ECARD_ID, appreciateScreenLabelPresenter.getECardSFLabel(), Constants.ScreenOptionMenus.SELECT_ECARD_IMAGE);
    }

    private ScreenMenuItem prepareAttributeScreenMenu() {
        return new ScreenMenuItem(Constants.ScreenOptionMenus.TAG_VALUE_ID, appreciateScreenLabelPresenter.getSelectValueLabel(), Constants.ScreenOptionMenus.TAG_VALUE_IMAGE);
    }

    private ScreenMenuItem prepareRecipientScreenMenu() {
        return new ScreenMenuItem(Constants.ScreenOptionMenus.SEARCH_USER_ID, appreciateScreenLabelPresenter.getRecipientSFLabel(), Constants.ScreenOptionMenus.SEARCH_USER_IMAGE);
    }

    private ScreenMenuItem prepareTeamScreenMenu() {
        return new ScreenMenuItem(Constants.ScreenOptionMenus.TEAM_NAME_ID, appreciateScreenLabelPresenter.getTeamNameSFLabel(), Constants.ScreenOptionMenus.TEAM_NAME_IMAGE);
    }

    /**
     * Installs a new adapter that maps a tapped item's id to its action. An id with no branch does
     * nothing. An empty or null list leaves the current adapter in place.
     */
    private void setMenuAdapter() {
        if (screenMenuList != null && !screenMenuList.isEmpty()) {
            ScreenMenuAdapeter screenMenuAdapeter = new ScreenMenuAdapeter(this, screenMenuList, new MenuItemSelectedListener() {
                @Override
                public void selectedItem(ScreenMenuItem screenMenuItem) {

                    if (screenMenuItem.getId().equals(Constants.ScreenOptionMenus.SEARCH_USER_ID)) {
                        openSearchUserActivity();
                    } else if (screenMenuItem.getId().equals(Constants.ScreenOptionMenus.SELECT_ECARD_ID)) {
                        validateEcardChooser();
                    } else if (screenMenuItem.getId().equals(Constants.ScreenOptionMenus.TAG_VALUE_ID)) {
                        openAttributeActivity();
                    } else if (screenMenuItem.getId().equals(Constants.ScreenOptionMenus.TEAM_NAME_ID)) {
                        openTeamNameController();
                    } else if (screenMenuItem.getId().equals(Constants.ScreenOptionMenus.SELECT_PHOTO_ID)) {
                        openSelectImageController();
                    } else if (screenMenuItem.getId().equals(Constants.ScreenOptionMenus.SELECT_FEELING_ID)) {
                        openFeelingActivity();
                    } else if (screenMenuItem.getId().equals(Constants.ScreenOptionMenus.SELECT_CC_ID)) {
                        openSearchCCUserActivity();
                    } else if (screenMenuItem.getId().equals(Constants.ScreenOptionMenus.SELECT_GIF_ID)) {
                        setUpGiftController();
                    } else if (screenMenuItem.getId().equals(Constants.ScreenOptionMenus.SELECT_RECOGNITION_LEVEL_ID)) {
                        openRecognitionLevelActivity();
                    }
                }
            });
            screenMenuRecycleView.setAdapter(screenMenuAdapeter);
        }
    }

    /**
     * Needs recipients, because the level screen gets the country shared by all recipients (or
     * null when they differ). The current level is passed so the picker can show it; when no
     * recipient is chosen, a toast asks for one instead.
     */
    public void openRecognitionLevelActivity() {

        if (selectedUser != null && !selectedUser.isEmpty()) {
            Intent intent = new Intent(this, MonetaryLevelActivity.class);
            if (selectedMonetaryPraiseLevel != null) {
                intent.putExtra("RECOGNITION_LEVEL_LIST", selectedMonetaryPraiseLevel);
            }
            intent.putExtra("countryName", getCommonCountryId());
            startActivityForResult(intent, Constants.SELECT_RECOGNITION_LEVEL_CODE);
        } else {
            showToastForNoSelectedRecipients();
        }
    }

    /**
     * Reuses the recipient search screen with a separate request code, so onActivityResult can
     * tell a CC result from a recipient result. The current CC list is passed in as the starting
     * selection.
     */
    private void openSearchCCUserActivity() {
        Intent intent = new Intent(this, SearchUserViewActivityNew.class);
        if (selectedCCUser != null)
            intent.putExtra("ListOfUsers", new UserDetailsList(selectedCCUser));
        startActivityForResult(intent, Constants.SELECT_CCUSER_CODE);
    }

    /**
     * With attribute-based e-cards the list depends on the chosen values, so the chooser opens
     * only after at least one value is selected; otherwise the attribute validation toast shows.
     * Other e-card types open the chooser directly.
     */
    private void validateEcardChooser() {
        if (appreciateConfig != null && appreciateConfig.getEcardType() != null && appreciateConfig.getEcardType().equals(Constants.EcardTypeId.ATTRIBUTE_BASED_ECARD)) {
            List<BadgesBean> selectedAttributList = getSelectedAttribute();
            if (!selectedAttributList.isEmpty()) {
                openEcardChooserActivity();
            } else {
                Toast.makeText(this, appreciateScreenLabelPresenter.getAttributeValidationText(), Toast.LENGTH_SHORT).show();
            }
        } else {
            openEcardChooserActivity();
        }
    }

    private SweetAlertDialog progressDialog;
    private ImageLoader imageLoader;

    /**
     * Starts the loading chain from its first step; used by onCreate and by the retry button.
     */
    private void reset() {
        fetchAppreciateScreenTranslation();
    }

    /**
     * The flag chooses between the progress dialog and the in-layout status view. Both calls in
     * this class pass false, so the status view from networkRequestIsProcessing is what the user
     * sees.
     */
    private void getAppreciateConfig(boolean isWantToShowProgressDialog) {

        if (isWantToShowProgressDialog) {
            showProgressDialog();

        } else {
            networkRequestIsProcessing();
        }
        // A config from PrefUtils skips the network call. A fetched config is handed to PrefUtils
        // before moving on to feelings.
        appreciateConfig = PrefUtils.getAppreciateConfig(this);
        if (appreciateConfig != null) {
            getFeelings();
        } else {
            appreciate.getAppreciateConfig(this, new Appreciate.AppreciateConfigListener() {
                @Override
                public void getAppreciateConfig(AppreciateConfig config) {
                    appreciateConfig = config;
                    PrefUtils.storeAppreciateConfig(WNewAppreciateActivity.this, appreciateConfig);
                    getFeelings();

                }

                @Override
                public void onError(int code, String message) {
                    // Every failure in the chain stops it here: the loading UI goes away, the
                    // retry view shows, and RestClient handles the error.
                    hideProgressDialog();
                    visibleRetryUI(code);
                    RestClient.handleErrorResponse(WNewAppreciateActivity.this, code, message);

                }
            });
        }
    }

    /**
     * Same pattern as the config step: the feelings list from PrefUtils is used when it is
     * non-empty; otherwise it is fetched through ApiExecutor and stored before the attributes step
     * runs.
     */
    private void getFeelings() {
        feelingList = (ArrayList<FeelingData>) PrefUtils.getAppreciationFeelings(this);
        if (feelingList != null && !feelingList.isEmpty()) {
            getAppreciateAttributes();
        } else {
            ApiExecutor.build(this, 4356, new ResponseCallback<ArrayList<FeelingData>>() {
                @Override
                public void onSuccess(ArrayList<FeelingData> response, int id) {
                    feelingList = response;
                    PrefUtils.storeAppreciationFeelings(WNewAppreciateActivity.this, feelingList);
                    getAppreciateAttributes();
                }

                @Override
                public void onFailed(int code, String message) {
                    hideProgressDialog();
                    visibleRetryUI(code);
                    RestClient.handleErrorResponse(WNewAppreciateActivity.this, code, message);

                }
            }).execute();
        }
    }

    /**
     * All configurable values; the entries marked achieved are the user's selection. The attribute
     * picker returns a replacement list, which overwrites this field.
     */
    private ArrayList<BadgesBean> appreciateAttributeList;

    /**
     * A non-empty list from PrefUtils skips the request. Otherwise the request carries the shared
     * global flag, and the returned list is stored before the e-card step.
     */
    private void getAppreciateAttributes() {
        appreciateAttributeList = (ArrayList<BadgesBean>) PrefUtils.getAppreciateAttributes(this);
        if (appreciateAttributeList != null && !appreciateAttributeList.isEmpty()) {
            getAppreciateEcard();
        } else {
            AppreciateGlobalRequest request = new AppreciateGlobalRequest();
            request.setGlobalInd(globalIndicator);
            appreciate.getAppreciateAttributes(this, request, new Appreciate.AppreciateAttributeListener() {

                @Override
                public void getAppreciateAttribute(ArrayList<BadgesBean> badgesBeans) {
                    appreciateAttributeList = badgesBeans;
                    PrefUtils.storeAppreciateAttributes(WNewAppreciateActivity.this, appreciateAttributeList);
                    getAppreciateEcard();

                }

                @Override
                public void onError(int code, String message) {
                    hideProgressDialog();
                    visibleRetryUI(code);
                    RestClient.handleErrorResponse(WNewAppreciateActivity.this, code, message);

                }
            });
        }
    }

    /**
     * Hides both status views and shows the form; the last UI change of a successful load.
     */
    private void visibleMainContent() {
        networkStatus.setVisibility(View.INVISIBLE);
        retry.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.VISIBLE);
    }

    /**
     * allEcards holds every e-card the loading step returned. ecards is the subset that
     * initEcardsList currently offers to the chooser, and selectedEcard is the one attached, if
     * any.
     */
    private ArrayList<UserResponse.Ecards> allEcards;
    private ArrayList<UserResponse.Ecards> ecards;
    private UserResponse.Ecards selectedEcard;
    private FeelingData selectedFeeling;
    private AppreciateConfig appreciateConfig;
    private SelectedMonetaryPraiseLevel selectedMonetaryPraiseLevel;

    /**
     * Last step of the chain. Both the PrefUtils path and the network path end the same way: build
     * the form content, hide the progress dialog and show the form.
     */
    private void getAppreciateEcard() {
        allEcards = (ArrayList<UserResponse.Ecards>) PrefUtils.getAppreciateEcards(this);
        if (allEcards != null && !allEcards.isEmpty()) {
            setLayoutContentData();
            hideProgressDialog();
            visibleMainContent();
        } else {
            appreciate.fetchAppreciateEcards(this, 65, globalIndicator, new Appreciate.AppreciateEcardResponseListener() {
                @Override
                public void getEcard(ArrayList<UserResponse.Ecards> ecards) {
                    allEcards = ecards;
                    PrefUtils.storeAppreciateEcards(WNewAppreciateActivity.this, allEcards);
                    setLayoutContentData();
                    hideProgressDialog();
                    visibleMainContent();
                }

                @Override
                public void failed(int code, String message) {
                    hideProgressDialog();
                    visibleRetryUI(code);
                    RestClient.handleErrorResponse(WNewAppreciateActivity.this, code, message);

                }
            });
        }
    }

    /**
     * Shows the retry view in place of the form and the spinner. Only code 1001 gets a title; any
     * other code leaves the title empty, while the subtitle and button text are always set.
     */
    private void visibleRetryUI(int code) {
        Logger.e("WNewAppreciateActivity retry just because of ", "" + code);
        retry.setVisibility(View.VISIBLE);
        networkStatus.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.INVISIBLE);
        // 1001 = no internet connection
        if (code == 1001) {
            networkStatusTitle.setText(commonScreenLabelPresenter.getNoInternetConnectionLabel());
        } else {
            networkStatusTitle.setText("");
        }
        networkStatusSubTitle.setText(commonScreenLabelPresenter.getProblemConnectingServerText());
        retryBtn.setText(commonScreenLabelPresenter.getRetryLabel());
    }

    /**
     * Recomputes the ecards field and returns whether the e-card menu item should show. The
     * default type offers a shallow copy of every e-card. Every other type except the
     * not-available one filters by the selected values.
     */
    private boolean initEcardsList() {
        boolean gotAllEcardList = false;
        if (appreciateConfig != null && appreciateConfig.getEcardType() != null) {
            if (appreciateConfig.getEcardType().equals(Constants.EcardTypeId.ECARD_TYPE_NOT_AVAILABLE)) {
                // e-cards are not offered for this configuration
            } else if (appreciateConfig.getEcardType().equals(Constants.EcardTypeId.ECARD_TYPE_DEFAULT_ECARD)) {
                if (allEcards != null) {
                    ecards = (ArrayList<UserResponse.Ecards>) allEcards.clone();
                }
                if (ecards != null && !ecards.isEmpty())
                    gotAllEcardList = true;
            } else {
                ArrayList<BadgesBean> attributeList = getSelectedAttribute();
                Logger.e("WNewAppreciateActivity", "Selected attribute list " + attributeList.size());
                // With several values selected, only e-cards whose attribute id is -1 are offered.
                // With one value whose id is 7, only e-cards with attribute id 7 are offered. With
                // none, the list is emptied. When allEcards is null, ecards keeps its previous
                // contents.
                if (attributeList.size() > 1) {
                    if (allEcards != null) {
                        ecards = getEcardList(-1);
                        Logger.e("WNewAppreciateActivity", "All ecard list " + allEcards.size() + "ecard size " + ecards.size());
                    }


                } else if (attributeList.size() == 1) {
                    if (allEcards != null)
                        ecards = getEcardList(attributeList.get(0).getId());

                } else {
                    if (ecards != null)
                        ecards.clear();

                }
                if (ecards != null && !ecards.isEmpty())
                    gotAllEcardList = true;
            }


        }
        return gotAllEcardList;
    }

    /**
     * Linear filter over allEcards on an exact attribute id match. Returns a new list, which is
     * empty when nothing matches or nothing is loaded.
     */
    public ArrayList<UserResponse.Ecards> getEcardList(long attributeId) {
        ArrayList<UserResponse.Ecards> ecardList = new ArrayList<>();
        if (allEcards != null && !allEcards.isEmpty()) {
            for (int i = 0; i < allEcards.size(); i++) {
                if (attributeId == allEcards.get(i).getAttributeId()) {
                    ecardList.add(allEcards.get(i));
                }
            }
        }
        return ecardList;
    }

    /**
     * Shows the loading view and hides both the form and the retry view; run at the start of every
     * load.
     */
    private void networkRequestIsProcessing() {
        networkStatus.setVisibility(View.VISIBLE);
        retry.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.INVISIBLE);

    }

    /**
     * Reuses a dialog layout whose view ids are named for gift amounts, with the validation line
     * hidden and plain text input. The field is prefilled with the current team name.
     */
    private void openTeamNameController() {
        final Dialog alertDialogView = new Dialog(this);
        alertDialogView.setContentView(R.layout.gift_amount_alert_dialog);
        alertDialogView.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView title = (TextView) alertDialogView.findViewById(R.id.gift_amount_textview);
        title.setText(appreciateScreenLabelPresenter.getTeamNameSFLabel());

        final TextView validationText = (TextView) alertDialogView.findViewById(R.id.gift_amount_textMessage);
        validationText.setText("");
        validationText.setVisibility(View.GONE);
        ColorFromAPI.setTextColorDarkGray(validationText);

        TextView submitButton = (TextView) alertDialogView.findViewById(R.id.gift_amount_enter_button);
        TextView cancelButton = (TextView) alertDialogView.findViewById(R.id.gift_amount_cancel_button);

        submitButton.setText(commonScreenLabelPresenter.getSubmitLabel());
        cancelButton.setText(commonScreenLabelPresenter.getCancelButtonLabel());

        List<TextView> textViewList = new ArrayList<>();
        textViewList.add(title);
        textViewList.add(validationText);
        textViewList.add(submitButton);
        textViewList.add(cancelButton);
        Utils.setPoppinsRegular(textViewList);
        final EditText editText = (EditText) alertDialogView.findViewById(R.id.gift_amount_edittext);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.setHint(appreciateScreenLabelPresenter.getTeamNameHintText());

        if (teamName != null)
            editText.setText("" + teamName);


        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogView.dismiss();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whatever was typed is stored, even blank. validate rejects a blank name only
                // when there is more than one recipient.
                alertDialogView.dismiss();
                teamName = editText.getText().toString();
                setTaggedValue();
            }
        });

        alertDialogView.show();
    }

    /**
     * Passes the current recipients, wrapped in UserDetailsList, as the starting selection; the
     * picker returns a full replacement list.
     */
    private void openSearchUserActivity() {
        Intent intent = new Intent(this, SearchUserViewActivityNew.class);
        if (selectedUser != null)
            intent.putExtra("ListOfUsers", new UserDetailsList(selectedUser));
        startActivityForResult(intent, Constants.SELECT_USER_CODE);
    }

    /**
     * Sends the whole feelings list and the current choice. The result sends both back, and the
     * returned list replaces feelingList.
     */
    private void openFeelingActivity() {
        Intent intent = new Intent(this, SelectUserFeelingsActivity.class);
        intent.putExtra("FeelingDataList", feelingList);
        if (selectedFeeling != null) {
            intent.putExtra("SelectedFeeling", selectedFeeling);
        }
        startActivityForResult(intent, Constants.SELECT_FEELING_CODE);
    }

    /**
     * MaxAttribute carries the single-selection flag and is added only when the config is loaded.
     * The full attribute list goes along, with each entry's achieved flag marking what is already
     * selected.
     */
    private void openAttributeActivity() {
        Intent intent = new Intent(this, AttributeSelectionActivity.class);
        if (appreciateConfig != null)
            intent.putExtra("MaxAttribute", appreciateConfig.isSingleAttributeSelection());
        intent.putExtra("ListOfAttribute", appreciateAttributeList);
        intent.putExtra("name", appreciateScreenLabelPresenter.getSelectValueLabel());
        startActivityForResult(intent, Constants.SELECT_ATTRIBUTE_CODE);
    }

    /**
     * Offers only the ecards list that initEcardsList last prepared. A selected e-card with id 0
     * is not passed as a current choice.
     */
    private void openEcardChooserActivity() {
        Intent intent = new Intent(this, EcardsActivity.class);
        intent.putExtra("SelectedEcardList", ecards);
        if (selectedEcard != null && selectedEcard.getId() != 0) {
            intent.putExtra("SelectedEcard", selectedEcard);
        }
        startActivityForResult(intent, Constants.SELECT_ECARD_CODE);
    }

    /**
     * Only RESULT_OK results are handled, so a cancelled picker leaves every selection unchanged.
     * Each branch replaces one field and then refreshes the affected UI through setTaggedValue.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == Constants.SELECT_USER_CODE) {
                UserDetailsList userDetailsList = (UserDetailsList) data.getSerializableExtra("ListOfUsers");
                if (userDetailsList != null)
                    selectedUser = userDetailsList.getListOfUsers();
                else
                    selectedUser = null;
                // The recipient count decides whether the team-name item exists, so the menu is
                // rebuilt before the labels.
                prepareScreenMenu(selectedUser != null && !selectedUser.isEmpty() && selectedUser.size() > 1);
                setTaggedValue();
            } else if (requestCode == Constants.SELECT_CCUSER_CODE) {
                showCCUserOnUI(data);
            } else if (requestCode == Constants.SELECT_ECARD_CODE) {
                // An attachment of one kind replaces the others, so photo, GIF and e-card are all
                // cleared before the new e-card is stored.
                removeImage();
                removeGif();
                removeEcard();
                selectedEcard = (UserResponse.Ecards) data.getSerializableExtra("SelectedEcard");
                setTaggedValue();
            } else if (requestCode == Constants.SELECT_ATTRIBUTE_CODE) {
                appreciateAttributeList = (ArrayList<BadgesBean>) data.getSerializableExtra("ListOfAttribute");
                // The chosen e-card may no longer match the new values, so it is dropped and the
                // e-card list recomputed. prepareScreenMenu recomputes it again to decide whether
                // the e-card item shows.
                removeEcard();
                initEcardsList();
                prepareScreenMenu(selectedUser != null && !selectedUser.isEmpty() && selectedUser.size() > 1);
                setTaggedValue();
            } else if (requestCode == Constants.SELECT_FEELING_CODE) {
                selectedFeeling = (FeelingData) data.getSerializableExtra("SelectedFeeling");
                feelingList = (ArrayList<FeelingData>) data.getSerializableExtra("FeelingDataList");
                setTaggedValue();
            } else if (requestCode == Constants.SELECT_GIF_CODE) {
                AppreciateGifData.GifResult gifResult = (AppreciateGifData.GifResult) data.getSerializableExtra("name");
                removeEcard();
                removeImage();
                removeGif();


                // Takes only the first media entry's GIF URL; any missing link in the chain yields
                // null. With null, all attachments stay cleared and nothing new is shown.
                selectedGifImageUrl = gifResult != null && gifResult.getMedia() != null && !gifResult.getMedia().isEmpty() && gifResult.getMedia().get(0) != null &&
                        gifResult.getMedia().get(0).getGif() != null && gifResult.getMedia().get(0).getGif().getUrl() != null ? gifResult.getMedia().get(0).getGif().getUrl() : null;
                if (selectedGifImageUrl != null) {
                    AbstractDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(selectedGifImageUrl));
                    controllerBuilder.setAutoPlayAnimations(true);
                    AbstractDraweeController controller = controllerBuilder.build();
                    ecardOrPhotoImage.setController(controller);
                    setAttachedImageOrEcardOrGif();
                }


            } else if (requestCode == Constants.SELECT_RECOGNITION_LEVEL_CODE) {
                selectedMonetaryPraiseLevel = (SelectedMonetaryPraiseLevel) data.getSerializableExtra("RECOGNITION_LEVEL_LIST");
                setTaggedValue();
            } else {
                // Any other request code is treated as an image pick: 0 from openCameraForImage, 1
                // from openGalleryForImage. The source sheet is dismissed and existing attachments
                // are cleared first.
                if (dialog != null)
                    dialog.dismiss();
                removeImage();
                removeGif();
                removeEcard();

                // The camera returns no data URI; the image is at the URI stored before launch,
                // restored by onCreate if the activity was recreated. An image is attached only
                // when a thumbnail can be decoded from that path.
                if (requestCode == 0) {
                    selectedImageUri = cameraImageSaveUri;
                    Bitmap thumbnail = selectedImageUri != null ? UploadPhotoMethods.decodeSampledBitmapFromResource(selectedImageUri.getPath()) : null;
                    if (selectedImageUri != null && thumbnail != null) {
                        ecardOrPhotoImage.setImageBitmap(thumbnail);
                        setAttachedImageOrEcardOrGif();
                    }
                } else {
                    // For the gallery, the picked URI is resolved to a file path to decode a
                    // thumbnail; when decoding fails, nothing is shown.
                    selectedImageUri = data.getData();
                    String path = UploadPhotoMethods.getImageGalleryPathFromURI(this, selectedImageUri);
                    Bitmap thumbnail = UploadPhotoMethods.decodeSampledBitmapFromResource(path);
                    if (selectedImageUri != null && thumbnail != null) {
                        ecardOrPhotoImage.setImageBitmap(thumbnail);
                        setAttachedImageOrEcardOrGif();
                    }
                }

            }
        }
    }

    /**
     * Same handling as the recipient result: a missing list clears the CC users, then every line
     * is redrawn.
     */
    private void showCCUserOnUI(Intent data) {
        UserDetailsList userDetailsList = (UserDetailsList) data.getSerializableExtra("ListOfUsers");
        if (userDetailsList != null)
            selectedCCUser = userDetailsList.getListOfUsers();
        else
            selectedCCUser = null;
        setTaggedValue();
    }

    /**
     * One view shows the single attachment, checked in order: e-card, then photo, then GIF. The
     * delete icon shows with it, and both hide when nothing is attached.
     */
    private void setAttachedImageOrEcardOrGif() {
        if (selectedEcard != null && selectedEcard.getUrl() != null) {
            imageLoader.get(selectedEcard.getUrl(), ImageLoader.getImageListener(ecardOrPhotoImage, R.drawable.ic_flowers, R.drawable.ic_flowers));
            showEcardHolderView();
        } else if (selectedImageUri != null) {
            ecardOrPhotoImage.setImageURI(selectedImageUri);
            showEcardHolderView();
        } else if (selectedGifImageUrl != null) {
            AbstractDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(selectedGifImageUrl));
            controllerBuilder.setAutoPlayAnimations(true);
            AbstractDraweeController controller = controllerBuilder.build();
            ecardOrPhotoImage.setController(controller);
            showEcardHolderView();
        } else
            removeEcardHolderView();
    }

    /**
     * Each remove helper clears one attachment field and redraws the holder. When they run in
     * sequence the holder is redrawn each time, and the last call decides what shows.
     */
    private void removeImage() {
        selectedImageUri = null;
        setAttachedImageOrEcardOrGif();
    }

    private void removeEcard() {
        selectedEcard = null;
        setAttachedImageOrEcardOrGif();
    }

    private void removeEcardHolderView() {
        ecardOrPhotoImage.setVisibility(View.GONE);
        deleteEcardOrPhotoImage.setVisibility(View.GONE);

    }

    private void showEcardHolderView() {
        ecardOrPhotoImage.setVisibility(View.VISIBLE);
        deleteEcardOrPhotoImage.setVisibility(View.VISIBLE);
    }

    private void showProgressDialog() {
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    private void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Opens the camera/gallery sheet, widened to the full screen width by copying the window
     * attributes and replacing only the width.
     */
    private void openSelectImageController() {
        dialog = new BottomSheetDialog(this, R.style.SheetDialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.attachment_layout);
        attachmentDialogRef(dialog);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        dialog.show();
    }

    private void attachmentDialogRef(final BottomSheetDialog dialog) {
        setImageResourceslayoutRef(dialog);
    }

    /**
     * The shared attachment layout holds several sections; this shows only the photo sources and
     * wires close, gallery and camera.
     */
    private void setImageResourceslayoutRef(final BottomSheetDialog dialog) {
        (dialog.findViewById(R.id.attachment_type_list)).setVisibility(View.GONE);
        (dialog.findViewById(R.id.photo_resources_main_layout)).setVisibility(View.VISIBLE);
        dialog.findViewById(R.id.close_dialog_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openGalleryForImage();
            }
        });
        dialog.findViewById(R.id.camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCameraForImage();
            }
        });
        ((TextView) dialog.findViewById(R.id.camera_label)).setText(commonScreenLabelPresenter.getCameraLabel());
        ((TextView) dialog.findViewById(R.id.attachment_layout_gallery)).setText(commonScreenLabelPresenter.getGalleryLabel());

    }

    /**
     * A fresh output URI is stored before launch and read back under request code 0. When
     * permission is missing, a request is made and nothing launches, so the user has to tap again
     * after granting.
     */
    private void openCameraForImage() {
        if (getPermissionForReadExternalStorage()) {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraImageSaveUri = UploadPhotoMethods.getNewImageUri();
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageSaveUri);
            startActivityForResult(cameraIntent, 0);
        }
    }

    /**
     * Gallery picks return under request code 1, which reaches the image branch of
     * onActivityResult.
     */
    private void openGalleryForImage() {
        if (getPermissionForReadExternalStorage()) {
            Intent i = new Intent(
                    Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(i, 1);
        }
    }

    /**
     * Before Android M, permissions are granted at install time, so no runtime check is needed.
     * Otherwise it returns true only when the permission is already held, and it requests it when
     * not.
     */
    private boolean getPermissionForReadExternalStorage() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        int result = checkSelfPermission(UploadPhotoMethods.PHOTO_PERMISSION);
        if (result == PackageManager.PERMISSION_GRANTED) {
            Logger.d("PERMISSION_GRANTED", "PERMISSION_GRANTED");
            return true;
        } else {
            requestPermissions(new String[]{UploadPhotoMethods.PHOTO_PERMISSION}, 100);
            return false;
        }
    }

    /**
     * Returns a new list of the achieved attributes, never null, and empty when none are selected
     * or none are loaded.
     */
    private ArrayList<BadgesBean> getSelectedAttribute() {
        ArrayList<BadgesBean> arrayList = new ArrayList<>();
        if (appreciateAttributeList != null && !appreciateAttributeList.isEmpty()) {
            for (int i = 0; i < appreciateAttributeList.size(); i++) {
                if (appreciateAttributeList.get(i).isAchieved()) {
                    arrayList.add(appreciateAttributeList.get(i));
                }
            }
        }
        return arrayList;
    }

    /**
     * Checks run in order and stop at the first failure, which shows its own toast: recipients, a
     * message that is not just whitespace, values when they are shown and e-cards depend on them,
     * a team name for several recipients, and an attachment when the config requires one.
     */
    private boolean validate() {
        List<BadgesBean> attributeList = getSelectedAttribute();
        if (selectedUser == null || selectedUser.isEmpty()) {
            showToastForNoSelectedRecipients();
            return false;
        }
        if (TextUtils.isEmpty(messageEditText.getText()) || messageEditText.getText().toString().trim().equals("")) {
            showToastForEmptyMessage();
            return false;
        }
        if (appreciateConfig != null && appreciateConfig.isShowAttributes() && appreciateConfig.getEcardType() != null && appreciateConfig.getEcardType().equals(Constants.EcardTypeId.ATTRIBUTE_BASED_ECARD)) {
            if (attributeList.isEmpty()) {
                showToastForNoSelectedAttribute();
                return false;
            }
        }
        if (selectedUser.size() > 1) {
            if (teamName == null || teamName.trim().equals("")) {

                Toast.makeText(this, appreciateScreenLabelPresenter.getTeamNameValidationText(), Toast.LENGTH_SHORT).show();
                return false;
            } else {

                Logger.d("WNewAppreciateActivity", "We have team name");
            }
        }

        // A required attachment is satisfied by an e-card or a photo. A GIF counts only while the
        // GIF feature is active, so a GIF alone is rejected when the flag is off.
        if (appreciateConfig != null && appreciateConfig.isAttachmentRequireInd()) {
            if (selectedEcard == null && selectedImageUri == null) {
                if (!appreciateConfig.isGifActiveInd() || selectedGifImageUrl == null) {
                    Toast.makeText(this, appreciateScreenLabelPresenter.getPhotoOrEcardValidationText(), Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
        }

        return true;
    }

    private void showToastForNoSelectedAttribute() {

        Toast.makeText(this, appreciateScreenLabelPresenter.getAttributeValidationText(), Toast.LENGTH_SHORT).show();
    }

    private void showToastForEmptyMessage() {
        Toast.makeText(this, appreciateScreenLabelPresenter.getMessageValidationText(), Toast.LENGTH_LONG).show();
    }

    private void showToastForNoSelectedRecipients() {
        Toast.makeText(this, appreciateScreenLabelPresenter.getRecipientsValidationText(), Toast.LENGTH_SHORT).show();
    }

    /**
     * First step of the chain. It shows the loading view, then skips the request when PrefUtils
     * already returns a translation. A fetched response is stored only when it is non-null, and
     * the chain continues either way.
     */
    private void fetchAppreciateScreenTranslation() {
        networkRequestIsProcessing();
        AppreciateScreenTranslationResponse response = PrefUtils.getAppreciateScreenTranslation(this);
        if (response != null)
            fetchAppreciateScreenField();
        else {
            TranslationRequest translationRequest = new TranslationRequest();
            List<Integer> list = new ArrayList<>();
            list.add(12);
            translationRequest.setScreenIdList(list);
            translationRequest.setTypeId(920);
            Request request = ApiExecutor.build(this, 4371, new ResponseCallback<AppreciateScreenTranslationResponse>() {
                @Override
                public void onSuccess(AppreciateScreenTranslationResponse response_, int id) {
                    if (response_ != null) {
                        Logger.d("WNewAppreciateActivity", "fetchAppreciateScreenTranslation - data fetched successfully!");
                        PrefUtils.storeAppreciateScreenTranslation(WNewAppreciateActivity.this, response_);
                    }
                    fetchAppreciateScreenField();
                }

                @Override
                public void onFailed(int code, String message) {
                    Logger.e("WNewAppreciateActivity", "fetchAppreciateScreenTranslation - failed to fetch data : " + message);
                    visibleRetryUI(code);
                    RestClient.handleErrorResponse(WNewAppreciateActivity.this, code, message);
                }
            });
            request.withQuery(translationRequest);
            request.execute();
        }


    }

    /**
     * Second step: the same check-then-fetch pattern for the screen field data, using a different
     * type id in the query. On success, or when the data is already present, it continues with
     * getAppreciateConfig(false).
     */
    private void fetchAppreciateScreenField() {

        if (PrefUtils.getTranslationApiAppreciateScreenField(this) != null) {
            getAppreciateConfig(false);
        } else {
            TranslationRequest translationRequest = new TranslationRequest();
            List<Integer> list = new ArrayList<>();
            list.add(12);
            translationRequest.setScreenIdList(list);
            translationRequest.setTypeId(917);
            Request request = ApiExecutor.build(this, 4372, new ResponseCallback<AppreciateScreenFields>() {
                @Override
                public void onSuccess(AppreciateScreenFields response_, int id) {
                    if (response_ != null) {
                        Logger.d("WNewAppreciateActivity", "fetchAppreciateScreenField - data fetched successfully!");
                        PrefUtils.storeTranslationApiAppreciateScreenFields(WNewAppreciateActivity.this, response_);
                    }
                    getAppreciateConfig(false);
                }

                @Override
                public void onFailed(int code, String message) {
                    Logger.e("WNewAppreciateActivity", "fetchAppreciateScreenField - failed to fetch data : " + message);
                    visibleRetryUI(code);
                    RestClient.handleErrorResponse(WNewAppreciateActivity.this, code, message);
                }
            });
            request.withQuery(translationRequest);
            request.execute();

        }

    }

    /**
     * Collects the email of each CC user that has one; users with a null or empty email are
     * skipped. The only caller checks that selectedCCUser is non-empty first.
     */
    private List<String> getCCMailList() {
        List<String> mailList = new ArrayList<>();
        for (User user : selectedCCUser) {
            if (!TextUtils.isEmpty(user.getEmail()))
                mailList.add(user.getEmail());
        }
        return mailList;
    }

    private void reinitAppreciateScreenLabelPresenter() {
        appreciateScreenLabelPresenter = new AppreciateScreenLabelPresenter(this);
    }

    /**
     * Opens the GIF picker; its result arrives under SELECT_GIF_CODE.
     */
    private void setUpGiftController() {
        Intent intent = new Intent(this, AppreciateGifActivity.class);
        startActivityForResult(intent, Constants.SELECT_GIF_CODE);
    }

    private void removeGif() {
        selectedGifImageUrl = null;
        setAttachedImageOrEcardOrGif();
    }

    /**
     * Returns the country id shared by every recipient, or null when they differ or none are
     * chosen. For ids [5, 5, 5] the loop keeps 5; for [5, 5, 9] it hits 9, sets null and stops. A
     * single recipient gives that recipient's id.
     */
    private Integer getCommonCountryId() {
        Integer countryResponse = null;
        if (selectedUser != null && !selectedUser.isEmpty()) {
            int countryID = selectedUser.get(0).getCountryId();
            for (int i = 0; i < selectedUser.size(); i++) {
                if (countryID != selectedUser.get(i).getCountryId()) {
                    countryResponse = null;
                    break;
                } else {
                    countryResponse = countryID;
                }
            }
        }
        return countryResponse;
    }

    /**
     * True only when the stored user details have the new-thanks flag, the config enables monetary
     * appreciation and the reward-level feature is available to this user. It reads the user
     * details again on each call, and it gates both the level menu item and the level id in the
     * request.
     */
    private boolean isAppreciateOrSpotCombined() {
        boolean isSubmitButtonAvailable = false;
        UserDetails userDetails = PrefUtils.getUserDetailsFromLocal(this);
        if (userDetails != null && userDetails.isNewThanksInd() && appreciateConfig != null && appreciateConfig.isMonetaryAppreciateInd()) {
            isSubmitButtonAvailable = ConfigDeepLinksPresenter.isFeatureActivityAvailable(this, Constants.RoleActivityIds.REWARD_LEVEL);
        }
        return isSubmitButtonAvailable;
    }
    /**
     * With more than five menu items the list gets the fixed height from the dimension resource.
     * With five or fewer nothing changes, so a height set earlier stays after items are removed.
     */
    private void setBottomOptionHeight() {
        if (screenMenuList != null && screenMenuList.size() > 5) {
            int sizeInPixel = (int) this.getResources().getDimension(R.dimen.recycle_view_height);
            ViewGroup.LayoutParams params = screenMenuRecycleView.getLayoutParams();
            params.height = sizeInPixel;
            screenMenuRecycleView.setLayoutParams(params);
        }
    }
}
