/*
 * Runs a form for sending a wish to chosen users, tagged with one category and optionally carrying
 * an ecard and a gift of points. On start, reset runs a chain of loaders. Each step uses locally
 * stored data when present and fetches from the server otherwise, then calls the next step. The
 * chain covers wish translations, wish fields, ecards, wish config, points, gift translations,
 * gift fields and categories. Any failure stops the chain and shows a retry panel. Picks made in
 * child activities and the amount dialog are kept in fields, redrawn by setTaggedValue, checked by
 * isValidForm and sent by submitWish.
 */
package com.lanrivel.android.rnr.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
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
import com.lanrivel.android.rnr.feed_accessibity.FeedAccessibilityData;
import com.lanrivel.android.rnr.feed_accessibity.PrivateFeedAccessibilityDialog;
import com.lanrivel.android.rnr.feed_accessibity.PrivateFeedUILabelPresenter;
import com.lanrivel.android.rnr.language_presenter.CommonScreenLabelPresenter;
import com.lanrivel.android.rnr.language_presenter.GiftScreenLabelPresenter;
import com.lanrivel.android.rnr.language_presenter.WishScreenLabelPresenter;
import com.lanrivel.android.rnr.model.GiftScreenFields;
import com.lanrivel.android.rnr.model.ScreenMenuItem;
import com.lanrivel.android.rnr.model.UserDetailsList;
import com.lanrivel.android.rnr.model.WishScreenFields;
import com.lanrivel.android.rnr.model.adapters.ScreenMenuAdapeter;
import com.lanrivel.android.rnr.model.bean.BadgesBean;
import com.lanrivel.android.rnr.model.bean.GiftPoints;
import com.lanrivel.android.rnr.model.bean.User;
import com.lanrivel.android.rnr.model.bean.UserBasicInfo;
import com.lanrivel.android.rnr.model.bean.UserDetails;
import com.lanrivel.android.rnr.model.bean.UserResponse;
import com.lanrivel.android.rnr.model.bean.WishConfig;
import com.lanrivel.android.rnr.model.listeners.MenuItemSelectedListener;
import com.lanrivel.android.rnr.model.request_bean.TranslationRequest;
import com.lanrivel.android.rnr.model.request_bean.WishRequest;
import com.lanrivel.android.rnr.model.translation_response.GiftScreenTranslationResponse;
import com.lanrivel.android.rnr.model.translation_response.WishScreenTranslationResponse;
import com.lanrivel.android.rnr.util.ColorFromAPI;
import com.lanrivel.android.rnr.util.Constants;
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.util.Methods;
import com.lanrivel.android.rnr.util.PrefUtils;
import com.lanrivel.android.rnr.util.Utils;
import com.lanrivel.android.rnr.util.Validator;
import com.lanrivel.android.rnr.util.VolleyAppController;
import com.lanrivel.android.rnr.util.api.UserActions;
import com.lanrivel.android.rnr.util.api.Wish;

import java.util.ArrayList;
import java.util.List;

public class WNewWishActivity extends AppCompatActivity {

    private static final String TAG = "WNewWishActivity";
    /**
     * Passed as the id argument to both wish.fetchEcards and wish.getEcardList, so ecards are
     * fetched and filtered with the same value.
     */
    private static final int WISH_ACTIVITY_ID = 77;
    private View mainContent;
    private View networkStatus;
    private TextView networkStatusTitle;
    private TextView networkStatusSubTitle;
    private Button retryButton;
    private View retry;
    private WishScreenLabelPresenter wishScreenLabelPresenter;
    private GiftScreenLabelPresenter giftScreenLabelPresenter;
    private TextView taggedTextView;
    private TextView tagged2TextView;
    private ImageView userImage;
    private List<ScreenMenuItem> screenMenuList;
    private RecyclerView screenMenuRecycleView;
    private ImageLoader imageLoader;
    private Wish wish;
    /**
     * Starts empty. After a category is chosen it is replaced by the ecards for that category, or
     * cleared when no category is set, and it is handed to the ecard chooser as its list.
     */
    private ArrayList<UserResponse.Ecards> ecardList = new ArrayList<>();
    /**
     * Filled from local storage by initWishCategories once loading ends. It is replaced by the
     * list returned from the category chooser, which receives it again on the next open.
     */
    private ArrayList<BadgesBean> categoryBadges = new ArrayList<>();
    private CommonScreenLabelPresenter commonScreenLabelPresenter;
    private EditText messageEditText;
    private TextView pointLabelTv;
    private ImageView ecardOrPhotoImage;
    private ImageView deleteEcardOrPhotoImage;
    /**
     * Form selections: null means nothing chosen yet, and submitWish and isValidForm test these
     * for null before sending.
     */
    private UserResponse.Ecards selectedEcard;
    /**
     * onActivityResult stores null instead of an empty list, so a null check is enough to know
     * whether any recipient was picked.
     */
    private List<User> selectedUserList;
    private BadgesBean selectedAttribute;
    private String pointsLabel;
    /**
     * Boxed so null can mean no amount entered. The amount dialog writes only values above zero,
     * or null when its field is left blank.
     */
    private Long enteredGiftablePoints;
    /**
     * Set by fetchPoints on every load, and 0 when the points response is null. isValidForm
     * compares the entered amount against it.
     */
    private long availableGiftablePoints;
    private WishConfig wishConfig;
    private GiftPoints userGiftPoints;
    private PrivateFeedUILabelPresenter privateFeedUILabelPresenter;
    private View privateAppreciationParentView;
    private TextView privateOrPublicAppreciationLabel;
    private PrivateFeedAccessibilityDialog privateFeedAccessibilityDialog;
    /**
     * setDefaultConfigOnFeedAccessibility sets it to 101 and the visibility dialog replaces it
     * with the picked option's id. submitWish sends the private-feed flag only when it equals 100.
     */
    private Integer defaultFeedAccessibityId = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The network-status views must be bound before reset, because the first loader switches
        // them to the loading state. setLayoutRef binds the form views early so later calls find
        // them, and it runs again once all data has loaded.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wnew_wish);
        initPresenter();
        setNetworkStatusUiRef();
        setLayoutRef();
        reset();
    }

    /**
     * Called only at the end of the load chain, when translations and wishConfig are available.
     * Presenters are rebuilt first so labels are read again, and views are rebound so hints,
     * toolbar texts and the visibility row reflect the loaded config. The menu is built next, and
     * the summary line is drawn last.
     */
    private void setLayoutData() {
        reInitLanguagePresenter();
        setLayoutRef();
        prepareScreenMenu();
        setMenuAdapter();
        setFontColorOnTextView();
        setTaggedValue();
    }

    private void initPresenter() {
        imageLoader = VolleyAppController.getInstance(this).getImageLoader();
        wish = new Wish();
        commonScreenLabelPresenter = CommonScreenLabelPresenter.getInstance(this);
        wishScreenLabelPresenter = new WishScreenLabelPresenter(this);
        // The company's points label is read once here and reused in the amount line of
        // setTaggedValue.
        pointsLabel = UserActions.getUserDetails(this).getCompany().getPointsLabel();
        giftScreenLabelPresenter = new GiftScreenLabelPresenter(this);
        privateFeedUILabelPresenter = PrivateFeedUILabelPresenter.getInstance(this);
    }

    private void setNetworkStatusUiRef() {
        networkStatus = findViewById(R.id.network_status);
        retry = findViewById(R.id.retry);
        retryButton = (Button) findViewById(R.id.retry_bttn);
        // Retry restarts the whole chain from its first step. Steps whose data is already stored
        // skip their requests, so only the failed step and the ones after it go to the network.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
            }
        });
        mainContent = findViewById(R.id.appreciate_form);
        networkStatusTitle = (TextView) findViewById(R.id.network_status_title);
        networkStatusSubTitle = (TextView) findViewById(R.id.network_status_subtitle);
        retryButton.setBackgroundColor(ColorFromAPI.brandColorCode(this));
    }

    private void setLayoutRef() {
        messageEditText = (EditText) findViewById(R.id.message_edit_text);
        Utils.setHintOnMessageEdittext(this, messageEditText, wishScreenLabelPresenter.getWishMessage());
        Utils.setPoppinsRegularOnEditText(messageEditText);

        screenMenuRecycleView = (RecyclerView) findViewById(R.id.screen_menu_list);
        screenMenuRecycleView.setLayoutManager(new LinearLayoutManager(this));
        taggedTextView = (TextView) findViewById(R.id.taggedValue);
        tagged2TextView = (TextView) findViewById(R.id.tagged2Value);
        pointLabelTv = (TextView) findViewById(R.id.point_label);
        userImage = (ImageView) findViewById(R.id.user_imageview);
        ecardOrPhotoImage = (ImageView) findViewById(R.id.ecard_or_photo_image);
        deleteEcardOrPhotoImage = (ImageView) findViewById(R.id.delete_image);
        deleteEcardOrPhotoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeEcard();
            }
        });

        setLoggedInProfileData();
        setToolBarRef();
        setFeedAccessibityLayoutRef();
    }

    private void setFeedAccessibityLayoutRef() {
        privateAppreciationParentView = findViewById(R.id.parent_private_layout);
        privateOrPublicAppreciationLabel = findViewById(R.id.private_text_id);
        // The dialog instance is built on the first tap and kept, so later taps reuse the same
        // object. Picking an option closes it, stores the option id for submitWish and shows the
        // option name in the row.
        privateAppreciationParentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (privateFeedAccessibilityDialog==null){
                    privateFeedAccessibilityDialog = new PrivateFeedAccessibilityDialog(WNewWishActivity.this, new PrivateFeedAccessibilityDialog.FeedAccessibilityOptionListener() {
                        @Override
                        public void itemClicked(FeedAccessibilityData data, int pos) {
                            privateFeedAccessibilityDialog.dismiss();
                            defaultFeedAccessibityId = data.getId();
                            privateOrPublicAppreciationLabel.setText(""+data.getName());
                        }
                    });
                }else{
                    privateFeedAccessibilityDialog.show();
                }
            }
        });
        setDefaultConfigOnFeedAccessibility();

    }

    private void setDefaultConfigOnFeedAccessibility() {
        // Each call resets the choice to 101, including when setLayoutRef runs again after
        // loading. Because submitWish checks for 100, this default never sends the private flag.
        defaultFeedAccessibityId = 101;
        privateOrPublicAppreciationLabel.setText(privateFeedUILabelPresenter.getPubliclyButtonLabel());
        // wishConfig is still null during onCreate, so the row starts hidden. It only becomes
        // visible on the rebind after fetchWishConfig when the config allows private feeds.
        if (wishConfig!=null && wishConfig.isAllowPrivateFeed()){
            privateAppreciationParentView.setVisibility(View.VISIBLE);
        }else{
            privateAppreciationParentView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the signed-in sender: the photo in userImage and the name in taggedTextView, using the
     * same person placeholder as both default and error image.
     */
    public void setLoggedInProfileData() {
        ImageLoader imageLoader = VolleyAppController.getInstance(this).getImageLoader();
        UserBasicInfo userBasicInfo = UserActions.getUserDetails(this);
        // Every "thumb" in the stored URL is swapped for "large" before loading. When the user,
        // image or URL is missing, an empty URL is passed with the same placeholder listener.
        if(userBasicInfo!=null && userBasicInfo.getImage()!=null && userBasicInfo.getImage().getImageUrl()!=null)
            imageLoader.get(userBasicInfo.getImage().getImageUrl().replace("thumb","large"),
                    ImageLoader.getImageListener(userImage, R.drawable.ic_action_person,
                            R.drawable.ic_action_person));
        else
            imageLoader.get("", ImageLoader.getImageListener(userImage, R.drawable.ic_action_person,
                    R.drawable.ic_action_person));

         if(userBasicInfo!=null && userBasicInfo.getName() != null){
             taggedTextView.setText(""+userBasicInfo.getName());
        }
    }

    /**
     * Rebuilds the summary line under the sender, the points line and the ecard preview from the
     * current selections. Every path that changes a selection calls it. When neither recipients
     * nor category are set, tagged2TextView keeps whatever text it had.
     */
    private void setTaggedValue() {
        if(selectedUserList!=null && selectedAttribute!=null){
            String selectedUserLabel = getSelectedUserLabel();
            String labelBaseString = wishScreenLabelPresenter.getWishSFLabel()+" ";
            String label = labelBaseString + selectedAttribute.getName() +
                    " "+commonScreenLabelPresenter.getToLabel()+" "+selectedUserLabel;
            SpannableString ss = new SpannableString(label);
            ClickableSpan selectedAttributeClickListener = Methods.attributeSpan(this);
            // Example: wish label "Wish", category "Birthday", to-label "to" and recipient label
            // "Sam" give "Wish Birthday to Sam". The category span covers 5 to 13, the length of
            // "Wish " up to that plus the 8 characters of "Birthday".
            ss.setSpan(selectedAttributeClickListener, labelBaseString.length(),
                    labelBaseString.length() + selectedAttribute.getName().length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            ClickableSpan selectedUserNameClickListener = Methods.userNameSpan(this);
            // The recipient span is measured back from the end, because the recipient label is
            // always last. For "Wish Birthday to Sam" (20 chars) and "Sam" (3) it covers 17 to 20,
            // whatever length the to-label has.
            ss.setSpan(selectedUserNameClickListener, label.length()-selectedUserLabel.length(),
                    label.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tagged2TextView.setText(ss);
            // LinkMovementMethod is needed for the ClickableSpans to receive taps.
            tagged2TextView.setMovementMethod(LinkMovementMethod.getInstance());
        }else{
            // Only one of the two selections is set here, so a shorter label with a single span is
            // drawn.
            if(selectedUserList!=null){
                setSelectedUserOnUI();
            }else if(selectedAttribute!=null){
                setSelectedAttributeOnUI();
            }
        }

        // The points line exists only while an amount is entered. Tapping it reopens the amount
        // dialog, prefilled with that amount.
        if(enteredGiftablePoints!=null){
            String labelBaseString = giftScreenLabelPresenter.getTitleSFText()+" ";
            String label = labelBaseString + enteredGiftablePoints + " "+
                    giftScreenLabelPresenter.getPointsLabel(pointsLabel);

            SpannableString ss = new SpannableString(label);
            pointLabelTv.setText(ss);
            pointLabelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openAmountController();
                }
            });
        }else{
            // The listener is cleared together with the text, so the empty label no longer opens
            // the dialog.
            pointLabelTv.setText("");
            pointLabelTv.setOnClickListener(null);

        }
        // The ecard preview is refreshed on every summary redraw, so callers do not need to do it
        // separately.
        setSelectedEcardOnUi();
    }

    private void setSelectedUserOnUI() {
        String selectedUserLabel = getSelectedUserLabel();
        // Example: "Wish" + " " + "to" + " " gives "Wish to " (8 chars), so with recipient label
        // "Sam" the span covers 8 to 11.
        String labelBaseString = wishScreenLabelPresenter.getWishSFLabel() +" "+
                commonScreenLabelPresenter.getToLabel()+" ";
        String label = labelBaseString + selectedUserLabel;
        SpannableString ss = new SpannableString(label);

        ClickableSpan selectedUserNameClickListener = Methods.userNameSpan(this);
        ss.setSpan(selectedUserNameClickListener, labelBaseString.length(),
                label.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tagged2TextView.setText(ss);
        tagged2TextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void setSelectedAttributeOnUI() {
        String labelBaseString = wishScreenLabelPresenter.getWishSFLabel()+" ";
        String label = labelBaseString + selectedAttribute.getName();
        SpannableString ss = new SpannableString(label);
        ClickableSpan selectedAttributeClickListener = Methods.attributeSpan(this);
        // The category span starts after the wish label and its space and runs to the end of the
        // text.
        ss.setSpan(selectedAttributeClickListener, labelBaseString.length(),
                label.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tagged2TextView.setText(ss);
        tagged2TextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Sets toolbar reference
     */
    private void setToolBarRef() {
        TextView submitTextView = (TextView) findViewById(R.id.done_text_view);
        TextView cancelTextView = (TextView) findViewById(R.id.cancel_text_view);
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        submitTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked before validation. When offline, only a toast is shown
                // and the form stays as it is.
                if (Validator.isConnected(WNewWishActivity.this)) {
                    submitWish();
                }
                else {
                    android.widget.Toast.makeText(WNewWishActivity.this
                            , commonScreenLabelPresenter.getNoInternetConnectionLabel()
                            , android.widget.Toast.LENGTH_LONG).show();
                }
            }
        });

        TextView titleTextView = (TextView) findViewById(R.id.screen_title_text_view);
        submitTextView.setText(wishScreenLabelPresenter.getButtonSFLabel());
        titleTextView.setText(wishScreenLabelPresenter.getWishSFLabel());

        cancelTextView.setText(commonScreenLabelPresenter.getCancelButtonLabel());
    }

    private void submitWish(){
        if(isValidForm()){
            WishRequest wishRequest = new WishRequest();
            // The flag is sent only when private feeds are allowed and the picked option id is
            // 100. Otherwise the request keeps whatever default WishRequest has.
            if(wishConfig!=null && wishConfig.isAllowPrivateFeed() && defaultFeedAccessibityId!=null && defaultFeedAccessibityId==100){
                wishRequest.setPrivateFeedInd(true);
            }
            if(selectedEcard!=null){
                wishRequest.setEcardId(selectedEcard.getId());
            }
            // The message is sent trimmed. isValidForm has already rejected an empty or
            // whitespace-only message.
            wishRequest.setMessage(messageEditText.getText().toString().trim());
            wishRequest.setToList(selectedUserList);
            WishRequest.AttributeBean attribute = new WishRequest.AttributeBean();
            // isValidForm returns true only when selectedAttribute is non-null, so this
            // dereference runs only after that check.
            attribute.setId(selectedAttribute.getId());
            wishRequest.setAttribute(attribute);
            wishRequest.setUserPlatform("Android");
            // The amount is attached only in the combined wish-and-gift mode. An amount entered
            // earlier is not sent if that mode is off.
            if(wishConfig!=null && isWishOrGiftCombined() && (enteredGiftablePoints!=null)){
                wishRequest.setAmount(enteredGiftablePoints);
            }
            // The wait dialog is dismissed in both the success and failure callbacks, so it never
            // stays on screen after the reply.
            final SweetAlertDialog pd = Methods.createSweetAlertDailogue(this, commonScreenLabelPresenter.getPleaseWaitLabel());
            pd.show();
            wish.submitWish(this, wishRequest, new Wish.WishListener() {
                @Override
                public void success(String successMessage) {
                    pd.dismiss();
                    if (!TextUtils.isEmpty(successMessage)) {
                        Toast.makeText(WNewWishActivity.this, successMessage + "", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        Toast.makeText(WNewWishActivity.this, wishScreenLabelPresenter.getSuccessWishedText(), Toast.LENGTH_SHORT).show();
                    }
                    // The screen closes only on success, after a toast with the server message or,
                    // when that is empty, the translated default text.
                    finish();
                }

                @Override
                public void failed(int status, String customMessage) {
                    Logger.e(TAG, "Failed to submit wish request!");
                    pd.dismiss();
                    // On failure the activity stays open with every selection kept, so the user
                    // can submit again.
                    RestClient.handleErrorResponse(WNewWishActivity.this, status, customMessage);
                }
            });
        }
    }

    /**
     * Checks run in a fixed order: recipients, then category, then message, then points. Each
     * failing branch shows one toast. The first three failures fall through to the final return
     * false.
     */
    private boolean isValidForm() {
        if(selectedUserList==null){
            Toast.makeText(this, wishScreenLabelPresenter.getRecipientNameValidationText(), Toast.LENGTH_LONG).show();
        }else if(selectedAttribute==null){
            toastSelectedAttribute();
        }else if(TextUtils.isEmpty(messageEditText.getText()) || messageEditText.getText().toString().trim().equals("")){
            Toast.makeText(this, wishScreenLabelPresenter.getMessageValidationText(), Toast.LENGTH_LONG).show();
        }else if(wishConfig!=null && isWishOrGiftCombined() && enteredGiftablePoints!=null){
            if(enteredGiftablePoints<=0){
                Toast.makeText(this, giftScreenLabelPresenter.getGiftAmountValidationText(), Toast.LENGTH_LONG).show();
                return false;
            }else if(availableGiftablePoints<=0 ){
                Toast.makeText(this, giftScreenLabelPresenter.getNoGiftPointsLabel(), Toast.LENGTH_LONG).show();
                return false;
            }else if(enteredGiftablePoints>availableGiftablePoints ){
                Toast.makeText(this, giftScreenLabelPresenter.getInvalidPointsValidationLabel().replace("{{pointCount}}", String.valueOf(availableGiftablePoints)),
                        Toast.LENGTH_LONG).show();
                return false;
            }else if(selectedUserList!=null && selectedUserList.size() > 1){
                Toast.makeText(this, giftScreenLabelPresenter.getMultipleUserValidationMessage()
                        , Toast.LENGTH_LONG).show();
                return false;
            }
            return true;
        }
        else{
            return true;
        }
        return false;
    }

    private void toastSelectedAttribute() {
        // The {{fieldName}} placeholder is filled with the occasion label. The same text is shown
        // when an ecard is requested before a category.
        Toast.makeText(this, wishScreenLabelPresenter.getValidCategory().replace("{{fieldName}}", wishScreenLabelPresenter.getOccasionSFLabel()), Toast.LENGTH_LONG).show();
    }

    private void setFontColorOnTextView(){
        List<TextView> giftLabelTextViews = new ArrayList<>();
        List<TextView> recipientLabels = new ArrayList<>();
        // tagged2TextView, the points label and the visibility label get the regular font. The
        // sender name in taggedTextView gets the medium font, and the points label is also colored
        // dark gray.
        recipientLabels.add(tagged2TextView);
        recipientLabels.add(pointLabelTv);
        giftLabelTextViews.add(taggedTextView);
        recipientLabels.add(privateOrPublicAppreciationLabel);
        Utils.setPoppinsRegular(recipientLabels);
        Utils.setPoppinsMedium(giftLabelTextViews);
        ColorFromAPI.setTextColorDarkGray(pointLabelTv);
    }


    private void prepareScreenMenu() {
        screenMenuList = new ArrayList<>();

        ScreenMenuItem recipientMenuItem = new ScreenMenuItem(Constants.ScreenOptionMenus.SEARCH_USER_ID, wishScreenLabelPresenter.getToSFLabel(), Constants.ScreenOptionMenus.SEARCH_USER_IMAGE);
        ScreenMenuItem valueMenuItem = new ScreenMenuItem(Constants.ScreenOptionMenus.TAG_VALUE_ID, wishScreenLabelPresenter.getSelectVarText().replace("{{key}}", wishScreenLabelPresenter.getOccasionSFLabel()), Constants.ScreenOptionMenus.TAG_VALUE_IMAGE);
        ScreenMenuItem ecardMenuItem = new ScreenMenuItem(Constants.ScreenOptionMenus.SELECT_ECARD_ID, wishScreenLabelPresenter.getSelectEcardSFLabel(), Constants.ScreenOptionMenus.SELECT_ECARD_IMAGE);

        screenMenuList.add(recipientMenuItem);
        screenMenuList.add(valueMenuItem);
        screenMenuList.add(ecardMenuItem);

        // Recipient, category and ecard items are always added. The amount item is added only in
        // combined mode, which depends on wishConfig, so this must run after fetchWishConfig, as
        // it does through setLayoutData.
        if(isWishOrGiftCombined()){
            ScreenMenuItem pointValueItem = new ScreenMenuItem(Constants.ScreenOptionMenus.GIFT_AMOUNT_ID, giftScreenLabelPresenter.getAmountSFLabel(), Constants.ScreenOptionMenus.GIFT_AMOUNT_IMAGE);
            screenMenuList.add(pointValueItem);
        }

    }
    private void setMenuAdapter() {
        if (screenMenuList == null || screenMenuList.isEmpty()) {
            return;
        }
        // The adapter sends each tapped item back to setActionOnItem, which routes it by id.
        ScreenMenuAdapeter scm = new ScreenMenuAdapeter(this, screenMenuList, new MenuItemSelectedListener() {
            @Override
            public void selectedItem(ScreenMenuItem menuItem) {
                setActionOnItem(menuItem);
            }
        });
        screenMenuRecycleView.setAdapter(scm);

    }

    private void setActionOnItem(ScreenMenuItem menuItem) {
        if(menuItem.getId().equals(Constants.ScreenOptionMenus.SEARCH_USER_ID)){
            openSearchUserActivity();
        }
        else if(menuItem.getId().equals(Constants.ScreenOptionMenus.SELECT_ECARD_ID)){
            // Ecards are filtered by category in initEcardsList, so the chooser opens only after a
            // category has been picked.
            if(selectedAttribute!=null){
                openEcardChooserActivity();
            }else{
                Toast.makeText(this, wishScreenLabelPresenter.getValidCategory().replace("{{fieldName}}", wishScreenLabelPresenter.getOccasionSFLabel()), Toast.LENGTH_LONG).show();
            }
        }
        else if(menuItem.getId().equals(Constants.ScreenOptionMenus.TAG_VALUE_ID)){
            openAttributeActivity();
        }else if(menuItem.getId().equals(Constants.ScreenOptionMenus.GIFT_AMOUNT_ID)){
            openAmountController();
        }
    }

    private void reset() {
        // Entry point of the load chain, used by onCreate and by the retry button.
        fetchWishScreenTranslation();
    }

    public void fetchWishScreenFields(){
        // Second step of the chain. A stored copy skips the request. A null response is not
        // stored, but the chain still moves on to ecards.
        if(PrefUtils.getWishScreenFields(this)!=null){
            fetchEcard();
        }else {
            TranslationRequest translationRequest = new TranslationRequest();
            List<Integer> screenIdList = new ArrayList<>();
            screenIdList.add(10);
            translationRequest.setScreenIdList(screenIdList);
            translationRequest.setTypeId(917);

            Request request = ApiExecutor.build(WNewWishActivity.this, 4230, new ResponseCallback<WishScreenFields>() {
                @Override
                public void onSuccess(WishScreenFields response, int noOfRowsAffected) {
                    if (response != null) {
                        Logger.e(TAG, "fetchWishScreenFields - onSuccess");
                        PrefUtils.storeWishScreenFields(WNewWishActivity.this, response);
                    }
                    fetchEcard();
                }

                @Override
                public void onFailed(int status, String customMessage) {
                    Logger.e(TAG, "fetchWishScreenFields - onFailed");
                    // On failure the chain stops here: the retry panel is shown and the error is
                    // passed to RestClient for its own handling.
                    visibleRetryUI(status);
                    RestClient.handleErrorResponse(WNewWishActivity.this, status, customMessage);
                }
            });
            request.withQuery(translationRequest);
            request.execute();
        }
    }

    private void fetchEcard() {
        List<UserResponse.Ecards> ecardsList = wish.getEcardFromLocal(WNewWishActivity.this);
        // An empty local list counts as missing, so ecards are fetched again. Success moves on to
        // the wish config in either case.
        if (ecardsList == null || ecardsList.isEmpty()) {
            wish.fetchEcards(WNewWishActivity.this, WISH_ACTIVITY_ID, new Wish.EcardResponseListener() {
                @Override
                public void success() {
                    Logger.e(TAG, "Successfully fetched ecards list!");
                    fetchWishConfig();
                }
                @Override
                public void failed(int status, String customMessage) {
                    Logger.e(TAG, "Failed to fetch wish ecard!");
                    visibleRetryUI(status);
                    RestClient.handleErrorResponse(WNewWishActivity.this, status, customMessage);
                }
            });
        }
        else {
            fetchWishConfig();
        }
    }

    private void fetchWishConfig() {
        wishConfig = PrefUtils.getWishConfig(WNewWishActivity.this);
        // The field is first filled from local storage. The network path sets both the field and
        // the stored copy before fetchPoints runs.
        if(wishConfig==null){
            Request request = ApiExecutor.build(WNewWishActivity.this, 4451, new ResponseCallback<WishConfig>() {
                @Override
                public void onSuccess(WishConfig response, int noOfRowsAffected) {
                    wishConfig = response;
                    PrefUtils.storeWishConfig(WNewWishActivity.this, response);
                    fetchPoints();
                }

                @Override
                public void onFailed(int status, String customMessage) {
                    visibleRetryUI(status);
                    RestClient.handleErrorResponse(WNewWishActivity.this, status, customMessage);
                }
            });
            request.execute();
        }else{
            fetchPoints();
        }
    }

    private void fetchPoints(){
        // Unlike the other steps there is no local check, so points are requested on every load,
        // including each retry that gets this far.
        wish.fetchPoints(this, new Wish.GiftPointsListener() {
            @Override
            public void getGiftPoints(GiftPoints response) {
                Logger.d(TAG, "getPoints - successfully fetched gift points!");
                if(response!=null){
                    userGiftPoints = response;
                    // The reward points value is cast to long for the comparisons in isValidForm
                    // and for the dialog text.
                    availableGiftablePoints = (long) userGiftPoints.getAvailableRewardPoints();
                }else{
                    userGiftPoints = null;
                    availableGiftablePoints = 0;
                }
                fetchGiftScreenTranslation();
            }
            @Override
            public void failed(int status, String message) {
                Logger.e(TAG, "getPoints - failed to fetch gift points!");
                visibleRetryUI(status);
                RestClient.handleErrorResponse(WNewWishActivity.this, status, message);
            }
        });
    }
    private void fetchGiftScreenTranslation() {
        // Gift translations follow the same cache-or-fetch pattern as the wish ones, using screen
        // id 15 and then moving on to gift fields.
        if(PrefUtils.getGiftScreenTranslation(this) != null){
            fetchGiftScreenFields();
        }else {
            TranslationRequest translationRequest = new TranslationRequest();
            List<Integer> screenIdList = new ArrayList<>();
            screenIdList.add(15);
            translationRequest.setScreenIdList(screenIdList);
            translationRequest.setTypeId(920);
            Request request = ApiExecutor.build(WNewWishActivity.this, 4370, new ResponseCallback<GiftScreenTranslationResponse>() {
                @Override
                public void onSuccess(GiftScreenTranslationResponse response, int noOfRowsAffected) {
                    Logger.d(TAG, "fetchGiftScreenTranslation - fetched successfully");
                    if(response!=null){
                        PrefUtils.storeGiftScreenTranslation(WNewWishActivity.this, response);
                    }
                    fetchGiftScreenFields();
                }

                @Override
                public void onFailed(int status, String customMessage) {
                    Logger.e(TAG, "fetchGiftScreenTranslation - failed");
                    visibleRetryUI(status);
                    RestClient.handleErrorResponse(WNewWishActivity.this, status, customMessage);
                }
            });
            request.withQuery(translationRequest);
            request.execute();
        }
    }
    public void fetchGiftScreenFields(){
        // Gift fields are checked in local storage, fetched with screen id 15 when missing, and
        // then the chain continues to categories.
        if(PrefUtils.getGiftScreenFields(this) !=null){
            fetchWishCategory();
        }else{
            TranslationRequest translationRequest = new TranslationRequest();
            List<Integer> screenIdList = new ArrayList<>();
            screenIdList.add(15);
            translationRequest.setScreenIdList(screenIdList);
            translationRequest.setTypeId(917);
            Request request = ApiExecutor.build(WNewWishActivity.this, 4229, new ResponseCallback<GiftScreenFields>() {
                @Override
                public void onSuccess(GiftScreenFields response, int noOfRowsAffected) {
                    Logger.d(TAG, "fetchGiftScreenFields - onSuccess");
                    if(response!=null){
                        PrefUtils.storeGiftScreenFields(WNewWishActivity.this, response);
                    }
                    fetchWishCategory();
                }

                @Override
                public void onFailed(int status, String customMessage) {
                    Logger.e(TAG, "fetchGiftScreenFields - onFailed");
                    visibleRetryUI(status);
                    RestClient.handleErrorResponse(WNewWishActivity.this, status, customMessage);
                }
            });
            request.withQuery(translationRequest);
            request.execute();
        }
    }



    private void visibleRetryUI(int status) {
        Logger.e("WNewWishActivity retry just because of ", status + "");
        // The retry panel replaces both the loading panel and the form. The retry button calls
        // reset, which switches back to loading.
        retry.setVisibility(View.VISIBLE);
        networkStatus.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.INVISIBLE);

        // The title text appears only for status 1001 and is blank for other statuses. The
        // subtitle and button texts are always set.
        if (status == 1001)
            networkStatusTitle.setText(commonScreenLabelPresenter.getNoInternetConnectionLabel());
        else
            networkStatusTitle.setText("");

        networkStatusSubTitle.setText(commonScreenLabelPresenter.getProblemConnectingServerText());
        retryButton.setText(commonScreenLabelPresenter.getRetryLabel());
    }

    private void fetchWishCategory() {
        List<BadgesBean> wishCategory = wish.getWishCategoryFromLocal(WNewWishActivity.this);
        // Last step: both branches end by building the layout, loading categories and showing the
        // form. After a fetch, initWishCategories reads the list back from local storage, not from
        // the callback.
        if (wishCategory == null || wishCategory.isEmpty()) {
            wish.fetchWishCategory(WNewWishActivity.this, new Wish.EcardResponseListener() {
                @Override
                public void success() {
                    Logger.e(TAG, "Successfully fetched wish category list!");
                    setLayoutData();
                    initWishCategories();
                    visibleMainContent();
                }

                @Override
                public void failed(int status, String customMessage) {
                    Logger.e(TAG, "Failed to fetch wish categories!");
                    visibleRetryUI(status);
                    RestClient.handleErrorResponse(WNewWishActivity.this, status, customMessage);
                }
            });
        }
        else{
            // setLayoutData must run before visibleMainContent, so the form is never shown with
            // labels from before the load.
            setLayoutData();
            initWishCategories();
            visibleMainContent();
        }
    }

    private void networkRequestIsProcessing() {
        networkStatus.setVisibility(View.VISIBLE);
        retry.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.INVISIBLE);
    }

    private void initWishCategories() {
        // The stored categories are appended without clearing first, and a null or empty list adds
        // nothing.
        List<BadgesBean> wishCategory = wish.getWishCategoryFromLocal(WNewWishActivity.this);
        if (wishCategory != null && !wishCategory.isEmpty()) {
            categoryBadges.addAll(wishCategory);
        }
    }

    private void visibleMainContent() {
        networkStatus.setVisibility(View.INVISIBLE);
        retry.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.VISIBLE);
    }

    private void initEcardsList() {
        // With no ecards stored, ecardList is left unchanged. With ecards stored, it is filtered
        // by the chosen category id, or cleared when no category is set.
        if ((wish.getEcardFromLocal(WNewWishActivity.this) != null) && (!wish.getEcardFromLocal(WNewWishActivity.this).isEmpty())) {
            if(selectedAttribute != null){
                ecardList = (ArrayList<UserResponse.Ecards>) wish.getEcardList(WNewWishActivity.this, selectedAttribute.getId(), WISH_ACTIVITY_ID);
            }else{
                ecardList.clear();
            }
        }
    }

    public void openSearchUserActivity(){
        Intent searchUserIntent = new Intent(this, SearchUserViewActivityNew.class);
        // The current selection is passed wrapped in UserDetailsList so the search screen can show
        // it. Nothing is passed when no one is picked yet.
        if(selectedUserList!=null)
            searchUserIntent.putExtra("ListOfUsers", new UserDetailsList(selectedUserList));
        startActivityForResult(searchUserIntent, Constants.SELECT_USER_CODE);
    }

    public void openAttributeActivity(){
        Intent attributeIntent = new Intent(this, AttributeSelectionActivity.class);
        // MaxAttribute 1 limits the chooser to one category. The current category id is passed so
        // it can be shown as selected.
        attributeIntent.putExtra("MaxAttribute", 1);
        attributeIntent.putExtra("ListOfAttribute", categoryBadges);
        if(selectedAttribute!=null){
            attributeIntent.putExtra("SelectedAttribute", selectedAttribute.getId());
        }
        startActivityForResult(attributeIntent, Constants.SELECT_ATTRIBUTE_CODE);
    }

    private void openEcardChooserActivity(){
        Intent ecardChooserIntent = new Intent(this, EcardsActivity.class);
        ecardChooserIntent.putExtra("SelectedEcardList", ecardList);
        // An ecard with id 0 is treated as no selection and is not passed to the chooser.
        if(selectedEcard!=null && selectedEcard.getId()!=0){
            ecardChooserIntent.putExtra("SelectedEcard", selectedEcard);
        }

        startActivityForResult(ecardChooserIntent, Constants.SELECT_ECARD_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or a missing Intent leaves every selection as it was.
        if(resultCode==RESULT_OK && data!=null){
            if(requestCode == Constants.SELECT_USER_CODE){
                UserDetailsList selectedUserDetailsList = (UserDetailsList) data.getSerializableExtra("ListOfUsers");
                if(selectedUserDetailsList !=null && selectedUserDetailsList.getListOfUsers()!=null
                        && !selectedUserDetailsList.getListOfUsers().isEmpty()){
                    selectedUserList = selectedUserDetailsList.getListOfUsers();
                }else{
                    selectedUserList = null;
                }
                setTaggedValue();
            }
            else if(requestCode == Constants.SELECT_ECARD_CODE){
                selectedEcard = (UserResponse.Ecards) data.getSerializableExtra("SelectedEcard");
                setTaggedValue();
            }
            else if(requestCode == Constants.SELECT_ATTRIBUTE_CODE){
                // The chosen category is stored, and the chooser's category list replaces
                // categoryBadges for the next open.
                selectedAttribute = (BadgesBean) data.getSerializableExtra("SelectedAttribute");

                categoryBadges= (ArrayList<BadgesBean>) data.getSerializableExtra("ListOfAttribute");
                // Ecards belong to a category, so a category change first drops the current ecard,
                // then filters the list by the new category, then redraws the summary.
                removeEcard();
                initEcardsList();
                setTaggedValue();
            }
        }
    }

    private void removeEcard() {
        selectedEcard = null;
        setSelectedEcardOnUi();
    }

    private void setSelectedEcardOnUi() {
        // The preview and its delete icon show only when the ecard has a URL. The flower drawable
        // is used as both default and error image.
        if(selectedEcard!=null && selectedEcard.getUrl()!=null){
            imageLoader.get(selectedEcard.getUrl(), ImageLoader.getImageListener(ecardOrPhotoImage,
                    R.drawable.ic_flowers, R.drawable.ic_flowers));
            showEcardHolderView();
        }else{
            removeEcardHolderView();
        }
    }

    private void removeEcardHolderView() {
        ecardOrPhotoImage.setVisibility(View.GONE);
        deleteEcardOrPhotoImage.setVisibility(View.GONE);
    }

    private void showEcardHolderView() {
        ecardOrPhotoImage.setVisibility(View.VISIBLE);
        deleteEcardOrPhotoImage.setVisibility(View.VISIBLE);
    }

    private void fetchWishScreenTranslation() {
        // The loading panel is shown before any stored data is checked, so the form stays hidden
        // until the chain ends.
        networkRequestIsProcessing();
        // First step of the chain. A stored copy skips the request. A null response is not stored,
        // but the chain still moves on to wish fields.
        if(PrefUtils.getWishScreenTranslation(this) != null){
            fetchWishScreenFields();
        }else {
            TranslationRequest translationRequest = new TranslationRequest();
            List<Integer> screenIdList = new ArrayList<>();
            screenIdList.add(10);
            translationRequest.setScreenIdList(screenIdList);
            translationRequest.setTypeId(920);
            Request request = ApiExecutor.build(WNewWishActivity.this, 4369, new ResponseCallback<WishScreenTranslationResponse>() {
                @Override
                public void onSuccess(WishScreenTranslationResponse response, int noOfRowsAffected) {
                    if (response != null) {
                        Logger.d(TAG, "fetchWishScreenTranslation - fetched successfully");
                        PrefUtils.storeWishScreenTranslation(WNewWishActivity.this, response);

                    }
                    fetchWishScreenFields();
                }

                @Override
                public void onFailed(int status, String customMessage) {
                    Logger.e(TAG, "fetchWishScreenTranslation - failed");
                    visibleRetryUI(status);
                    RestClient.handleErrorResponse(WNewWishActivity.this, status, customMessage);
                }
            });
            request.withQuery(translationRequest);
            request.execute();
        }
    }
    private String getSelectedUserLabel(){
        String usersNameLabel = "";
        if(selectedUserList!=null && !selectedUserList.isEmpty()){
            // Example: one user gives "Sam". Two users give "Sam and 1 other", using the singular
            // label. Three users give "Sam and 2 others", using the plural label. An empty or null
            // list gives "".
            if(selectedUserList.size()==1){
                usersNameLabel = selectedUserList.get(0).getName();
            }else if(selectedUserList.size()>2){
                usersNameLabel = selectedUserList.get(0).getName()+" "+commonScreenLabelPresenter.getAndLabel()+" "+(selectedUserList.size()-1) + " "+commonScreenLabelPresenter.getOthersLabel();
            }else{
                usersNameLabel = selectedUserList.get(0).getName()+" "+commonScreenLabelPresenter.getAndLabel()+" "+(selectedUserList.size()-1)+" "+commonScreenLabelPresenter.getOtherLabel();
            }
        }
        return usersNameLabel;

    }

    private void reInitLanguagePresenter() {
        // New instances are built after the load chain has stored its translations. initPresenter
        // built the first ones before any fetch ran.
        wishScreenLabelPresenter = new WishScreenLabelPresenter(this);
        giftScreenLabelPresenter = new GiftScreenLabelPresenter(this);
    }

    public void openAmountController(){
        final Dialog alertDialogView = new Dialog(this);
        alertDialogView.setContentView(R.layout.gift_amount_alert_dialog);
        // The dialog window is stretched to full width, with height fitted to its content.
        alertDialogView.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView amountTextView = (TextView) alertDialogView.findViewById(R.id.gift_amount_textview);
        TextView amountInfoTextView = (TextView) alertDialogView.findViewById(R.id.gift_amount_textMessage);
        ColorFromAPI.setTextColorDarkGray(amountInfoTextView);

        TextView amountCancelTextView = (TextView) alertDialogView.findViewById(R.id.gift_amount_cancel_button);
        TextView amountEnter = (TextView) alertDialogView.findViewById(R.id.gift_amount_enter_button);

        amountTextView.setText(giftScreenLabelPresenter.getAmountSFLabel());
        amountCancelTextView.setText(commonScreenLabelPresenter.getCancelButtonLabel());
        amountEnter.setText(commonScreenLabelPresenter.getSubmitLabel());
        List<TextView> labelsOnDialog = new ArrayList<>();
        labelsOnDialog.add(amountTextView);
        labelsOnDialog.add(amountInfoTextView);
        labelsOnDialog.add(amountCancelTextView);
        labelsOnDialog.add(amountEnter);
        Utils.setPoppinsRegular(labelsOnDialog);
        final EditText editText = (EditText) alertDialogView.findViewById(R.id.gift_amount_edittext);
        Utils.setHintOnMessageEdittext(this, editText, giftScreenLabelPresenter.getAmountSFLabel());
        // Number input keeps the keyboard numeric. The text is still parsed defensively on submit.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The field is prefilled only with a positive stored amount, and starts empty otherwise.
        if(enteredGiftablePoints!=null && enteredGiftablePoints>0){
            editText.setText(enteredGiftablePoints+"");
        }else{
            editText.setText("");
        }

        setGiftablePointsOnUI(amountInfoTextView);

        amountCancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogView.dismiss();
            }
        });

        amountEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Non-empty text is parsed as a long. Example: "9999999999999999999" is larger
                // than Long.MAX_VALUE (9223372036854775807), so parsing throws, amount becomes 0,
                // and the dialog stays open with the validation toast.
                if(editText.getText() != null && editText.getText().toString()!=null && !editText.getText().toString().equals("")){
                    long amount;
                    try {
                        amount = Long.parseLong(editText.getText().toString());
                    } catch (NumberFormatException e) {
                        amount = 0;
                    }
                    // Only a positive amount is stored, and the dialog then closes after the
                    // summary is redrawn with the new points line.
                    if(amount > 0){
                        enteredGiftablePoints = amount;
                        setTaggedValue();
                        alertDialogView.dismiss();
                    }else{
                        Toast.makeText(WNewWishActivity.this, giftScreenLabelPresenter.getGiftAmountValidationText(), Toast.LENGTH_LONG).show();
                    }
                }else{
                    // Submitting an empty field clears the amount, closes the dialog and removes
                    // the points line.
                    alertDialogView.dismiss();
                    enteredGiftablePoints = null;
                    setTaggedValue();
                }
                Logger.i(TAG, " User cancelled the submit gift reward request");

            }
        });
        alertDialogView.show();
    }

    private void setGiftablePointsOnUI(TextView amountInfoTextView) {
        UserDetails userDetails = PrefUtils.getUserDetailsFromLocal(this);

        if(userGiftPoints!=null){
            // The {{points}} placeholder gets the available points cast to long, or "0" when
            // points were not loaded, and the text is then rendered as HTML.
            String message = giftScreenLabelPresenter.getGiftablePointsInfo(userDetails).replace("{{points}}", String.valueOf((long) userGiftPoints.getAvailableRewardPoints()));
            amountInfoTextView.setText(Utils.fromHtml(message));
        }else{
            String message = giftScreenLabelPresenter.getGiftablePointsInfo(userDetails).replace("{{points}}", "0");
            amountInfoTextView.setText(Utils.fromHtml(message));
        }
    }

    private boolean isWishOrGiftCombined() {
        UserDetails userDetails = PrefUtils.getUserDetailsFromLocal(this);
        // Combined mode needs both the stored user flag and the config flag. It stays false while
        // wishConfig or the stored user details are null.
        if(userDetails!=null && userDetails.isNewThanksInd()){
            if(wishConfig!=null && wishConfig.isMonetaryWishInd()){
                return true;
            }
        }
        return false;

    }
}
