/*
 * Runs the spot-award form: it loads the data the form needs, lets the user fill it in, and
 * submits it. onCreate starts a fixed chain of steps: ecards, attributes, utilization, config,
 * screen translation, screen fields. Each step except utilization first looks for a copy cached
 * through PrefUtils. Each step calls the next one only on success; any failure shows the retry
 * panel, and retry starts the chain again from the beginning. When the chain ends, the form is
 * bound and shown. The recipient, attributes, ecard and CC users are picked in child activities,
 * and onActivityResult stores each choice and redraws the labels. Done validates the form and
 * submits a MonetaryPraiseRequest.
 */
package com.lanrivel.android.rnr.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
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
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.api_service_executor.ApiExecutor;
import com.lanrivel.android.rnr.api_service_executor.Request;
import com.lanrivel.android.rnr.api_service_executor.ResponseCallback;
import com.lanrivel.android.rnr.api_service_executor.RestClient;
import com.lanrivel.android.rnr.language_presenter.CommonScreenLabelPresenter;
import com.lanrivel.android.rnr.language_presenter.SpotScreenLabelPresenter;
import com.lanrivel.android.rnr.model.ScreenMenuItem;
import com.lanrivel.android.rnr.model.SpotScreenFields;
import com.lanrivel.android.rnr.model.UserDetailsList;
import com.lanrivel.android.rnr.model.adapters.ScreenMenuAdapeter;
import com.lanrivel.android.rnr.model.bean.BadgesBean;
import com.lanrivel.android.rnr.model.bean.MonetrayPraiseConfig;
import com.lanrivel.android.rnr.model.bean.User;
import com.lanrivel.android.rnr.model.bean.UserBasicInfo;
import com.lanrivel.android.rnr.model.bean.UserResponse;
import com.lanrivel.android.rnr.model.listeners.MenuItemSelectedListener;
import com.lanrivel.android.rnr.model.request_bean.MonetaryPraise;
import com.lanrivel.android.rnr.model.request_bean.MonetaryPraiseRequest;
import com.lanrivel.android.rnr.model.request_bean.TranslationRequest;
import com.lanrivel.android.rnr.model.translation_response.SpotScreenTranslationResponse;
import com.lanrivel.android.rnr.util.ColorFromAPI;
import com.lanrivel.android.rnr.util.Constants;
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.util.Methods;
import com.lanrivel.android.rnr.util.PrefUtils;
import com.lanrivel.android.rnr.util.Utils;
import com.lanrivel.android.rnr.util.Validator;
import com.lanrivel.android.rnr.util.VolleyAppController;
import com.lanrivel.android.rnr.util.api.Appreciate;
import com.lanrivel.android.rnr.util.api.UserActions;

import java.util.ArrayList;
import java.util.List;

public class WNewSpotActivity extends AppCompatActivity {

    private static final String TAG = "WNewSpotActivity";

    /**
     * Set to the activity itself in initPresenter; it is used as the Context for presenters,
     * PrefUtils and toasts.
     */
    private Context context;

    private EditText messageET;

    private TextView selectedAttributeTV;
    private TextView taggedUserTV;
    private TextView ccUserTv;

    private ImageView userImage;
    private TextView userNameTV;

    private Appreciate appreciateApi;

    /**
     * The ecard chosen in the ecard picker, or null. It is cleared whenever the attribute
     * selection changes, because the ecards on offer may change with it.
     */
    private UserResponse.Ecards selectedEcard;
    private ImageView ecardDeleteIV;

    /**
     * Filled only by fetchMonetaryPraiseUtilization. If it stays null, isValid skips the check on
     * how many spots are left.
     */
    private MonetaryPraise monetaryPraiseUtilization;
    private MonetrayPraiseConfig monetrayPraiseConfig;
    /**
     * The full attribute list. Each attribute's isAchieved flag marks whether it is selected, so
     * the selection is read by scanning this list rather than kept separately.
     */
    private List<BadgesBean> monetaryPraiseAttributes;
    /**
     * The recipients returned by the user picker. The picker is opened with MaxUsers 1, and only
     * element 0 is sent as the recipient.
     */
    private List<User> selectedUser;
    private List<User> selectedCCUser;
    /**
     * Every spot ecard, from the cache or the API. ecards holds the subset offered in the picker;
     * it is always a new list, so clearing it never empties this one.
     */
    private List<UserResponse.Ecards> allEcards;
    private ArrayList<UserResponse.Ecards> ecards;
    private ImageView ecardOrPhotoIV;

    private CommonScreenLabelPresenter commonScreenLabelPresenter;
    private SpotScreenLabelPresenter spotScreenLabelPresenter;

    private View retry;
    private Button retryButton;
    private View networkStatus;
    private View mainContent;
    private TextView doneTextView;
    private ImageLoader imageLoader;
    private RecyclerView screenMenuRecycleView;
    private List<ScreenMenuItem> screenMenuList;
    /**
     * Decides whether prepareScreenMenu adds the ecard item. It starts false, so on first load the
     * ecard item is hidden until attributes are chosen and initEcardOnBasisOfSelectedAttributes
     * sets the flag.
     */
    private boolean ecardMenuIndicator;
    private TextView networkStatusSubTitle;
    private TextView networkStatusTitleTV;

    /**
     * The order of these calls matters. setLayoutRef reads spotScreenLabelPresenter for the hint
     * and toolbar labels, so initPresenter must run first. reset immediately toggles the status,
     * retry and content views, so setNetworkStatusUiRef must have found them first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wnew_spot);
        initPresenter();
        setNetworkStatusUiRef();
        setLayoutRef();
        reset();
    }

    private void initPresenter() {
        // context is assigned before anything else here, because the presenter constructors and
        // the image loader lookup below all receive it.
        context = this;
        appreciateApi = new Appreciate();
        imageLoader = VolleyAppController.getInstance(context).getImageLoader();
        commonScreenLabelPresenter = CommonScreenLabelPresenter.getInstance(context);
        spotScreenLabelPresenter = new SpotScreenLabelPresenter(context);
    }

    /**
     * Finds the three panels the activity switches between: progress, retry and the form. It also
     * wires the retry button to reset, which reruns the whole load chain; steps whose data is
     * already cached skip the network on the second run.
     */
    private void setNetworkStatusUiRef() {
        retry = findViewById(R.id.retry);
        retryButton = (Button) findViewById(R.id.retry_bttn);
        networkStatus = findViewById(R.id.network_status);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
            }
        });
        mainContent = findViewById(R.id.spot_activity_form);
        networkStatusSubTitle  = (TextView) findViewById(R.id.network_status_subtitle) ;
        networkStatusTitleTV = (TextView) findViewById(R.id.network_status_title);
        retryButton.setBackgroundColor(ColorFromAPI.brandColorCode(this));
    }

    /**
     * Binds the form views and their click handlers. It runs once in onCreate and again in
     * setLayoutContentData, so the hint and toolbar texts are set again from the presenter created
     * after the translation data has been stored.
     */
    private void setLayoutRef() {
        screenMenuRecycleView = findViewById(R.id.spot_screen_menu_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        screenMenuRecycleView.setLayoutManager(layoutManager);

        userImage = (ImageView) findViewById(R.id.spot_user_imageview);
        userNameTV = (TextView) findViewById(R.id.spot_user_name_tv);

        taggedUserTV = findViewById(R.id.spot_tagged_user_tv);
        taggedUserTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSearchUserActivity();
            }
        });

        selectedAttributeTV = findViewById(R.id.spot_selected_attributes_tv);
        selectedAttributeTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAttributeActivity();
            }
        });
        ccUserTv = findViewById(R.id.spot_cc_users_tv);
        ccUserTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSearchCCUserActivity();
            }
        });

        messageET = (EditText) findViewById(R.id.spot_message_et);
        Utils.setHintOnMessageEdittext(this, messageET, spotScreenLabelPresenter.getMessageHintText());

        ecardOrPhotoIV = findViewById(R.id.spot_ecard_or_photo_iv);

        ecardDeleteIV = findViewById(R.id.spot_ecard_delete_iv);
        ecardDeleteIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeEcard();
            }
        });

        setLoggedInProfileData();
        setToolBarRef();
    }

    private void reset() {
        getSpotEcard();
    }

    /**
     * First link of the load chain. The progress panel is shown, then cached ecards are used if
     * the list is non-empty; otherwise they are fetched.
     */
    private void getSpotEcard() {
        networkRequestIsProcessing();
        allEcards = PrefUtils.getSpotEcard(this);
        if (allEcards != null && !allEcards.isEmpty()) {
            fetchMonetaryPraiseAttributes();
        } else {
            appreciateApi.fetchAppreciateEcards(this, 106, false, new Appreciate.AppreciateEcardResponseListener() {
                @Override
                public void getEcard(ArrayList<UserResponse.Ecards> ecardsArray) {
                    Logger.d(TAG, "Successfully fetched spot ecard from api!");
                    // A null API result leaves allEcards as PrefUtils returned it, possibly null,
                    // and writes nothing to the cache, so the next launch fetches again. The chain
                    // still continues, and the ecard menu then stays hidden.
                    if (ecardsArray != null) {
                        allEcards = ecardsArray;
                        PrefUtils.storeSpotEcard(WNewSpotActivity.this, ecardsArray);
                    }

                    fetchMonetaryPraiseAttributes();
                }

                @Override
                public void failed(int errorCode, String message) {
                    Logger.e(TAG, "Failed to fetch spot ecard!");
                    // The retry UI is shown before the shared error handler runs, so the screen
                    // leaves the progress state whatever the handler does.
                    visibleRetryUI(errorCode);
                    RestClient.handleErrorResponse(WNewSpotActivity.this, errorCode, message);
                }
            });
        }
    }

    private void networkRequestIsProcessing() {
        networkStatus.setVisibility(View.VISIBLE);
        retry.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.INVISIBLE);
    }

    /**
     * Second link. It works like getSpotEcard: a non-empty cached attribute list skips the
     * request, and a null API result keeps whatever the cache gave.
     */
    private void fetchMonetaryPraiseAttributes() {
        monetaryPraiseAttributes = PrefUtils.getSpotAttributes(context);
        if (monetaryPraiseAttributes != null && !monetaryPraiseAttributes.isEmpty()) {
            fetchMonetaryPraiseUtilization();
        } else {
            appreciateApi.fetchMonetaryPraiseAttributes(this, new Appreciate.MonetaryPraiseAttributesListener() {
                @Override
                public void onFetchingAttributes(List<BadgesBean> attributeList) {
                    Logger.d(TAG, "Successfully fetched spot attributes from api!");
                    if (attributeList != null) {
                        monetaryPraiseAttributes = attributeList;
                        PrefUtils.storeSpotAttributes(WNewSpotActivity.this, attributeList);
                    }
                    fetchMonetaryPraiseUtilization();
                }

                @Override
                public void onError(int errorCode, String message) {
                    Logger.e(TAG, "Failed to fetch spot attributes!");
                    visibleRetryUI(errorCode);
                    RestClient.handleErrorResponse(WNewSpotActivity.this, errorCode, message);
                }
            });
        }
    }

    /**
     * Third link. It has no cache lookup, so every run of the chain asks the API for the current
     * utilization.
     */
    private void fetchMonetaryPraiseUtilization() {
        appreciateApi.fetchMonetaryPraiseUtilization(this, new Appreciate.MonetaryPraiseListener() {
            @Override
            public void onFetchingUtilization(MonetaryPraise monetaryPraise) {
                Logger.d(TAG, "Successfully fetched spot utilization from api!");
                if (monetaryPraise != null) {
                    monetaryPraiseUtilization = monetaryPraise;
                }

                fetchMonetrayPraiseConfig();
            }

            @Override
            public void onError(int errorCode, String message) {
                Logger.e(TAG, "Failed to fetch spot utilization!");
                visibleRetryUI(errorCode);
                RestClient.handleErrorResponse(WNewSpotActivity.this, errorCode, message);
            }
        });
    }

    /**
     * Fourth link. A cached config is used whenever it is non-null. Unlike the list steps, there
     * is no emptiness test here.
     */
    private void fetchMonetrayPraiseConfig() {
        monetrayPraiseConfig = PrefUtils.getSpotConfig(this);
        if (monetrayPraiseConfig != null) {
            fetchSpotScreenTranslation();
        } else {
            appreciateApi.fetchMonetaryPraiseConfig(this, new Appreciate.MonetaryPraiseConfigListener() {
                @Override
                public void success(MonetrayPraiseConfig monetrayPraiseConfig) {
                    Logger.d(TAG, "Successfully fetched spot config!");
                    if (monetrayPraiseConfig != null) {
                        WNewSpotActivity.this.monetrayPraiseConfig = monetrayPraiseConfig;
                        PrefUtils.storeSpotConfig(WNewSpotActivity.this, monetrayPraiseConfig);
                    }
                    fetchSpotScreenTranslation();
                }

                @Override
                public void onError(int errorCode, String message) {
                    Logger.e(TAG, "Failed to fetch spot config from api!");
                    visibleRetryUI(errorCode);
                    RestClient.handleErrorResponse(WNewSpotActivity.this, errorCode, message);
                }
            });
        }
    }

    /**
     * Last link, reached from fetchSpotScreenTranslation. When the field data is cached or has
     * just been fetched, the form is bound and made visible; a null response is not stored but
     * still shows the form.
     */
    private void fetchSpotScreenField() {
        if (PrefUtils.getSpotScreenFieldTranslation(context) != null) {
            setLayoutContentData();
            visibleMainContent();
        } else {
            TranslationRequest translationRequest = new TranslationRequest();
            List<Integer> screenIdList = new ArrayList<>();
            screenIdList.add(9);
            translationRequest.setScreenIdList(screenIdList);
            translationRequest.setTypeId(917);
            // The request id and the typeId set above are passed through to ApiExecutor as given.
            Request request = ApiExecutor.build(this, 4400, new ResponseCallback<SpotScreenFields>() {
                @Override
                public void onSuccess(SpotScreenFields spotScreenFields, int requestId) {
                    Logger.d(TAG, "fetchSpotScreenField - data fetched successfully!");
                    if (spotScreenFields != null) {
                        PrefUtils.storeSpotScreenFieldTranslation(WNewSpotActivity.this, spotScreenFields);
                    }
                    setLayoutContentData();
                    visibleMainContent();
                }

                @Override
                public void onFailed(int errorCode, String errorMessage) {
                    Logger.e(TAG, "fetchSpotScreenField - failed to fetch data : " + errorMessage);
                    visibleRetryUI(errorCode);
                    RestClient.handleErrorResponse(WNewSpotActivity.this, errorCode, errorMessage);
                }
            });
            request.withQuery(translationRequest);
            request.execute();
        }
    }

    /**
     * The progress, retry and form panels are mutually exclusive. This method,
     * networkRequestIsProcessing and visibleRetryUI each make exactly one of them visible.
     */
    private void visibleMainContent() {
        networkStatus.setVisibility(View.INVISIBLE);
        retry.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.VISIBLE);
    }

    private void visibleRetryUI(int errorCode) {
        Logger.e("WNewSpotActivity retry just because of ", errorCode+"");
        retry.setVisibility(View.VISIBLE);
        networkStatus.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.INVISIBLE);

        // 1001: no internet connection
        if (errorCode == 1001) {
            networkStatusTitleTV.setText(commonScreenLabelPresenter.getNoInternetConnectionLabel());
        } else {
            // The title is cleared for every other code, so a no-internet title left from an
            // earlier failure does not stay on screen.
            networkStatusTitleTV.setText("");
        }

        networkStatusSubTitle.setText(commonScreenLabelPresenter.getProblemConnectingServerText());
        retryButton.setText(commonScreenLabelPresenter.getRetryLabel());
    }

    /**
     * Recomputes which ecards are offered after the attribute selection changes. There are three
     * config cases: not available hides the ecard menu; default offers every ecard whatever the
     * attributes; any other type filters by attribute. A missing config or type hides the menu. It
     * ends by rebuilding the menu so it matches ecardMenuIndicator.
     */
    private void initEcardOnBasisOfSelectedAttributes() {
        if (monetrayPraiseConfig != null && monetrayPraiseConfig.getEcardType() != null) {
            if (monetrayPraiseConfig.getEcardType().equals(Constants.EcardTypeId.ECARD_TYPE_NOT_AVAILABLE)) {
                goneEcardLayout();
            } else if (monetrayPraiseConfig.getEcardType().equals(Constants.EcardTypeId.ECARD_TYPE_DEFAULT_ECARD)) {
                // clone gives a separate shallow ArrayList. Because of this, a later
                // ecards.clear() in initAttributeBasedEcard cannot wipe allEcards.
                if (allEcards != null) ecards = (ArrayList<UserResponse.Ecards>) ((ArrayList<UserResponse.Ecards>) allEcards).clone();

                if (ecards != null && !ecards.isEmpty()) {
                    visibleEcardLayout();
                } else {
                    goneEcardLayout();
                }
            } else {
                initAttributeBasedEcard();
            }
        } else {
            goneEcardLayout();
        }

        prepareScreenMenu();
    }

    /**
     * Picks ecards by how many attributes are selected. For example, with one selected attribute
     * of id 7, only ecards whose attributeId is 7 are offered. With two or more, getEcardList(-1)
     * offers only ecards whose attributeId is -1. With none, the previous list is emptied and the
     * menu is hidden.
     */
    private void initAttributeBasedEcard() {
        ArrayList<BadgesBean> selectedAttributes = getSelectedAttribute();

        if (selectedAttributes.size() > 1) {
            if (allEcards != null) ecards = (ArrayList<UserResponse.Ecards>) getEcardList(-1);
        } else if (selectedAttributes.size() == 1) {
            if (allEcards != null) ecards = (ArrayList<UserResponse.Ecards>) getEcardList(selectedAttributes.get(0).getId());
        } else {
            if (ecards != null) ecards.clear();
        }

        if (ecards != null && !ecards.isEmpty()) {
            visibleEcardLayout();
        } else {
            goneEcardLayout();
        }
    }

    /**
     * Builds a new list of the attributes whose isAchieved flag is set, in the original order. It
     * is empty when the list is null or empty, never null.
     */
    private ArrayList<BadgesBean> getSelectedAttribute() {
        ArrayList<BadgesBean> selectedAttributes = new ArrayList<>();
        if (monetaryPraiseAttributes != null && !monetaryPraiseAttributes.isEmpty()) {
            for (int i = 0; i < monetaryPraiseAttributes.size(); i++) {
                if (monetaryPraiseAttributes.get(i).isAchieved()) {
                    selectedAttributes.add(monetaryPraiseAttributes.get(i));
                }
            }
        }
        return selectedAttributes;
    }

    private void goneEcardLayout() {
        ecardMenuIndicator = false;
    }

    private void visibleEcardLayout() {
        ecardMenuIndicator = true;
    }

    /**
     * Checks run in a fixed order and stop at the first failure, showing one toast. The order is:
     * no spots left (available of 0 or less), no recipient, a blank or whitespace-only message, no
     * attribute. For example, with available 0 and an empty form, only the no-spots toast appears.
     */
    private boolean isValid() {
        ArrayList<BadgesBean> selectedAttributes = getSelectedAttribute();

        if (monetaryPraiseUtilization != null && monetaryPraiseUtilization.getAvailable() <= 0) {
            Toast.makeText(this, spotScreenLabelPresenter.getNoSpotLeftText(), Toast.LENGTH_SHORT).show();
            return false;
        }

        if (selectedUser == null || selectedUser.isEmpty()) {
            Toast.makeText(this, spotScreenLabelPresenter.getUserValidationText(), Toast.LENGTH_SHORT).show();
            return false;
        }

        if (TextUtils.isEmpty(messageET.getText()) || messageET.getText().toString().trim().equals("")) {
            // The placeholder in the translated text is replaced with the message field's label
            // before the toast is shown.
            Toast.makeText(this, spotScreenLabelPresenter.getMessageValidationText().replace("{{fieldName}}", spotScreenLabelPresenter.getMessageSFLabel()), Toast.LENGTH_LONG).show();
            return false;
        }

        if (selectedAttributes.isEmpty()) {
            Toast.makeText(this, spotScreenLabelPresenter.getAttributeValidationText().replace("{{attributeLabel}}", spotScreenLabelPresenter.getAttributesSFLabel()), Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * Runs once the load chain finishes. It rebuilds the presenter, rebinds the views, builds the
     * menu and fonts, and redraws every selection label. Because ecardMenuIndicator is still false
     * at this point, the first menu holds only the recipient item, the attribute item and, when
     * the config allows it, the CC item.
     */
    private void setLayoutContentData() {
        reInitLanguagePresenter();
        setLayoutRef();
        prepareScreenMenu();
        setFontColorOnTextView();
        setTaggedValue();
    }

    /**
     * The menu is rebuilt from scratch on each call. The recipient and attribute items are always
     * present; the ecard item depends on ecardMenuIndicator, and the CC item on the config's
     * additional-CC flag.
     */
    private void prepareScreenMenu() {
        screenMenuList = new ArrayList<>();

        ScreenMenuItem searchUserScreenMenuItem = new ScreenMenuItem(Constants.ScreenOptionMenus.SEARCH_USER_ID, spotScreenLabelPresenter.getSelectUserSFLabel(), Constants.ScreenOptionMenus.SEARCH_USER_IMAGE);
        ScreenMenuItem attributeScreenMenuItem = new ScreenMenuItem(Constants.ScreenOptionMenus.TAG_VALUE_ID, spotScreenLabelPresenter.getAttributesSFLabel(), Constants.ScreenOptionMenus.TAG_VALUE_IMAGE);
        ScreenMenuItem selectEcardScreenMenuItem = new ScreenMenuItem(Constants.ScreenOptionMenus.SELECT_ECARD_ID, spotScreenLabelPresenter.getEcardSFLabel(), Constants.ScreenOptionMenus.SELECT_ECARD_IMAGE);
        ScreenMenuItem addCCScreenMenuItem = new ScreenMenuItem(Constants.ScreenOptionMenus.SELECT_CC_ID, spotScreenLabelPresenter.getSelectCCUserSFLabel(), Constants.ScreenOptionMenus.SELECT_CC_IMAGE);

        screenMenuList.add(searchUserScreenMenuItem);
        screenMenuList.add(attributeScreenMenuItem);

        if (ecardMenuIndicator) {
            screenMenuList.add(selectEcardScreenMenuItem);
        }

        if (monetrayPraiseConfig != null && monetrayPraiseConfig.isAllowAdditionalCcInd()) {
            screenMenuList.add(addCCScreenMenuItem);
        }

        setMenuAdapter();
    }

    /**
     * Dispatches a tap on the matching item id. The ecard item goes through validateEcardChooser,
     * so the picker opens only once an attribute is selected.
     */
    private void setMenuAdapter() {
        if (screenMenuList != null && !screenMenuList.isEmpty()) {
            ScreenMenuAdapeter menuAdapeter = new ScreenMenuAdapeter(this, screenMenuList, new MenuItemSelectedListener() {
                @Override
                public void selectedItem(ScreenMenuItem screenMenuItem) {
                    if (screenMenuItem.getId().equals(Constants.ScreenOptionMenus.SEARCH_USER_ID)) {
                        openSearchUserActivity();
                    } else if (screenMenuItem.getId().equals(Constants.ScreenOptionMenus.SELECT_ECARD_ID)) {
                        validateEcardChooser();
                    } else if (screenMenuItem.getId().equals(Constants.ScreenOptionMenus.TAG_VALUE_ID)) {
                        openAttributeActivity();
                    } else if (screenMenuItem.getId().equals(Constants.ScreenOptionMenus.SELECT_CC_ID)) {
                        openSearchCCUserActivity();
                    }
                }
            });
            screenMenuRecycleView.setAdapter(menuAdapeter);
        }
    }

    /**
     * Redraws all four selection labels from the current fields. Each result handler calls it, so
     * every label stays in step no matter which choice changed.
     */
    private void setTaggedValue() {
        setSelectedUserOnUI();
        setSelectedAttributeOnUI();
        setSelectedEcardOnUI();
        setSelectedCCUsers();
    }

    /**
     * An empty label hides the CC row entirely. Otherwise the row shows the CC title, a space and
     * the names.
     */
    private void setSelectedCCUsers() {
        String selectedCCUserLabel = getSelectedCCUserLabel();

        if (selectedCCUserLabel == null || selectedCCUserLabel.equals("")) {
            ccUserTv.setText("");
            ccUserTv.setVisibility(View.GONE);
        } else {
            String selectCCUserTitle = spotScreenLabelPresenter.getSelectCCUserSFLabel() + " ";
            String ccUserSelectedString = selectCCUserTitle + selectedCCUserLabel;

            Spannable spanText = new SpannableString(ccUserSelectedString);

            // The blue span runs from the end of the title to the end of the text, so only the
            // names are highlighted. For example, a 3-character title plus 10 characters of names
            // gives the span 3 to 13.
            spanText.setSpan(Methods.setBlueSpanWithoutLink(this), selectCCUserTitle.length(), ccUserSelectedString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ccUserTv.setText(spanText);
            ccUserTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One user gives just the name. Two users give the first name, the and-label, 1 and the
     * singular other-label. Three or more give the first name, the and-label, the count minus one
     * and the plural others-label; for example, 4 users show the first name and 3 others.
     */
    private String getSelectedCCUserLabel() {
        String ccUserLabel = "";

        if (selectedCCUser != null && !selectedCCUser.isEmpty()) {
            if (selectedCCUser.size() == 1) {
                ccUserLabel = selectedCCUser.get(0).getName();
            } else if (selectedCCUser.size() > 1) {
                if (selectedCCUser.size() > 2) {
                    ccUserLabel = selectedCCUser.get(0).getName() + " " + commonScreenLabelPresenter.getAndLabel() + " " + (selectedCCUser.size() - 1) + " " + commonScreenLabelPresenter.getOthersLabel();
                } else {
                    ccUserLabel = selectedCCUser.get(0).getName() + " " + commonScreenLabelPresenter.getAndLabel() + " " + (selectedCCUser.size() - 1) + " " + commonScreenLabelPresenter.getOtherLabel();
                }
            }
        }
        return ccUserLabel;
    }

    private void setToolBarRef() {
        TextView cancelTextView = (TextView) findViewById(R.id.cancel_text_view);
        cancelTextView.setText(commonScreenLabelPresenter.getCancelButtonLabel());
        // Cancel finishes the activity without setting a result and without submitting anything.
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        doneTextView = (TextView) findViewById(R.id.done_text_view);
        doneTextView.setText(spotScreenLabelPresenter.getSpotNowSFLabel());
        setListenerOnDoneButton();

        ((TextView) findViewById(R.id.screen_title_text_view)).setText(spotScreenLabelPresenter.getSpotSFLabel());
    }

    private void setListenerOnDoneButton() {
        doneTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked before validation, so when offline the no-internet toast
                // replaces any validation message.
                if (Validator.isConnected(context)) {
                    if (isValid()) {
                        MonetaryPraiseRequest monetaryPraiseRequest = new MonetaryPraiseRequest();
                        monetaryPraiseRequest.setMessage(messageET.getText().toString());
                        monetaryPraiseRequest.setAttributeList(getSelectedAttribute());
                        // Only the first picked user is sent as the recipient.
                        monetaryPraiseRequest.setTo(selectedUser.get(0));

                        if (selectedEcard != null)
                            monetaryPraiseRequest.setEcardId(selectedEcard.getId());

                        monetaryPraiseRequest.setUserPlatform("Android");

                        if (selectedCCUser != null && !selectedCCUser.isEmpty()) {
                            // Only CC users with a non-empty email reach the request. If none of
                            // them has one, an empty list is sent.
                            List<String> ccMailList = getCCMailList();
                            monetaryPraiseRequest.setCcList(ccMailList);
                        }

                        // The please-wait dialog stays up while the submission runs and is
                        // dismissed in both callbacks, before any toast or error handling.
                        final SweetAlertDialog sweetAlertDialog = Methods.createSweetAlertDailogue(context, commonScreenLabelPresenter.getPleaseWaitLabel());
                        sweetAlertDialog.show();

                        appreciateApi.submitMonetaryPraise(WNewSpotActivity.this, monetaryPraiseRequest, new Appreciate.SubmitMonetaryPraiseListener() {
                            @Override
                            public void success(String message) {
                                sweetAlertDialog.dismiss();
                                // A message from the server takes precedence; the translated
                                // default success text is used only when the message is empty.
                                if (!TextUtils.isEmpty(message)) {
                                    Toast.makeText(WNewSpotActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(WNewSpotActivity.this, spotScreenLabelPresenter.getSuccessSpotText(), Toast.LENGTH_SHORT).show();
                                }
                                finish();
                            }

                            @Override
                            public void onError(int errorCode, String errorMsg) {
                                sweetAlertDialog.dismiss();
                                RestClient.handleErrorResponse(WNewSpotActivity.this, errorCode, errorMsg);
                            }
                        });
                    }
                } else {
                    Toast.makeText(context, commonScreenLabelPresenter.getNoInternetConnectionLabel(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Shows the logged-in user's photo and name in the header.
     */
    public void setLoggedInProfileData() {
        ImageLoader imageLoader = VolleyAppController.getInstance(WNewSpotActivity.this).getImageLoader();
        UserBasicInfo userDetail = UserActions.getUserDetails(WNewSpotActivity.this);

        if (userDetail != null && userDetail.getImage() != null && userDetail.getImage().getImageUrl() != null) {
            // The URL has thumb replaced with large before loading.
            String imageURL = userDetail.getImage().getImageUrl().replace("thumb", "large");
            imageLoader.get(imageURL, ImageLoader.getImageListener(userImage, R.drawable.ic_action_person, R.drawable.ic_action_person));
        } else {
            // With no image URL, the request is still made with the placeholder drawable as both
            // the default and the error image, so the view is always bound to the listener.
            imageLoader.get("", ImageLoader.getImageListener(userImage, R.drawable.ic_action_person, R.drawable.ic_action_person));
        }

        if (userDetail != null && userDetail.getName() != null) {
            userNameTV.setText("" + userDetail.getName());
        }
    }

    /**
     * Passes the labels, the message field and the retry button to the Utils typeface helpers; the
     * user name is handled separately from the other labels. No colours are set here.
     */
    private void setFontColorOnTextView() {
        final List<TextView> textViewList = new ArrayList<>();
        final List<TextView> boldtextViewList = new ArrayList<>();

        boldtextViewList.add(userNameTV);

        textViewList.add(networkStatusTitleTV);
        textViewList.add(networkStatusSubTitle);
        textViewList.add(taggedUserTV);
        textViewList.add(selectedAttributeTV);
        textViewList.add(ccUserTv);

        Utils.setPoppinsRegular(textViewList);
        Utils.setPoppinsMedium(boldtextViewList);
        Utils.setPoppinsRegularOnEditText(messageET);
        Utils.setPoppinsRegular(retryButton);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers return without a result code of OK and change nothing. Each request
        // code updates one field, and then the labels are redrawn.
        if (resultCode == RESULT_OK) {
            if (requestCode == Constants.SELECT_USER_CODE) {
                UserDetailsList userDetailsList = (UserDetailsList) data.getSerializableExtra("ListOfUsers");
                if (userDetailsList != null && userDetailsList.getListOfUsers() != null && !userDetailsList.getListOfUsers().isEmpty()) {
                    // A returned empty or missing list becomes null, so the recipient validation
                    // fails and the recipient label is hidden.
                    selectedUser = userDetailsList.getListOfUsers();
                } else {
                    selectedUser = null;
                }
                setTaggedValue();
            } else if (requestCode == Constants.SELECT_ECARD_CODE) {
                selectedEcard = (UserResponse.Ecards) data.getSerializableExtra("SelectedEcard");
                setTaggedValue();
            } else if (requestCode == Constants.SELECT_ATTRIBUTE_CODE) {
                // The returned list replaces the whole attribute list, selection flags included.
                // The chosen ecard is then dropped and the ecard subset and menu are recomputed,
                // because the chosen ecard may no longer fit the new attributes.
                monetaryPraiseAttributes = (ArrayList<BadgesBean>) data.getSerializableExtra("ListOfAttribute");
                removeEcard();
                initEcardOnBasisOfSelectedAttributes();
                setTaggedValue();
            } else if (requestCode == Constants.SELECT_CCUSER_CODE) {
                showCCUserOnUI(data);
            }
        }
    }

    /**
     * Same pattern as the recipient result: an empty or missing list becomes null, which hides the
     * CC row and leaves CC emails out of the request.
     */
    private void showCCUserOnUI(Intent data) {
        UserDetailsList userDetailsList = (UserDetailsList) data.getSerializableExtra("ListOfUsers");
        if (userDetailsList != null && userDetailsList.getListOfUsers() != null && !userDetailsList.getListOfUsers().isEmpty()) {
            selectedCCUser = userDetailsList.getListOfUsers();
        } else {
            selectedCCUser = null;
        }
        setTaggedValue();
    }

    /**
     * The ecard preview and its delete icon are shown together, only when there is an ecard with a
     * URL, and hidden together otherwise.
     */
    private void setSelectedEcardOnUI() {
        if (selectedEcard != null && selectedEcard.getUrl() != null) {
            imageLoader.get(selectedEcard.getUrl(), ImageLoader.getImageListener(ecardOrPhotoIV, R.drawable.ic_flowers, R.drawable.ic_flowers));
            showSelectedEcardLayout();
        } else {
            removeSelectedEcardLayout();
        }
    }

    private void removeSelectedEcardLayout() {
        ecardOrPhotoIV.setVisibility(View.GONE);
        ecardDeleteIV.setVisibility(View.GONE);
    }

    private void showSelectedEcardLayout() {
        ecardOrPhotoIV.setVisibility(View.VISIBLE);
        ecardDeleteIV.setVisibility(View.VISIBLE);
    }

    private void openSearchUserActivity() {
        Intent intent = new Intent(this, SearchUserViewActivityNew.class);
        // MaxUsers 1 caps the picker at one recipient. The current selection, if any, is passed
        // back in so the picker starts from it.
        intent.putExtra("MaxUsers", 1);
        if (selectedUser != null) {
            intent.putExtra("ListOfUsers", new UserDetailsList(selectedUser));
        }
        startActivityForResult(intent, Constants.SELECT_USER_CODE);
    }

    public void openAttributeActivity() {
        Intent intent = new Intent(this, AttributeSelectionActivity.class);
        // The single-selection flag comes from the config; when there is no config it is false.
        intent.putExtra("MaxAttribute", monetrayPraiseConfig == null ? false : monetrayPraiseConfig.isSingleAttributeSelection());
        intent.putExtra("ListOfAttribute", (ArrayList<BadgesBean>) monetaryPraiseAttributes);
        startActivityForResult(intent, Constants.SELECT_ATTRIBUTE_CODE);
    }

    private void openSearchCCUserActivity() {
        Intent intent = new Intent(this, SearchUserViewActivityNew.class);
        if (selectedCCUser != null) {
            intent.putExtra("ListOfUsers", new UserDetailsList(selectedCCUser));
        }
        startActivityForResult(intent, Constants.SELECT_CCUSER_CODE);
    }

    /**
     * The ecard picker needs at least one selected attribute, because the ecards it offers are
     * derived from the selection.
     */
    private void validateEcardChooser() {
        if (getSelectedAttribute().isEmpty()) {
            Toast.makeText(this, R.string.please_select_value, Toast.LENGTH_SHORT).show();
            return;
        }
        openEcardChooserActivity();
    }

    private void openEcardChooserActivity() {
        Intent intent = new Intent(this, EcardsActivity.class);

        intent.putExtra("SelectedEcardList", ecards);

        // A previous ecard is passed back only when its id is non-zero.
        if (selectedEcard != null && selectedEcard.getId() != 0) {
            intent.putExtra("SelectedEcard", selectedEcard);
        }

        startActivityForResult(intent, Constants.SELECT_ECARD_CODE);
    }

    /**
     * Clears the chosen ecard and hides its preview. It is used by the delete icon and after a
     * change of attributes.
     */
    private void removeEcard() {
        selectedEcard = null;
        setSelectedEcardOnUI();
    }

    private void setSelectedUserOnUI() {
        if (selectedUser == null || selectedUser.isEmpty()) {
            taggedUserTV.setText("");
            taggedUserTV.setVisibility(View.GONE);
        } else {
            String userLabel = getSelectedUserLabel();
            String selectUserTitle = spotScreenLabelPresenter.getSelectUserSFLabel() + " ";
            String taggeUserString = selectUserTitle + userLabel;

            Spannable spanText = new SpannableString(taggeUserString);

            // Same highlighting as the CC row: only the part after the title and its trailing
            // space gets the blue span.
            spanText.setSpan(Methods.setBlueSpanWithoutLink(this), selectUserTitle.length(), taggeUserString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            taggedUserTV.setText(spanText);
            taggedUserTV.setVisibility(View.VISIBLE);
        }
    }

    private void setSelectedAttributeOnUI() {
        if (isSelectedAttributeAvailable()) {
            String selectedAttributeLabel = getAttributeLabel();
            String selectAttributeTitle = spotScreenLabelPresenter.getAttributesSFLabel() + " ";
            String attributeTagString = selectAttributeTitle + selectedAttributeLabel;

            Spannable spanText = new SpannableString(attributeTagString);

            spanText.setSpan(Methods.setBlueSpanWithoutLink(this), selectAttributeTitle.length(), attributeTagString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            selectedAttributeTV.setText(spanText);
            selectedAttributeTV.setVisibility(View.VISIBLE);
        } else {
            selectedAttributeTV.setText("");
            selectedAttributeTV.setVisibility(View.GONE);
        }
    }

    /**
     * Concatenates the names of the flagged attributes in list order. This is the value shown
     * after the attribute title.
     */
    private String getAttributeLabel() {
        StringBuilder attributeName = new StringBuilder();

        if (monetaryPraiseAttributes != null && !monetaryPraiseAttributes.isEmpty()) {
            for (int i = 0; i < monetaryPraiseAttributes.size(); i++) {
                if (monetaryPraiseAttributes.get(i).isAchieved()) {
                    attributeName.append(monetaryPraiseAttributes.get(i).getName());
                }
            }
        }

        return attributeName.toString();
    }

    /**
     * Returns true on the first flagged attribute without scanning the rest. A null or empty list
     * gives false.
     */
    private boolean isSelectedAttributeAvailable() {
        boolean isAnyAttributeSelected = false;

        if (monetaryPraiseAttributes != null && !monetaryPraiseAttributes.isEmpty()) {
            for (int i = 0; i < monetaryPraiseAttributes.size(); i++) {
                if (monetaryPraiseAttributes.get(i).isAchieved()) {
                    isAnyAttributeSelected = true;
                    break;
                }
            }
        }
        return isAnyAttributeSelected;
    }

    /**
     * Uses the same naming rule as getSelectedCCUserLabel. With the picker capped at one user,
     * only the single-name case occurs.
     */
    private String getSelectedUserLabel() {
        String userLabel = "";

        if (selectedUser != null && !selectedUser.isEmpty()) {
            if (selectedUser.size() == 1) {
                userLabel = selectedUser.get(0).getName();
            } else {
                if (selectedUser.size() > 2) {
                    userLabel = selectedUser.get(0).getName() + " " + commonScreenLabelPresenter.getAndLabel() + " " + (selectedUser.size() - 1) + " " + commonScreenLabelPresenter.getOthersLabel();
                } else {
                    userLabel = selectedUser.get(0).getName() + " " + commonScreenLabelPresenter.getAndLabel() + " " + (selectedUser.size() - 1) + " " + commonScreenLabelPresenter.getOtherLabel();
                }
            }
        }
        return userLabel;
    }

    /**
     * Exact match on attributeId over allEcards, always returning a new list. A null or empty
     * allEcards gives an empty list. For example, attributeId -1 selects only ecards whose
     * attributeId is -1.
     */
    public List<UserResponse.Ecards> getEcardList(long attributeId) {
        List<UserResponse.Ecards> attributeSpecificEcards = new ArrayList<>();
        if (allEcards != null && !allEcards.isEmpty()) {
            for (int i = 0; i < allEcards.size(); i++) {
                if (attributeId == allEcards.get(i).getAttributeId()) {
                    attributeSpecificEcards.add(allEcards.get(i));
                }
            }
        }
        return attributeSpecificEcards;
    }

    /**
     * Fifth link, between config and screen fields. The cached translation lets it skip the
     * request. A null response is not stored, but the chain still moves on to
     * fetchSpotScreenField.
     */
    private void fetchSpotScreenTranslation() {
        if (PrefUtils.getSpotScreenTranslation(context) != null) {
            fetchSpotScreenField();
        } else {
            TranslationRequest translationRequest = new TranslationRequest();
            List<Integer> screenIdList = new ArrayList<>();
            screenIdList.add(9);
            translationRequest.setScreenIdList(screenIdList);
            translationRequest.setTypeId(920);
            Request request = ApiExecutor.build(this, 4393, new ResponseCallback<SpotScreenTranslationResponse>() {
                @Override
                public void onSuccess(SpotScreenTranslationResponse spotScreenTranslationResponse, int requestId) {
                    Logger.d(TAG, "fetchSpotScreenTranslation - data fetched successfully!");
                    if (spotScreenTranslationResponse != null) {
                        PrefUtils.storeSpotScreenTranslation(WNewSpotActivity.this, spotScreenTranslationResponse);
                    }
                    fetchSpotScreenField();
                }

                @Override
                public void onFailed(int errorCode, String errorMessage) {
                    Logger.e(TAG, "fetchSpotScreenTranslation - failed to fetch data : " + errorMessage);
                    visibleRetryUI(errorCode);
                    RestClient.handleErrorResponse(WNewSpotActivity.this, errorCode, errorMessage);

                }
            });
            request.withQuery(translationRequest);
            request.execute();
        }
    }

    private List<String> getCCMailList() {
        List<String> ccMailList = new ArrayList<>();

        for (User user: selectedCCUser) {
            if (!TextUtils.isEmpty(user.getEmail())) {
                ccMailList.add(user.getEmail());
            }
        }

        return ccMailList;
    }

    /**
     * Replaces the presenter from initPresenter with a new instance built after the chain has
     * stored the translation data. setLayoutRef and the label methods then read from it.
     */
    private void reInitLanguagePresenter() {
        spotScreenLabelPresenter = new SpotScreenLabelPresenter(this);
    }

    /**
     * Entry point for other screens. When HomeActivity.isNewThanksInd is true it opens
     * WNewAppreciateActivity instead of this activity; both start from the application context.
     */
    public static void redirectToSpotActivity(Activity activity) {
        if (HomeActivity.isNewThanksInd(activity)) {
            activity.startActivity(new Intent(activity.getApplicationContext(), WNewAppreciateActivity.class));
        } else {
            activity.startActivity(new Intent(activity.getApplicationContext(), WNewSpotActivity.class));
        }
    }
}
