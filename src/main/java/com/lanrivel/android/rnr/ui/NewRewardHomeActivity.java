package com.lanrivel.android.rnr.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.toolbox.ImageLoader;
import com.crashlytics.android.answers.CustomEvent;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.michael.easydialog.EasyDialog;
import com.lanrivel.android.rnr.MyperksApplication;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.announce.AnnounceFragment;
import com.lanrivel.android.rnr.api_service_executor.ApiExecutor;
import com.lanrivel.android.rnr.api_service_executor.Request;
import com.lanrivel.android.rnr.api_service_executor.ResponseCallback;
import com.lanrivel.android.rnr.api_service_executor.RestClient;
import com.lanrivel.android.rnr.language_presenter.CommonScreenLabelPresenter;
import com.lanrivel.android.rnr.model.RewardAttributeRequest;
import com.lanrivel.android.rnr.model.RewardScreenFields;
import com.lanrivel.android.rnr.model.ScreenMenuItem;
import com.lanrivel.android.rnr.model.UserDetailsList;
import com.lanrivel.android.rnr.model.adapters.DenominationRecycleViewAdapter;
import com.lanrivel.android.rnr.model.adapters.DialogUnitAdapter;
import com.lanrivel.android.rnr.model.adapters.RewardAdapter;
import com.lanrivel.android.rnr.model.adapters.RewardGroupAdapter;
import com.lanrivel.android.rnr.model.adapters.ScreenMenuAdapeter;
import com.lanrivel.android.rnr.model.bean.Group;
import com.lanrivel.android.rnr.model.bean.RewardBadge;
import com.lanrivel.android.rnr.model.bean.RewardBudget;
import com.lanrivel.android.rnr.model.bean.RewardDetails;
import com.lanrivel.android.rnr.model.bean.RewardGroup;
import com.lanrivel.android.rnr.model.bean.User;
import com.lanrivel.android.rnr.model.bean.UserBasicInfo;
import com.lanrivel.android.rnr.model.bean.UserConfig;
import com.lanrivel.android.rnr.model.bean.UserResponse;
import com.lanrivel.android.rnr.model.listeners.MenuItemSelectedListener;
import com.lanrivel.android.rnr.model.request_bean.GetRewardsRequest;
import com.lanrivel.android.rnr.model.request_bean.RewardRequest;
import com.lanrivel.android.rnr.model.request_bean.TranslationRequest;
import com.lanrivel.android.rnr.model.translation_response.RewardScreenTranslationResponse;
import com.lanrivel.android.rnr.nomination_form.NominationFormActivity;
import com.lanrivel.android.rnr.nomination_form.NominationFormValidationMessage;
import com.lanrivel.android.rnr.reward.RewardAttributePresenter;
import com.lanrivel.android.rnr.reward.RewardLabelPresenter;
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
import com.lanrivel.android.rnr.util.api.Reward;
import com.lanrivel.android.rnr.util.api.UserActions;
import com.lanrivel.android.rnr.util.ui.GridLayoutRecycleView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Implementing Reward.RewardConfigListener lets reward.fetchRewardConfig report the chosen
 * reward's configuration back to getDetails, or report an error to failed, with this activity
 * passed as the listener.
 */
public class NewRewardHomeActivity extends AppCompatActivity implements Reward.RewardConfigListener {

    /**
     * Used once, from getRewardEcard, to load the e-card catalogue during the startup loading
     * chain.
     */
    private Appreciate appreciate;
    /**
     * The file Uri handed to the camera as EXTRA_OUTPUT. It is saved in onSaveInstanceState and
     * restored in onCreate, so the result for request code 0 can still locate the captured file if
     * the activity is recreated while the camera app is in front.
     */
    private Uri cameraImageSaveUri = null;
    /**
     * A single image holder shows either the chosen e-card or the chosen photo, and
     * deleteEcardOrPhotoImage is shown and hidden together with it.
     */
    private ImageView ecardOrPhotoImage;
    private ImageView deleteEcardOrPhotoImage;
    private RecyclerView screenMenuRecycleView;
    /**
     * Summary rows under the menu: label1 shows the selected attributes, label2 the budget group,
     * label3 the team name, label4 the CC users and label5 the denomination; taggedTextView shows
     * the logged-in user's name and tagged2TextView the reward name with the nominees.
     */
    private TextView taggedTextView, tagged2TextView, label1, label2, label3, label4, budgetDetailsTextView,label5;
    private ImageView userImage;
    /**
     * Attributes of the current reward with their selected flags; null means none are loaded. It
     * is replaced from the attribute dialog callback or from the attribute API, and read to build
     * label1, to filter e-cards, to validate and to fill the request.
     */
    private List<RewardDetails.RewardBean.AttributesBean> rewardAttributeList;
    private ImageLoader imageLoader;
    /**
     * Rebuilt as a fresh list each time one of the two prepareScreenMenu builders runs; its order
     * is the order shown on screen.
     */
    private List<ScreenMenuItem> screenMenuList;
    /**
     * Chosen nominees; null or empty both mean none. In single-user mode the search screen is
     * opened with MaxUsers 1.
     */
    private List<User> selectedUser;
    private List<User> selectedCCUser;
    /**
     * The camera/gallery bottom sheet, kept so showUploadedProfileImageOnUI can dismiss it once an
     * image comes back.
     */
    private BottomSheetDialog dialog;
    /**
     * E-cards offered for the current reward, derived from allEcards by
     * initEcardOnBasisOfSelectedAttributes. The e-card menu entry appears only while this list is
     * non-empty. It is only ever assigned a clone or a newly built list, so clearing it leaves
     * allEcards intact.
     */
    private ArrayList<UserResponse.Ecards> ecards;
    private UserResponse.Ecards selectedEcard;
    /**
     * Full e-card catalogue from the startup fetch. It is only read and copied from, never
     * filtered in place.
     */
    private ArrayList<UserResponse.Ecards> allEcards;
    private String teamName;
    /**
     * Configuration of the selected reward; null until a reward is chosen and set back to null by
     * removeSelectedReward. Most menu entries, label rows and validation checks branch on it.
     */
    private RewardDetails rewardDetails;
    private Reward reward;
    /**
     * Cached reward badges. While non-empty, selectRewardBttnClicked shows them without a new
     * request, so reset paths clear it whenever the nominee or reward group it was fetched for
     * changes.
     */
    private List<RewardBadge> rewardsList;
    /**
     * Budget group required for submission; its id is sent as the request's budgetGroup, and
     * choosing it triggers a budget fetch for admins.
     */
    private Group selectedGroup;
    private EditText messageEditText;
    private RewardScreenFields rewardScreenFields;
    private RewardScreenTranslationResponse rewardScreenTranslationResponse;
    private CommonScreenLabelPresenter commonScreenLabelPresenter;
    /**
     * Chosen denomination amount. It defaults to the first entry of the reward's denomination list
     * when a reward loads, and is null when the reward has none.
     */
    private RewardDetails.RewardBean.DenominationBeanX.DenominationBean.AmountBean denomination;
    private View retry, networkStatus;
    private TextView networkStatusTitle, networkStatusSubTitle;
    private View mainContent;
    private Button retryButton;
    /**
     * Budget of the selected group, fetched only for admins; the budget tooltip prefers it over
     * the user budget in rewardDetails.
     */
    private RewardBudget rewardBudget;
    /**
     * Set from the stored user JSON field "groupAdmin"; while false, fetchGroupBudget returns
     * without calling the API.
     */
    private boolean idAdmin;
    /**
     * Kept so clearDialogWindows can close the group grid after a reward is picked from the reward
     * list opened from it.
     */
    private Dialog rewardGroupDialog;
    /**
     * Cached reward groups; each fetch clears it and refills it from the response.
     */
    private List<RewardGroup> rewardGroupList = new ArrayList<>();
    /**
     * Set from the user configuration; when true a reward group entry is added to the menu and
     * reward selection goes through a group first.
     */
    private boolean isRewardGroupPresent = false;
    /**
     * rewardProcessIds is the process type from the user configuration. rewardSubTypeId only
     * matters when it is 790, and the two together decide single-user versus multiple-user mode.
     */
    private int rewardProcessIds, rewardSubTypeId;
    /**
     * Label and sub-label sheets are built lazily and kept; populateRewardDetails sets both back
     * to null so the next tap rebuilds them from the new reward's values.
     */
    private BottomSheetDialog rewardLabelBottomSheet, rewardSubLabelBottomSheet;
    /**
     * Chosen label and sub-label key/value pairs. They are sent in the request's rewardLabel and
     * shown in parentheses in the matching menu entries.
     */
    private RewardRequest.KeyValue selectedLabel, selectedSublabel;

    /**
     * Photo chosen from the camera or the gallery. Picking a photo clears the e-card and picking
     * an e-card clears the photo, because both share one holder view.
     */
    private Uri selectedImageUri = null;
    /**
     * Joins the first name and the count of the rest; with three nominees the label becomes the
     * first name + " and 2 " + the plural "others" label.
     */
    private static final String AND_DELIMITER = " and ";

    /**
     * Id of the chosen reward group; -1 means none, in which case selectRewardBttnClicked opens
     * the group chooser before any reward fetch.
     */
    private long selectedGroupId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The camera Uri is restored before the layout and loading chain start, so a pending
        // camera result can still use it.
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            cameraImageSaveUri = savedInstanceState.getParcelable("cameraImageSaveUri");
        }
        setContentView(R.layout.new_reward_home);
        // Without a user configuration rewardProcessIds stays 0. Neither mode check then matches,
        // and menu building only logs an error.
        if (UserActions.getUserConfiguration(this) != null) {
            rewardProcessIds = UserActions.getUserConfiguration(this).getRewardProcessType();
            // For process type 790 the screen starts on sub type 300, which
            // isSingleUserRewardNominationProcess treats as single-user, until the user switches
            // in the process chooser.
            if (rewardProcessIds == 790) {
                this.rewardSubTypeId = 300;
            }
        }
        // isRewardGroupPresent and idAdmin must be set before any menu is built or budget fetched.
        // initPresenter must create reward, imageLoader and commonScreenLabelPresenter before
        // setLayoutRef uses them. The network panel views must be bound before reset shows the
        // progress state and starts loading.
        initRewardGroupAvaibility();
        initGroupBudgetStatus();
        initPresenter();
        setLayoutRef();
        setNetworkStatusUiRef();
        reset();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the pending camera file Uri under the same key that onCreate reads back.
        outState.putParcelable("cameraImageSaveUri", cameraImageSaveUri);
    }

    /**
     * groupAdmin is stored as a string, and Boolean.parseBoolean yields true only for "true",
     * ignoring case. Any failure, such as missing or unparsable stored details, is logged and
     * leaves idAdmin false.
     */
    private void initGroupBudgetStatus() {
        try {
            JSONObject userJsonObject = new JSONObject(PrefUtils.getUserDetails(this));
            if (userJsonObject.has("groupAdmin")) {
                idAdmin = Boolean.parseBoolean(userJsonObject.getString("groupAdmin"));
            }
        } catch (Exception e) {
            Logger.e("NewRewardHomeActivity", "" + e);
        }
    }

    /**
     * Leaves isRewardGroupPresent false when no configuration is stored.
     */
    private void initRewardGroupAvaibility() {
        UserConfig userConfig = UserActions.getUserConfiguration(this);
        if (userConfig != null) {
            isRewardGroupPresent = userConfig.isRewardGroupInd();
        }
    }

    /**
     * rewardsList is created here so the later clear calls and the size checks on it need no null
     * guard.
     */
    private void initPresenter() {
        imageLoader = VolleyAppController.getInstance(this).getImageLoader();
        appreciate = new Appreciate();
        reward = new Reward();
        rewardsList = new ArrayList<>();
        commonScreenLabelPresenter = CommonScreenLabelPresenter.getInstance(this);
    }

    /**
     * Binds the loading and retry panel. Retry runs reset, which restarts the whole translation →
     * fields → e-card chain; mainContent is the form that these panels cover.
     */
    private void setNetworkStatusUiRef() {
        retry = findViewById(R.id.retry);
        networkStatus = findViewById(R.id.network_status);
        networkStatusSubTitle = (TextView) findViewById(R.id.network_status_subtitle);
        retryButton = (Button) findViewById(R.id.retry_bttn);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
            }
        });
        mainContent = findViewById(R.id.appreciate_form);
        networkStatusTitle = (TextView) findViewById(R.id.network_status_title);
        // The retry button takes the brand colour supplied by ColorFromAPI.
        findViewById(R.id.retry_bttn).setBackgroundColor(ColorFromAPI.brandColorCode(this));
    }

    /**
     * Returns 0 when no reward is chosen. updateRewardListBySelectedReward compares each badge id
     * with this value to mark the selected badge.
     */
    public long getSelectedRewardId() {
        if (rewardDetails != null && rewardDetails.getReward() != null)
            return rewardDetails.getReward().getId();
        else
            return 0;
    }

    /**
     * Used by fetchAttributes to decide whether a receiver id is sent with the attribute request.
     */
    public List<User> getSelectedUser() {
        return selectedUser;
    }

    /**
     * Binds the form views and wires the summary rows back to their choosers. It runs once from
     * onCreate, before any translation has loaded, and again from setLayoutData once loading is
     * done, so the hint, toolbar texts and listeners are applied a second time with translations.
     */
    private void setLayoutRef() {

        messageEditText = (EditText) findViewById(R.id.message_edit_text);
        Utils.setPoppinsRegularOnEditText(messageEditText);
        // On the first call from onCreate the translation response is still null, so the default
        // hint is used until setLayoutData calls this method again.
        if (rewardScreenTranslationResponse != null && !TextUtils.isEmpty(rewardScreenTranslationResponse.getMessageHint())) {
            Utils.setHintOnMessageEdittext(this, messageEditText, rewardScreenTranslationResponse.getMessageHint());
        } else {
            Utils.setHintOnMessageEdittext(this, messageEditText);
        }
        screenMenuRecycleView = (RecyclerView) findViewById(R.id.screen_menu_list);
        screenMenuRecycleView.setLayoutManager(new LinearLayoutManager(this));

        tagged2TextView = (TextView) findViewById(R.id.tagged2Value);
        taggedTextView = (TextView) findViewById(R.id.taggedValue);

        // Tapping a summary row reopens its chooser: label1 opens the attribute dialog, label2 the
        // group choice, label3 the team name dialog, label4 the CC search and label5 the
        // denomination list.
        label1 = (TextView) findViewById(R.id.label1);
        label2 = (TextView) findViewById(R.id.label2);
        label1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAttributeActivity();
            }
        });
        label2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openGroupController();
            }
        });

        label3 = (TextView) findViewById(R.id.label3);
        label4 = (TextView) findViewById(R.id.label4);
        label4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSearchCCUserActivity();
            }
        });
        budgetDetailsTextView = (TextView) findViewById(R.id.view_budget);
        budgetDetailsTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRewardDescDialog();
            }
        });
        label3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openTeamNameController();
            }
        });
        label5 = (TextView) findViewById(R.id.label5);
        label5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDenominationController();
            }
        });
        userImage = (ImageView) findViewById(R.id.user_imageview);
        deleteEcardOrPhotoImage = (ImageView) findViewById(R.id.delete_image);
        // One delete icon serves both the e-card and the photo; clearing both ensures neither
        // stays selected once the shared holder is hidden.
        deleteEcardOrPhotoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeEcard();
                removeImage();
            }
        });
        ecardOrPhotoImage = (ImageView) findViewById(R.id.ecard_or_photo_image);
        setLoggedInProfileData();
        setToolBarRef();
    }

    /**
     * Redraws every summary row and the e-card holder from the current fields. Call it after any
     * state change; it does not rebuild the option menu, which is prepareScreenMenu's job.
     */
    private void setTaggedValue() {
        setlabel1Value();
        setlabel2Value();
        setlabel3Value();
        setlabel4Value();
        setlabel5Value();
        settagged2Value();
        setSelectedEcardOnUi();
        setBudgetDetailsUi();
    }

    /**
     * Shows the budget link when either the first group budget entry exists or the reward carries
     * a user budget amount, the same two sources and precedence that showRewardDescDialog reads.
     */
    private void setBudgetDetailsUi() {
        if (rewardBudget != null && rewardBudget.getData() != null && !rewardBudget.getData().isEmpty() && rewardBudget.getData().get(0) != null) {
            budgetDetailsTextView.setVisibility(View.VISIBLE);
        } else {
            if (rewardDetails != null && rewardDetails.getUserBudget() != null && rewardDetails.getUserBudget().getAvailableAccountingAmount() != null) {
                budgetDetailsTextView.setVisibility(View.VISIBLE);
            } else {
                budgetDetailsTextView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Loads the logged-in user's picture and name into the header. Every "thumb" in the image URL
     * is replaced by "large" to ask for a bigger image. The default person icon is set as both the
     * loading and the error image.
     */
    public void setLoggedInProfileData() {
        ImageLoader imageLoader = VolleyAppController.getInstance(this).getImageLoader();
        UserBasicInfo user = UserActions.getUserDetails(this);

        if (user != null && user.getImage() != null && user.getImage().getImageUrl() != null) {
            String thumbURL = user.getImage().getImageUrl().replace("thumb", "large");
            imageLoader.get(thumbURL, ImageLoader.getImageListener(userImage, R.drawable.ic_action_person, R.drawable.ic_action_person));
        } else {
            imageLoader.get("", ImageLoader.getImageListener(userImage, R.drawable.ic_action_person, R.drawable.ic_action_person));
        }
        if (user != null && user.getName() != null) {
            taggedTextView.setText("" + user.getName());
        }
    }

    /**
     * Builds the budget tooltip text from the group budget when one was fetched, otherwise from
     * the user budget in the reward configuration.
     */
    private void showRewardDescDialog() {
        String groupName = "";
        if (rewardBudget != null && rewardBudget.getData() != null && !rewardBudget.getData().isEmpty() && rewardBudget.getData().get(0) != null) {
            groupName = "Available group budget: " + ((RewardBudget.DataBean) rewardBudget.getData().get(0)).getAvailableAccountingAmount();
        } else {
            if (rewardDetails != null && rewardDetails.getUserBudget() != null && rewardDetails.getUserBudget().getAvailableAccountingAmount() != null) {
                groupName = " Available user budget: " + rewardDetails.getUserBudget().getAvailableAccountingAmount();

            }
        }
        // An empty string here means neither budget source had a value, so no tooltip is shown.
        if (!"".equals(groupName)) {
            LayoutInflater inflater = (LayoutInflater) this.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            // The tooltip view is inflated without a parent because EasyDialog places it itself,
            // anchored to the budget text view.
            View view = inflater.inflate(R.layout.layout_tip_content_horizontal, null);
            ColorFromAPI.setBrandColor(view.findViewById(R.id.tip_bg));
            ((TextView) view.findViewById(R.id.desc)).setText("" + groupName);
            EasyDialog dialog = new EasyDialog(this);
            dialog.setLayout(view);
            dialog.setBackgroundColor(ColorFromAPI.getBrandColor());
            dialog.setLocationByAttachedView(budgetDetailsTextView);
            dialog.setGravity(1);
            dialog.setAnimationTranslationShow(0, 1000, -600, 100, -50, 50, 0);
            dialog.setAnimationAlphaShow(1000, 0.3f, 1.0f);
            dialog.setAnimationTranslationDismiss(0, 500, -50, 800);
            dialog.setAnimationAlphaDismiss(500, 1.0f, 0.0f);
            dialog.setTouchOutsideDismiss(true);
            dialog.setMatchParent(true);
            dialog.setMarginLeftAndRight(24, 24);
            dialog.setOutsideColor(
                    ContextCompat.getColor(this, R.color.outside_color_gray));
            dialog.show();
        }
    }

    /**
     * Shows the selected attribute names, one per line, after a translated or default prefix. The
     * blue span covers only the value: for "Attribute " (10 characters) followed by a name of 8
     * characters it spans offsets 10 to 18. With nothing selected the row is cleared and hidden.
     */
    private void setlabel1Value() {
        String taggedValue = getSelectedAttributes(rewardAttributeList);
        if (taggedValue != null && !taggedValue.equals("")) {
            String firstPart = "Attribute ";
            if (rewardScreenFields != null && !TextUtils.isEmpty(rewardScreenFields.getAttributeLabel())) {
                firstPart = rewardScreenFields.getAttributeLabel() + " ";
            }
            String txt = firstPart + "" + taggedValue;
            SpannableString spannableString = new SpannableString(txt);
            spannableString.setSpan(Methods.setBlueSpanWithoutLink(this), firstPart.length(), txt.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            label1.setText(spannableString);
            label1.setVisibility(View.VISIBLE);
        } else {
            label1.setText("");
            label1.setVisibility(View.GONE);
        }
    }

    /**
     * The translated prefix is used only when both the budget and the "from" labels are present;
     * otherwise "Budget from " is kept.
     */
    private void setlabel2Value() {
        if (selectedGroup != null && selectedGroup.getName() != null) {
            String taggedValue = selectedGroup.getName();
            String firstPart = "Budget from ";
            if (rewardScreenTranslationResponse != null && !TextUtils.isEmpty(rewardScreenTranslationResponse.getBudgetLabel()) && !TextUtils.isEmpty(rewardScreenTranslationResponse.getFromLabel())) {
                firstPart = rewardScreenTranslationResponse.getBudgetLabel() + " " + rewardScreenTranslationResponse.getFromLabel() + " ";
            }
            String txt = firstPart + "" + taggedValue;
            SpannableString spannableString = new SpannableString(txt);
            spannableString.setSpan(Methods.setBlueSpanWithoutLink(this), firstPart.length(), txt.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            label2.setText(spannableString);
            label2.setVisibility(View.VISIBLE);
        } else {
            label2.setText("");
            label2.setVisibility(View.GONE);
        }
    }

    /**
     * The team name row is hidden while the name is null or empty, so submitting an empty name in
     * the team dialog hides it again.
     */
    private void setlabel3Value() {
        if (teamName != null && !teamName.equals("")) {
            String taggedValue = teamName;
            String firstPart = "Team Name ";
            if (rewardScreenFields != null && !TextUtils.isEmpty(rewardScreenFields.getTeamNameLabel())) {
                firstPart = rewardScreenFields.getTeamNameLabel() + " ";
            }
            String txt = firstPart + "" + taggedValue;
            SpannableString spannableString = new SpannableString(txt);
            spannableString.setSpan(Methods.setBlueSpanWithoutLink(this), firstPart.length(), txt.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            label3.setText(spannableString);
            label3.setVisibility(View.VISIBLE);
        } else {
            label3.setText("");
            label3.setVisibility(View.GONE);
        }
    }

    /**
     * The denomination row appears only when the reward offers more than one amount and one is
     * chosen. The label text is preferred and the numeric amount is the fallback; if both are
     * missing the row still shows with an empty value.
     */
    private void setlabel5Value() {
        if (shouldAddDenomination() && denomination != null) {
            String taggedValue = "";
            if ((denomination.getLabel()) != null && !denomination.getLabel().equals("")) {
                taggedValue = denomination.getLabel();
            } else {
                if (denomination.getAmount() != null)
                    taggedValue = "" + denomination.getAmount();
            }
            String firstPart = "Denomination ";
            if (rewardScreenTranslationResponse != null && !TextUtils.isEmpty(rewardScreenTranslationResponse.getDenominationLabel())) {
                firstPart = rewardScreenTranslationResponse.getDenominationLabel() + " ";
            }
            String txt = firstPart + "" + taggedValue;
            SpannableString spannableString = new SpannableString(txt);
            spannableString.setSpan(Methods.setBlueSpanWithoutLink(this), firstPart.length(), txt.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            label5.setText(spannableString);
            label5.setVisibility(View.VISIBLE);
        } else {
            label5.setText("");
            label5.setVisibility(View.GONE);
        }
    }
    /**
     * CC summary built by getSelectedCCUserLabel; it is hidden when that label is empty, that is
     * when no CC user is chosen.
     */
    private void setlabel4Value() {
        String taggedValue = getSelectedCCUserLabel();
        if (taggedValue != null && !taggedValue.equals("")) {
            String firstPart = "CC Team Members ";
            if (rewardScreenTranslationResponse != null && !TextUtils.isEmpty(rewardScreenTranslationResponse.getCcTeamMembersLabel())) {
                firstPart = rewardScreenTranslationResponse.getCcTeamMembersLabel() + " ";
            }
            String txt = firstPart + "" + taggedValue;
            SpannableString spannableString = new SpannableString(txt);
            spannableString.setSpan(Methods.setBlueSpanWithoutLink(this), firstPart.length(), txt.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            label4.setText(spannableString);
            label4.setVisibility(View.VISIBLE);
        } else {
            label4.setText("");
            label4.setVisibility(View.GONE);
        }
    }

    /**
     * Three layouts: with a reward and nominees, the reward name is grey and " " + nominees takes
     * the user-name style; with a reward only, just the grey name; otherwise only the nominee
     * text, which may be empty. For reward "Gold" (4 characters) the grey span covers 0..4 and the
     * user span 4..end, leading space included.
     */
    private void settagged2Value() {
        String taggedValue = getSelectedUserLabel();
        if (!taggedValue.equals("") && rewardDetails != null && rewardDetails.getReward() != null && rewardDetails.getReward().getName() != null) {
            taggedValue = " " + taggedValue;
            String selectedReward = rewardDetails.getReward().getName();
            String txt = selectedReward + "" + taggedValue;
            SpannableString spannableString = new SpannableString(txt);
            spannableString.setSpan(Methods.darkerGraySpan(this), 0, selectedReward.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(Methods.userNameSpan(this), selectedReward.length(), txt.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tagged2TextView.setText(spannableString);
        } else if (rewardDetails != null && rewardDetails.getReward() != null && rewardDetails.getReward().getName() != null) {
            String selectedReward = rewardDetails.getReward().getName();
            String txt = selectedReward;
            SpannableString spannableString = new SpannableString(txt);
            spannableString.setSpan(Methods.darkerGraySpan(this), 0, txt.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tagged2TextView.setText(spannableString);
        } else {
            String txt = taggedValue;
            SpannableString spannableString = new SpannableString(txt);
            spannableString.setSpan(Methods.userNameSpan(this), 0, txt.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tagged2TextView.setText(spannableString);
        }
        // LinkMovementMethod lets any clickable span set by the Methods helpers respond to taps in
        // this view.
        tagged2TextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Summarises CC users: one gives just the name; two give name + " and 1 " + the singular
     * "other" label; three or more give name + " and N-1 " + the plural label, for example 4 users
     * become the first name + " and 3 " + others. An empty or null list gives "".
     */
    private String getSelectedCCUserLabel() {
        String userLabel = "";
        if (selectedCCUser != null && !selectedCCUser.isEmpty()) {
            if (selectedCCUser.size() == 1) {
                userLabel = selectedCCUser.get(0).getName();
            } else if (selectedCCUser.size() > 1) {
                if (selectedCCUser.size() > 2) {
                    userLabel = selectedCCUser.get(0).getName() + AND_DELIMITER + (selectedCCUser.size() - 1) + " " + commonScreenLabelPresenter.getOthersLabel();
                } else {
                    userLabel = selectedCCUser.get(0).getName() + AND_DELIMITER + (selectedCCUser.size() - 1) + " " + commonScreenLabelPresenter.getOtherLabel();
                }
            }
        }
        return userLabel;
    }

    /**
     * Same summary rules as the CC label, applied to the chosen nominees; the result feeds
     * tagged2TextView.
     */
    private String getSelectedUserLabel() {
        String userLabel = "";
        if (selectedUser != null && !selectedUser.isEmpty()) {
            if (selectedUser.size() == 1) {
                userLabel = selectedUser.get(0).getName();
            } else if (selectedUser.size() > 1) {
                if (selectedUser.size() > 2) {
                    userLabel = selectedUser.get(0).getName() + AND_DELIMITER + (selectedUser.size() - 1) + " " + commonScreenLabelPresenter.getOthersLabel();
                } else {
                    userLabel = selectedUser.get(0).getName() + AND_DELIMITER + (selectedUser.size() - 1) + " " + commonScreenLabelPresenter.getOtherLabel();
                }
            }
        }
        return userLabel;
    }

    /**
     * Wires the top bar. Submit first checks connectivity and shows the translated or default
     * no-network toast instead of validating; cancel closes the activity with no confirmation; the
     * title uses the translated nominate label or "Award".
     */
    private void setToolBarRef() {
        TextView done = (TextView) findViewById(R.id.done_text_view);
        setTranslationOnAssignButton(done);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Validator.isConnected(NewRewardHomeActivity.this))
                    submitBttnClicked();
                else if (rewardScreenTranslationResponse != null
                        && !TextUtils.isEmpty(rewardScreenTranslationResponse.getNoNetConnectionText())) {
                    Toast.makeText(NewRewardHomeActivity.this,
                            rewardScreenTranslationResponse.getNoNetConnectionText(), Toast.LENGTH_LONG)
                            .show();
                } else {
                    Toast.makeText(NewRewardHomeActivity.this, R.string.no_internet, Toast.LENGTH_LONG)
                            .show();
                }
            }
        });

        TextView cancel = (TextView) findViewById(R.id.cancel_text_view);
        if (rewardScreenTranslationResponse != null && !TextUtils.isEmpty(rewardScreenTranslationResponse.getCancelButtonText())) {
            cancel.setText(rewardScreenTranslationResponse.getCancelButtonText());
        }
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                finish();

            }
        });
        TextView screenTitle = (TextView) findViewById(R.id.screen_title_text_view);
        if (rewardScreenFields != null && !TextUtils.isEmpty(rewardScreenFields.getNominateLabel())) {
            screenTitle.setText(rewardScreenFields.getNominateLabel());
        } else {
            screenTitle.setText("Award");
        }
    }

    /**
     * Applies the regular font to the summary rows and the medium font to the logged-in user's
     * name.
     */
    private void setFontColorOnTextView() {
        List<TextView> textViews = new ArrayList();
        List<TextView> boldTextViews = new ArrayList();
        boldTextViews.add(taggedTextView);
        textViews.add(tagged2TextView);
        textViews.add(label1);
        textViews.add(label2);
        textViews.add(label3);
        textViews.add(label4);
        textViews.add(label5);
        textViews.add(budgetDetailsTextView);

        Utils.setPoppinsRegular(textViews);
        Utils.setPoppinsMedium(boldTextViews);
    }

    /**
     * Selects the menu builder for the current mode. When neither mode matches, only an error is
     * logged and the menu from the last build stays on screen.
     */
    private void prepareScreenMenu() {
        if (isSingleUserRewardNominationProcess()) {
            prepareScreenMenuForBulkNomineeFirst();
        } else {
            if (isMultipleUserRewardNominationProcess()) {
                prepareScreenMenuForNormalProcess();
            } else {
                Logger.e("NewRewardHomeActivity", getString(R.string.Invalid_reward_type_prcoess));
            }
        }
    }

    /**
     * With exactly one group the group is auto-selected by setDefaultUnit, so no menu entry is
     * added. With several groups, an empty list or no list at all, the entry is shown. With no
     * reward nothing is added.
     */
    private void addUnitMenuToList(ScreenMenuItem screenMenuItem) {
        if (rewardDetails != null) {
            if (rewardDetails.getGroups() != null) {
                if (rewardDetails.getGroups().size() > 1||rewardDetails.getGroups().isEmpty()) {
                    screenMenuList.add(screenMenuItem);
                }
            } else {
                screenMenuList.add(screenMenuItem);
            }
        }
    }
    /**
     * Adds the denomination entry under the same more-than-one-amount rule that controls label5.
     */
    private void addDenominationMenu(ScreenMenuItem screenMenuItem) {
        if (shouldAddDenomination()) {
            screenMenuList.add(screenMenuItem);
        }
    }

    /**
     * True only when the reward's denomination list has at least two entries; a single amount is
     * taken as the default without offering a choice.
     */
    private boolean shouldAddDenomination() {
        return rewardDetails != null && rewardDetails.getReward() != null
                && rewardDetails.getReward().getDenomination() != null
                && rewardDetails.getReward().getDenomination().getDenomination() != null
                && rewardDetails.getReward().getDenomination().getDenomination().getIndiaDenomination() != null
                && rewardDetails.getReward().getDenomination().getDenomination().getIndiaDenomination().size() > 1;
    }

    /**
     * Each rebuild creates a new adapter bound to the new list. With a null or empty list, the
     * RecyclerView keeps whatever adapter it already has.
     */
    private void setMenuAdapter() {
        if (screenMenuList != null && !screenMenuList.isEmpty()) {
            ScreenMenuAdapeter adapter = new ScreenMenuAdapeter(this, screenMenuList, new MenuItemSelectedListener() {
                @Override
                public void selectedItem(ScreenMenuItem menuItem) {
                    openScreenOptionMenu(menuItem);
                }
            });
            screenMenuRecycleView.setAdapter(adapter);
        }
    }

    /**
     * Dispatches a tapped menu entry by comparing its id with the ScreenOptionMenus constants; an
     * id matching none of them does nothing.
     */
    private void openScreenOptionMenu(ScreenMenuItem menuItem) {
        if ((menuItem.getId()).equals(Constants.ScreenOptionMenus.SEARCH_USER_ID)) {
            openSelectUser();
        } else if ((menuItem.getId()).equals(Constants.ScreenOptionMenus.SELECT_ECARD_ID)) {
            openEcardChooserActivity();
        } else if ((menuItem.getId()).equals(Constants.ScreenOptionMenus.TAG_VALUE_ID)) {
            openAttributeActivity();
        } else if ((menuItem.getId()).equals(Constants.ScreenOptionMenus.TEAM_NAME_ID)) {
            openTeamNameController();
        } else if ((menuItem.getId()).equals(Constants.ScreenOptionMenus.SELECT_PHOTO_ID)) {
            openSelectImageController();
        } else if ((menuItem.getId()).equals(Constants.ScreenOptionMenus.SELECT_REWARD_ID)) {
            openRewardMenu();
        } else if ((menuItem.getId()).equals(Constants.ScreenOptionMenus.SELECT_REWARD_GROUP_ID)) {
            openRewardGroupMenu();
        } else if ((menuItem.getId()).equals(Constants.ScreenOptionMenus.SELECT_CC_ID)) {
            openSearchCCUserActivity();
        } else if ((menuItem.getId()).equals(Constants.ScreenOptionMenus.SELECT_DENOMINATION_ID)) {
            openDenominationController();
        } else if ((menuItem.getId()).equals(Constants.ScreenOptionMenus.SELECT_UNIT_ID)) {
            openGroupController();
        } else if ((menuItem.getId()).equals(Constants.ScreenOptionMenus.SELECT_REWARD_PROCESS_ID)) {
            openRewardProcessChooser();
        } else if ((menuItem.getId()).equals(Constants.ScreenOptionMenus.REWARD_LABEL_ID)) {
            openlabelController();
        } else if ((menuItem.getId()).equals(Constants.ScreenOptionMenus.REWARD_SUB_LABEL_ID)) {
            opensublabelController();
        } else if ((menuItem.getId()).equals(Constants.ScreenOptionMenus.NOMINATION_FORM_ID)) {
            openNominationFormActivity();
        }
    }

    /**
     * In single-user mode reward groups are fetched for the chosen nominee's user id, so a nominee
     * is required first.
     */
    private void openRewardGroupMenu() {
        if (isSingleUserRewardNominationProcess()) {
            if (selectedUser == null) {
                showToastForNoSelectedUser();
                return;
            } else if (selectedUser.isEmpty()) {
                showToastForNoSelectedUser();
                return;
            }
        }
        setupToFetchRewardGroup();
    }

    /**
     * In single-user mode rewards are fetched for the chosen nominee, so a nominee must be picked
     * first.
     */
    private void openRewardMenu() {
        if (isSingleUserRewardNominationProcess()) {
            if (selectedUser == null) {
                showToastForNoSelectedUser();
                return;
            } else if (selectedUser.isEmpty()) {
                showToastForNoSelectedUser();
                return;
            }
        }
        selectRewardBttnClicked();
    }

    /**
     * In multiple-user mode the nominee search is filtered by RewardId, so a reward has to be
     * chosen before nominees.
     */
    private void openSelectUser() {
        if (isMultipleUserRewardNominationProcess() && rewardDetails == null) {
            showToastForNoSelectedReward();
            return;
        }
        openSearchUserActivity();
    }

    /**
     * With exactly one budget group that group is auto-selected and its budget fetched for admins;
     * in every other case, including no reward, the selection is cleared.
     */
    private void setDefaultUnit() {
        if (rewardDetails != null && rewardDetails.getGroups() != null && !rewardDetails.getGroups().isEmpty() && rewardDetails.getGroups().size() == 1) {
            selectedGroup = (Group) rewardDetails.getGroups().get(0);
            if (selectedGroup != null)
                fetchGroupBudget(selectedGroup.getId());
        } else {
            selectedGroup = null;
        }

    }

    /**
     * Several groups from the reward open the in-screen list; exactly one is already selected, so
     * nothing opens; an empty or missing list opens the group search screen with the current
     * group, and its result comes back under request code 100.
     */
    private void openGroupController() {
        if (rewardDetails != null && rewardDetails.getGroups() != null && !rewardDetails.getGroups().isEmpty()) {
            if (rewardDetails.getGroups().size() > 1)
                openGroupDialog();
            else {
                Logger.d("NewRewardHomeActivity", "Default group is selected no need to show group UI");
            }
        } else {
            Intent intent = new Intent(this, SearchGroupActivity.class);
            intent.putExtra("group", selectedGroup);
            startActivityForResult(intent, 100);
        }
    }

    /**
     * Full-screen list of the reward's groups. The done button is hidden by
     * setListenerOnDoneButton, so the dialog closes on cancel or when an item is picked.
     */
    private void openGroupDialog() {
        if (rewardDetails != null && rewardDetails.getGroups() != null && !rewardDetails.getGroups().isEmpty() && rewardDetails.getGroups().size() > 1) {
            final List<Group> groupsArray = rewardDetails.getGroups();
            final Dialog groupsDialog = Methods
                    .createFullScreenDialogue(this, R.layout.dialog_group,
                            R.style.rightToLeftAnim);

            TextView cancel = (TextView) groupsDialog
                    .findViewById(R.id.cancel_text_view);
            if (rewardScreenTranslationResponse != null && !TextUtils.isEmpty(rewardScreenTranslationResponse.getCancelButtonText())) {
                cancel.setText(rewardScreenTranslationResponse.getCancelButtonText());
            }
            cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    groupsDialog.dismiss();

                }
            });
            setListenerOnDoneButton(groupsDialog);
            TextView screenTitle = (TextView) groupsDialog.findViewById(R.id.screen_title_text_view);
            if (rewardScreenTranslationResponse != null && !TextUtils.isEmpty(rewardScreenTranslationResponse.getGroupScreenTitleText())) {
                screenTitle.setText(rewardScreenTranslationResponse.getGroupScreenTitleText());
            } else {
                screenTitle.setText("Group");
            }
            RecyclerView attributeRecyclerView = (RecyclerView) groupsDialog
                    .findViewById(R.id.attribute_list);
            attributeRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            DialogUnitAdapter adapter = new DialogUnitAdapter(groupsArray,
                    new DialogUnitAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // The old group and its budget are cleared and the rows redrawn before
                            // the new group is stored; the budget fetch then redraws once more
                            // when its result arrives.
                            groupsDialog.dismiss();
                            removeSelectedGroup();
                            setTaggedValue();
                            NewRewardHomeActivity.this.selectedGroup = groupsArray.get(position);
                            if (NewRewardHomeActivity.this.selectedGroup != null)
                                fetchGroupBudget(NewRewardHomeActivity.this.selectedGroup.getId());
                            setTaggedValue();
                        }
                    });
            attributeRecyclerView.setAdapter(adapter);
            groupsDialog.show();
        }
    }

    /**
     * Returns quietly when the reward has no denomination data. The list dialog opens only for two
     * or more amounts, and the current amount is passed so the adapter can mark it.
     */
    private void openDenominationController() {
        if (rewardDetails == null
                || rewardDetails.getReward().getDenomination() == null
                || rewardDetails.getReward().getDenomination().getDenomination() == null
                || rewardDetails.getReward().getDenomination().getDenomination().getIndiaDenomination() == null) {
            return;
        }
        final List<RewardDetails.RewardBean.DenominationBeanX.DenominationBean.AmountBean> indiaDenominationList = rewardDetails.getReward().getDenomination().getDenomination().getIndiaDenomination();
        if (indiaDenominationList.size() > 1) {
            final Dialog denominationDialog = Methods.createFullScreenDialogue(this,
                    R.layout.attribute_list, R.style.rightToLeftAnim);
            TextView screenTitle = (TextView) denominationDialog.findViewById(R.id.dialogue_title);
            screenTitle.setText("Denomination");
            RecyclerView attributeRecyclerView = (RecyclerView) denominationDialog
                    .findViewById(R.id.attribute_list);
            attributeRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            DenominationRecycleViewAdapter adapter = new DenominationRecycleViewAdapter(indiaDenominationList, denomination.getAmount(),
                    new DenominationRecycleViewAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // A pick stores the chosen amount, redraws label5 and closes the
                            // dialog; it does not rebuild the menu.
                            NewRewardHomeActivity.this.denomination = indiaDenominationList.get(position);
                            setTaggedValue();
                            denominationDialog.dismiss();
                        }
                    });
            attributeRecyclerView.setAdapter(adapter);
            denominationDialog.show();
            denominationDialog.findViewById(R.id.close_dialog_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    denominationDialog.dismiss();
                }
            });
        }

    }

    /**
     * Restarts the loading chain: translations, then screen fields, then the e-card catalogue, and
     * finally setLayoutData.
     */
    private void reset() {
        fetchRewardScreenTranslation();
    }

    /**
     * Covers the form with the progress panel while the loading chain runs.
     */
    private void networkRequestIsProcessing() {
        networkStatus.setVisibility(View.VISIBLE);
        retry.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.INVISIBLE);
    }

    /**
     * Recomputes the offered e-cards from the reward's e-card type: "not available" empties the
     * list, "default" copies the whole catalogue through a shallow clone, and any other type
     * filters by selected attributes. With no reward or no type the list is emptied.
     */
    private void initEcardOnBasisOfSelectedAttributes() {
        if (rewardDetails != null && rewardDetails.getReward() != null && rewardDetails.getReward().getEcardType() != null) {
            if (rewardDetails.getReward().getEcardType().equals(Constants.EcardTypeId.ECARD_TYPE_NOT_AVAILABLE)) {
                if (ecards != null)
                    ecards.clear();
                Logger.d("NewRewardHomeActivity", "ECARD_TYPE_NOT_AVAILABLE");
            } else {
                if (rewardDetails.getReward().getEcardType().equals(Constants.EcardTypeId.ECARD_TYPE_DEFAULT_ECARD)) {
                    if (allEcards != null)
                        ecards = (ArrayList<UserResponse.Ecards>) allEcards.clone();
                } else {
                    fetchEcardsUsingAttributes();
                }
            }
        } else {
            if (ecards != null)
                ecards.clear();
        }
    }

    /**
     * With two or more selected attributes, only catalogue cards whose attribute id is -1 are
     * offered; with exactly one, that attribute's cards; with none, the list is emptied.
     */
    private void fetchEcardsUsingAttributes() {
        List<Integer> selectedIds = getSelectedAttributesIds(rewardAttributeList);
        if (selectedIds.size() > 1) {
            if (allEcards != null)
                ecards = (ArrayList<UserResponse.Ecards>) getEcardList(-1);
        } else if (selectedIds.size() == 1) {
            fetchEcardOfSingleAttribute(selectedIds);
        } else {
            if (ecards != null)
                ecards.clear();
        }
    }

    /**
     * Only the first id is read; the caller has already checked that exactly one is selected.
     */
    private void fetchEcardOfSingleAttribute(List<Integer> selectedIds) {
        if (allEcards != null)
            ecards = (ArrayList<UserResponse.Ecards>) getEcardList(selectedIds.get(0));
    }

    /**
     * Scans the catalogue in order and returns a new list of the cards whose attribute id equals
     * the argument. A missing or empty catalogue gives an empty list, never null.
     */
    public List<UserResponse.Ecards> getEcardList(long attributeId) {
        ArrayList<UserResponse.Ecards> temp = new ArrayList();
        if (allEcards == null || allEcards.isEmpty()) {
            return temp;
        }
        for (int i = 0; i < allEcards.size(); i++) {
            if (attributeId == allEcards.get(i).getAttributeId()) {
                temp.add(allEcards.get(i));
            }
        }
        return temp;
    }

    /**
     * Shows the retry panel over the form. The title gets the no-internet text only for code 1001
     * and is blanked otherwise; the subtitle and button use the shared translated labels.
     */
    private void visibleRetryUI(int arg) {
        Logger.e("NewRewardHomeActivity retry just because of ", arg + "");
        retry.setVisibility(View.VISIBLE);
        networkStatus.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.INVISIBLE);
        // 1001: no internet connection
        if (arg == 1001) {
            networkStatusTitle
                    .setText(commonScreenLabelPresenter.getNoInternetConnectionLabel());
        } else {
            networkStatusTitle.setText("");
        }
        networkStatusSubTitle.setText(commonScreenLabelPresenter.getProblemConnectingServerText());
        retryButton.setText(commonScreenLabelPresenter.getRetryLabel());
    }

    /**
     * Collects the ids of selected attributes in list order; a null or empty list gives an empty
     * result.
     */
    private List<Integer> getSelectedAttributesIds(List<RewardDetails.RewardBean.AttributesBean> rewardAttribute) {
        List<Integer> attributeesIds = new ArrayList();
        if (rewardAttribute != null && !rewardAttribute.isEmpty()) {
            for (int i = 0; i < rewardAttribute.size(); i++) {
                if (rewardAttribute.get(i).isSelected()) {
                    attributeesIds.add(rewardAttribute.get(i).getId());
                }
            }
        }
        return attributeesIds;
    }

    /**
     * Last step of the loading chain. Both outcomes build the form through setLayoutData; failure
     * then shows the retry panel over it. The catalogue is stored after the form is built, and it
     * is first used when a reward or its attributes are applied.
     */
    private void getRewardEcard() {
        appreciate.fetchAppreciateEcards(this, 4, false,
                new Appreciate.AppreciateEcardResponseListener() {
                    @Override
                    public void getEcard(ArrayList<UserResponse.Ecards> ecards) {
                        setLayoutData();
                        visibleMainContent();
                        allEcards = ecards;

                    }

                    @Override
                    public void failed(int Errorcode, String response) {
                        setLayoutData();
                        visibleRetryUI(Errorcode);
                        RestClient.handleErrorResponse(NewRewardHomeActivity.this, Errorcode, response);
                    }
                });
    }

    /**
     * Reveals the form and hides both the progress and retry panels.
     */
    private void visibleMainContent() {
        networkStatus.setVisibility(View.INVISIBLE);
        retry.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.VISIBLE);
    }

    /**
     * Reuses the gift-amount dialog layout as a team name prompt: its message line is hidden, the
     * input is plain text, the translated labels are applied and the current name is prefilled.
     * Submit stores the raw text, even an empty one, and redraws the rows.
     */
    private void openTeamNameController() {
        final Dialog alertDialogView = new Dialog(this);
        alertDialogView.setContentView(R.layout.gift_amount_alert_dialog);
        alertDialogView.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView textMessageView = (TextView) alertDialogView.findViewById(R.id.gift_amount_textMessage);
        textMessageView.setText("");
        textMessageView.setVisibility(View.GONE);

        TextView gift_amount_textview = (TextView) alertDialogView.findViewById(R.id.gift_amount_textview);
        if (rewardScreenFields != null && !TextUtils.isEmpty(rewardScreenFields.getTeamNameLabel())) {
            gift_amount_textview.setText(rewardScreenFields.getTeamNameLabel());
        } else {
            gift_amount_textview.setText("Team name");
        }

        TextView cancelButton = (TextView) alertDialogView.findViewById(R.id.gift_amount_cancel_button);
        if (rewardScreenTranslationResponse != null && !TextUtils.isEmpty(rewardScreenTranslationResponse.getCancelButtonText())) {
            cancelButton.setText(rewardScreenTranslationResponse.getCancelButtonText());
        }
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialogView.dismiss();
            }
        });
        TextView submitBttn = (TextView) alertDialogView.findViewById(R.id.gift_amount_enter_button);
        if (rewardScreenTranslationResponse != null && !TextUtils.isEmpty(rewardScreenTranslationResponse.getSubmitButtonText())) {
            submitBttn.setText(rewardScreenTranslationResponse.getSubmitButtonText());
        }

        ColorFromAPI.setTextColorDarkGray(textMessageView);
        List<TextView> textViews = new ArrayList();
        textViews.add(cancelButton);
        textViews.add(gift_amount_textview);
        textViews.add(textMessageView);
        textViews.add(submitBttn);
        Utils.setPoppinsRegular(textViews);

        final EditText editText = (EditText) alertDialogView.findViewById(R.id.gift_amount_edittext);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);

        if (rewardScreenTranslationResponse != null && !TextUtils.isEmpty(rewardScreenTranslationResponse.getEnterTeamNameHint())) {
            editText.setHint(rewardScreenTranslationResponse.getEnterTeamNameHint());
        } else {
            editText.setHint("Enter team name");
        }
        if (teamName != null) {
            editText.setText(teamName + "");
        }


        submitBttn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialogView.dismiss();
                String receiverName = editText.getText().toString();
                NewRewardHomeActivity.this.teamName = receiverName;
                setTaggedValue();
            }
        });

        alertDialogView.show();
    }

    /**
     * Single-user mode opens the user search with MaxUsers 1 and the process id. Multiple-user
     * mode needs a reward and passes process id 788 and the reward id. Both pass the current
     * selection so it shows as preselected. Results come back as SELECT_USER_CODE.
     */
    public void openSearchUserActivity() {
        if (isSingleUserRewardNominationProcess()) {
            Intent intent = new Intent(this, SearchUserViewActivityNew.class);
            if (selectedUser != null) {
                UserDetailsList userDetailsList = new UserDetailsList(selectedUser);
                intent.putExtra("ListOfUsers", userDetailsList);
            }
            intent.putExtra("MaxUsers", 1);
            intent.putExtra("RewardProcessId", rewardProcessIds);
            startActivityForResult(intent, Constants.SELECT_USER_CODE);
        } else if (isMultipleUserRewardNominationProcess()) {
            if (rewardDetails != null && rewardDetails.getReward() != null) {
                Intent intent = new Intent(this, SearchUserViewActivityNew.class);
                if (selectedUser != null) {
                    UserDetailsList userDetailsList = new UserDetailsList(selectedUser);
                    intent.putExtra("ListOfUsers", userDetailsList);
                }
                intent.putExtra("RewardProcessId", 788);
                intent.putExtra("RewardId", rewardDetails.getReward().getId());
                startActivityForResult(intent, Constants.SELECT_USER_CODE);
            } else {
                showToastForNoSelectedReward();
                return;
            }
        } else {
            Logger.e("NewRewardHomeActivity", getString(R.string.Invalid_reward_type_prcoess));
            return;
        }
    }

    /**
     * CC search gets only the current CC selection, with no user limit or process id, and its
     * result comes back as SELECT_CCUSER_CODE.
     */
    private void openSearchCCUserActivity() {
        Intent intent = new Intent(this, SearchUserViewActivityNew.class);
        if (selectedCCUser != null) {
            UserDetailsList userDetailsList = new UserDetailsList(selectedCCUser);
            intent.putExtra("ListOfUsers", userDetailsList);
        }
        startActivityForResult(intent, Constants.SELECT_CCUSER_CODE);
    }

    /**
     * Passes 789 for single-user mode and 788 for multiple-user mode to the attribute presenter.
     * When neither matches, the error is logged and the presenter still opens with 0.
     */
    private void openAttributeActivity() {
        int rewardProcessType = 0;
        if (isSingleUserRewardNominationProcess()) {
            rewardProcessType = 789;
        } else {
            if (isMultipleUserRewardNominationProcess()) {
                rewardProcessType = 788;
            } else {
                Logger.e("NewRewardHomeActivity", getString(R.string.Invalid_reward_type_prcoess));
            }
        }

        RewardAttributePresenter presenter = new RewardAttributePresenter(this, rewardDetails, rewardProcessType,
                new AttributeListWithSelectedState() {

                    @Override
                    public void getAttribute(List<RewardDetails.RewardBean.AttributesBean> rewardAttributeList) {
                        // Eligible e-cards depend on the attributes, so the current e-card is
                        // dropped before the new selection is stored and the offered list is
                        // recomputed. The menu is then rebuilt, because the e-card entry depends
                        // on that list.
                        removeEcard();
                        NewRewardHomeActivity.this.rewardAttributeList = rewardAttributeList;
                        initEcardOnBasisOfSelectedAttributes();
                        setTaggedValue();
                        prepareScreenMenu();
                    }
                });
        presenter.setRewardAttributeList(rewardAttributeList);
        presenter.setRewardScreenTranslationResponse(rewardScreenTranslationResponse);
        presenter.showAttributeDialog();
    }

    /**
     * Joins the names of selected attributes with newlines, for example selected "A" and "C" give
     * "A\nC". A null list or one with nothing selected gives "".
     */
    private String getSelectedAttributes(List<RewardDetails.RewardBean.AttributesBean> rewardAttributeList) {
        StringBuilder taggedValue = null;
        if (rewardAttributeList != null) {
            for (int i = 0; i < rewardAttributeList.size(); i++) {
                if (rewardAttributeList.get(i).isSelected()) {
                    if (taggedValue == null) {
                        taggedValue = new StringBuilder(rewardAttributeList.get(i).getName());
                    } else {
                        taggedValue.append("\n");
                        taggedValue.append(rewardAttributeList.get(i).getName());
                    }
                }
            }
        }
        return taggedValue == null ? "" : taggedValue.toString();
    }

    /**
     * Sends the attribute-filtered e-card list. The current e-card is sent for preselection only
     * when its id is non-zero.
     */
    private void openEcardChooserActivity() {
        Intent intent = new Intent(this, EcardsActivity.class);
        intent.putExtra("SelectedEcardList", ecards);
        if (selectedEcard != null && selectedEcard.getId() != 0L) {
            intent.putExtra("SelectedEcard", selectedEcard);
        }
        startActivityForResult(intent, Constants.SELECT_ECARD_CODE);
    }

    /**
     * Opens the nomination form with the reward bean under "name"; the edited bean comes back
     * under the same key with NOMINATION_FORM_REQ_CODE.
     */
    private void openNominationFormActivity() {
        if (rewardDetails != null && rewardDetails.getReward() != null && rewardDetails.getReward().getNominationFormFields() != null &&
                !rewardDetails.getReward().getNominationFormFields().isEmpty()) {
            Intent intent = new Intent(this, NominationFormActivity.class);
            intent.putExtra("name", rewardDetails.getReward());
            startActivityForResult(intent, Constants.NOMINATION_FORM_REQ_CODE);
        } else {
            Logger.e("NewRewardHomeActivity", "Nomination form fields is empty");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so every selection stays as it was.
        if (resultCode == RESULT_OK) {
            if (requestCode == Constants.SELECT_USER_CODE) {
                // In single-user mode a new nominee invalidates the rewards, groups and choices
                // fetched for the old one, so those are cleared before the new list is applied.
                if (isSingleUserRewardNominationProcess()) {
                    resetAllSelectedDataForIndividualRewardProcess(true);
                }
                showSelectedUserOnUI(data);
            } else if (requestCode == Constants.SELECT_CCUSER_CODE) {
                showCCUserOnUI(data);
            } else if (requestCode == Constants.SELECT_ECARD_CODE) {
                removeImage();
                selectedEcard = (UserResponse.Ecards) data.getSerializableExtra("SelectedEcard");
                setTaggedValue();
            } else if (requestCode == Constants.SELECT_ATTRIBUTE_CODE) {
                removeEcard();
                initEcardOnBasisOfSelectedAttributes();
                setTaggedValue();
            } else if (requestCode == 100) {
                removeSelectedGroup();
                setTaggedValue();
                selectedGroup = (Group) data.getSerializableExtra("group");
                setTaggedValue();
                if (selectedGroup != null)
                    fetchGroupBudget(selectedGroup.getId());
            } else if (requestCode == Constants.NOMINATION_FORM_REQ_CODE) {
                // Replaces the reward bean with the copy carrying the user's nomination form
                // answers; submitBttnClicked later reads those answers from it.
                RewardDetails.RewardBean name = (RewardDetails.RewardBean) data.getSerializableExtra("name");
                rewardDetails.setReward(name);
            } else {
                // Every other successful request lands here, which covers the camera (request code
                // 0) and the gallery pick (request code 1).
                showUploadedProfileImageOnUI(data, requestCode);
            }
        }
    }


    /**
     * The e-card is removed first because removeEcard hides the shared holder, which is then shown
     * again for the photo. The camera result reads the file named by the saved Uri; the gallery
     * result resolves the returned Uri to a file path. The photo is shown only when both a Uri and
     * a decoded bitmap exist.
     */
    private void showUploadedProfileImageOnUI(Intent data, int requestCode) {
        if (dialog != null) {
            dialog.dismiss();
        }
        removeEcard();
        Bitmap bitmap = null;
        if (requestCode == 0) {
            selectedImageUri = cameraImageSaveUri;
            bitmap = UploadPhotoMethods.decodeSampledBitmapFromResource(selectedImageUri.getPath());


        } else {
            selectedImageUri = data.getData();
            String picturePath = UploadPhotoMethods.getImageGalleryPathFromURI(NewRewardHomeActivity.this, selectedImageUri);
            bitmap = UploadPhotoMethods.decodeSampledBitmapFromResource(picturePath);
        }
        if (selectedImageUri != null && bitmap != null) {
            ecardOrPhotoImage.setImageBitmap(bitmap);
            showEcardHolderView();
        }
    }

    /**
     * Clears the photo and hides the shared holder.
     */
    private void removeImage() {
        selectedImageUri = null;
        removeEcardHolderView();
    }

    /**
     * A missing user list extra clears the nominees. The menu is rebuilt and the rows redrawn so
     * the nominee summary follows the new selection.
     */
    private void showSelectedUserOnUI(Intent data) {
        UserDetailsList userDetailsList = (UserDetailsList) data.getSerializableExtra("ListOfUsers");
        if (userDetailsList != null) {
            selectedUser = userDetailsList.getListOfUsers();
        } else {
            selectedUser = null;
        }
        prepareScreenMenu();
        setTaggedValue();
    }

    /**
     * Clears the e-card and lets setSelectedEcardOnUi hide the holder.
     */
    private void removeEcard() {
        selectedEcard = null;
        setSelectedEcardOnUi();
    }

    /**
     * Replaces the CC users, or clears them when no list comes back, and redraws label4.
     */
    private void showCCUserOnUI(Intent data) {
        UserDetailsList userDetailsList = (UserDetailsList) data.getSerializableExtra("ListOfUsers");
        if (userDetailsList != null) {
            selectedCCUser = userDetailsList.getListOfUsers();
        } else {
            selectedCCUser = null;
        }
        setTaggedValue();
    }

    private void showEcardHolderView() {
        ecardOrPhotoImage.setVisibility(View.VISIBLE);
        deleteEcardOrPhotoImage.setVisibility(View.VISIBLE);
    }

    /**
     * Loads the chosen e-card URL into the shared holder, with a flower drawable as placeholder
     * and error image. With no e-card or no URL the holder is hidden.
     */
    private void setSelectedEcardOnUi() {
        if (selectedEcard != null && selectedEcard.getUrl() != null) {
            imageLoader.get(selectedEcard.getUrl(), ImageLoader.getImageListener(ecardOrPhotoImage, R.drawable.ic_flowers, R.drawable.ic_flowers));
            showEcardHolderView();
        } else {
            removeEcardHolderView();
        }
    }

    /**
     * Configures the attachment sheet for photos only: the attachment type list is hidden, camera
     * and gallery open their pickers, close dismisses, and translated labels replace the defaults
     * when present.
     */
    private void setImageResourceslayoutRef(final BottomSheetDialog dialog) {
        RecyclerView attachmentTypeRecycleView = (RecyclerView) dialog.findViewById(R.id.attachment_type_list);
        View closeImageView = dialog.findViewById(R.id.close_dialog_image);
        View photoResourcesLayout = dialog.findViewById(R.id.photo_resources_main_layout);

        // Default hide the recycleView
        attachmentTypeRecycleView.setVisibility(View.GONE);
        photoResourcesLayout.setVisibility(View.VISIBLE);

        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCameraForImage();
            }
        });

        dialog.findViewById(R.id.photo).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                openPhoneGalleryForImage();
            }
        });
        if(rewardScreenTranslationResponse!=null && !TextUtils.isEmpty(rewardScreenTranslationResponse.getCameraLabel())){
            TextView textView=(TextView)dialog.findViewById(R.id.camera_label);
            textView.setText(rewardScreenTranslationResponse.getCameraLabel());
        }
        if(rewardScreenTranslationResponse!=null && !TextUtils.isEmpty(rewardScreenTranslationResponse.getGalleryLabel())){
            TextView textView=(TextView)dialog.findViewById(R.id.attachment_layout_gallery);
            textView.setText(rewardScreenTranslationResponse.getGalleryLabel());
        }
    }

    private void attachmentDialogRef(BottomSheetDialog dialog) {
        setImageResourceslayoutRef(dialog);
    }

    /**
     * Launches the camera only when permission is already granted; otherwise a permission request
     * is made and nothing is launched on this tap. A fresh output Uri is stored before launch so
     * the result handler can read the file.
     */
    private void openCameraForImage() {

        if (getPermissionForReadExternalStorage()) {
            Intent cameraIntent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            cameraImageSaveUri = UploadPhotoMethods.getNewImageUri();
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    cameraImageSaveUri);

            startActivityForResult(cameraIntent, 0);
        }
    }

    private void removeEcardHolderView() {
        ecardOrPhotoImage.setVisibility(View.GONE);
        deleteEcardOrPhotoImage.setVisibility(View.GONE);
    }

    /**
     * Below Android M permissions are granted at install time, so true is returned at once.
     * Otherwise a missing permission is requested with request code 100, separate from the
     * activity result code 100 used for the group search.
     */
    private boolean getPermissionForReadExternalStorage() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return true;

        if (checkSelfPermission(UploadPhotoMethods.PHOTO_PERMISSION)
                == PackageManager.PERMISSION_GRANTED) {
            Logger.d("PERMISSION_GRANTED", "PERMISSION_GRANTED");
            return true;
        } else {
            Logger.d("NewRewardHomeActivity",
                    "getPermissionForReadExternalStorage - requestPermission");
            requestPermissions(new String[]{UploadPhotoMethods.PHOTO_PERMISSION}, 100);
        }
        return false;
    }

    /**
     * Builds a cancellable full-width bottom sheet for camera or gallery, keeping it in dialog so
     * an image result can close it.
     */
    private void openSelectImageController() {
        dialog = new BottomSheetDialog(this, R.style.SheetDialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.attachment_layout);
        attachmentDialogRef(dialog);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        dialog.show();
    }

    /**
     * Gallery pick with request code 1; the returned content Uri is resolved in
     * showUploadedProfileImageOnUI.
     */
    private void openPhoneGalleryForImage() {
        if (getPermissionForReadExternalStorage()) {
            Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(pickPhoto, 1);
        }
    }


    /**
     * Cached rewards are shown directly. With reward groups enabled and nothing cached, rewards
     * are fetched for the chosen group, or the group chooser opens first when selectedGroupId is
     * -1.
     */
    public void selectRewardBttnClicked() {
        if (!isRewardGroupPresent) {
            if (rewardsList != null && !rewardsList.isEmpty()) {
                showRewardListDialogView();
            } else {
                fetchRewards();
            }
        } else {
            if (rewardsList != null && !rewardsList.isEmpty()) {
                showRewardListDialogView();
            } else {
                if (selectedGroupId != -1) {
                    fetchRewards(selectedGroupId);
                } else {
                    setupToFetchRewardGroup();
                }
            }
        }
    }

    /**
     * Shows cached groups, otherwise fetches them; each fetch ends by showing the grid or a toast.
     */
    private void setupToFetchRewardGroup() {
        if (rewardGroupList != null && !rewardGroupList.isEmpty()) {
            showRewardGroupDialogView();
        } else {
            fetchRewardGroup();
        }
    }

    /**
     * Three-column grid of reward groups with the done button hidden. Picking a group fetches its
     * rewards while the grid stays open, and clearDialogWindows closes it once a reward is picked.
     * An empty list only shows a toast.
     */
    private void showRewardGroupDialogView() {
        if (rewardGroupList == null || rewardGroupList.isEmpty()) {
            showToastForNoRewardGroup();
            return;
        }

        rewardGroupDialog = Methods
                .createFullScreenDialogue(this,
                        R.layout.appreciate_badge_popup, R.style.rightToLeftAnim);
        GridLayoutRecycleView recyclerView = (GridLayoutRecycleView) rewardGroupDialog
                .findViewById(R.id.appreciate_badges_recycleview);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        TextView cancel = (TextView) rewardGroupDialog
                .findViewById(R.id.cancel_text_view);
        if (rewardScreenTranslationResponse != null && !TextUtils.isEmpty(rewardScreenTranslationResponse.getCancelButtonText())) {
            cancel.setText(rewardScreenTranslationResponse.getCancelButtonText());
        }
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                rewardGroupDialog.dismiss();

            }
        });
        TextView doneTextView = (TextView) rewardGroupDialog.findViewById(R.id.done_text_view);
        doneTextView.setText("");
        doneTextView.setVisibility(View.GONE);

        TextView screenTitle = (TextView) rewardGroupDialog
                .findViewById(R.id.screen_title_text_view);

        if (rewardScreenFields != null && !TextUtils.isEmpty(rewardScreenFields.getSelectRewardGroupLabel())) {
            screenTitle.setText(rewardScreenFields.getSelectRewardGroupLabel());
        } else {
            screenTitle.setText(R.string.select_reward_group);
        }

        if (rewardGroupList != null) {
            RewardGroupAdapter adapter = new RewardGroupAdapter(this, rewardGroupList, new RewardFragment.RewardGroupSelect() {
                @Override
                public void rewardGroupItemSelected(RewardGroup rewardGroup) {
                    fetchRewardForSelectedGroup(rewardGroup);
                }
            });
            recyclerView.setAdapter(adapter);
        }
        rewardGroupDialog.show();
    }

    /**
     * Clears cached rewards and earlier selections before the fetch. Single-user mode keeps the
     * nominee and cached groups (argument false). Multiple-user mode also clears nominees
     * (argument true), because in that mode nominees were searched for the previous reward.
     */
    private void fetchRewardForSelectedGroup(RewardGroup rewardGroup) {
        if (rewardGroup != null) {
            resetSelectedReward();
            if (isSingleUserRewardNominationProcess()) {
                resetAllSelectedDataForIndividualRewardProcess(false);
            } else if (isMultipleUserRewardNominationProcess()) {
                resetAllSelectedDataForNormalRewardProcess(true);
            }
            selectedGroupId = rewardGroup.getId();
            fetchRewards(selectedGroupId);
        } else {
            Logger.e("NewRewardHomeActivity", " selected reward group is null");
        }
    }

    private void resetSelectedReward() {
        rewardsList.clear();
    }

    /**
     * Fetches the reward groups available for one nominee through API 4197. A progress dialog
     * blocks input meanwhile, and on failure the cached list is left as it was.
     */
    private void fetchCommonRewardGroup(GetRewardsRequest getRewardsRequest) {
        final SweetAlertDialog alertDialog = Methods
                .createSweetAlertDailogue(this, "In Progress...");
        alertDialog.show();
        Request request = ApiExecutor.build(this, 4197, new ResponseCallback<List<RewardGroup>>() {
            @Override
            public void onSuccess(List<RewardGroup> resp, int apiId) {
                alertDialog.dismiss();
                rewardGroupList.clear();
                if (resp != null)
                    rewardGroupList.addAll(resp);
                showRewardGroupDialogView();
            }

            @Override
            public void onFailed(int statusCode, String errorMessage) {
                alertDialog.dismiss();
                RestClient.handleErrorResponse(NewRewardHomeActivity.this, statusCode, errorMessage);
            }
        });
        request.withQuery(getRewardsRequest);
        request.execute();
    }

    /**
     * Multiple-user mode uses API 4100 with reward type 301 only under process 790 with sub type
     * 301. Single-user mode uses the nominee-based request and needs a nominee; otherwise only an
     * error is logged.
     */
    private void fetchRewardGroup() {
        if (isMultipleUserRewardNominationProcess()) {
            RewardRequest rewardRequest = new RewardRequest();
            if (rewardProcessIds == 790 && rewardSubTypeId == 301) {
                rewardRequest.setRewardTypeId(301);
            }

            final SweetAlertDialog alertDialog = Methods
                    .createSweetAlertDailogue(this, "In Progress...");
            alertDialog.show();
            Request request = ApiExecutor.build(this, 4100, new ResponseCallback<List<RewardGroup>>() {
                @Override
                public void onSuccess(List<RewardGroup> resp, int apiId) {
                    alertDialog.dismiss();
                    rewardGroupList.clear();
                    if (resp != null)
                        rewardGroupList.addAll(resp);
                    showRewardGroupDialogView();
                }

                @Override
                public void onFailed(int statusCode, String errorMessage) {
                    alertDialog.dismiss();
                    RestClient.handleErrorResponse(NewRewardHomeActivity.this, statusCode, errorMessage);
                }
            });
            request.withQuery(rewardRequest);
            request.execute();
        } else {
            if (isSingleUserRewardNominationProcess()) {
                if (selectedUser != null && !selectedUser.isEmpty()) {
                    GetRewardsRequest rewardRequest = new GetRewardsRequest();
                    rewardRequest.setUserId(selectedUser.get(0).getUserId());
                    fetchCommonRewardGroup(rewardRequest);
                } else {
                    Logger.e("NewRewardHomeActivity", getString(R.string.Invalid_reward_type_prcoess));
                    return;
                }
            } else {
                Logger.e("NewRewardHomeActivity", getString(R.string.Invalid_reward_type_prcoess));
                return;
            }
        }
    }

    /**
     * Fetches rewards for a nominee within a group (API 4198), replacing the cached list and
     * showing it.
     */
    private void fetchCommonRewards(GetRewardsRequest getRewardsRequest) {
        final SweetAlertDialog alertDialog = Methods
                .createSweetAlertDailogue(this, "In Progress...");
        alertDialog.show();
        Request request = ApiExecutor.build(this, 4198, new ResponseCallback<List<RewardBadge>>() {
            @Override
            public void onFailed(int statusCode, String errorMessage) {
                alertDialog.dismiss();
                RestClient.handleErrorResponse(NewRewardHomeActivity.this, statusCode, errorMessage);
            }

            @Override
            public void onSuccess(List<RewardBadge> resp, int apiId) {
                alertDialog.dismiss();
                rewardsList.clear();
                if (resp != null)
                    rewardsList.addAll(resp);
                showRewardListDialogView();
            }
        });
        request.withQuery(getRewardsRequest);
        request.execute();
    }

    /**
     * In multiple-user mode under process 790 the sub type must be 301, so the team type filter
     * 301 is added whenever the process is 790. Single-user mode sends the nominee's user id
     * together with the group id.
     */
    private void fetchRewards(long groupId) {
        if (isMultipleUserRewardNominationProcess()) {
            final SweetAlertDialog alertDialog = Methods
                    .createSweetAlertDailogue(this, "In Progress...");
            alertDialog.show();
            GetRewardsRequest rewardsRequest = new GetRewardsRequest();
            rewardsRequest.setGroupId(groupId);
            if (rewardProcessIds == 790) {
                rewardsRequest.setRewardTypeId(301);
            }
            Request request = ApiExecutor.build(this, 4101, new ResponseCallback<List<RewardBadge>>() {
                @Override
                public void onSuccess(List<RewardBadge> resp, int apiId) {
                    alertDialog.dismiss();

                    rewardsList.clear();
                    if (resp != null)
                        rewardsList.addAll(resp);
                    Logger.d("NewRewardHomeActivity", "fetchRewards - onSuccess");
                    showRewardListDialogView();
                }

                @Override
                public void onFailed(int statusCode, String errorMessage) {
                    alertDialog.dismiss();

                    RestClient.handleErrorResponse(NewRewardHomeActivity.this, statusCode, errorMessage);
                }
            });
            request.withQuery(rewardsRequest);
            request.execute();
        } else {
            if (isSingleUserRewardNominationProcess()) {
                if (selectedUser != null && !selectedUser.isEmpty()) {
                    GetRewardsRequest rewardsRequest = new GetRewardsRequest();
                    rewardsRequest.setUserId(selectedUser.get(0).getUserId());
                    rewardsRequest.setGroupId(groupId);
                    fetchCommonRewards(rewardsRequest);
                } else {
                    Logger.e("NewRewardHomeActivity", getString(R.string.Invalid_reward_type_prcoess));
                    return;
                }
            } else {
                Logger.e("NewRewardHomeActivity", getString(R.string.Invalid_reward_type_prcoess));
                return;
            }
        }
    }

    /**
     * Nominee-only reward fetch through API 4199 with no group id; isRewardGroup is only logged.
     */
    private void fetchCommonRewards(GetRewardsRequest getRewardsRequest, boolean isRewardGroup) {
        final SweetAlertDialog alertDialog = Methods
                .createSweetAlertDailogue(this, "In Progress...");
        alertDialog.show();
        Request request = ApiExecutor.build(this, 4199, new ResponseCallback<List<RewardBadge>>() {
            @Override
            public void onSuccess(List<RewardBadge> resp, int apiId) {
                alertDialog.dismiss();
                rewardsList.clear();
                if (resp != null)
                    rewardsList.addAll(resp);
                showRewardListDialogView();
            }

            @Override
            public void onFailed(int statusCode, String errorMessage) {
                alertDialog.dismiss();
                RestClient.handleErrorResponse(NewRewardHomeActivity.this, statusCode, errorMessage);
            }
        });
        request.withQuery(getRewardsRequest);
        request.execute();
        Logger.d("NewRewardHomeActivity", "fetchCommonRewards - isRewardGroup : " + isRewardGroup);
    }

    /**
     * Reward fetch used when reward groups are disabled: API 4102 in multiple-user mode, or the
     * nominee-based request in single-user mode.
     */
    private void fetchRewards() {
        if (isMultipleUserRewardNominationProcess()) {
            final SweetAlertDialog alertDialog = Methods
                    .createSweetAlertDailogue(this, "In Progress...");
            alertDialog.show();
            RewardRequest rewardRequest = new RewardRequest();
            if (rewardProcessIds == 790 && rewardSubTypeId == 301) {
                rewardRequest.setRewardTypeId(301);
            }

            Request request = ApiExecutor.build(this, 4102, new ResponseCallback<List<RewardBadge>>() {
                @Override
                public void onSuccess(List<RewardBadge> resp, int apiId) {
                    alertDialog.dismiss();
                    rewardsList.clear();
                    if (resp != null)
                        rewardsList.addAll(resp);
                    showRewardListDialogView();
                }

                @Override
                public void onFailed(int statusCode, String errorMessage) {
                    alertDialog.dismiss();
                    RestClient.handleErrorResponse(NewRewardHomeActivity.this, statusCode, errorMessage);
                }
            });
            request.withQuery(rewardRequest);
            request.execute();
        } else {
            if (isSingleUserRewardNominationProcess()) {
                if (selectedUser != null && !selectedUser.isEmpty()) {
                    GetRewardsRequest rewardsRequest = new GetRewardsRequest();
                    rewardsRequest.setUserId(selectedUser.get(0).getUserId());
                    fetchCommonRewards(rewardsRequest, true);
                } else {
                    Logger.e("NewRewardHomeActivity", getString(R.string.Invalid_reward_type_prcoess));
                    return;
                }
            } else {
                Logger.e("NewRewardHomeActivity", getString(R.string.Invalid_reward_type_prcoess));
                return;
            }
        }
    }

    /**
     * Shows the cached rewards in a three-column grid, with the current reward marked, or a toast
     * when none are cached. A pick needs connectivity. It clears earlier selections, keeping
     * nominees only in single-user mode, closes both dialogs and requests the reward's
     * configuration, which returns through getDetails.
     */
    private void showRewardListDialogView() {
        if (rewardsList == null || rewardsList.isEmpty()) {
            showToastForRewardNotAvailable();
            return;
        }
        final Dialog badgeDialogue = Methods
                .createFullScreenDialogue(this, R.layout.appreciate_badge_popup,
                        R.style.rightToLeftAnim);

        GridLayoutRecycleView recyclerView = (GridLayoutRecycleView) badgeDialogue
                .findViewById(R.id.appreciate_badges_recycleview);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        setAttributesOnCancelButton(badgeDialogue);

        TextView doneTextView = (TextView) badgeDialogue.findViewById(R.id.done_text_view);
        doneTextView.setText("");
        doneTextView.setVisibility(View.GONE);

        setTranslationOnRewardListTitle(badgeDialogue);

        updateRewardListBySelectedReward();
        RewardAdapter adapter = new RewardAdapter(this, rewardsList, new RewardFragment.RewardSelect() {
            @Override
            public void rewardItemSelected(RewardBadge rewardBadge) {
                if (Validator.isConnected(NewRewardHomeActivity.this)) {
                    resetAllSelectedDataForNormalRewardProcess(!isSingleUserRewardNominationProcess());
                    setTaggedValue();
                    badgeDialogue.dismiss();
                    clearDialogWindows();
                    if (rewardBadge != null)
                        reward.fetchRewardConfig(NewRewardHomeActivity.this, rewardBadge.getId(), NewRewardHomeActivity.this);
                } else {
                    showToastForNoInternetConnection();
                }
            }
        });
        recyclerView.setAdapter(adapter);
        badgeDialogue.show();
    }

    /**
     * Marks exactly the badges whose id equals the selected reward id; with no reward chosen that
     * id is 0.
     */
    private void updateRewardListBySelectedReward() {
        if (rewardsList != null) {
            for (int i = 0; i < rewardsList.size(); i++) {
                rewardsList.get(i).setSelected(rewardsList.get(i).getId() == getSelectedRewardId());
            }
        }
    }

    /**
     * Closes the reward group grid if one was opened earlier in this session; dismissing an
     * already closed dialog has no effect.
     */
    private void clearDialogWindows() {
        if (rewardGroupDialog != null) {
            rewardGroupDialog.dismiss();
        }
    }

    @Override
    public void getDetails(RewardDetails rewardDetails) {
        // Callback from reward.fetchRewardConfig with the chosen reward's configuration.
        populateRewardDetails(rewardDetails);
    }

    @Override
    public void failed(int Errorcode, String response) {
        // Earlier selections were already cleared when the reward was picked, so after a failure
        // the form stays without a reward.
        Logger.e("NewRewardHomeActivity", "Error code is " + Errorcode);
        RestClient.handleErrorResponse(this, Errorcode, response);
    }

    /**
     * Order matters: the reward is stored first, because every later step reads it. The label
     * sheets are dropped so they rebuild with the new values. Default denomination and group are
     * set, the group possibly triggering a budget fetch, and then rows and menu are redrawn. For
     * rule-based rewards attributes are fetched afterwards, and their arrival redraws everything
     * again.
     */
    private void populateRewardDetails(RewardDetails rewardDetails) {
        this.rewardDetails = rewardDetails;
        rewardLabelBottomSheet = null;
        rewardSubLabelBottomSheet = null;
        initDefaultDenomination();
        setDefaultUnit();
        setTaggedValue();
        prepareScreenMenu();
        if (rewardDetails != null && rewardDetails.getReward() != null && rewardDetails.getReward().isRuleBasedAttributeInd()) {
            fetchAttributes();
        }
    }

    /**
     * For an offline-currency reward the denomination is removed from the reward object itself, so
     * no denomination row, menu entry or request value follows. Otherwise the first amount in the
     * list becomes the default, or null when the list is empty or missing.
     */
    private void initDefaultDenomination() {
        if (isOffilneRewardAvailable()) {
            if (rewardDetails != null && rewardDetails.getReward() != null) {
                rewardDetails.getReward().setDenomination(null);
            }
        }
        if (rewardDetails != null && rewardDetails.getReward().getDenomination() != null
                && rewardDetails.getReward().getDenomination().getDenomination() != null
                && rewardDetails.getReward().getDenomination().getDenomination().getIndiaDenomination() != null) {
            List<RewardDetails.RewardBean.DenominationBeanX.DenominationBean.AmountBean> indiaDenominationList = rewardDetails.getReward().getDenomination().getDenomination().getIndiaDenomination();
            if (indiaDenominationList != null && !indiaDenominationList.isEmpty()) {
                denomination = indiaDenominationList.get(0);
            } else {
                denomination = null;
            }
        } else {
            denomination = null;
        }
    }

    private void submitBttnClicked() {

        // isFormValid returns false when rewardDetails, selectedUser or selectedGroup is null, so
        // the reads below run on a chosen reward, nominees and group.
        if (isFormValid()) {
            RewardRequest mRewardRequest = new RewardRequest();
            // E-card and photo are each bound only when set; the UI keeps at most one of them
            // chosen.
            bindEcard(mRewardRequest);
            bindImage(mRewardRequest);
            mRewardRequest.setRewardId(getSelectedRewardId());
            RewardRequest.Id budgetGroup = new RewardRequest.Id();
            budgetGroup.setId(selectedGroup.getId());
            mRewardRequest.setBudgetGroup(budgetGroup);
            if (denomination != null)
                mRewardRequest.setDenomination(denomination);
            // The message text is sent as typed; validation has already rejected an empty message.
            mRewardRequest.setCitation(messageEditText.getText().toString());
            if (teamName != null && !teamName.trim().equals(""))
                mRewardRequest.setTeamName(teamName);
            mRewardRequest.setRewardTo(selectedUser);
            if (selectedCCUser != null && !selectedCCUser.isEmpty()) {
                mRewardRequest.setCcUserList(selectedCCUser);
            }
            bindAttributesList(mRewardRequest);
            mRewardRequest.setUserPlatform("Android");
            bindRewardLabel(mRewardRequest);
            // Answers stored in the reward bean by the nomination form screen are converted into
            // the request's field responses.
            if (isNominationFormPresent()) {
                mRewardRequest.setNominationFieldResponse(NominationFormValidationMessage.getNominationRequest(rewardDetails.getReward().getNominationFormFields()));
            }
            submitRewardsWithAPI(mRewardRequest);
        }
    }

    /**
     * A reward label object is attached whenever the reward has a label configuration; a label or
     * sub-label is set in it only when that part exists and was chosen.
     */
    private void bindRewardLabel(RewardRequest mRewardRequest) {
        if (isRewardLabelPresent()) {
            RewardRequest.RewardLabel rewardLabel = new RewardRequest.RewardLabel();
            if (isLabelPresent()) {
                if (selectedLabel != null) {
                    rewardLabel.setLabel(selectedLabel);
                }
            }
            if (isSubLabelPresent()) {
                if (selectedSublabel != null) {
                    rewardLabel.setSubLabel(selectedSublabel);
                }
            }
            mRewardRequest.setRewardLabel(rewardLabel);
        }
    }

    /**
     * Resolves the picked Uri to a file path; when no path can be found, the Uri's own path is
     * used, which covers the file Uri given to the camera.
     */
    private void bindImage(RewardRequest mRewardRequest) {
        if (selectedImageUri != null) {
            String path = AnnounceFragment.getPath(this, selectedImageUri);
            Logger.i("NewRewardHomeActivity", "selected file path is " + path);
            if (path != null) {
                File file = new File(path);
                mRewardRequest.setFile(file);
            } else {
                File file = new File(selectedImageUri.getPath());
                mRewardRequest.setFile(file);
            }
        }
    }

    /**
     * Only the e-card id is sent with the request.
     */
    private void bindEcard(RewardRequest mRewardRequest) {
        if (selectedEcard != null) {
            RewardRequest.Ecard ecard = new RewardRequest.Ecard();
            ecard.setId(selectedEcard.getId());
            mRewardRequest.setEcard(ecard);
        }
    }

    /**
     * Wraps the id of each selected attribute; when nothing is selected the attribute list is left
     * out of the request.
     */
    private void bindAttributesList(RewardRequest mRewardRequest) {
        if (rewardAttributeList != null) {
            List<RewardRequest.Id> list = new ArrayList();
            for (int i = 0; i < rewardAttributeList.size(); i++) {
                if (rewardAttributeList.get(i).isSelected()) {
                    RewardRequest.Id id = new RewardRequest.Id();
                    id.setId(rewardAttributeList.get(i).getId());
                    list.add(id);
                }
            }
            if (!list.isEmpty()) {
                mRewardRequest.setAttributeList(list);
            }
        }
    }

    /**
     * Connectivity is checked again before sending. On success the server message is shown, the
     * analytics events run inside a try block so an error there is only logged, and the activity
     * finishes. On failure the dialog closes and the filled form stays for another attempt.
     */
    private void submitRewardsWithAPI(RewardRequest mRewardRequest) {
        if (Validator.isConnected(this)) {
            final SweetAlertDialog alertDialog = Methods
                    .createSweetAlertDailogue(NewRewardHomeActivity.this, "In Progress...");
            alertDialog.show();
            reward.submitReward(NewRewardHomeActivity.this, mRewardRequest, new Reward.RewardSubmitListener() {
                @Override
                public void succces(String message) {
                    alertDialog.dismiss();
                    Toast.makeText(NewRewardHomeActivity.this, ""
                            + message, Toast.LENGTH_SHORT).show();
                    try {
                        MyperksApplication mApp = (MyperksApplication) getApplicationContext();
                        if (mApp.getFabricAnswerInstance() != null) {
                            mApp.getFabricAnswerInstance().logCustom(
                                    new CustomEvent("REWARD"));
                        }
                        Methods.trackEventOnFirebase(NewRewardHomeActivity.this,"REWARD_EVENT");
                    } catch (Exception e) {
                        Logger.e("NewRewardHomeActivity", e.toString());
                    }
                    NewRewardHomeActivity.this.finish();
                }

                @Override
                public void failed(int Errorcode, String response) {
                    alertDialog.dismiss();
                    RestClient.handleErrorResponse(NewRewardHomeActivity.this, Errorcode, response);
                }
            });
        } else {
            if (rewardScreenTranslationResponse != null && !TextUtils.isEmpty(rewardScreenTranslationResponse.getNoNetConnectionText())) {
                Toast.makeText(NewRewardHomeActivity.this, rewardScreenTranslationResponse.getNoNetConnectionText(), Toast.LENGTH_LONG).show();
            } else
                Toast.makeText(NewRewardHomeActivity.this, getString(R.string.no_internet), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Also decides whether the team name entry appears in either menu.
     */
    private boolean shouldValidateteamname() {
        // 301: team reward recipient type
        return (rewardDetails != null && rewardDetails.getReward() != null
                && rewardDetails.getReward().getRecipientTypeId() == 301);

    }

    /**
     * Single-user mode and multiple-user mode check the same fields in a different order.
     */
    private boolean isFormValid() {
        if (isSingleUserRewardNominationProcess()) {
            return isBulkNominationFormValid();
        } else {
            return isNormalProcessFormValid();
        }
    }

    /**
     * Checks run in the order the single-user menu presents them, starting with the nominee. The
     * first failing check shows its toast and returns false. With a label configuration the label
     * and sub-label choices are checked; otherwise unanswered mandatory nomination form questions
     * block submission.
     */
    private boolean isBulkNominationFormValid() {
        List<Integer> attributeId = getSelectedAttributesIds(rewardAttributeList);
        if (selectedUser == null || selectedUser.isEmpty()) {
            showToastForNoSelectedUser();
            return false;
        }
        if (shouldValidateteamname() && TextUtils.isEmpty(teamName)) {
            showToastForNoTeamNamePresent();
            return false;
        }
        if (rewardDetails == null) {
            showToastForNoSelectedReward();
            return false;
        }
        if (shouldValidateAttribute() && attributeId.isEmpty()) {
            showToastForNoSelectedAttribute();
            return false;
        }
        if (selectedGroup == null) {
            showToastForNoNominationGroup();
            return false;
        }
        if (TextUtils.isEmpty(messageEditText.getText())) {
            showToastForNoMessageText();
            return false;
        }
        if (isRewardLabelPresent()) {
            if (isLabelPresent() && selectedLabel == null) {
                showLabelValidationMessage();
                return false;
            }
            if (isSubLabelPresent() && selectedSublabel == null) {
                Toast.makeText(this, " Please select " + rewardDetails.getReward().getRewardLabel().getSubLabelBean().getKey().toLowerCase(),
                        Toast.LENGTH_LONG).show();
                return false;
            }

        } else {
            // A non-null result from isAllMandatoryQuesAnswered is the message to show; it is
            // computed again for the toast and suffixed with the form's screen title in
            // parentheses.
            if (isNominationFormPresent() && NominationFormValidationMessage.isAllMandatoryQuesAnswered(rewardDetails.getReward().getNominationFormFields(), this) != null) {
                Toast.makeText(this, NominationFormValidationMessage.isAllMandatoryQuesAnswered(rewardDetails.getReward().getNominationFormFields(), this)
                                + "(" + NominationFormValidationMessage.getScreenTitle(this) + ")",
                        Toast.LENGTH_LONG).show();
                return false;
            }
        }
        return true;
    }

    /**
     * True only when the reward flags a nomination form and provides at least one field; it
     * controls the menu entry, validation and the request's field responses.
     */
    private boolean isNominationFormPresent() {
        return (rewardDetails != null && rewardDetails.getReward() != null &&
                rewardDetails.getReward().isNominationFormIndicator() && rewardDetails.getReward().getNominationFormFields() != null
                && !rewardDetails.getReward().getNominationFormFields().isEmpty());
    }

    /**
     * The reward is checked before nominees here, matching multiple-user mode where the reward has
     * to be chosen first.
     */
    private boolean isNormalProcessFormValid() {
        List<Integer> attributeId = getSelectedAttributesIds(rewardAttributeList);
        if (rewardDetails == null) {
            showToastForNoSelectedReward();
            return false;
        }
        if (selectedUser == null || selectedUser.isEmpty()) {
            showToastForNoSelectedUser();
            return false;
        }
        if (shouldValidateteamname() && TextUtils.isEmpty(teamName)) {
            showToastForNoTeamNamePresent();
            return false;
        }

        if (shouldValidateAttribute() && attributeId.isEmpty()) {
            showToastForNoSelectedAttribute();
            return false;
        }
        if (selectedGroup == null) {
            showToastForNoNominationGroup();
            return false;
        }
        if (TextUtils.isEmpty(messageEditText.getText().toString())) {
            showToastForNoMessageText();
            return false;
        }
        if (isRewardLabelPresent()) {
            if (isLabelPresent() && selectedLabel == null) {
                showLabelValidationMessage();
                return false;
            }
            if (isSubLabelPresent() && selectedSublabel == null) {
                showSubLabelValidationMessage();
                return false;
            }

        } else {
            if (isNominationFormPresent() && NominationFormValidationMessage.isAllMandatoryQuesAnswered(rewardDetails.getReward().getNominationFormFields(), this) != null) {
                Toast.makeText(this, NominationFormValidationMessage.isAllMandatoryQuesAnswered(rewardDetails.getReward().getNominationFormFields(), this)
                                + "(" + NominationFormValidationMessage.getScreenTitle(this) + ")",
                        Toast.LENGTH_LONG).show();
                return false;
            }
        }
        return true;
    }

    /**
     * Attributes are required either when the reward is rule-based and a non-empty list was loaded
     * for it, or when the reward defines static attributes. The same result shows or hides the tag
     * value menu entry.
     */
    private boolean shouldValidateAttribute() {
        return (rewardDetails != null && rewardDetails.getReward() != null && rewardDetails.getReward().isRuleBasedAttributeInd()
                && rewardAttributeList != null && !rewardAttributeList.isEmpty())
                || (rewardDetails != null && rewardDetails.getReward() != null && rewardDetails.getReward().getAttributes() != null
                && !rewardDetails.getReward().getAttributes().isEmpty());

    }

    /**
     * Runs only for group admins. An offline-currency reward discards the fetched budget. Failure
     * clears the budget, so the budget tooltip falls back to the user budget.
     */
    private void fetchGroupBudget(long groupId) {
        if (!idAdmin) {
            return;
        }
        final SweetAlertDialog alertDialog = Methods
                .createSweetAlertDailogue(this, "In Progress...");
        alertDialog.show();
        reward.fetchGroupBudget(this, groupId, new Reward.RewardBudgetListener() {
            @Override
            public void succces(RewardBudget budget) {
                alertDialog.dismiss();
                rewardBudget = budget;
                if (isOffilneRewardAvailable()) {
                    rewardBudget = null;
                }
                setTaggedValue();
            }

            @Override
            public void failed(int Errorcode, String response) {
                alertDialog.dismiss();
                rewardBudget = null;
                setTaggedValue();
                RestClient.handleErrorResponse(NewRewardHomeActivity.this, Errorcode, response);
            }
        });
    }

    /**
     * Clears the reward and everything that depends on it. The flag decides whether nominees are
     * cleared; CC users are cleared in every call. The rows are redrawn before the labels are
     * cleared, which is harmless because labels appear only in the menu; callers rebuild the menu
     * themselves.
     */
    private void resetAllSelectedDataForNormalRewardProcess(boolean isEnteredUserListCleared) {
        removeSelectedReward();
        removeEcard();
        removeImage();
        removeSelectedDenomination();
        removeSelectedGroup();
        removeSelectedRewardGroup();
        removeTeamName();
        removeGroupBudget();
        removeSelectedAttribute();
        if (isEnteredUserListCleared)
            removeSelectedUserListNomineeUI();
        removeSelectedCCUserListNomineeUI();
        setTaggedValue();
        //reset label value
        removeSelectedLabel();
        removeSelectedSubLabel();

    }

    /**
     * Used when the nominee or process type changes: also empties cached rewards, and cached
     * groups when asked, since both were fetched for the previous nominee. Nominees themselves are
     * kept.
     */
    private void resetAllSelectedDataForIndividualRewardProcess(boolean removeAllFetchedRewardGroup) {
        if (removeAllFetchedRewardGroup) {
            removeAllFetchedRewardGroups();
        }
        removeAllFetchedRewards();
        removeSelectedReward();
        removeEcard();
        removeImage();
        removeSelectedDenomination();
        removeSelectedGroup();
        removeSelectedRewardGroup();
        removeTeamName();
        removeGroupBudget();
        removeSelectedAttribute();
        removeSelectedCCUserListNomineeUI();
        setTaggedValue();
        //reset label value
        removeSelectedLabel();
        removeSelectedSubLabel();
    }

    /**
     * -1 makes selectRewardBttnClicked open the group chooser again.
     */
    private void removeSelectedRewardGroup() {
        selectedGroupId = -1;
    }

    private void removeSelectedCCUserListNomineeUI() {
        selectedCCUser = null;
    }

    private void removeSelectedUserListNomineeUI() {
        selectedUser = null;
    }

    private void removeGroupBudget() {
        rewardBudget = null;
    }

    private void removeTeamName() {
        teamName = null;
    }

    /**
     * The budget belongs to the group, so it is cleared with it.
     */
    private void removeSelectedGroup() {
        selectedGroup = null;
        removeGroupBudget();
    }

    private void removeSelectedDenomination() {
        denomination = null;
    }

    /**
     * In both reset methods removeSelectedReward has already run, so the recompute finds no reward
     * and empties the offered e-cards.
     */
    private void removeSelectedAttribute() {
        rewardAttributeList = null;
        initEcardOnBasisOfSelectedAttributes();
    }

    private void removeSelectedReward() {
        rewardDetails = null;
    }

    private void removeAllFetchedRewards() {
        if (rewardsList != null)
            rewardsList.clear();
    }

    private void removeAllFetchedRewardGroups() {
        if (rewardGroupList != null)
            rewardGroupList.clear();
    }

    /**
     * Final step of loading: rebinds the views so the translated texts apply, builds the menu and
     * adapter, applies fonts and fills the rows.
     */
    private void setLayoutData() {
        setLayoutRef();
        prepareScreenMenu();
        setMenuAdapter();
        setFontColorOnTextView();
        setTaggedValue();
    }

    /**
     * Uses the translation stored in preferences when there is one, skipping the request.
     * Otherwise it fetches type 920 for screen 5 through API 4373 and stores the result. A failed
     * fetch still continues with the default English texts.
     */
    private void fetchRewardScreenTranslation() {
        networkRequestIsProcessing();
        rewardScreenTranslationResponse = PrefUtils.getRewardScreenTranslation(this);
        if (rewardScreenTranslationResponse != null) {
            reward.setRewardScreenTranslationResponse(rewardScreenTranslationResponse);
            fetchRewardScreenFields();
        } else {
            TranslationRequest translationRequest = new TranslationRequest();
            translationRequest.setTypeId(920);
            List<Integer> screenMappingIds = new ArrayList();
            screenMappingIds.add(5);
            translationRequest.setScreenIdList(screenMappingIds);
            Request request = ApiExecutor.build(this, 4373, new ResponseCallback<RewardScreenTranslationResponse>() {
                @Override
                public void onSuccess(RewardScreenTranslationResponse response, int apiId) {
                    Logger.d("NewRewardHomeActivity", "fetchRewardScreenTranslation - successfully fetched data");
                    rewardScreenTranslationResponse = response;
                    reward.setRewardScreenTranslationResponse(response);
                    PrefUtils.storeRewardScreenTranslation(NewRewardHomeActivity.this, response);
                    fetchRewardScreenFields();
                }

                @Override
                public void onFailed(int statusCode, String errorMessage) {
                    Logger.d("NewRewardHomeActivity", "fetchRewardScreenTranslation - failed with error message : " + errorMessage);
                    fetchRewardScreenFields();
                }
            });
            request.withQuery(translationRequest);
            request.execute();
        }
    }

    /**
     * Screen field texts come from preferences when stored, otherwise from API 4374 (type 917,
     * screen 5). Unlike translations, a failure here stops the chain and shows the retry panel.
     */
    private void fetchRewardScreenFields() {
        rewardScreenFields = PrefUtils.getRewardScreenField(this);
        if (rewardScreenFields != null) {
            getRewardEcard();
        } else {
            TranslationRequest translationRequest = new TranslationRequest();
            translationRequest.setTypeId(917);
            List<Integer> screenMappingIds = new ArrayList();
            screenMappingIds.add(5);
            translationRequest.setScreenIdList(screenMappingIds);
            Request request = ApiExecutor.build(this, 4374, new ResponseCallback<RewardScreenFields>() {
                @Override
                public void onSuccess(RewardScreenFields fields, int apiId) {
                    Logger.d("NewRewardHomeActivity", "fetchRewardScreenFields - successfully fetched data");
                    rewardScreenFields = fields;
                    PrefUtils.storeRewardScreenFields(NewRewardHomeActivity.this, rewardScreenFields);
                    getRewardEcard();
                }

                @Override
                public void onFailed(int statusCode, String errorMessage) {
                    Logger.d("NewRewardHomeActivity", "fetchRewardScreenFields - failed with error message : " + errorMessage);
                    visibleRetryUI(statusCode);
                }
            });
            request.withQuery(translationRequest);
            request.execute();
        }
    }

    /**
     * Team name entry with the translated label or "Add Team Name". Like the builders below it, it
     * keeps the same id and icon and changes only the text.
     */
    private ScreenMenuItem prepareTeamScreenMenu() {
        if (rewardScreenFields != null && !TextUtils.isEmpty(rewardScreenFields.getTeamNameLabel())) {
            return new ScreenMenuItem(Constants.ScreenOptionMenus.TEAM_NAME_ID, rewardScreenFields.getTeamNameLabel(), Constants.ScreenOptionMenus.TEAM_NAME_IMAGE);
        } else {
            return new ScreenMenuItem(Constants.ScreenOptionMenus.TEAM_NAME_ID, "Add Team Name", Constants.ScreenOptionMenus.TEAM_NAME_IMAGE);
        }
    }

    /**
     * Nominee entry, opening the user search through openSelectUser.
     */
    private ScreenMenuItem prepareNomineeScreenMenu() {
        if (rewardScreenFields != null && !TextUtils.isEmpty(rewardScreenFields.getSelectNomineeLabel())) {
            return new ScreenMenuItem(Constants.ScreenOptionMenus.SEARCH_USER_ID, rewardScreenFields.getSelectNomineeLabel(), Constants.ScreenOptionMenus.SEARCH_USER_IMAGE);
        } else {
            return new ScreenMenuItem(Constants.ScreenOptionMenus.SEARCH_USER_ID, "Select User", Constants.ScreenOptionMenus.SEARCH_USER_IMAGE);
        }
    }

    /**
     * Attribute entry, added only when shouldValidateAttribute holds.
     */
    private ScreenMenuItem prepareTagValueScreenMenu() {
        if (rewardScreenTranslationResponse != null && !TextUtils.isEmpty(rewardScreenTranslationResponse.getSelectValueLabel())) {
            return new ScreenMenuItem(Constants.ScreenOptionMenus.TAG_VALUE_ID, rewardScreenTranslationResponse.getSelectValueLabel(), Constants.ScreenOptionMenus.TAG_VALUE_IMAGE);
        } else {
            return new ScreenMenuItem(Constants.ScreenOptionMenus.TAG_VALUE_ID, "Tag Values", Constants.ScreenOptionMenus.TAG_VALUE_IMAGE);
        }
    }

    /**
     * E-card entry, added only while the offered e-card list is non-empty.
     */
    private ScreenMenuItem prepareEcardScreenMenu() {
        if (rewardScreenTranslationResponse != null && !TextUtils.isEmpty(rewardScreenTranslationResponse.getAddEcardLabel())) {
            return new ScreenMenuItem(Constants.ScreenOptionMenus.SELECT_ECARD_ID, rewardScreenTranslationResponse.getAddEcardLabel(), Constants.ScreenOptionMenus.SELECT_ECARD_IMAGE);
        } else {
            return new ScreenMenuItem(Constants.ScreenOptionMenus.SELECT_ECARD_ID, "Add E-Card", Constants.ScreenOptionMenus.SELECT_ECARD_IMAGE);
        }
    }

    /**
     * Photo entry, added only when the reward allows image upload.
     */
    private ScreenMenuItem preparePhotoScreenMenu() {
        if (rewardScreenTranslationResponse != null && !TextUtils.isEmpty(rewardScreenTranslationResponse.getAddPhotoLabel())) {
            return new ScreenMenuItem(Constants.ScreenOptionMenus.SELECT_PHOTO_ID, rewardScreenTranslationResponse.getAddPhotoLabel(), Constants.ScreenOptionMenus.SELECT_PHOTO_IMAGE);
        } else {
            return new ScreenMenuItem(Constants.ScreenOptionMenus.SELECT_PHOTO_ID, "Add Photo", Constants.ScreenOptionMenus.SELECT_PHOTO_IMAGE);
        }
    }

    /**
     * Reward group entry, added only when the configuration enables reward groups.
     */
    private ScreenMenuItem prepareRewardGroupScreenMenu() {
        if (rewardScreenFields != null && !TextUtils.isEmpty(rewardScreenFields.getSelectRewardGroupLabel())) {
            return new ScreenMenuItem(Constants.ScreenOptionMenus.SELECT_REWARD_GROUP_ID, rewardScreenFields.getSelectRewardGroupLabel(), Constants.ScreenOptionMenus.SELECT_REWARD_GROUP_IMAGE);
        } else {
            return new ScreenMenuItem(Constants.ScreenOptionMenus.SELECT_REWARD_GROUP_ID, "Select Reward Group", Constants.ScreenOptionMenus.SELECT_REWARD_GROUP_IMAGE);
        }
    }

    /**
     * Reward entry, present in both menus whatever the state.
     */
    private ScreenMenuItem prepareRewardScreenMenu() {
        if (rewardScreenFields != null && !TextUtils.isEmpty(rewardScreenFields.getSelectRewardLabel())) {
            return new ScreenMenuItem(Constants.ScreenOptionMenus.SELECT_REWARD_ID, rewardScreenFields.getSelectRewardLabel(), Constants.ScreenOptionMenus.SELECT_REWARD_IMAGE);
        } else {
            return new ScreenMenuItem(Constants.ScreenOptionMenus.SELECT_REWARD_ID, "Select Reward", Constants.ScreenOptionMenus.SELECT_REWARD_IMAGE);
        }
    }

    /**
     * Denomination entry, filtered through addDenominationMenu.
     */
    private ScreenMenuItem prepareDenominationScreenMenu() {
        if (rewardScreenFields != null && !TextUtils.isEmpty(rewardScreenFields.getSelectDenominationLabel())) {
            return new ScreenMenuItem(Constants.ScreenOptionMenus.SELECT_DENOMINATION_ID, rewardScreenFields.getSelectDenominationLabel(), Constants.ScreenOptionMenus.SELECT_DENOMINATION_IMAGE);
        } else {
            return new ScreenMenuItem(Constants.ScreenOptionMenus.SELECT_DENOMINATION_ID, "Select Denomination", Constants.ScreenOptionMenus.SELECT_DENOMINATION_IMAGE);
        }
    }

    /**
     * Budget group entry, filtered through addUnitMenuToList.
     */
    private ScreenMenuItem prepareUnitScreenMenu() {
        if (rewardScreenTranslationResponse != null && !TextUtils.isEmpty(rewardScreenTranslationResponse.getSelectUnitOrGroupLabel())) {
            return new ScreenMenuItem(Constants.ScreenOptionMenus.SELECT_UNIT_ID, rewardScreenTranslationResponse.getSelectUnitOrGroupLabel(), Constants.ScreenOptionMenus.SELECT_UNIT_IMAGE);
        } else {
            return new ScreenMenuItem(Constants.ScreenOptionMenus.SELECT_UNIT_ID, "Select Group", Constants.ScreenOptionMenus.SELECT_UNIT_IMAGE);
        }
    }

    /**
     * Nomination form entry, titled with the same screen title that its validation toast uses.
     */
    private ScreenMenuItem prepareNominationFormScreenMenu() {
        return new ScreenMenuItem(Constants.ScreenOptionMenus.NOMINATION_FORM_ID, NominationFormValidationMessage.getScreenTitle(this), Constants.ScreenOptionMenus.NOMINATION_FORM_IMAGE);
    }


    /**
     * CC entry, present in both menus whatever the state.
     */
    private ScreenMenuItem prepareCcMailScreenMenu() {
        if (rewardScreenFields != null && !TextUtils.isEmpty(rewardScreenFields.getCcMailLabel())) {
            return new ScreenMenuItem(Constants.ScreenOptionMenus.SELECT_CC_ID, rewardScreenFields.getCcMailLabel(), Constants.ScreenOptionMenus.SELECT_CC_IMAGE);
        } else {
            return new ScreenMenuItem(Constants.ScreenOptionMenus.SELECT_CC_ID, "CC Email", Constants.ScreenOptionMenus.SELECT_CC_IMAGE);
        }
    }

    /**
     * The translated template's {{fieldName}} placeholder is filled with the team name label; both
     * texts must exist, otherwise the English message is used.
     */
    private void showToastForNoTeamNamePresent() {
        if (rewardScreenTranslationResponse != null &&
                !TextUtils.isEmpty(rewardScreenTranslationResponse.getProvideFieldNameValidation()) && rewardScreenFields != null
                && !TextUtils.isEmpty(rewardScreenFields.getTeamNameLabel())) {
            Toast.makeText(NewRewardHomeActivity.this, rewardScreenTranslationResponse.getProvideFieldNameValidation().replace("{{fieldName}}", rewardScreenFields.getTeamNameLabel())
                    , Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(NewRewardHomeActivity.this, "Please enter team name", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Fills {{key}} in the translated template with the nominee label; falls back to English if
     * either part is missing.
     */
    private void showToastForNoSelectedUser() {
        if (rewardScreenTranslationResponse != null
                && !TextUtils.isEmpty(rewardScreenTranslationResponse.getSelectKeyValidationText())
                && !TextUtils.isEmpty(rewardScreenTranslationResponse.getNomineeLabel())) {
            Toast.makeText(NewRewardHomeActivity.this, rewardScreenTranslationResponse.getSelectKeyValidationText().replace("{{key}}", rewardScreenTranslationResponse.getNomineeLabel())
                    , Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(NewRewardHomeActivity.this, "Please select user", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Fills {{attributeLabel}} with the translated values label.
     */
    private void showToastForNoSelectedAttribute() {
        if (rewardScreenTranslationResponse != null
                && !TextUtils.isEmpty(rewardScreenTranslationResponse.getSelectAtleastOneAttributeLabel())
                && !TextUtils.isEmpty(rewardScreenTranslationResponse.getValuesLabel())) {
            Toast.makeText(NewRewardHomeActivity.this, rewardScreenTranslationResponse.getSelectAtleastOneAttributeLabel().replace("{{attributeLabel}}", rewardScreenTranslationResponse.getValuesLabel())
                    , Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(NewRewardHomeActivity.this, "Please select value", Toast.LENGTH_LONG).show();
        }
    }

    private void showToastForNoMessageText() {
        if (rewardScreenTranslationResponse != null
                && !TextUtils.isEmpty(rewardScreenTranslationResponse.getMessageValidation())) {
            Toast.makeText(NewRewardHomeActivity.this, rewardScreenTranslationResponse.getMessageValidation()
                    , Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(NewRewardHomeActivity.this, "Message cannot be empty.", Toast.LENGTH_LONG).show();
        }
    }

    private void showToastForNoNominationGroup() {
        if (rewardScreenTranslationResponse != null
                && !TextUtils.isEmpty(rewardScreenTranslationResponse.getNominationGroupValidation())) {
            Toast.makeText(NewRewardHomeActivity.this, rewardScreenTranslationResponse.getNominationGroupValidation()
                    , Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(NewRewardHomeActivity.this, "Please select group", Toast.LENGTH_LONG).show();
        }
    }

    private void showToastForNoSelectedReward() {
        if (rewardScreenTranslationResponse != null
                && !TextUtils.isEmpty(rewardScreenTranslationResponse.getSelectRewardValidation())) {
            Toast.makeText(NewRewardHomeActivity.this, rewardScreenTranslationResponse.getSelectRewardValidation()
                    , Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(NewRewardHomeActivity.this, "Please select reward", Toast.LENGTH_LONG).show();
        }
    }

    private void showToastForNoRewardGroup() {
        if (rewardScreenTranslationResponse != null
                && !TextUtils.isEmpty(rewardScreenTranslationResponse.getRewardGroupNotAvailable())) {
            Toast.makeText(NewRewardHomeActivity.this, rewardScreenTranslationResponse.getRewardGroupNotAvailable()
                    , Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(NewRewardHomeActivity.this, "REWARD group is not available", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The done button gets its text but stays hidden, so the group dialog closes only on cancel or
     * when an item is picked.
     */
    private void setListenerOnDoneButton(final Dialog groupsDialog) {
        TextView doneTextView = (TextView) groupsDialog.findViewById(R.id.done_text_view);
        if (rewardScreenTranslationResponse != null
                && !TextUtils.isEmpty(rewardScreenTranslationResponse.getDoneButtonText())) {
            doneTextView.setText(rewardScreenTranslationResponse.getDoneButtonText());
        } else {
            doneTextView.setText("Done");
        }
        doneTextView.setVisibility(View.GONE);
        doneTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                groupsDialog.dismiss();

            }
        });
    }

    /**
     * Submit button text from the screen fields, or "Assign" when none is loaded.
     */
    private void setTranslationOnAssignButton(TextView done) {
        if (rewardScreenFields != null && !TextUtils.isEmpty(rewardScreenFields.getSubmitRewardButtonText())) {
            done.setText(rewardScreenFields.getSubmitRewardButtonText());
        } else {
            done.setText("Assign");
        }
    }

    private void showToastForRewardNotAvailable() {
        if (rewardScreenTranslationResponse != null
                && !TextUtils.isEmpty(rewardScreenTranslationResponse.getRewardNotAvaialble())) {
            Toast.makeText(NewRewardHomeActivity.this, rewardScreenTranslationResponse.getRewardNotAvaialble()
                    , Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(NewRewardHomeActivity.this, "REWARD is not available", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Cancel closes only the badge dialog; selections made before opening it stay.
     */
    private void setAttributesOnCancelButton(final Dialog badgeDialogue) {
        TextView cancel = (TextView) badgeDialogue
                .findViewById(R.id.cancel_text_view);
        if (rewardScreenTranslationResponse != null && !TextUtils.isEmpty(rewardScreenTranslationResponse.getCancelButtonText())) {
            cancel.setText(rewardScreenTranslationResponse.getCancelButtonText());
        }
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                badgeDialogue.dismiss();

            }
        });
    }

    private void setTranslationOnRewardListTitle(Dialog badgeDialogue) {
        TextView screenTitle = (TextView) badgeDialogue
                .findViewById(R.id.screen_title_text_view);

        if (rewardScreenTranslationResponse != null && !TextUtils.isEmpty(rewardScreenTranslationResponse.getRewardScreenTitle())) {
            screenTitle.setText(rewardScreenTranslationResponse.getRewardScreenTitle());
        } else {
            screenTitle.setText("REWARD");
        }
    }

    /**
     * Shown when a reward is tapped without connectivity, so no configuration request is made.
     */
    private void showToastForNoInternetConnection() {
        if (rewardScreenTranslationResponse != null && !TextUtils.isEmpty(rewardScreenTranslationResponse.getNoNetConnectionText())) {
            Toast.makeText(NewRewardHomeActivity.this, rewardScreenTranslationResponse.getNoNetConnectionText(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(NewRewardHomeActivity.this, getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Callback through which RewardAttributePresenter returns the attribute list with its selected
     * flags.
     */
    public interface AttributeListWithSelectedState {
        void getAttribute(List<RewardDetails.RewardBean.AttributesBean> rewardAttribute);
    }

    /**
     * Single-user menu, nominee first: process type (only for 790), nominee, team name, reward
     * group, reward, budget group, attributes, denomination, photo, e-card, CC, labels and
     * nomination form. Conditional entries read the current reward, so this runs again whenever
     * those values change.
     */
    private void prepareScreenMenuForBulkNomineeFirst() {
        screenMenuList = new ArrayList();

        // 790: individual or team reward process
        if (rewardProcessIds == 790) {
            ScreenMenuItem processMenuItem = new ScreenMenuItem(Constants.ScreenOptionMenus.SELECT_REWARD_PROCESS_ID,
                    "Select Reward Type" + getSelectedRewardProcessTypeName(), Constants.ScreenOptionMenus.SELECT_REWARD_PROCESS_IMAGE);
            screenMenuList.add(processMenuItem);
        }
        //nominee
        ScreenMenuItem nomineeMenuItem = prepareNomineeScreenMenu();
        screenMenuList.add(nomineeMenuItem);

        //check for visible
        if (shouldValidateteamname()) {
            //team name
            ScreenMenuItem teamMenuItem = prepareTeamScreenMenu();
            screenMenuList.add(teamMenuItem);
        }
        //Reward Group
        if (isRewardGroupPresent) {
            ScreenMenuItem rewardGroupMenuItem = prepareRewardGroupScreenMenu();
            screenMenuList.add(rewardGroupMenuItem);
        }

        //Reward screen menu
        ScreenMenuItem rewardMenuItem = prepareRewardScreenMenu();
        screenMenuList.add(rewardMenuItem);

        //select group
        ScreenMenuItem unitMenuItem = prepareUnitScreenMenu();
        addUnitMenuToList(unitMenuItem);

        //Tag value
        if (shouldValidateAttribute()) {
            ScreenMenuItem tagValueItem = prepareTagValueScreenMenu();
            screenMenuList.add(tagValueItem);
        }

        //Denomination
        ScreenMenuItem denominationMenuItem = prepareDenominationScreenMenu();
        addDenominationMenu(denominationMenuItem);

        //photo screen
        if (rewardDetails != null && rewardDetails.getReward() != null && rewardDetails.getReward().isUploadImageInd()) {
            ScreenMenuItem photoMenuItem = preparePhotoScreenMenu();
            screenMenuList.add(photoMenuItem);
        }

        //e-card
        if (ecards != null && !ecards.isEmpty()) {
            ScreenMenuItem ecardMenuItem = prepareEcardScreenMenu();
            screenMenuList.add(ecardMenuItem);
        }

        //cc
        ScreenMenuItem ccMenuItem = prepareCcMailScreenMenu();
        screenMenuList.add(ccMenuItem);

        //Label
        if (isRewardLabelPresent()) {
            if (isLabelPresent()) {
                // The entry text is the select_spinner string, the label key and, once chosen, the
                // value in parentheses from getSelectedLabel.
                ScreenMenuItem rewardLableMenuItem = new ScreenMenuItem(Constants.ScreenOptionMenus.REWARD_LABEL_ID,
                        getString(R.string.select_spinner) + " " + rewardDetails.getReward().getRewardLabel().getLabelBean().getKey() + getSelectedLabel(),
                        Constants.ScreenOptionMenus.REWARD_LABEL_IMAGE);
                screenMenuList.add(rewardLableMenuItem);
            }
            if (isSubLabelPresent()) {
                ScreenMenuItem rewardSubLabelMenuItem = new ScreenMenuItem(Constants.ScreenOptionMenus.REWARD_SUB_LABEL_ID,
                        getString(R.string.select_spinner) + " " + rewardDetails.getReward().getRewardLabel().getSubLabelBean().getKey() + getSelectedSublabel(),
                        Constants.ScreenOptionMenus.REWARD_SUB_LABEL_IMAGE);
                screenMenuList.add(rewardSubLabelMenuItem);
            }
        }

        if (isNominationFormPresent()) {
            ScreenMenuItem nominationFormMenuItem = prepareNominationFormScreenMenu();
            screenMenuList.add(nominationFormMenuItem);
        }
        //set menu adapter
        setMenuAdapter();
    }

    /**
     * The result is appended directly to "Select Reward Type", for example sub type 300 gives
     * "Select Reward Type(" + individual_reward text + ")". Any other sub type adds nothing.
     */
    private String getSelectedRewardProcessTypeName() {
        // 301: team reward, 300: individual reward
        if (rewardSubTypeId == 301) {
            return "(" + getString(R.string.team_reward) + ")";
        } else if (rewardSubTypeId == 300) {
            return "(" + getString(R.string.individual_reward)+ ")";
        }
        return "";
    }

    /**
     * Multiple-user menu, reward first: process type, reward group, reward, team name and then
     * nominee, followed by the same trailing entries as the single-user menu.
     */
    private void prepareScreenMenuForNormalProcess() {
        screenMenuList = new ArrayList();
        if (rewardProcessIds == 790) {
            ScreenMenuItem processMenuItem = new ScreenMenuItem(Constants.ScreenOptionMenus.SELECT_REWARD_PROCESS_ID,
                    "Select Reward Type" + getSelectedRewardProcessTypeName(), Constants.ScreenOptionMenus.SELECT_REWARD_PROCESS_IMAGE);
            screenMenuList.add(processMenuItem);
        }
        //Reward Group
        if (isRewardGroupPresent) {
            ScreenMenuItem rewardGroupMenuItem = prepareRewardGroupScreenMenu();
            screenMenuList.add(rewardGroupMenuItem);
        }

        //Reward screen menu
        ScreenMenuItem rewardMenuItem = prepareRewardScreenMenu();
        screenMenuList.add(rewardMenuItem);

        //check for visible
        if (shouldValidateteamname()) {
            //team name
            ScreenMenuItem teamMenuItem = prepareTeamScreenMenu();
            screenMenuList.add(teamMenuItem);
        }

        //nominee
        ScreenMenuItem nomineeMenuItem = prepareNomineeScreenMenu();
        screenMenuList.add(nomineeMenuItem);

        //select group
        ScreenMenuItem unitMenuItem = prepareUnitScreenMenu();
        addUnitMenuToList(unitMenuItem);

        //Tag value
        if (shouldValidateAttribute()) {
            ScreenMenuItem tagValueItem = prepareTagValueScreenMenu();
            screenMenuList.add(tagValueItem);
        }

        //Denomination
        ScreenMenuItem denominationMenuItem = prepareDenominationScreenMenu();
        addDenominationMenu(denominationMenuItem);

        //photo screen
        if (rewardDetails != null && rewardDetails.getReward() != null && rewardDetails.getReward().isUploadImageInd()) {
            ScreenMenuItem photoMenuItem = preparePhotoScreenMenu();
            screenMenuList.add(photoMenuItem);
        }

        //e-card
        if (ecards != null && !ecards.isEmpty()) {
            ScreenMenuItem ecardMenuItem = prepareEcardScreenMenu();
            screenMenuList.add(ecardMenuItem);
        }

        //cc
        ScreenMenuItem ccMenuItem = prepareCcMailScreenMenu();
        screenMenuList.add(ccMenuItem);

        //Label
        if (isRewardLabelPresent()) {
            if (isLabelPresent()) {
                ScreenMenuItem rewardLableMenuItem = new ScreenMenuItem(Constants.ScreenOptionMenus.REWARD_LABEL_ID,
                        getString(R.string.select_spinner) + " " + rewardDetails.getReward().getRewardLabel().getLabelBean().getKey() + getSelectedLabel(),
                        Constants.ScreenOptionMenus.REWARD_LABEL_IMAGE);
                screenMenuList.add(rewardLableMenuItem);
            }
            if (isSubLabelPresent()) {
                ScreenMenuItem rewardSubLabelMenuItem = new ScreenMenuItem(Constants.ScreenOptionMenus.REWARD_SUB_LABEL_ID,
                        getString(R.string.select_spinner) + " " + rewardDetails.getReward().getRewardLabel().getSubLabelBean().getKey() + getSelectedSublabel(),
                        Constants.ScreenOptionMenus.REWARD_SUB_LABEL_IMAGE);
                screenMenuList.add(rewardSubLabelMenuItem);
            }
        }
        if (isNominationFormPresent()) {
            ScreenMenuItem nominationFormMenuItem = prepareNominationFormScreenMenu();
            screenMenuList.add(nominationFormMenuItem);
        }

        //set menu adapter
        setMenuAdapter();
    }

    /**
     * Process chooser for 790. Each radio click sets the sub type, runs both resets so nominees
     * are cleared too, then redraws and rebuilds the menu, since the mode and step order change.
     */
    private void openRewardProcessChooser() {
        final Dialog alertDialogView = new Dialog(this);
        alertDialogView.setContentView(R.layout.change_reward_process);
        alertDialogView.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        RadioGroup rewardProcessRadioGroup = (RadioGroup) alertDialogView.findViewById(R.id.reward_process_radio_group);

        RadioButton radioButton1 = (RadioButton) alertDialogView.findViewById(R.id.team_reward_radio_button);
        radioButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewRewardHomeActivity.this.rewardSubTypeId = 301;
                resetAllSelectedDataForIndividualRewardProcess(true);
                resetAllSelectedDataForNormalRewardProcess(true);
                setTaggedValue();
                prepareScreenMenu();
            }
        });
        RadioButton radioButton2 = (RadioButton) alertDialogView.findViewById(R.id.individual_reward_radio_button);
        radioButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewRewardHomeActivity.this.rewardSubTypeId = 300;
                resetAllSelectedDataForIndividualRewardProcess(true);
                resetAllSelectedDataForNormalRewardProcess(true);
                setTaggedValue();
                prepareScreenMenu();
            }
        });
        Utils.setPoppinsRegular(radioButton1);
        Utils.setPoppinsRegular(radioButton2);

        // The initial check reflects the current sub type; any value other than 301 checks the
        // individual option.
        if (rewardSubTypeId == 301) {
            radioButton1.setChecked(true);
        } else {
            radioButton2.setChecked(true);
        }

        // Attached after the initial setChecked, so preselecting a button does not trigger a
        // reset. This listener is the one that dismisses the dialog once the checked option
        // changes.
        rewardProcessRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.individual_reward_radio_button:
                        NewRewardHomeActivity.this.rewardSubTypeId = 300;
                        resetAllSelectedDataForIndividualRewardProcess(true);
                        resetAllSelectedDataForNormalRewardProcess(true);
                        setTaggedValue();
                        prepareScreenMenu();
                        break;
                    case R.id.team_reward_radio_button:
                        NewRewardHomeActivity.this.rewardSubTypeId = 301;
                        resetAllSelectedDataForIndividualRewardProcess(true);
                        resetAllSelectedDataForNormalRewardProcess(true);
                        setTaggedValue();
                        prepareScreenMenu();
                        break;
                    default:
                        Logger.d("NewRewardHomeActivity", "default switch case");
                        break;
                }
                alertDialogView.dismiss();
            }
        });
        alertDialogView.show();
    }

    /**
     * With process 790 any sub type other than 300 or 301, and any process type other than 788,
     * 789 or 790, fits neither mode.
     */
    private boolean isSingleUserRewardNominationProcess() {
        // 789: individual process; 790 with sub type 300: individual reward
        return rewardProcessIds == 789 ||
                (rewardProcessIds == 790 && rewardSubTypeId == 300);
    }

    private boolean isMultipleUserRewardNominationProcess() {
        // 788: multiple nominee process; 790 with sub type 301: team reward
        return rewardProcessIds == 788 ||
                (rewardProcessIds == 790 && rewardSubTypeId == 301);
    }

    /**
     * A receiver id is sent only in single-user mode with exactly one nominee; every other case
     * requests attributes for the reward alone.
     */
    private void fetchAttributes() {
        if (isMultipleUserRewardNominationProcess()) {
            fetchRewardAttribute(getSelectedRewardId(), null);
        } else {
            if (getSelectedUser() != null && !getSelectedUser().isEmpty() && getSelectedUser().size() == 1) {
                fetchRewardAttribute(getSelectedRewardId(), getSelectedUser().get(0).getUserId());
            } else {
                fetchRewardAttribute(getSelectedRewardId(), null);
            }
        }
    }

    /**
     * API 4231 returns the reward's attributes. Success replaces the list; failure clears it. Both
     * recompute e-cards and redraw the rows and menu so nothing from the previous attribute set
     * remains.
     */
    private void fetchRewardAttribute(Long selectedRewardId, Long userId) {
        final SweetAlertDialog progressDialog = Methods
                .createSweetAlertDailogue(NewRewardHomeActivity.this, "In Progress...");
        progressDialog.show();
        RewardAttributeRequest request = new RewardAttributeRequest();
        request.setRewardId(selectedRewardId);
        request.setReceiverId(userId);
        Request request1 = ApiExecutor.build(this, 4231, new ResponseCallback<ArrayList<RewardDetails.RewardBean.AttributesBean>>() {
            @Override
            public void onSuccess(ArrayList<RewardDetails.RewardBean.AttributesBean> attributePojo, int apiId) {
                progressDialog.dismiss();
                rewardAttributeList = attributePojo;
                initEcardOnBasisOfSelectedAttributes();
                setTaggedValue();
                prepareScreenMenu();
            }

            @Override
            public void onFailed(int Errorcode, String response) {
                rewardAttributeList = null;
                initEcardOnBasisOfSelectedAttributes();
                setTaggedValue();
                prepareScreenMenu();
                progressDialog.dismiss();
                RestClient.handleErrorResponse(NewRewardHomeActivity.this, Errorcode, response);
            }
        });
        request1.withQuery(request);
        request1.execute();
    }

    /**
     * Offline-currency rewards drop denomination in initDefaultDenomination and discard the group
     * budget in fetchGroupBudget.
     */
    private boolean isOffilneRewardAvailable() {
        // 414: offline currency type
        return rewardDetails != null && rewardDetails.getReward() != null && rewardDetails.getReward().getCurrencyType() != null
                && rewardDetails.getReward().getCurrencyType().equals(414);
    }

    /**
     * Only checks that a label configuration exists; isLabelPresent and isSubLabelPresent then
     * check each part.
     */
    private boolean isRewardLabelPresent() {
        return (rewardDetails != null && rewardDetails.getReward() != null && rewardDetails.getReward().getRewardLabel() != null);
    }

    /**
     * A label counts only with a key and at least one value, which openlabelController and the
     * menu text both read.
     */
    private boolean isLabelPresent() {
        return (rewardDetails != null && rewardDetails.getReward() != null && rewardDetails.getReward().getRewardLabel() != null
                && rewardDetails.getReward().getRewardLabel().getLabelBean() != null
                && rewardDetails.getReward().getRewardLabel().getLabelBean().getValues() != null
                && !rewardDetails.getReward().getRewardLabel().getLabelBean().getValues().isEmpty() && rewardDetails.getReward().getRewardLabel().getLabelBean().getKey() != null);
    }

    private boolean isSubLabelPresent() {
        return (rewardDetails != null && rewardDetails.getReward() != null && rewardDetails.getReward().getRewardLabel() != null
                && rewardDetails.getReward().getRewardLabel().getSubLabelBean() != null
                && rewardDetails.getReward().getRewardLabel().getSubLabelBean().getValues() != null
                && !rewardDetails.getReward().getRewardLabel().getSubLabelBean().getValues().isEmpty()
                && rewardDetails.getReward().getRewardLabel().getSubLabelBean().getKey() != null);
    }


    /**
     * Lower-cases the label key, so a key "Region" yields "Please select region".
     */
    private void showLabelValidationMessage() {
        Toast.makeText(this, "Please select " + rewardDetails.getReward().getRewardLabel().getLabelBean().getKey().toLowerCase(),
                Toast.LENGTH_LONG).show();
    }

    private void showSubLabelValidationMessage() {
        Toast.makeText(this, "Please select " + rewardDetails.getReward().getRewardLabel().getSubLabelBean().getKey().toLowerCase(),
                Toast.LENGTH_LONG).show();
    }

    /**
     * The sheet is built once per reward and kept in the field. Later taps only show it again.
     */
    private void openlabelController() {
        if (rewardLabelBottomSheet == null) {
            RewardLabelPresenter labelPresenter = new RewardLabelPresenter(this,
                    rewardDetails.getReward().getRewardLabel().getLabelBean().getValues(),
                    rewardDetails.getReward().getRewardLabel().getLabelBean().getKey());
            // A pick stores the key with the value at the chosen position and rebuilds the menu so
            // the entry shows "(value)"; reset clears the choice and rebuilds the menu.
            rewardLabelBottomSheet = labelPresenter.getLabelBottomSheet(new RewardLabelPresenter.SelectedLabelSpinnerItem() {
                @Override
                public void getSelectedItem(int position) {
                    RewardRequest.KeyValue selectedLabelHolder = new RewardRequest.KeyValue();
                    selectedLabelHolder.setKey(rewardDetails.getReward().getRewardLabel().getLabelBean().getKey());
                    selectedLabelHolder.setValue(rewardDetails.getReward().getRewardLabel().getLabelBean().getValues().get(position));
                    selectedLabel = selectedLabelHolder;
                    prepareScreenMenu();

                }

                @Override
                public void resetItem() {
                    removeSelectedLabel();
                    prepareScreenMenu();
                }
            });
            rewardLabelBottomSheet.show();
        } else {
            rewardLabelBottomSheet.show();
        }

    }

    /**
     * Same lazy building as the label sheet, reading the sub-label key and values instead; it is
     * set back to null when a new reward loads.
     */
    private void opensublabelController() {
        if (rewardSubLabelBottomSheet == null) {
            RewardLabelPresenter subLabelPresenter = new RewardLabelPresenter(this,
                    rewardDetails.getReward().getRewardLabel().getSubLabelBean().getValues(),
                    rewardDetails.getReward().getRewardLabel().getSubLabelBean().getKey());
            // A pick stores the sub-label key with the value at the chosen position; reset clears
            // it. Both rebuild the menu so its entry text follows the choice.
            rewardSubLabelBottomSheet = subLabelPresenter.getLabelBottomSheet(new RewardLabelPresenter.SelectedLabelSpinnerItem() {
                @Override
                public void getSelectedItem(int position) {
                    RewardRequest.KeyValue selectedSubLabelHolder = new RewardRequest.KeyValue();
                    selectedSubLabelHolder.setKey(rewardDetails.getReward().getRewardLabel().getSubLabelBean().getKey());
                    selectedSubLabelHolder.setValue(rewardDetails.getReward().getRewardLabel().getSubLabelBean().getValues().get(position));
                    selectedSublabel = selectedSubLabelHolder;
                    prepareScreenMenu();
                }

                @Override
                public void resetItem() {
                    removeSelectedSubLabel();
                    prepareScreenMenu();

                }

            });
            rewardSubLabelBottomSheet.show();
        } else {
            rewardSubLabelBottomSheet.show();

        }

    }

    /**
     * Suffix for the sub-label menu entry, for example value "North" gives "(North)", or "" when
     * nothing is chosen.
     */
    private String getSelectedSublabel() {
        if (selectedSublabel != null)
            return "(" + selectedSublabel.getValue() + ")";
        else
            return "";
    }

    /**
     * Suffix for the label menu entry in the same "(value)" form.
     */
    private String getSelectedLabel() {
        if (selectedLabel != null)
            return "(" + selectedLabel.getValue() + ")";
        else
            return "";
    }

    /**
     * Validation then reports the label as missing.
     */
    private void removeSelectedLabel() {
        selectedLabel = null;
    }

    private void removeSelectedSubLabel() {
        selectedSublabel = null;
    }
}
