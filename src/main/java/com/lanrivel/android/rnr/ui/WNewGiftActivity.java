/*
 * Runs a screen where the logged-in user sends reward points and a message to one chosen
 * colleague. On start, reset() runs a loading chain: fetchGiftScreenTranslation, then
 * fetchGiftScreenFields, then fetchGiftConfig, then getPoints. Each step uses a locally stored
 * copy when one exists and otherwise calls the server. Only the last step builds the form and
 * shows it, and any failure switches to a retry view whose button restarts the chain. Sending goes
 * through isValid, a server check in validateGiftWithAmount, and then submitGiftReward. These use
 * the shared fields selectedUser, enteredGiftablePoints, availableGiftablePoints and
 * defaultFeedAccessibityId, which the search screen, the amount dialog and the points fetch fill
 * in.
 */
package com.lanrivel.android.rnr.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.toolbox.ImageLoader;
import com.google.gson.Gson;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.api_service_executor.ApiExecutor;
import com.lanrivel.android.rnr.api_service_executor.Request;
import com.lanrivel.android.rnr.api_service_executor.ResponseCallback;
import com.lanrivel.android.rnr.api_service_executor.RestClient;
import com.lanrivel.android.rnr.deeplinks.ConfigDeepLinksPresenter;
import com.lanrivel.android.rnr.feed_accessibity.FeedAccessibilityData;
import com.lanrivel.android.rnr.feed_accessibity.PrivateFeedAccessibilityDialog;
import com.lanrivel.android.rnr.feed_accessibity.PrivateFeedUILabelPresenter;
import com.lanrivel.android.rnr.language_presenter.CommonScreenLabelPresenter;
import com.lanrivel.android.rnr.language_presenter.GiftScreenLabelPresenter;
import com.lanrivel.android.rnr.model.GiftScreenFields;
import com.lanrivel.android.rnr.model.ScreenMenuItem;
import com.lanrivel.android.rnr.model.UserDetailsList;
import com.lanrivel.android.rnr.model.adapters.ScreenMenuAdapeter;
import com.lanrivel.android.rnr.model.bean.GiftConfig;
import com.lanrivel.android.rnr.model.bean.GiftPoints;
import com.lanrivel.android.rnr.model.bean.User;
import com.lanrivel.android.rnr.model.bean.UserBasicInfo;
import com.lanrivel.android.rnr.model.bean.UserDetails;
import com.lanrivel.android.rnr.model.bean.ValidateRewardeeResponse;
import com.lanrivel.android.rnr.model.listeners.MenuItemSelectedListener;
import com.lanrivel.android.rnr.model.request_bean.GiftPointRequest;
import com.lanrivel.android.rnr.model.request_bean.TranslationRequest;
import com.lanrivel.android.rnr.model.request_bean.ValidateGift;
import com.lanrivel.android.rnr.model.translation_response.GiftScreenTranslationResponse;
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

public class WNewGiftActivity extends AppCompatActivity {
    private static final String TAG = "WNewGiftActivity";

    /**
     * Toolbar views. setToolBarRef binds them and gives them click handlers, and
     * setToolBarDataFromAPI fills their labels from the presenters.
     */
    TextView cancelTextView, screenTitleTextView, doneTextView;
    private List<ScreenMenuItem> screenMenuList;
    private RecyclerView screenMenuRecycleView;
    private EditText messageEditText;
    private TextView taggedTextView, tagged2TextView, privateOrPublicAppreciationLabel;
    private ImageView userImage;
    private View networkStatus;
    private TextView networkStatusTitle;
    private View retry;
    private Button reloadButton;
    private View mainContentLayout;
    private TextView networkStatusSubTitleTV;
    private CommonScreenLabelPresenter commonScreenLabelPresenter;
    private View privateAppreciationParentView;
    private PrivateFeedAccessibilityDialog privateFeedAccessibilityDialog;
    /**
     * Selected feed accessibility id; 100 marks a private feed.
     */
    private Integer defaultFeedAccessibityId = null;
    private PrivateFeedUILabelPresenter privateFeedUILabelPresenter;
    private GiftScreenLabelPresenter giftScreenLabelPresenter;
    /**
     * Stays null until fetchGiftConfig loads it from local storage or the server. While null, the
     * private/public choice is hidden and no private flag is ever sent.
     */
    private GiftConfig giftConfig;
    /**
     * Read once in initPresenter from the logged-in user's company. It is passed to the
     * presenter's getPointsLabel whenever the summary line is built.
     */
    private String pointsLabel;
    /**
     * Holds at most one recipient. Only onActivityResult sets it, and a null value makes isValid
     * refuse to send.
     */
    private User selectedUser;
    /**
     * Last points result from getPoints, or null when that call returned nothing.
     * setGiftablePointsOnUI shows 0 in that case.
     */
    private GiftPoints userGiftPoints;
    /**
     * Whole-number copy of the available points, used by isValid and the over-limit toast. It is 0
     * when no points data came back.
     */
    private long availableGiftablePoints;
    /**
     * Amount typed in the amount dialog. 0 means no valid amount, and every empty, non-positive or
     * unparseable entry is stored as 0.
     */
    private long enteredGiftablePoints;
    /**
     * Shared by getPoints to fetch the balance and by submitGiftReward to send the gift.
     */
    private Wish gift;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order below matters: setLayoutRef reads labels from presenters that initPresenter
        // creates. reset's first step toggles the status views, which setNetworkStatusUiRef must
        // bind first.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wnew_gift);
        initPresenter();
        setNetworkStatusUiRef();
        setLayoutRef();
        // Starts the loading chain. The form stays hidden until the points fetch at its end
        // completes.
        reset();
    }

    /**
     * Called only from getPoints once loading has finished. It rebinds the views so labels from
     * translations stored during the chain and the now-loaded giftConfig take effect.
     */
    private void setLayoutData() {
        // reInit language presenter class so the labels use the current translations
        reInitLanguagePresenter();
        setLayoutRef();
        // The menu list must be built before setMenuAdapter, which returns without setting an
        // adapter when the list is null or empty.
        prepareScreenMenu();
        setMenuAdapter();
        setFontColorOnTextView();
    }

    /**
     * Creates the presenters that supply all screen text. The pointsLabel lookup expects the
     * stored user details and their company to be present.
     */
    private void initPresenter() {
        gift = new Wish();
        commonScreenLabelPresenter = CommonScreenLabelPresenter.getInstance(this);
        pointsLabel = UserActions.getUserDetails(WNewGiftActivity.this).getCompany().getPointsLabel();
        giftScreenLabelPresenter = new GiftScreenLabelPresenter(this);
        privateFeedUILabelPresenter = PrivateFeedUILabelPresenter.getInstance(this);
    }

    /**
     * Runs twice, once in onCreate and again in setLayoutData. Each run rebinds the views,
     * replaces their click listeners and resets the feed choice to public.
     */
    private void setLayoutRef() {
        messageEditText = (EditText) findViewById(R.id.message_edit_text);
        Utils.setPoppinsRegularOnEditText(messageEditText);
        Utils.setHintOnMessageEdittext(this, messageEditText, giftScreenLabelPresenter.getMessageHintText());
        screenMenuRecycleView = (RecyclerView) findViewById(R.id.screen_menu_list);
        screenMenuRecycleView.setLayoutManager(new LinearLayoutManager(this));
        taggedTextView = (TextView) findViewById(R.id.taggedValue);
        tagged2TextView = (TextView) findViewById(R.id.tagged2Value);
        userImage = (ImageView) findViewById(R.id.user_imageview);
        setLoggedInProfileData();
        setToolBarRef();
        setFeedAccessibityLayoutRef();
    }

    private void setFeedAccessibityLayoutRef() {
        privateAppreciationParentView = findViewById(R.id.parent_private_layout);
        privateOrPublicAppreciationLabel = (TextView) findViewById(R.id.private_text_id);
        // The first tap only builds the dialog, and later taps show the stored instance. Picking
        // an item closes it and records the chosen id and name.
        privateAppreciationParentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (privateFeedAccessibilityDialog == null) {
                    privateFeedAccessibilityDialog = new PrivateFeedAccessibilityDialog(WNewGiftActivity.this, new PrivateFeedAccessibilityDialog.FeedAccessibilityOptionListener() {
                        @Override
                        public void itemClicked(FeedAccessibilityData feedAccessibilityData, int position) {
                            privateFeedAccessibilityDialog.dismiss();
                            // submitGiftReward reads this id and marks the gift private only when
                            // it equals 100.
                            defaultFeedAccessibityId = feedAccessibilityData.getId();
                            privateOrPublicAppreciationLabel.setText("" + feedAccessibilityData.getName());
                        }
                    });
                } else {
                    privateFeedAccessibilityDialog.show();
                }
            }
        });
        setDefaultConfigOnFeedAccessibility();
    }

    /**
     * Resets the choice to id 101 with the public label. Because 101 is not 100, a gift sent
     * without changing it carries no private flag.
     */
    private void setDefaultConfigOnFeedAccessibility() {
        defaultFeedAccessibityId = 101;
        privateOrPublicAppreciationLabel.setText(privateFeedUILabelPresenter.getPubliclyButtonLabel());
        // During onCreate giftConfig is still null, so this hides the row. The second call from
        // setLayoutData shows it if the loaded config allows private feeds.
        if (giftConfig != null && giftConfig.isAllowPrivateFeed()) {
            privateAppreciationParentView.setVisibility(View.VISIBLE);
        } else {
            privateAppreciationParentView.setVisibility(View.GONE);
        }
    }

    private void setNetworkStatusUiRef() {
        networkStatus = findViewById(R.id.network_status);
        networkStatusTitle = (TextView) findViewById(R.id.network_status_title);
        retry = findViewById(R.id.retry);
        reloadButton = (Button) findViewById(R.id.retry_bttn);
        // Retry reruns the whole loading chain from the start. Steps whose data is already stored
        // locally skip their server calls and move straight to the next step.
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reset();
            }
        });
        mainContentLayout = findViewById(R.id.appreciate_form);
        networkStatusSubTitleTV = (TextView) findViewById(R.id.network_status_subtitle);
        // The retry button takes the brand colour returned by ColorFromAPI.
        reloadButton.setBackgroundColor(ColorFromAPI.brandColorCode(this));
    }

    /**
     * Loads the logged-in user's own picture and shows their name in the header. The first "thumb"
     * in the image URL is replaced with "large", so ".../thumb/a.png" is requested as
     * ".../large/a.png". The person icon shows both while loading and on error.
     */
    public void setLoggedInProfileData() {
        ImageLoader imageLoader = VolleyAppController.getInstance(this).getImageLoader();
        UserBasicInfo userBasicInfo = UserActions.getUserDetails(this);
        if (userBasicInfo != null && userBasicInfo.getImage() != null && userBasicInfo.getImage().getImageUrl() != null) {
            imageLoader.get(userBasicInfo.getImage().getImageUrl().replace("thumb", "large"),
                    ImageLoader.getImageListener(
                            userImage,
                            R.drawable.ic_action_person,
                            R.drawable.ic_action_person));
        } else {
            imageLoader.get("",
                    ImageLoader.getImageListener(
                            userImage,
                            R.drawable.ic_action_person,
                            R.drawable.ic_action_person));
        }
        if (userBasicInfo != null && userBasicInfo.getName() != null) {
            taggedTextView.setText("" + userBasicInfo.getName());
        }
    }

    /**
     * Cancel closes the screen without keeping anything.
     */
    private void setToolBarRef() {
        cancelTextView = (TextView) findViewById(R.id.cancel_text_view);
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        doneTextView = (TextView) findViewById(R.id.done_text_view);
        doneTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks connectivity first, so an offline tap only shows a toast and runs no
                // validation.
                if (Validator.isConnected(WNewGiftActivity.this)) {
                    if (isValid()) {
                        ValidateGift validateGiftRequest = new ValidateGift();
                        // The server check receives only the recipient id and the amount. The
                        // message is checked locally in isValid.
                        validateGiftRequest.setUserId(selectedUser.getUserId());
                        validateGiftRequest.setAmount(enteredGiftablePoints);
                        validateGiftWithAmount(validateGiftRequest);
                    }
                } else {
                    Toast.makeText(WNewGiftActivity.this, commonScreenLabelPresenter.getNoInternetConnectionLabel(), Toast.LENGTH_LONG).show();
                }
            }
        });
        screenTitleTextView = (TextView) findViewById(R.id.screen_title_text_view);
        setToolBarDataFromAPI();
    }

    private void setToolBarDataFromAPI() {
        screenTitleTextView.setText(giftScreenLabelPresenter.getTitleSFText());
        doneTextView.setText(commonScreenLabelPresenter.getSendLabel());
        cancelTextView.setText(commonScreenLabelPresenter.getCancelButtonLabel());
    }

    /**
     * The header name uses the medium font, while the summary line and the feed label use the
     * regular font.
     */
    private void setFontColorOnTextView() {
        List<TextView> textViewsParams = new ArrayList<>();
        List<TextView> textViewsHeader = new ArrayList<>();
        textViewsHeader.add(taggedTextView);
        textViewsParams.add(tagged2TextView);
        textViewsParams.add(privateOrPublicAppreciationLabel);
        Utils.setPoppinsRegular(textViewsParams);
        Utils.setPoppinsMedium(textViewsHeader);
    }

    /**
     * Builds the two rows, recipient search and amount. Their ids are what the adapter listener in
     * setMenuAdapter compares against.
     */
    private void prepareScreenMenu() {
        screenMenuList = new ArrayList<>();
        ScreenMenuItem searchUserMenu = new ScreenMenuItem(Constants.ScreenOptionMenus.SEARCH_USER_ID, giftScreenLabelPresenter.getRecipientSFLabel(), Constants.ScreenOptionMenus.SEARCH_USER_IMAGE);
        ScreenMenuItem giftAmountMenu = new ScreenMenuItem(Constants.ScreenOptionMenus.GIFT_AMOUNT_ID, giftScreenLabelPresenter.getAmountSFLabel(), Constants.ScreenOptionMenus.GIFT_AMOUNT_IMAGE);
        screenMenuList.add(searchUserMenu);
        screenMenuList.add(giftAmountMenu);
    }

    private void setMenuAdapter() {
        if (screenMenuList == null || screenMenuList.isEmpty())
            return;
        ScreenMenuAdapeter screenMenuAdapeter = new ScreenMenuAdapeter(this, screenMenuList, new MenuItemSelectedListener() {
            @Override
            public void selectedItem(ScreenMenuItem screenMenuItem) {
                // Rows are told apart by id. A row with any other id does nothing.
                if (screenMenuItem.getId().equals(Constants.ScreenOptionMenus.GIFT_AMOUNT_ID)) {
                    openAmountController();
                } else if (screenMenuItem.getId().equals(Constants.ScreenOptionMenus.SEARCH_USER_ID)) {
                    openSearchUserActivity();
                }
            }
        });
        screenMenuRecycleView.setAdapter(screenMenuAdapeter);
    }

    /**
     * Builds a new amount dialog on every open, with a numeric keyboard and the current balance
     * shown above the field. On submit the typed text is turned into enteredGiftablePoints and the
     * summary line is refreshed.
     */
    public void openAmountController() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.gift_amount_alert_dialog);
        // The window exists only after setContentView, and setting it to full width stops the
        // dialog from shrinking to its content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final TextView textViewTitle = (TextView) dialog.findViewById(R.id.gift_amount_textview);
        final TextView giftablePointsTextView = (TextView) dialog.findViewById(R.id.gift_amount_textMessage);
        ColorFromAPI.setTextColorDarkGray(giftablePointsTextView);
        final TextView cancelButton = (TextView) dialog.findViewById(R.id.gift_amount_cancel_button);
        final TextView submitButton = (TextView) dialog.findViewById(R.id.gift_amount_enter_button);
        textViewTitle.setText(giftScreenLabelPresenter.getAmountSFLabel());
        setButtonTextFromAPI(submitButton, cancelButton);
        List<TextView> textViews = new ArrayList<>();
        textViews.add(textViewTitle);
        textViews.add(giftablePointsTextView);
        textViews.add(cancelButton);
        textViews.add(submitButton);
        Utils.setPoppinsRegular(textViews);
        final EditText editText = (EditText) dialog.findViewById(R.id.gift_amount_edittext);
        Utils.setHintOnMessageEdittext(this, editText, giftScreenLabelPresenter.getAmountSFLabel());
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Pre-fills the last accepted amount. When the amount is 0 the field stays empty so the
        // hint shows.
        if (enteredGiftablePoints != 0) {
            editText.setText("" + enteredGiftablePoints);
        }
        setGiftablePointsOnUI(giftablePointsTextView);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes before the text is parsed, so any input, even invalid input,
                // closes it.
                dialog.dismiss();
                try {
                    // Input is parsed as follows: "250" becomes 250, while "", "0" and "-5" become
                    // 0. A number too large for a long, such as "99999999999999999999", throws
                    // NumberFormatException and also becomes 0.
                    if (editText.getText() == null || editText.getText().toString() == null || editText.getText().toString().equals("")) {
                        enteredGiftablePoints = 0;
                    } else if (Long.parseLong(editText.getText().toString()) > 0) {
                        enteredGiftablePoints = Long.parseLong(editText.getText().toString());
                    } else {
                        enteredGiftablePoints = 0;
                    }
                } catch (NumberFormatException e) {
                    enteredGiftablePoints = 0;
                }
                // Redraws the summary line so it reflects the new amount together with any
                // selected user.
                setTaggedValue();
                Logger.i(TAG, " User cancelled the submit gift reward request");
            }
        });
        dialog.show();
    }

    private void setButtonTextFromAPI(TextView submitButton, TextView cancelButton) {
        cancelButton.setText(commonScreenLabelPresenter.getCancelButtonLabel());
        submitButton.setText(commonScreenLabelPresenter.getSubmitLabel());
    }

    /**
     * Fills the {{points}} placeholder in the presenter's info text with the available points, or
     * with "0" when no points data exists. The (long) cast drops any fraction before the value is
     * printed.
     */
    private void setGiftablePointsOnUI(TextView giftablePointsTextView) {
        UserDetails userDetails = PrefUtils.getUserDetailsFromLocal(WNewGiftActivity.this);
        if (userGiftPoints != null) {
            giftablePointsTextView.setText(Utils.fromHtml(giftScreenLabelPresenter.getGiftablePointsInfo(userDetails).replace("{{points}}", String.valueOf((long) userGiftPoints.getAvailableRewardPoints()))));
        } else {
            giftablePointsTextView.setText(Utils.fromHtml(giftScreenLabelPresenter.getGiftablePointsInfo(userDetails).replace("{{points}}", "0")));
        }
    }

    private void toastNoUserSelected() {
        Toast.makeText(WNewGiftActivity.this, giftScreenLabelPresenter.getRecipientValidationText(), Toast.LENGTH_LONG).show();
    }

    /**
     * Checks run in a fixed order, and the first failure shows its toast and returns false. For
     * example, with a user chosen, 500 entered and 300 available, the first three checks pass and
     * the over-limit check fails. A message made only of spaces counts as empty.
     */
    private boolean isValid() {
        if (selectedUser == null) {
            toastNoUserSelected();
            return false;
        } else if (enteredGiftablePoints <= 0) {
            Toast.makeText(WNewGiftActivity.this, giftScreenLabelPresenter.getGiftAmountValidationText(), Toast.LENGTH_LONG).show();
            return false;
        } else if (availableGiftablePoints <= 0) {
            Toast.makeText(WNewGiftActivity.this, giftScreenLabelPresenter.getNoGiftPointsLabel(), Toast.LENGTH_LONG).show();
            return false;
        } else if (enteredGiftablePoints > availableGiftablePoints) {
            toastInvalidPointsInput();
            return false;
        } else if (TextUtils.isEmpty(messageEditText.getText()) || messageEditText.getText().toString().trim().equals("")) {
            toastEmptyMessageText();
            return false;
        }

        return true;
    }

    private void toastInvalidPointsInput() {
        // Fills {{pointCount}} with the available balance, so the example above shows 300.
        Toast.makeText(WNewGiftActivity.this, giftScreenLabelPresenter.getInvalidPointsValidationLabel().replace("{{pointCount}}", String.valueOf(availableGiftablePoints)), Toast.LENGTH_LONG).show();
    }

    private void toastEmptyMessageText() {
        Toast.makeText(WNewGiftActivity.this, giftScreenLabelPresenter.getMessageValidationText(), Toast.LENGTH_LONG).show();
    }

    /**
     * Asks the server whether this recipient and amount may be sent, with a progress dialog open.
     * On success the gift is submitted at once.
     */
    private void validateGiftWithAmount(final ValidateGift request) {
        final SweetAlertDialog alertDialog = Methods.createSweetAlertDailogue(this,
                "In Progress...");
        alertDialog.show();
        Request validateRequest = ApiExecutor.build(this, 4185, new ResponseCallback<ValidateRewardeeResponse>() {
            @Override
            public void onSuccess(ValidateRewardeeResponse validateRewardeeResponse, int operation) {
                alertDialog.dismiss();
                submitGiftReward();
            }

            @Override
            public void onFailed(int operation, String errorResponse) {
                alertDialog.dismiss();
                ValidateRewardeeResponse result;
                // The failure body is read as a ValidateRewardeeResponse and shown as a message.
                // Any exception, including one thrown while building that dialog from the parsed
                // result, falls back to the generic error handler.
                try {
                    Gson gson = new Gson();
                    result = gson.fromJson(errorResponse, ValidateRewardeeResponse.class);
                    showValidateGiftWithAmount(result);
                } catch (Exception e) {
                    Logger.e(TAG, "" + e);
                    RestClient.handleErrorResponse(WNewGiftActivity.this, operation, errorResponse);
                }
            }
        });
        validateRequest.withQuery(request);
        validateRequest.execute();
    }

    /**
     * Shows the server's validation message in a dialog that cannot be dismissed by tapping
     * outside it. When the result is mandatory, OK only closes the dialog and there is no cancel
     * button, so the gift cannot be sent. Otherwise OK submits and Cancel only logs.
     */
    private void showValidateGiftWithAmount(final ValidateRewardeeResponse data) {
        AlertDialog.Builder alert;
        alert = new AlertDialog.Builder(WNewGiftActivity.this, R.style.DialogStyle);
        alert.setTitle("");
        alert.setInverseBackgroundForced(true);
        alert.setMessage("" + Utils.fromHtml(data.getMessage()))
                .setCancelable(false).setPositiveButton(commonScreenLabelPresenter.getOKLabel(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (data.isMandatory())
                    return;
                else
                    submitGiftReward();
            }
        });
        if (!data.isMandatory()) {
            alert.setNegativeButton(commonScreenLabelPresenter.getCancelButtonLabel(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Logger.i(TAG, " User cancelled the submit gift reward request");
                }
            });
        }
        Dialog dialog = alert.create();
        // The window can be styled only after create(), because the builder does not expose it.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        dialog.show();
    }

    /**
     * Builds and sends the gift with the recipient id, amount, message text as typed and platform
     * "Android".
     */
    private void submitGiftReward() {
        GiftPointRequest request = new GiftPointRequest();
        // The private flag is set only when the config allows private feeds and the chosen id is
        // 100. Otherwise it is left unset.
        if (giftConfig != null && giftConfig.isAllowPrivateFeed() && defaultFeedAccessibityId != null && defaultFeedAccessibityId == 100) {
            request.setPrivateFeedInd(Boolean.TRUE);
        }
        request.setMessage(messageEditText.getText().toString());
        GiftPointRequest.ToBean toBean = new GiftPointRequest.ToBean();
        toBean.setId(selectedUser.getUserId());
        request.setTo(toBean);
        request.setAmount(enteredGiftablePoints);
        request.setUserPlatform("Android");
        final SweetAlertDialog alertDialog = Methods.createSweetAlertDailogue(this,
                commonScreenLabelPresenter.getPleaseWaitLabel());
        alertDialog.show();
        gift.submitGift(this, request, new Wish.WishListener() {
            @Override
            public void success(String s) {
                // On success the screen closes, an analytics event is logged and a toast built
                // from the server's string is shown.
                alertDialog.dismiss();
                WNewGiftActivity.this.finish();
                Methods.trackEventOnFirebase(WNewGiftActivity.this, "GIFT_EVENT");
                Toast.makeText(WNewGiftActivity.this, giftScreenLabelPresenter.getSuccessGiftText(s),
                        Toast.LENGTH_LONG).show();
            }

            @Override
            public void failed(int i, String s) {
                // On failure the screen also closes before the error is handled, so either outcome
                // ends the gift screen.
                alertDialog.dismiss();
                finish();
                RestClient.handleErrorResponse(WNewGiftActivity.this, i, s);
            }
        });
    }

    /**
     * Opens user search limited to one user. A user chosen earlier is passed along in the same
     * "ListOfUsers" extra that the result is read from.
     */
    public void openSearchUserActivity() {
        Intent intent = new Intent(this, SearchUserViewActivityNew.class);
        intent.putExtra("MaxUsers", 1);
        if (selectedUser != null) {
            List<User> users = new ArrayList<>();
            users.add(selectedUser);
            intent.putExtra("ListOfUsers", new UserDetailsList(users));
        }
        startActivityForResult(intent, Constants.SELECT_USER_CODE.intValue());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled search or one without data leaves the current selection unchanged.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == Constants.SELECT_USER_CODE.intValue()) {
                UserDetailsList wishUsers = (UserDetailsList) data.getSerializableExtra("ListOfUsers");
                // Only the first user in the returned list is kept. An empty or missing list
                // clears the selection.
                if (wishUsers != null && wishUsers.getListOfUsers() != null && !wishUsers.getListOfUsers().isEmpty()) {
                    selectedUser = (User) wishUsers.getListOfUsers().get(0);
                } else {
                    selectedUser = null;
                }
                setTaggedValue();
            }
        }
    }

    /**
     * Chooses the summary text from four cases: user and amount, user only, amount only, or
     * neither, which gives an empty line.
     */
    private void setTaggedValue() {
        if (selectedUser != null && enteredGiftablePoints != 0) {
            bindSelectedUserAndAmountToUI();
        } else if (selectedUser != null) {
            setSelectedUserOnUI();
        } else if (enteredGiftablePoints != 0) {
            // With an amount only, the line reads title, amount and points label, for example
            // "title 50 points". No span is applied in this case.
            String text1 = giftScreenLabelPresenter.getTitleSFText() + " ";
            String textAmount = text1 + enteredGiftablePoints + " " + giftScreenLabelPresenter.getPointsLabel(pointsLabel);
            SpannableString ss = new SpannableString(textAmount);
            tagged2TextView.setText(ss);
        } else {
            tagged2TextView.setText("");
        }
        // LinkMovementMethod lets ClickableSpan text react to taps, and it is applied after every
        // branch.
        tagged2TextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Builds "title to name". The span starts at the full length minus the name's length, so a
     * 3-letter name gets exactly the last 3 characters.
     */
    private void setSelectedUserOnUI() {
        String privateString = giftScreenLabelPresenter.getTitleSFText() + " " + commonScreenLabelPresenter.getToLabel() + " " + selectedUser.getName();
        Spannable ssrivate = new SpannableString(privateString);
        ssrivate.setSpan(Methods.userNameSpan(this), privateString.length() - selectedUser.getName().length(),
                privateString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tagged2TextView.setText(ssrivate);
    }

    /**
     * Builds "title amount pointsLabel to name", with the name last so the same length arithmetic
     * puts the span on just the name.
     */
    private void bindSelectedUserAndAmountToUI() {
        String text1 = giftScreenLabelPresenter.getTitleSFText() + " ";
        String text2 = " " + giftScreenLabelPresenter.getPointsLabel(pointsLabel) + " " + commonScreenLabelPresenter.getToLabel() + " ";
        String text3 = text1 + enteredGiftablePoints + text2;
        String textAmount = text3 + selectedUser.getName();
        SpannableString ss = new SpannableString(textAmount);
        ss.setSpan(Methods.userNameSpan(this), textAmount.length() - selectedUser.getName().length(),
                textAmount.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tagged2TextView.setText(ss);
    }

    /**
     * Entry point of the loading chain, used by onCreate and by the retry button.
     */
    private void reset() {
        fetchGiftScreenTranslation();
    }

    /**
     * Form state. It is one of three mutually exclusive view states, along with
     * networkRequestIsProcessing and visibleRetryUI.
     */
    private void visibleMainContent() {
        networkStatus.setVisibility(View.INVISIBLE);
        retry.setVisibility(View.INVISIBLE);
        mainContentLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Third link of the chain. A stored config is used without a server call, while a fetched one
     * is stored only when non-null. Either way the chain continues to getPoints, even if the
     * config stays null.
     */
    public void fetchGiftConfig() {
        if (PrefUtils.getGiftConfig(this) != null) {
            giftConfig = PrefUtils.getGiftConfig(this);
            getPoints();
        } else {
            Request giftConfigRequest = ApiExecutor.build(this, 4440, new ResponseCallback<GiftConfig>() {
                @Override
                public void onSuccess(GiftConfig giftConfig, int operation) {
                    Logger.d(TAG, "fetchGiftConfig - onSuccess");
                    WNewGiftActivity.this.giftConfig = giftConfig;
                    if (giftConfig != null) {
                        PrefUtils.storeGiftConfig(WNewGiftActivity.this, giftConfig);
                    }
                    getPoints();
                }

                @Override
                public void onFailed(int operation, String errorResponse) {
                    Logger.e(TAG, "fetchGiftConfig - onFailed");
                    visibleRetryUI(operation);
                    // The retry view is shown before the error handler runs. The chain stops here
                    // until retry is tapped.
                    RestClient.handleErrorResponse(WNewGiftActivity.this, operation, errorResponse);
                }
            });
            giftConfigRequest.execute();
        }
    }

    public void fetchGiftScreenFields() {
        // call the gift screen fields API when nothing is stored locally.
        if (PrefUtils.getGiftScreenFields(this) != null) {
            fetchGiftConfig();
        } else {
            final TranslationRequest request = new TranslationRequest();
            List<Integer> languageId = new ArrayList<>();
            // The screen and type ids used in this request are fixed values sent to the server as
            // given.
            languageId.add(15);
            request.setScreenIdList(languageId);
            request.setTypeId(917);
            Request localRequest = ApiExecutor.build(this, 4229, new ResponseCallback<GiftScreenFields>() {
                @Override
                public void onSuccess(GiftScreenFields giftScreenFields, int operation) {
                    Logger.d(TAG, "fetchGiftScreenFields - onSuccess");
                    // A null body is not stored, so the next visit asks the server again. The
                    // chain still continues to fetchGiftConfig.
                    if (giftScreenFields != null) {
                        PrefUtils.storeGiftScreenFields(WNewGiftActivity.this, giftScreenFields);
                    }
                    fetchGiftConfig();
                }

                @Override
                public void onFailed(int operation, String errorResponse) {
                    Logger.e(TAG, "fetchGiftScreenFields - onFailed");
                    visibleRetryUI(operation);
                    RestClient.handleErrorResponse(WNewGiftActivity.this, operation, errorResponse);
                }
            });
            localRequest.withQuery(request);
            localRequest.execute();
        }
    }

    /**
     * Last link of the chain and the only place where the form is built and shown. A null result
     * is treated as zero available points.
     */
    private void getPoints() {
        gift.fetchPoints(this, new Wish.GiftPointsListener() {

            @Override
            public void getGiftPoints(GiftPoints giftPoints) {
                Logger.d(TAG, "getPoints - successfully fetched gift points!");
                if (giftPoints != null) {
                    userGiftPoints = giftPoints;
                    availableGiftablePoints = (long) userGiftPoints.getAvailableRewardPoints();
                } else {
                    userGiftPoints = null;
                    availableGiftablePoints = 0;
                }
                // Labels, menu and feed row are rebuilt before the form becomes visible, so it
                // never shows with stale layout data.
                setLayoutData();
                visibleMainContent();
            }

            @Override
            public void failed(int operation, String errorResponse) {
                Logger.e(TAG, "getPoints - failed to fetch gift points!");
                visibleRetryUI(operation);
                RestClient.handleErrorResponse(WNewGiftActivity.this, operation, errorResponse);
            }
        });
    }

    /**
     * Progress state: status view shown, with the retry view and form hidden.
     */
    private void networkRequestIsProcessing() {
        networkStatus.setVisibility(View.VISIBLE);
        retry.setVisibility(View.INVISIBLE);
        mainContentLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * First link of the chain. It switches to the progress state before checking local storage, so
     * a fully cached run still passes through that state.
     */
    private void fetchGiftScreenTranslation() {
        networkRequestIsProcessing();
        if (PrefUtils.getGiftScreenTranslation(this) != null) {
            fetchGiftScreenFields();
        } else {
            final TranslationRequest request = new TranslationRequest();
            List<Integer> languageId = new ArrayList<>();
            languageId.add(15);
            request.setScreenIdList(languageId);
            request.setTypeId(920);
            Request localRequest = ApiExecutor.build(this, 4370, new ResponseCallback<GiftScreenTranslationResponse>() {
                @Override
                public void onSuccess(GiftScreenTranslationResponse response, int operation) {
                    Logger.d(TAG, "fetchGiftScreenTranslation - fetched successfully");
                    // The translation is stored only when the body is non-null, and the chain
                    // moves on to the screen fields either way.
                    if (response != null) {
                        PrefUtils.storeGiftScreenTranslation(WNewGiftActivity.this, response);
                    }
                    fetchGiftScreenFields();
                }

                @Override
                public void onFailed(int operation, String errorResponse) {
                    Logger.e(TAG, "fetchGiftScreenTranslation - failed");
                    visibleRetryUI(operation);
                    RestClient.handleErrorResponse(WNewGiftActivity.this, operation, errorResponse);
                }
            });
            localRequest.withQuery(request);
            localRequest.execute();
        }
    }

    /**
     * Retry state: retry view shown, with the progress view and form hidden.
     */
    private void visibleRetryUI(int failedOperation) {
        Logger.e(TAG + " retry just because of ", "" + failedOperation);
        retry.setVisibility(View.VISIBLE);
        networkStatus.setVisibility(View.INVISIBLE);
        mainContentLayout.setVisibility(View.INVISIBLE);
        // set internet error message if failedOperation is the no-internet code
        if (failedOperation == 1001) {
            networkStatusTitle.setText(commonScreenLabelPresenter.getNoInternetConnectionLabel());
        } else {
            // Other failures leave the title blank, while the subtitle and button text below are
            // set in every case.
            networkStatusTitle.setText("");
        }
        networkStatusSubTitleTV.setText(commonScreenLabelPresenter.getProblemConnectingServerText());
        reloadButton.setText(commonScreenLabelPresenter.getRetryLabel());
    }

    /**
     * Recreates the gift screen label presenter so the labels use the current translations.
     */
    private void reInitLanguagePresenter() {
        giftScreenLabelPresenter = new GiftScreenLabelPresenter(this);
    }

    /**
     * Opens the wish screen when the new thanks flow is on, otherwise the gift screen.
     *
     * @param activity the activity to calling from.
     */
    public static void redirectToGiftActivity(Activity activity) {
        // Static entry used to open gifting from other screens. When the new thanks flow is on, it
        // opens the wish screen only if both the menu and the WISH feature are available, and
        // otherwise shows a not-activated toast.
        if (HomeActivity.isNewThanksInd(activity)) {
            if (ConfigDeepLinksPresenter.isMenuAvailable(activity, 56) && ConfigDeepLinksPresenter.isFeatureActivityAvailable(activity, Constants.RoleActivityIds.WISH)) {
                activity.startActivity(new Intent(activity, WNewWishActivity.class));
            } else {
                Toast.makeText(activity, CommonScreenLabelPresenter.getInstance(activity).getFeatureNotActivatedInfo(), Toast.LENGTH_LONG).show();
            }
        } else {
            // Without the new thanks flow this gift screen is opened, started through the calling
            // activity.
            activity.startActivity(new Intent(activity.getApplicationContext(), WNewGiftActivity.class));
        }

    }
}
