/*
 * Feeds a RecyclerView of navigation menu entries, inflating one layout for items flagged as
 * bottom-bar entries and another for items shown in the pop-up list, and routes each tap to a
 * screen, dialog or store flow by the item's numeric id. Both bind paths paint a selected look
 * from each item's isSelectable flag, and taps rewrite those flags across the shared list before
 * notifyDataSetChanged repaints it. displayView sets the action bar title, swaps in a HomeFragment
 * for id 1001 and otherwise hands the item to handleNullOrEmptyMenuItems, which starts activities
 * itself. The store entry builds the store options the user's role activities allow, then opens
 * the single store directly, asks through an info dialog first, or shows a bottom sheet of
 * choices; the static getUcatConfig and getStoreToken make the network call that ends each store
 * path.
 */
package com.lanrivel.android.rnr.model.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.crashlytics.android.answers.CustomEvent;
import com.seltemex.android.store.storeapplication.StoreApplication;
import com.lanrivel.android.rnr.MyperksApplication;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.api_service_executor.ApiExecutor;
import com.lanrivel.android.rnr.api_service_executor.ResponseCallback;
import com.lanrivel.android.rnr.api_service_executor.RestClient;
import com.lanrivel.android.rnr.company_store.CSProductListActivity;
import com.lanrivel.android.rnr.company_store.StoreOptionBottomDialog;
import com.lanrivel.android.rnr.language_presenter.CommonScreenLabelPresenter;
import com.lanrivel.android.rnr.language_presenter.HomeScreenLabelPresenter;
import com.lanrivel.android.rnr.model.AuthResponse;
import com.lanrivel.android.rnr.model.StoreOptions;
import com.lanrivel.android.rnr.model.TranslationResponse;
import com.lanrivel.android.rnr.model.bean.Company;
import com.lanrivel.android.rnr.model.bean.NavDrawerItem;
import com.lanrivel.android.rnr.model.bean.UcatConfig;
import com.lanrivel.android.rnr.model.bean.UserConfig;
import com.lanrivel.android.rnr.model.bean.UserDetails;
import com.lanrivel.android.rnr.survey.SurveyListActivity;
import com.lanrivel.android.rnr.ui.ChangeLanguageSettingActivity;
import com.lanrivel.android.rnr.ui.ChangePasswordActivity;
import com.lanrivel.android.rnr.ui.HomeActivity;
import com.lanrivel.android.rnr.ui.HomeFragment;
import com.lanrivel.android.rnr.ui.NewEveryUserProfileActivity;
import com.lanrivel.android.rnr.ui.NewRewardHomeActivity;
import com.lanrivel.android.rnr.ui.RewardApprovalActivity;
import com.lanrivel.android.rnr.ui.UcatWebViewActivity;
import com.lanrivel.android.rnr.ui.WNewAnalyticsActivity;
import com.lanrivel.android.rnr.ui.WNewAnnounceActivity;
import com.lanrivel.android.rnr.ui.WNewAppreciateActivity;
import com.lanrivel.android.rnr.ui.WNewBudgetActivity;
import com.lanrivel.android.rnr.ui.WNewGiftActivity;
import com.lanrivel.android.rnr.ui.WNewHelpContentActivity;
import com.lanrivel.android.rnr.ui.WNewPollActivity;
import com.lanrivel.android.rnr.ui.WNewQuizActivity;
import com.lanrivel.android.rnr.ui.WNewSpotActivity;
import com.lanrivel.android.rnr.ui.WNewWishActivity;
import com.lanrivel.android.rnr.util.ColorFromAPI;
import com.lanrivel.android.rnr.util.CustomTypefaceSpan;
import com.lanrivel.android.rnr.util.HomeShowCaseUi;
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.util.Methods;
import com.lanrivel.android.rnr.util.PrefUtils;
import com.lanrivel.android.rnr.util.Utils;
import com.lanrivel.android.rnr.util.api.UserActions;
import com.lanrivel.android.rnr.wall_of_fame.WallOfFameActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * One adapter serves both the bottom bar and the pop-up list; the view type of each row comes from
 * the item's isBindTypeBottom flag, and the holder's class then picks the bind method.
 */
public class NewMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared with the caller and mutated in place: the selection helpers flip isSelectable on
     * these items, so the owner sees the new selection without any callback.
     */
    private List<NavDrawerItem> menuItemsList;
    /**
     * Used as a Context for resources and launches, and cast to HomeActivity, AppCompatActivity or
     * FragmentActivity by the click and navigation code, so those paths expect a HomeActivity.
     */
    private Activity activity;
    private CommonScreenLabelPresenter commonScreenLabelPresenter;

    private HomeScreenLabelPresenter homeScreenLabelPresenter;

    private static final String TAG = "Menu Adapter";
    /**
     * When true, taps also move the selection highlight; when false, taps only navigate and the
     * flags stay as they are.
     */
    private boolean  homeIndicator;

    /**
     * Held in a field so the option listener created in openStoreOptionsDialog can dismiss the
     * same sheet it belongs to.
     */
    private StoreOptionBottomDialog storeOptionBottomDialog;

    /**
     * Read once in the constructor and used by the store checks and labels; the store case and the
     * option listener read the configuration again at tap time.
     */
    private UserConfig userConfig;

    private TranslationResponse translationResponse;

    private Company company;

    /**
     * The two view type values only need to differ from each other; onCreateViewHolder compares
     * against bindTypeBottom and treats every other value as the pop-up type.
     */
    private int bindTypeBottom = 446; // view type for bottom menu bind
    private int bindTypePopup = 445; // view type for popup menu bind

    /**
     * Loads the label presenters, user configuration, translations and company from storage at
     * construction, so later changes to those stored values are not reflected in labels built by
     * this adapter instance.
     */
    public NewMenuAdapter(List<NavDrawerItem> menuItemsList, Activity activity, boolean homeIndicator) {
        this.menuItemsList = menuItemsList;
        this.activity = activity;
        this.commonScreenLabelPresenter = CommonScreenLabelPresenter.getInstance(activity);
        this.homeScreenLabelPresenter = HomeScreenLabelPresenter.getInstance(activity);
        this.homeIndicator = homeIndicator;
        this.userConfig = UserActions.getUserConfiguration(activity);
        this.translationResponse = PrefUtils.getTranslation(activity);
        this.company = PrefUtils.getCompany(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        if (viewType == bindTypeBottom) {
            // Inflated without attaching to the parent, since RecyclerView attaches the row
            // itself.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_menu_item, parent, false);
            return new NewMenuViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_menu_popup_item, parent, false);
            return new NewMenuViewHolderPopup(v);
        }
    }

    /**
     * Dispatch uses the holder's class rather than the view type, which gives the same result
     * because each view type creates exactly one holder class.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Bottom menu = NewMenuViewHolder
        if (viewHolder instanceof NewMenuViewHolder) {
            bindBottomMenu(viewHolder, i);
        } else {
            bindPopupMenu(viewHolder, i);
        }
    }

    /**
     * For the item with id 14 the showcase tour is given this row's view and started, so the tour
     * step runs on each bind of that item, including rebinds after notifyDataSetChanged.
     */
    private void bindBottomMenu(RecyclerView.ViewHolder holder, final int position) {
        NewMenuViewHolder newMenuViewHolder = (NewMenuViewHolder) holder;
        // Row content is set only when a title exists; a recycled row bound to an untitled item
        // keeps the text and icon of its previous item.
        if (menuItemsList.get(position).getId() == 14) {
            HomeShowCaseUi.getInstance(activity).addSequenceForMore(newMenuViewHolder.parent);
            HomeShowCaseUi.getInstance(activity).startTourSequence();
        }
        // Interact with dataset
        if (menuItemsList.get(position).getTitle() != null) {
            newMenuViewHolder.textView.setText(menuItemsList.get(position).getTitle());
            newMenuViewHolder.imageView.setImageResource(menuItemsList.get(position).getIcon());
        }
        // Update style based on selected or not
        if (menuItemsList.get(position).isSelectable()) {
            // Selected
            newMenuViewHolder.grayBar.setVisibility(View.VISIBLE);
            // Selected rows show the bar in the brand color and tint icon and text with it; the
            // else branch hides the bar but keeps its space (INVISIBLE, not GONE) so the row
            // layout does not shift.
            ColorFromAPI.setBrandTintColorText(newMenuViewHolder.imageView);
            newMenuViewHolder.grayBar.setBackgroundColor(ColorFromAPI.getBrandColor());
            ColorFromAPI.setBrandColorText(newMenuViewHolder.textView);
        } else {
            newMenuViewHolder.grayBar.setVisibility(View.INVISIBLE);
            ColorFromAPI.setGrayTintColorImage(newMenuViewHolder.imageView, R.color.app_light_gray_color);
            newMenuViewHolder.textView.setTextColor(ContextCompat.getColor(activity, R.color.darker_gray));
        }

        // Update "More" view for menu selector if preselected
        if (menuItemsList.get(position).getId() == 14) {
            // Applied after the selection styling so the id 14 row never shows the bar yet always
            // keeps a brand-tinted icon, whatever its flag says.
            newMenuViewHolder.grayBar.setVisibility(View.INVISIBLE);
            ColorFromAPI.setBrandTintColorText(newMenuViewHolder.imageView);
        }

        // Handle item click actions
        newMenuViewHolder.parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty check guards the position lookups below; position is the value
                // captured when the row was bound.
                if (menuItemsList != null && !menuItemsList.isEmpty()) {
                    HomeActivity homeActivity = ((HomeActivity) activity);
                    // Update selectors based on which fragment
                    if (homeIndicator) {
                        // In the bottom bar only the item with id 1001 takes the highlight on tap;
                        // other bottom items navigate without changing the selection.
                        if (menuItemsList.get(position).getId() == 1001) {
                            changeIsSelected(position);
                            notifyDataSetChanged();
                        }
                    }
                    // Id 14 opens the pop-up list through the host activity instead of navigating;
                    // every other item first closes that list, then navigates, and any exception
                    // from navigation is logged and swallowed.
                    if (menuItemsList.get(position).getId() == 14) {
                        homeActivity.setNewMenuPopupList();
                    } else {
                        homeActivity.hideNewMenuPopupListDialog();
                        try {
                            displayView(position);
                        } catch (Exception e) {
                            Logger.e(TAG, "" + e);
                        }
                    }
                }
            }
        });
    }

    private void bindPopupMenu(RecyclerView.ViewHolder holder, final int position) {
        NewMenuViewHolderPopup newMenuViewHolderPopup = (NewMenuViewHolderPopup) holder;
        // The pop-up rows always use the gray text color; unlike the bottom bar, selection changes
        // only the bar and the icon tint here.
        newMenuViewHolderPopup.textView.setTextColor(ContextCompat.getColor(activity, R.color.darker_gray));
        // Interact with dataset
        if (menuItemsList.get(position).getTitle() != null) {
            newMenuViewHolderPopup.textView.setText(menuItemsList.get(position).getTitle());
            newMenuViewHolderPopup.imageView.setImageResource(menuItemsList.get(position).getIcon());
        }
        // Update style based on selected or not
        if (menuItemsList.get(position).isSelectable()) {
            // Selected
            newMenuViewHolderPopup.grayBar.setVisibility(View.VISIBLE);
            ColorFromAPI.setBrandTintColorText(newMenuViewHolderPopup.imageView);
            newMenuViewHolderPopup.grayBar.setBackgroundColor(ColorFromAPI.getBrandColor());
        } else {
            newMenuViewHolderPopup.grayBar.setVisibility(View.INVISIBLE);
            ColorFromAPI.setGrayTintColorImage(newMenuViewHolderPopup.imageView, R.color.app_light_gray_color);
        }

        // Handle item click actions
        newMenuViewHolderPopup.parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeActivity homeActivity = ((HomeActivity) activity);
                // Update selectors based on which fragment
                if (homeIndicator) {
                    // Ids 1002, 123 and 99 open a separate screen or the store flow rather than a
                    // body view, so they leave the current highlight where it is; any other pop-up
                    // item becomes the only selected one.
                    if (menuItemsList.get(position).getId() != 1002 && menuItemsList.get(position).getId() != 123 && menuItemsList.get(position).getId() != 99) {
                        changeIsSelected(position);
                        notifyDataSetChanged();
                    }
                }
                // The pop-up list is closed before navigating, so a screen or dialog started by
                // displayView is not left behind the list.
                homeActivity.hideNewMenuPopupListDialog();
                try {
                    displayView(position);
                } catch (Exception e) {
                    Logger.e(TAG, "" + e);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Throws if the list is null; the other methods also assume a non-null list outside the
        // checks in the click paths.
        return menuItemsList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The flag on the item decides the layout; for example, an item with isBindTypeBottom true
        // gets 446 and is inflated with new_menu_item.
        if (menuItemsList.get(position).isBindTypeBottom()) {
            return bindTypeBottom;
        } else {
            return bindTypePopup;
        }
    }

    /**
     * Handle all view items
     *
     * @param position Item Position
     */
    public void displayView(int position) throws Exception {
        // Does nothing on a null or empty list; otherwise the item's title goes to the action bar,
        // and a missing action bar would throw to the caller, which logs it.
        if (menuItemsList != null && !menuItemsList.isEmpty()) {
            // Update header text with item label
            NavDrawerItem navDrawerItem = menuItemsList.get(position);
            if (navDrawerItem != null && navDrawerItem.getTitle() != null) {
                ((AppCompatActivity) activity).getSupportActionBar().setTitle(navDrawerItem.getTitle());
            }

            // Only id 1001 produces a fragment here, because handleNullOrEmptyMenuItems always
            // returns null and performs its own navigation instead.
            Fragment fragment;
            // Update body view based on item
            if (menuItemsList.get(position).getId() == 1001) {
                fragment = new HomeFragment();
            } else {
                fragment = handleNullOrEmptyMenuItems(navDrawerItem);
            }
            // The replace is committed with commitAllowingStateLoss, so it runs even after the
            // activity has saved its state, at the cost that the change can be lost if the
            // activity is recreated.
            if (fragment != null && activity instanceof FragmentActivity) {
                FragmentActivity fragmentActivity = (FragmentActivity) activity;
                fragmentActivity.getSupportFragmentManager().beginTransaction()
                        .replace(R.id.frame_container, fragment).commitAllowingStateLoss();
                // Notify fragment to update view
                if (fragmentActivity instanceof HomeActivity) {
                    ((HomeActivity) fragmentActivity).notifyDataSetChangedNow();
                }
            }
        }
    }

    /**
     * Each case starts a screen, shows a dialog or logs out directly, and the method always
     * returns null, so displayView never performs a fragment transaction for these ids; an unknown
     * id is only logged.
     */
    private Fragment handleNullOrEmptyMenuItems(NavDrawerItem item) throws Exception {
        if (item != null) {
            int itemId = item.getId();
            switch (itemId) {
                case 59: //59 for Approve Reward
                    // The application context only names the target component; the launch itself
                    // goes through the activity, so the new screen opens in the activity's task.
                    Intent intent1 = new Intent(this.activity.getApplicationContext(), RewardApprovalActivity.class);
                    this.activity.startActivity(intent1);
                    break;
                case 58: //58 for Send Reward
                    Intent intent2 = new Intent(this.activity.getApplicationContext(), NewRewardHomeActivity.class);
                    this.activity.startActivity(intent2);
                    break;
                case 112: // ID 112 for announce
                    Intent intent3 = new Intent(this.activity.getApplicationContext(), WNewAnnounceActivity.class);
                    this.activity.startActivity(intent3);
                    break;
                case 55: // ID 55 for appreciate
                    Intent intent4 = new Intent(this.activity.getApplicationContext(), WNewAppreciateActivity.class);
                    this.activity.startActivity(intent4);
                    break;
                case 56: // ID 56 for wish
                    Intent intent5 = new Intent(this.activity.getApplicationContext(), WNewWishActivity.class);
                    this.activity.startActivity(intent5);
                    break;
                case 141: // ID 141 for help content
                    Intent intent6 = new Intent(this.activity.getApplicationContext(), WNewHelpContentActivity.class);
                    this.activity.startActivity(intent6);
                    break;
                case 113: // ID 113 for quiz
                    Intent intent7 = new Intent(this.activity.getApplicationContext(), WNewQuizActivity.class);
                    this.activity.startActivity(intent7);
                    break;
                case 74: //ID 74 for Budget
                    Intent intent = new Intent(this.activity.getApplicationContext(), WNewBudgetActivity.class);
                    this.activity.startActivity(intent);
                    break;
                case 75: //ID 75 for Analytics
                    Intent intent11 = new Intent(this.activity, WNewAnalyticsActivity.class);
                    this.activity.startActivity(intent11);
                    break;
                case 212: // Id 212 for survey
                    Intent intent8 = new Intent(this.activity.getApplicationContext(), SurveyListActivity.class);
                    this.activity.startActivity(intent8);
                    break;
                case 289: // ID 289 for reset password
                    Intent intent12 = new Intent(this.activity, ChangePasswordActivity.class);
                    // Screens reached by id 289 receive the boolean extra "name" set to true; id
                    // 123 below reuses the same key for the item's title string.
                    intent12.putExtra("name", true);
                    this.activity.startActivity(intent12);
                    break;
                case 1110: //ID 1110 for change language
                    Intent intent13 = new Intent(this.activity.getApplicationContext(), ChangeLanguageSettingActivity.class);
                    this.activity.startActivity(intent13);
                    break;
                case 1002://ID 1002 for user profile
                    ((AppCompatActivity) activity).getSupportActionBar().setTitle(homeScreenLabelPresenter.getHomeTitleLabel());
                    Intent intent14 = new Intent(this.activity.getApplicationContext(), NewEveryUserProfileActivity.class);
                    this.activity.startActivity(intent14);
                    break;
                case 1003://ID 1003 for Logout
                    ((AppCompatActivity) activity).getSupportActionBar().setTitle("");
                    // The title is blanked first so nothing from the previous screen remains
                    // visible while logout runs.
                    new UserActions().logoutUser(activity);
                    break;
                case 173: // case 173 for poll
                    Intent intent9 = new Intent(this.activity.getApplicationContext(), WNewPollActivity.class);
                    this.activity.startActivity(intent9);
                    break;
                case 123: // case 123 for wall of fame
                    ((AppCompatActivity) activity).getSupportActionBar().setTitle(homeScreenLabelPresenter.getHomeTitleLabel());
                    Intent spotIntet = new Intent(this.activity.getApplicationContext(), WallOfFameActivity.class);
                    spotIntet.putExtra("name", item.getTitle());
                    this.activity.startActivity(spotIntet);
                    break;
                case 99: // ID 99 for store
                    // Moves the highlight back to the item titled home before the store opens; the
                    // flags are only changed here, and the rows repaint on their next bind.
                    updateView();
                    UserConfig userConfig = UserActions.getUserConfiguration(activity);

                    // The branch taken depends on how many stores the user may use: for example,
                    // with only the role value 254 present the list holds one option, so the
                    // company store opens at once, or after the info dialog when the redemption
                    // message is enabled.
                    List<StoreOptions> storeOptionsList = getAvailableStoreOptions();
                    if (storeOptionsList.size() == 1) {
                        if (userConfig != null && userConfig.isShowRedemptionMessage()) {
                            storeinfoDialog(null);
                        } else {
                            moveToConfiguredStore();
                        }
                    } else if (storeOptionsList.size() > 1) {
                        openStoreOptionsDialog(storeOptionsList);
                    } else {
                        Logger.e(TAG, "storeOptionsList is empty");
                    }
                    break;
                case 66: // ID 66 for spot
                    WNewSpotActivity.redirectToSpotActivity(activity);
                    break;
                case 57: // ID 57 for gift
                    WNewGiftActivity.redirectToGiftActivity(activity);
                    break;
                default:
                    Logger.i(TAG, "There is not such type of id");
                    break;
            }
        }
        return null;
    }

    /**
     * Marks only the item titled "home" as selected
     */
    private void updateView() {
        // Every item is assigned a flag, so exactly the items whose title equals "home" ignoring
        // case end up selected; an item with a null title is unselected.
        for (int i = 0; i < menuItemsList.size(); i++) {
            menuItemsList.get(i).setIsSelectable("home".equalsIgnoreCase(menuItemsList.get(i).getTitle()));
        }
    }

    private void changeIsSelected(int position) {
        // Update selected items
        for (int i = 0; i < menuItemsList.size(); i++) {
            // Clears every selected flag and then sets only the tapped one, so after this call
            // exactly one item is selected.
            if (menuItemsList.get(i).isSelectable()) {
                menuItemsList.get(i).setIsSelectable(false);
            }
        }
        menuItemsList.get(position).setIsSelectable(true);
    }

    /**
     * A blocking progress dialog is shown before the request and dismissed in both callbacks, so
     * it cannot outlive the call whether it succeeds or fails; the value 4361 is passed to
     * ApiExecutor.build as the request code.
     */
    public static void getUcatConfig(final Activity context) {
        final SweetAlertDialog progressDialog = Methods.createSweetAlertDailogue(context,
                CommonScreenLabelPresenter.getInstance(context).getPleaseWaitLabel());
        progressDialog.show();
        ApiExecutor.build(context, 4361, new ResponseCallback<UcatConfig>() {
            @Override
            public void onSuccess(UcatConfig ucatResponse, int responseCode) {

                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // Only a non-null, non-empty URL opens the web view, passed as the "ucat_url"
                // extra; any other success response just dismisses the progress dialog.
                if (ucatResponse != null && ucatResponse.getUrl() != null && !ucatResponse.getUrl().equals("")) {
                    Intent intent = new Intent(context, UcatWebViewActivity.class);
                    intent.putExtra("ucat_url", ucatResponse.getUrl());
                    context.startActivity(intent);
                }
            }

            @Override
            public void onFailed(int responseCode, String message) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // Failure handling, including any message to the user, is left to
                // RestClient.handleErrorResponse.
                RestClient.handleErrorResponse(context, responseCode, message);
            }

        }).execute();

    }

    /**
     * Same progress dialog pattern as getUcatConfig, with request code 4200; a non-null access
     * token starts the store's HomeActivity with the token in the "Token" extra.
     */
    public static void getStoreToken(final Activity context, final String productTitle) {
        final SweetAlertDialog progressDialog = Methods.createSweetAlertDailogue(context,
                CommonScreenLabelPresenter.getInstance(context).getPleaseWaitLabel());
        progressDialog.show();
        ApiExecutor.build(context, 4200, new ResponseCallback<AuthResponse>() {
            @Override
            public void onSuccess(AuthResponse authResponse, int responseCode) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (authResponse != null && authResponse.getAccessToken() != null) {
                    Logger.e("Mytokenstore", "Store token received");
                    Intent intent = new Intent(context, com.seltemex.android.store.activites.HomeActivity.class);
                    intent.putExtra("Token", authResponse.getAccessToken());
                    // The product title is added only when it is non-null and non-empty, so a null
                    // argument, as every caller in this adapter passes, opens the store without a
                    // preselected product.
                    if (productTitle != null && !productTitle.equals("")) {
                        intent.putExtra("PRODUCT_TITLE", productTitle);
                    }
                    // The cast requires the application object to be a MyperksApplication, which
                    // is assigned to a StoreApplication reference, so it must extend that type.
                    StoreApplication seltemexStoreApplication = (MyperksApplication) context.getApplicationContext();
                    // The requesting package name is stored on the application before the launch
                    // and then read back as the attribute of the "Store Visit" event, which is
                    // logged only when an event logger instance exists.
                    seltemexStoreApplication.setmRequestedStoreClientAppPackagename("com.lanrivel.android.rnr.ui.HomeActivity");
                    context.startActivity(intent);

                    Methods.trackScreenOnFirebase(context, "REEDEM_PAGE");
                    if (seltemexStoreApplication.getFabricAnswerInstance() != null) {
                        seltemexStoreApplication.getFabricAnswerInstance().logCustom(new CustomEvent("Store Visit")
                                .putCustomAttribute("Requested_App_Name", seltemexStoreApplication.getmRequestedStoreClientAppPackagename()));
                    }
                }
            }

            @Override
            public void onFailed(int responseCode, String message) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                RestClient.handleErrorResponse(context, responseCode, message);
            }

        }).execute();


    }

    /**
     * Uses the same conditions in the same order as getAvailableStoreOptions, so when that list
     * holds exactly one option this method reaches that same store; for example, with role 6,
     * company 948 and points hidden, the first check fails without role 255 and the store token is
     * requested.
     */
    private void moveToConfiguredStore() {
        if (userConfig != null) {
            // The catalog store needs role 255 and points hidden; the token store needs role 6 and
            // either company id 948 or points shown; the company store needs role 254 or 253.
            if (isUcatActivityAvailable(activity) && !userConfig.getShowPointsInd()) {
                getUcatConfig(activity);
            } else if (isReedemActivityAvailable(activity) && (userConfig.getCompanyId() == 948 || userConfig.getShowPointsInd())) {
                getStoreToken(activity, null);
            } else if (isCompanyStoreActivityAvailable(activity)) {
                Intent companyStoreIntent = new Intent(activity, CSProductListActivity.class);
                activity.startActivity(companyStoreIntent);
            } else {
                // Shown when no store condition matches; a null configuration only logs and shows
                // nothing.
                Toast.makeText(activity, R.string.Invalidstoreredirection, Toast.LENGTH_LONG).show();
            }
        } else {
            Logger.e(TAG, "User config is null");
        }

    }

    /**
     * The listener rereads the user configuration at tap time, so the redemption message setting
     * is current when the choice is made.
     */
    private void openStoreOptionsDialog(List<StoreOptions> storeOptionsList) {
        storeOptionBottomDialog = new StoreOptionBottomDialog(activity, storeOptionsList, new StoreOptionBottomDialog.StoreOptionListener() {
            @Override
            public void itemClicked(StoreOptions storeOption, int position) {
                // The sheet is dismissed before any dialog or launch, so it does not stay under
                // the info dialog or the next screen.
                storeOptionBottomDialog.dismiss();
                UserConfig userConfig = UserActions.getUserConfiguration(activity);
                // Only stores 6 and 255 can be preceded by the info dialog, which receives the
                // chosen id; store 254 always opens the company store directly, and an
                // unrecognized id does nothing.
                if ((storeOption.getId() == 6 || storeOption.getId() == 255) && userConfig != null && userConfig.isShowRedemptionMessage()) {
                    storeinfoDialog(storeOption.getId());
                } else {
                    if (storeOption.getId() == 6) {
                        NewMenuAdapter.getStoreToken(activity, null);
                    } else if (storeOption.getId() == 255) {
                        NewMenuAdapter.getUcatConfig(activity);
                    } else if (storeOption.getId() == 254) {
                        Intent companyStoreIntent = new Intent(activity, CSProductListActivity.class);
                        activity.startActivity(companyStoreIntent);
                    }
                }
            }
        });
    }


    /**
     * A null storeId means the single-store path, which the Proceed button sends back through
     * moveToConfiguredStore; a non-null id is routed to that store directly.
     */
    private void storeinfoDialog(final Integer storeId) {
        UserDetails userDetails = UserActions.getUserDetails(activity);
        // Missing user details, company or fields fall back to empty strings, so each placeholder
        // below is still replaced rather than left visible.
        String domainUrl = "";
        if (userDetails != null && userDetails.getCompany() != null && userDetails.getCompany().getDomainUrl() != null) {
            domainUrl = userDetails.getCompany().getDomainUrl();
        }
        String companyName = "";
        if (userDetails != null && userDetails.getCompany() != null && userDetails.getCompany().getCompanyName() != null) {
            companyName = userDetails.getCompany().getCompanyName();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        String ucatDomainDesc = "";
        String ucatRedirectDesc = "";
        String ucatRedirectQueryDesc = "";
        // Each translated paragraph defaults to empty, so a missing translation still yields a
        // message built from the separators alone.
        TranslationResponse translationResponse = PrefUtils.getTranslation(activity);
        if (translationResponse != null) {

            if (translationResponse.getUcatDomainDesc() != null) {
                ucatDomainDesc = translationResponse.getUcatDomainDesc();
            }

            if (translationResponse.getUcatRedirectDesc() != null) {
                ucatRedirectDesc = translationResponse.getUcatRedirectDesc();
            }

            if (translationResponse.getUcatRedirectQueryDesc() != null) {
                ucatRedirectQueryDesc = translationResponse.getUcatRedirectQueryDesc();
            }
        }

        // The three paragraphs are joined with HTML line breaks and then converted, for example
        // "A<br/><br/>B<br/><br/>C" renders as three paragraphs separated by blank lines.
        String dialogString = ucatDomainDesc + "<br/><br/>" + ucatRedirectDesc + "<br/><br/>" + ucatRedirectQueryDesc;

        // Each placeholder is replaced at every occurrence, for example "Welcome to
        // {{companyName}}" with company name "X" becomes "Welcome to X".
        if (dialogString.contains("{{companyName}}")) {
            dialogString = dialogString.replace("{{companyName}}", companyName);
        }

        if (dialogString.contains("{{domainUrl}}")) {
            dialogString = dialogString.replace("{{domainUrl}}", domainUrl);
        }

        Logger.e(TAG, dialogString);
        // The HTML is converted to styled text first, so the font and color spans below cover the
        // rendered characters, not the markup.
        SpannableString dialogText = new SpannableString(Utils.fromHtml(dialogString));
        Typeface fontType = Typeface.createFromAsset(activity.getAssets(),
                "fonts/poppinsregular.ttf");
        // The font span is inclusive at the end and the color span exclusive; both cover the full
        // message from index 0 to its length.
        dialogText.setSpan(new CustomTypefaceSpan("", fontType), 0, dialogText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        dialogText.setSpan(new ForegroundColorSpan(
                        ContextCompat.
                                getColor(activity, R.color.darker_gray)), 0, dialogText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        String proceedLabel = commonScreenLabelPresenter.getProceedLabel();
        String cancelLabel = commonScreenLabelPresenter.getCancelButtonLabel();

        SpannableString proceedString = new SpannableString(proceedLabel);
        proceedString.setSpan(new CustomTypefaceSpan("", fontType), 0, proceedLabel.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        proceedString.setSpan(new ForegroundColorSpan(
                        ContextCompat.
                                getColor(activity, R.color.success_stroke_color)), 0, proceedLabel.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        SpannableString cancelString = new SpannableString(cancelLabel);
        cancelString.setSpan(new CustomTypefaceSpan("", fontType), 0, cancelLabel.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        cancelString.setSpan(new ForegroundColorSpan(
                        ContextCompat.
                                getColor(activity, R.color.divider_3)), 0, cancelString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
        spanBuilder.append(dialogText);
        // The message and the styled Proceed and Cancel labels are set on the builder before
        // create, since the builder's settings are read when the dialog is created.
        setListenerToBuilder(builder, proceedString, cancelString, spanBuilder, storeId);

        AlertDialog alert11 = builder.create();
        alert11.show();
        // The window background is set after show, which is when the dialog's window is in use,
        // giving the dialog a white background.
        alert11.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    /**
     * Only Proceed continues to a store; Cancel and back or outside taps, allowed by
     * setCancelable, just close the dialog.
     */
    private void setListenerToBuilder(AlertDialog.Builder builder, SpannableString proceedString, SpannableString cancelString, SpannableStringBuilder spanBuilder, final Integer storeId) {
        builder.setMessage(spanBuilder);
        builder.setCancelable(true);
        builder.setPositiveButton(
                proceedString, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Logger.d(TAG, "onClick " + id);
                        dialog.dismiss();
                        // Ids other than 255 and 6 do nothing beyond dismissing; only those two
                        // can reach this dialog from the option sheet.
                        if (storeId != null) {
                            if (storeId == 255) {
                                NewMenuAdapter.getUcatConfig(activity);
                            } else if (storeId == 6) {
                                NewMenuAdapter.getStoreToken(activity, null);
                            }
                        } else {
                            moveToConfiguredStore();
                        }
                    }
                });

        builder.setNegativeButton(cancelString,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, final int which) {
                        dialog.dismiss();
                        Logger.d(TAG, "onClick " + which);
                    }
                });
    }

    /**
     * A linear scan of the user's role activity list for the value 255; missing user details or an
     * empty list give false.
     */
    private static boolean isUcatActivityAvailable(Context context) {
        boolean isUcatActivityAvialable = false;
        UserDetails userDetails = UserActions.getUserDetails(context);
        if (userDetails != null && userDetails.getRoleActivityList() != null && !userDetails.getRoleActivityList().isEmpty()) {
            for (int i = 0; i < userDetails.getRoleActivityList().size(); i++) {
                if (255 == userDetails.getRoleActivityList().get(i)) {
                    isUcatActivityAvialable = true;
                    break;
                }
            }
        }
        return isUcatActivityAvialable;
    }

    private static boolean isReedemActivityAvailable(Context context) {
        boolean isReedemActivityAvailable = false;
        UserDetails userDetails = UserActions.getUserDetails(context);
        if (userDetails != null && userDetails.getRoleActivityList() != null && !userDetails.getRoleActivityList().isEmpty()) {
            for (int i = 0; i < userDetails.getRoleActivityList().size(); i++) {
                if (6 == userDetails.getRoleActivityList().get(i)) {
                    isReedemActivityAvailable = true;
                    break;
                }
            }
        }
        return isReedemActivityAvailable;
    }

    private static boolean isCompanyStoreActivityAvailable(Context context) {
        boolean isCompanyActivityAvailable = false;
        UserDetails userDetails = UserActions.getUserDetails(context);
        if (userDetails != null && userDetails.getRoleActivityList() != null && !userDetails.getRoleActivityList().isEmpty()) {
            for (int i = 0; i < userDetails.getRoleActivityList().size(); i++) {
                // Either 254 or 253 in the role list counts, so a user with only 253 still gets
                // the company store.
                if (254 == userDetails.getRoleActivityList().get(i) || 253 == userDetails.getRoleActivityList().get(i)) {
                    isCompanyActivityAvailable = true;
                    break;
                }
            }
        }
        return isCompanyActivityAvailable;
    }

    /**
     * Options are added in a fixed order, catalog 255, token store 6, company store 254, and the
     * list size drives the branch in the store case; a null configuration yields an empty list.
     */
    private List<StoreOptions> getAvailableStoreOptions() {

        List<StoreOptions> options = new ArrayList<StoreOptions>();

        if (userConfig != null) {
            if (isUcatActivityAvailable(activity) && !userConfig.getShowPointsInd()) {
                StoreOptions storeOptions = new StoreOptions();
                storeOptions.setId(255);
                storeOptions.setName(getUcatStoreMenuLabel());
                storeOptions.setImageDrawableId(R.drawable.ic_user_default_image);
                storeOptions.setDesc("");
                options.add(storeOptions);
            }

            // This condition can hold together with the one above only when company id 948 has
            // points hidden, which is when the sheet offers both stores.
            if (isReedemActivityAvailable(activity) && (userConfig.getCompanyId() == 948 || userConfig.getShowPointsInd())) {
                StoreOptions storeOptions = new StoreOptions();
                storeOptions.setId(6);
                storeOptions.setName(getReedemStoreMenuLabel());
                storeOptions.setImageDrawableId(R.drawable.d_redeem);
                storeOptions.setDesc("Choose from a wide variety of popular brands across various categories like fashion, online etc.");
                options.add(storeOptions);
            }
            if (isCompanyStoreActivityAvailable(activity)) {
                StoreOptions storeOptions = new StoreOptions();
                storeOptions.setId(254);
                storeOptions.setImageDrawableId(R.drawable.geting_started);
                storeOptions.setName(getCompanyStoreMenuLabel());
                storeOptions.setDesc("Choose an experience from internal company store.");
                options.add(storeOptions);
            }
        } else {
            Logger.e(TAG, "User config is null");
        }
        return options;
    }

    /**
     * The template comes from translations when present and the name from the user configuration
     * when present, each with a built-in fallback; for example "Redeem on {{param}}" with store
     * name "X" becomes "Redeem on X".
     */
    private String getCompanyStoreMenuLabel() {
        String compnayStoreName = activity.getString(R.string.thanks_store_name);
        String compnayStoreMenuLabel = "Redeem on {{param}}";

        if (translationResponse != null && translationResponse.getPlaceHolderForCompanyStore() != null) {
            compnayStoreMenuLabel = translationResponse.getPlaceHolderForCompanyStore();
        }

        if (userConfig != null && userConfig.getCompanyStoreName() != null) {
            compnayStoreName = userConfig.getCompanyStoreName();
        }

        // A translated template without the placeholder is returned as is, so the store name is
        // then not shown.
        if (compnayStoreMenuLabel.contains("{{param}}")) {
            return compnayStoreMenuLabel.replace("{{param}}", compnayStoreName);
        } else {
            return compnayStoreMenuLabel;
        }
    }

    /**
     * Same fill-in as the company store label, but the name comes from the company's initiative
     * name when present.
     */
    private String getReedemStoreMenuLabel() {
        String myperksStoreName = activity.getString(R.string.thanks_store_name);
        String myperksStoreMenuLabel = "Redeem on {{param}} Store";

        if (translationResponse != null && translationResponse.getPlaceHolderForMyperksStore() != null) {
            myperksStoreMenuLabel = translationResponse.getPlaceHolderForMyperksStore();
        }

        if (company != null && company.getInitiativeName() != null) {
            myperksStoreName = company.getInitiativeName();
        }

        if (myperksStoreMenuLabel.contains("{{param}}")) {
            return myperksStoreMenuLabel.replace("{{param}}", myperksStoreName);
        } else {
            return myperksStoreMenuLabel;
        }

    }

    /**
     * No placeholder is filled here; the translated text replaces the fallback entirely.
     */
    private String getUcatStoreMenuLabel() {
        String ucatStoreMenuLabel = "Go to Thanks Store";
        if (translationResponse != null && translationResponse.getPlaceHolderForUcatStore() != null) {
            ucatStoreMenuLabel = translationResponse.getPlaceHolderForUcatStore();
        }

        return ucatStoreMenuLabel;
    }

    /**
     * Bottom menu view holder
     */
    public class NewMenuViewHolder extends RecyclerView.ViewHolder {
        private View parent;
        private TextView textView;
        private ImageView imageView;
        private View grayBar;
        List<TextView> listRegularPoppinsLight = new ArrayList<>();

        /**
         * Looks up the row views once per holder and applies the regular font and a light gray
         * text color; the bind step then overrides the text color for each item.
         */
        public NewMenuViewHolder(View v) {
            super(v);
            parent = v.findViewById(R.id.newMenuItemParent);
            textView = (TextView) v.findViewById(R.id.newMenuItemTextView);
            imageView = (ImageView) v.findViewById(R.id.newMenuItemImageView);
            grayBar = v.findViewById(R.id.newMenuItemGrayBar);

            listRegularPoppinsLight.add(textView);
            Utils.setPoppinsRegular(listRegularPoppinsLight);
            ColorFromAPI.setTextColorLightGray(textView);
        }
    }

    /**
     * "More" menu bottom dialog holder
     */
    public class NewMenuViewHolderPopup extends RecyclerView.ViewHolder {
        private View parent;
        private TextView textView;
        private ImageView imageView;
        private View grayBar;
        List<TextView> listRegularPoppinsLight = new ArrayList<>();

        /**
         * Mirrors the bottom holder using the pop-up layout's view ids, so both layouts must
         * define these ids for the lookups to find their views.
         */
        public NewMenuViewHolderPopup(View v) {
            super(v);
            parent = v.findViewById(R.id.newMenuItemParentPopup);
            textView = (TextView) v.findViewById(R.id.newMenuItemTextViewPopup);
            imageView = (ImageView) v.findViewById(R.id.newMenuItemImageViewPopup);
            grayBar = v.findViewById(R.id.newMenuItemGrayBarPopup);
            listRegularPoppinsLight.add(textView);
            Utils.setPoppinsRegular(listRegularPoppinsLight);
            ColorFromAPI.setTextColorLightGray(textView);
        }
    }
}
