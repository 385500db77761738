/*
 * Runs the home screen. onCreate builds the tool bar, the menu and the feed section sheet, then
 * places HomeFragment and handles the launch extras only on a first creation. The bottom bar and
 * the More sheet both use NewMenuAdapter and are filled from the menu JSON stored in preferences.
 * The section sheet tells HomeFragment which feed to reload through setSelectedFeed. The bell
 * badge is read from preferences on each resume and whenever a local broadcast arrives. A
 * notification, whether tapped in the bell dialog or carried in by a push, is marked read before
 * its post is fetched and opened, and shareFeedOnFacebook previews a feed item and posts it,
 * sending the user to connect the account first when needed.
 */
package com.lanrivel.android.rnr.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.VolleyError;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanrivel.android.rnr.MyperksApplication;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.api_service_executor.RestClient;
import com.lanrivel.android.rnr.deeplinks.ConfigDeepLinksPresenter;
import com.lanrivel.android.rnr.language_presenter.CommonScreenLabelPresenter;
import com.lanrivel.android.rnr.language_presenter.HomeScreenLabelPresenter;
import com.lanrivel.android.rnr.model.ScreenFields;
import com.lanrivel.android.rnr.model.ScreenFieldsFilterLabel;
import com.lanrivel.android.rnr.model.adapters.DrawerAdapter;
import com.lanrivel.android.rnr.model.adapters.FeedFilterRecyclerAdapter;
import com.lanrivel.android.rnr.model.adapters.NewMenuAdapter;
import com.lanrivel.android.rnr.model.bean.NavDrawerItem;
import com.lanrivel.android.rnr.model.bean.NewFeed;
import com.lanrivel.android.rnr.model.bean.Notification;
import com.lanrivel.android.rnr.model.bean.UserConfig;
import com.lanrivel.android.rnr.model.bean.UserDetails;
import com.lanrivel.android.rnr.model.bean.UserMenu;
import com.lanrivel.android.rnr.socialsharing.ConnectAccountsActivity;
import com.lanrivel.android.rnr.socialsharing.FacebookPreview;
import com.lanrivel.android.rnr.socialsharing.FacebookPreviewResponse;
import com.lanrivel.android.rnr.socialsharing.SharingContent;
import com.lanrivel.android.rnr.socialsharing.SocialAccountsPresenter;
import com.lanrivel.android.rnr.util.Constants;
import com.lanrivel.android.rnr.util.HomeShowCaseUi;
import com.lanrivel.android.rnr.util.IDateUtils;
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.util.Methods;
import com.lanrivel.android.rnr.util.PrefUtils;
import com.lanrivel.android.rnr.util.api.Notifications;
import com.lanrivel.android.rnr.util.api.UserActions;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen of a REWARD company. It hosts the feed (HomeFragment in frame_container), the
 * menu (a bottom bar plus a "More" popup, both NewMenuAdapter lists built from the stored menu),
 * the feed section chooser in the tool bar, the notification bell and its count, and the home
 * tour. On start it hands deep links and push notifications on to their screens, and leads an
 * access-code user to create credentials.
 */
public class HomeActivity extends AppCompatActivity {

    /**
     * Log tag for the errors this activity writes through Logger.
     */
    private static final String TAG = "HomeActivity";
    /**
     * Menu id of the "More" entry that opens the popup list.
     */
    private static final int MORE_MENU_ID = 14;
    /**
     * Server menu entries shown in the bottom bar besides Home and More.
     */
    private static final int BOTTOM_SERVER_ITEMS = 3;
    /**
     * Facebook's id among the social accounts, used when the account needs connecting.
     */
    private static final int FACEBOOK_ACCOUNT_ID = 1;
    /**
     * Static, so once the appreciate step has been added it stays set for every later HomeActivity
     * in the same process, and the step is never added again there.
     */
    private static boolean tourAdded;

    private HomeScreenLabelPresenter homeScreenLabelPresenter;
    private CommonScreenLabelPresenter commonScreenLabelPresenter;
    /**
     * Both adapters are handed these same list objects, so setMenu can clear and refill them and a
     * notify on the adapter redraws the new contents.
     */
    private final List<NavDrawerItem> bottomMenuItems = new ArrayList<>();
    private final List<NavDrawerItem> popupMenuItems = new ArrayList<>();
    private NewMenuAdapter bottomMenuAdapter, popupMenuAdapter;
    private RecyclerView bottomMenu;
    private BottomSheetDialog popupMenuDialog, feedSectionDialog;
    /**
     * The section adapter reads this same list, so setDefaultFeedSection can change the selected
     * flags in place and then notify it.
     */
    private final List<ScreenFields> feedSections = new ArrayList<>();
    private FeedFilterRecyclerAdapter feedSectionAdapter;
    private TextView feedSectionSpinner, notificationCountView;
    /**
     * Kept as a field so the item click listener, which is built before the dialog, can dismiss
     * it. Each bell tap replaces it with a new dialog.
     */
    private AlertDialog notificationDialog;

    /**
     * Re-reads the stored count whenever the update_notification_count local broadcast arrives. It
     * is only registered between onResume and onPause.
     */
    private final BroadcastReceiver notificationCountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showNotificationCount();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        homeScreenLabelPresenter = HomeScreenLabelPresenter.getInstance(this);
        commonScreenLabelPresenter = CommonScreenLabelPresenter.getInstance(this);
        MyperksApplication.softCacheUpdate(this);
        // setToolBar must run first, because it looks up the spinner and badge views that the
        // section and notification code later write to.
        setToolBar();
        setMenu();
        setFeedSections();
        // On a recreation such as a rotation, the fragment manager restores HomeFragment itself
        // and the extras were already handled, so both steps run only on a first creation.
        // askForCredentials still runs every time.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, new HomeFragment()).commit();
            handleLaunchIntent();
        }
        askForCredentials();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that handleLaunchIntent, which reads getIntent(), sees this
        // launch's extras and not the first one's.
        setIntent(intent);
        handleLaunchIntent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The stored count is shown at once, then Notifications.updateNotificationCount is asked
        // to refresh it. The receiver is dropped in onPause, so the badge is only updated while
        // the screen is in front.
        LocalBroadcastManager.getInstance(this).registerReceiver(notificationCountReceiver, new IntentFilter("update_notification_count"));
        showNotificationCount();
        Notifications.updateNotificationCount(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(notificationCountReceiver);
    }

    @Override
    public void onBackPressed() {
        // Back first closes the More sheet if it is open. Only otherwise does the activity handle
        // back as usual.
        if (popupMenuDialog != null && popupMenuDialog.isShowing()) {
            hideNewMenuPopupListDialog();
        } else {
            super.onBackPressed();
        }
    }

    //--------------------------------------------Launch extras--------------------------------------------//

    /**
     * A push notification carries the feed id in "notificationData" and its id in
     * "notificationId"; it is marked read and its post opened. Everything else (feed id, store
     * product, feature link, quiz) goes through ConfigDeepLinksPresenter.
     */
    private void handleLaunchIntent() {
        Object redirectId = getIntent().getExtras() != null ? getIntent().getExtras().get("notificationData") : null;
        // A missing extra and one whose text is null both count as absent and go to the deep link
        // path. For example, an extra holding the string null is not opened as a post.
        if (redirectId != null && !"null".equals(String.valueOf(redirectId))) {
            Object notificationId = getIntent().getExtras().get("notificationId");
            // markNotificationRead accepts a null or non-numeric id and then just skips the
            // request.
            markNotificationRead(notificationId);
            openNotificationFeed(String.valueOf(redirectId));
            // Removed so that running handleLaunchIntent again on this same intent falls through
            // to the deep links instead of reopening the post.
            getIntent().removeExtra("notificationData");
        } else {
            new ConfigDeepLinksPresenter(this).applyDeepLink();
        }
    }

    /**
     * An access-code user with no credentials yet creates them first; that screen reads the
     * access-code id from "id".
     */
    private void askForCredentials() {
        String accessCodeId = PrefUtils.getAccessCodeId(this);
        // The credential screen opens only when a non-null, non-empty access-code id is stored. It
        // is started on top of home, so home stays below it in the back stack.
        if (accessCodeId != null && !accessCodeId.isEmpty()) {
            Intent intent = new Intent(this, GeneratePasswordActivity.class);
            intent.putExtra("id", accessCodeId);
            startActivity(intent);
        }
    }

    //--------------------------------------------Tool bar, feed sections--------------------------------------------//

    private void setToolBar() {
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was just given the tool
        // bar.
        getSupportActionBar().setTitle(homeScreenLabelPresenter.getHomeTitleLabel());
        findViewById(R.id.notification_bell).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNotifications();
            }
        });
        notificationCountView = findViewById(R.id.notification_count);
        feedSectionSpinner = findViewById(R.id.feed_section_spinner);
        feedSectionSpinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is built later in onCreate by setFeedSections, so a tap is ignored if
                // the sheet does not exist yet.
                if (feedSectionDialog != null) feedSectionDialog.show();
            }
        });
    }

    /**
     * Company, unit and my feed always; global and country when the company has a global feed.
     * Each section's screen field id is its feed type.
     */
    private void setFeedSections() {
        feedSections.add(feedSection(Constants.FEED_TYPE_COMPANY, homeScreenLabelPresenter.getCompanyLabel()));
        feedSections.add(feedSection(Constants.FEED_TYPE_UNIT, homeScreenLabelPresenter.getUnitLabel()));
        feedSections.add(feedSection(Constants.FEED_TYPE_MY_FEED, homeScreenLabelPresenter.getMyFeedsLabel()));
        ScreenFieldsFilterLabel filterLabels = PrefUtils.getFeedFiltersScreenFields(this);
        // Global and country are added only together, and only when the stored filter screen
        // fields hold global filter information, which also supplies the global label. Without it,
        // the sheet shows just three sections.
        if (filterLabels != null && filterLabels.getGlobalFilterInformation() != null) {
            feedSections.add(feedSection(Constants.FEED_TYPE_GLOBAL_FEED, filterLabels.getGlobalFilterInformation().getFieldName()));
            feedSections.add(feedSection(Constants.FEED_TYPE_COUNTRY_FEED, homeScreenLabelPresenter.getCountryLabel()));
        }
        feedSectionDialog = new BottomSheetDialog(this);
        RecyclerView sectionList = new RecyclerView(this);
        sectionList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the feedSections list itself, so in-place changes show after
        // notifyDataSetChanged.
        feedSectionAdapter = new FeedFilterRecyclerAdapter(feedSections, this);
        sectionList.setAdapter(feedSectionAdapter);
        feedSectionDialog.setContentView(sectionList);
    }

    /**
     * Builds a section whose screen field id carries the feed type, which setSelectedFeed later
     * switches on.
     */
    private static ScreenFields feedSection(int feedType, String label) {
        ScreenFields section = new ScreenFields();
        section.setScreenFieldId(feedType);
        section.setFieldName(label);
        return section;
    }

    /**
     * HomeFragment calls this when it (re)builds the feed, which starts on the company feed.
     */
    public void setDefaultFeedSection() {
        for (ScreenFields section : feedSections) {
            // Marks only the company section as selected and clears the rest, writing its label
            // into the spinner. With the list built above, exactly one section matches.
            section.setSelected(section.getScreenFieldId() == Constants.FEED_TYPE_COMPANY);
            if (section.isSelected()) feedSectionSpinner.setText(section.getFieldName());
        }
        if (feedSectionAdapter != null) feedSectionAdapter.notifyDataSetChanged();
    }

    public void hideSheetDialog() {
        if (feedSectionDialog != null) feedSectionDialog.dismiss();
    }

    /**
     * Reloads the feed of the section picked in the sheet.
     */
    public void setSelectedFeed(ScreenFields section) {
        // The spinner label changes even when the container holds another fragment; in that case
        // nothing reloads.
        feedSectionSpinner.setText(section.getFieldName());
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame_container);
        if (!(fragment instanceof HomeFragment)) return;
        HomeFragment homeFragment = (HomeFragment) fragment;
        // The default branch covers the company feed and any id not listed, so an unexpected
        // section still loads the company feed.
        switch (section.getScreenFieldId()) {
            case Constants.FEED_TYPE_UNIT:
                homeFragment.reloadUnitData();
                break;
            case Constants.FEED_TYPE_MY_FEED:
                homeFragment.reloadMyFeedData();
                break;
            case Constants.FEED_TYPE_GLOBAL_FEED:
                homeFragment.reloadGlobalData();
                break;
            case Constants.FEED_TYPE_COUNTRY_FEED:
                homeFragment.reloadCountryData();
                break;
            default:
                homeFragment.reloadCompanyData();
                break;
        }
    }

    public void visiableFeedFilterSpinner() {
        feedSectionSpinner.setVisibility(View.VISIBLE);
    }

    public void invisiableFeedFilterSpinner() {
        feedSectionSpinner.setVisibility(View.GONE);
    }

    //--------------------------------------------Menu--------------------------------------------//

    /**
     * Bottom bar: Home, the first server entries and More. Popup: the other server entries, then
     * profile, change password (single-user accounts), language and logout.
     */
    private void setMenu() {
        // Cleared first so that calling setMenu again rebuilds the lists instead of adding every
        // entry twice.
        bottomMenuItems.clear();
        popupMenuItems.clear();
        // Home is always the first bottom entry and is built here locally, so a server entry with
        // its id is skipped below.
        NavDrawerItem home = new NavDrawerItem(1001, homeScreenLabelPresenter.getHomeMenuLabel(), R.drawable.thanks_app_icon, true);
        home.setIsSelectable(true);
        bottomMenuItems.add(home);
        List<UserMenu> userMenus = getStoredMenu();
        for (UserMenu userMenu : userMenus) {
            int id = userMenu.getMenuId();
            // Server entries with the ids this method adds itself (home, profile, logout,
            // language) are dropped, so each of these appears once.
            if (id == 1001 || id == 1002 || id == 1003 || id == 1110) continue;
            // Home occupies index 0, so the check passes at sizes 1, 2 and 3. The first three
            // remaining server entries go to the bar and every later one to the sheet. For
            // example, five server entries give a bar of Home, three entries and More, and a sheet
            // that starts with the other two.
            boolean bottom = bottomMenuItems.size() <= BOTTOM_SERVER_ITEMS;
            NavDrawerItem item = new NavDrawerItem(id, userMenu.getMenuName(), menuIcon(id), bottom);
            (bottom ? bottomMenuItems : popupMenuItems).add(item);
        }
        // The fixed sheet entries follow the server ones in this order: profile, then the optional
        // change password, then language, then logout.
        popupMenuItems.add(new NavDrawerItem(1002, homeScreenLabelPresenter.getProfileMenuLabel(), R.drawable.ic_action_person, false));
        UserDetails userDetails = UserActions.getUserDetails(this);
        if (userDetails != null && userDetails.getUserAccountConfig() != null
                && userDetails.getUserAccountConfig().isSingleUserActivated() && !containsMenu(289)) {
            popupMenuItems.add(new NavDrawerItem(289, homeScreenLabelPresenter.getChangePasswordMenuLabel(), R.drawable.ic_setting_black, false));
        }
        popupMenuItems.add(new NavDrawerItem(1110, homeScreenLabelPresenter.getChangeLanguageMenuLabel(), R.drawable.ic_setting_black, false));
        popupMenuItems.add(new NavDrawerItem(1003, homeScreenLabelPresenter.getLogOutMenuLabel(), R.drawable.ic_person_grey, false));
        // More is appended after the server loop, so it always ends the bar.
        bottomMenuItems.add(new NavDrawerItem(MORE_MENU_ID, commonScreenLabelPresenter.getMoreLabel(), R.drawable.dummy_cards, true));

        bottomMenu = findViewById(R.id.bottom_menu);
        // One row, the entries sharing its width equally. A linear layout binds and attaches the
        // entries one by one, so the tour step of appreciate is in place before "More" is bound.
        bottomMenu.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
                // Runs for each child's params and resets the width to an equal share every time.
                // For example, a 1080 px list with five entries gives 216 px each. Math.max
                // prevents a division by zero when the count is 0, and returning true accepts the
                // changed params.
                lp.width = getWidth() / Math.max(1, getItemCount());
                return true;
            }
        });
        bottomMenuAdapter = new NewMenuAdapter(bottomMenuItems, this, true);
        addAppreciateTourStep();
        bottomMenu.setAdapter(bottomMenuAdapter);

        popupMenuDialog = new BottomSheetDialog(this);
        RecyclerView popupList = new RecyclerView(this);
        popupList.setLayoutManager(new LinearLayoutManager(this));
        // The sheet adapter holds popupMenuItems itself, so setNewMenuPopupList only has to notify
        // it before showing.
        popupMenuAdapter = new NewMenuAdapter(popupMenuItems, this, true);
        popupList.setAdapter(popupMenuAdapter);
        popupMenuDialog.setContentView(popupList);
    }

    /**
     * Searches only the sheet entries, by id; the bottom bar is not checked.
     */
    private boolean containsMenu(int menuId) {
        for (NavDrawerItem item : popupMenuItems) {
            if (item.getId() == menuId) return true;
        }
        return false;
    }

    private List<UserMenu> getStoredMenu() {
        try {
            // Parses the stored menu JSON into UserMenu objects. A null result from Gson, or a
            // parse error that is caught and logged, yields an empty list, which leaves a bar of
            // just Home and More.
            List<UserMenu> menus = new Gson().fromJson(PrefUtils.getMenu(this), new TypeToken<List<UserMenu>>() {
            }.getType());
            if (menus != null) return menus;
        } catch (Exception e) {
            Logger.e(TAG, "" + e);
        }
        return new ArrayList<>();
    }

    /**
     * Maps a server menu id to its icon; any id not listed gets the settings icon.
     */
    private static int menuIcon(int menuId) {
        switch (menuId) {
            case 55:
                return R.drawable.dashboard_appreciate;
            case 56:
                return R.drawable.dashboard_celebration;
            case 57:
                return R.drawable.dashboard_gift;
            case 58:
                return R.drawable.dashboard_reward;
            case 59:
                return R.drawable.gray_tick;
            case 66:
                return R.drawable.clap;
            case 74:
                return R.drawable.dashboard_group_budget;
            case 75:
                return R.drawable.dashboard_team_budget;
            case 99:
                return R.drawable.d_redeem;
            case 112:
                return R.drawable.new_share_icon;
            case 113:
                return R.drawable.input_icon_badge;
            case 123:
                return R.drawable.congratulations;
            case 141:
                return R.drawable.geting_started;
            case 173:
                return R.drawable.like;
            case 212:
                return R.drawable.new_comment_icon;
            default:
                return R.drawable.ic_setting_black;
        }
    }

    public void setNewMenuPopupList() {
        // Redraws the sheet list before showing it, so selection changes made while it was hidden
        // are reflected.
        popupMenuAdapter.notifyDataSetChanged();
        popupMenuDialog.show();
    }

    public void hideNewMenuPopupListDialog() {
        // Does nothing if the sheet was never built or is already hidden.
        if (popupMenuDialog != null && popupMenuDialog.isShowing()) popupMenuDialog.dismiss();
    }

    /**
     * Redraws both menu lists after a selection change.
     */
    public void notifyDataSetChangedNow() {
        if (bottomMenuAdapter != null) bottomMenuAdapter.notifyDataSetChanged();
        if (popupMenuAdapter != null) popupMenuAdapter.notifyDataSetChanged();
    }

    /**
     * The home tour starts on the appreciate entry of the bottom bar, once per install. The step
     * is added as that entry is laid out, before the adapter binds "More", which adds its own step
     * and starts the tour.
     */
    private void addAppreciateTourStep() {
        // Finds the bar index of entry 55, the one given the appreciate icon. The loop keeps the
        // last match, and -1 means the bar has no such entry, for example when 55 came fourth or
        // later among the server entries and went to the sheet.
        int position = -1;
        for (int i = 0; i < bottomMenuItems.size(); i++) {
            if (bottomMenuItems.get(i).getId() == 55) position = i;
        }
        // No listener is added once the step exists in this process, or when the bar lacks the
        // entry.
        if (tourAdded || position < 0) return;
        final int appreciatePosition = position;
        bottomMenu.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // Views attach again on scroll or relayout. The flag is set before the step is
                // added, so only the first attach of the appreciate view adds it.
                if (!tourAdded && bottomMenu.getChildAdapterPosition(view) == appreciatePosition) {
                    tourAdded = true;
                    HomeShowCaseUi.getInstance(HomeActivity.this).addSequenceForAppreciate(view);
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    //--------------------------------------------Store and thanks flags--------------------------------------------//

    /**
     * Redemption is open unless the company config sets a redemption window (eppStartDate to
     * eppEndDate) that does not hold the present time.
     */
    public static boolean isReedemAvaiable(Context context) {
        UserConfig userConfig = UserActions.getUserConfiguration(context);
        // A missing user config means there is no window, so redemption is open.
        if (userConfig == null) return true;
        long now = System.currentTimeMillis();
        // Each bound is converted only when present. A bound that is absent or converts to null
        // places no limit.
        Long start = userConfig.getEppStartDate() != null ? IDateUtils.getConvertStringToLongDate(userConfig.getEppStartDate()) : null;
        Long end = userConfig.getEppEndDate() != null ? IDateUtils.getConvertStringToLongDate(userConfig.getEppEndDate()) : null;
        // Both ends are inclusive. For example, with start 1000, end 2000 and now 2000 it is open,
        // at 2001 it is closed, and with only a start the window never closes.
        return (start == null || now >= start) && (end == null || now <= end);
    }

    /**
     * The user's "new thanks" flag: spot and gift then open the appreciate and wish screens.
     */
    public static boolean isNewThanksInd(Context context) {
        UserDetails userDetails = UserActions.getUserDetails(context);
        // False when no user details are stored.
        return userDetails != null && userDetails.isNewThanksInd();
    }

    //--------------------------------------------Notifications--------------------------------------------//

    private void showNotificationCount() {
        Integer count = PrefUtils.getNotificationCount(this);
        // 7 shows as 7 and 150 as 99+. A null, zero or negative count hides the badge.
        if (count != null && count > 0) {
            notificationCountView.setText(count > 99 ? "99+" : String.valueOf(count));
            notificationCountView.setVisibility(View.VISIBLE);
        } else {
            notificationCountView.setVisibility(View.GONE);
        }
    }

    /**
     * The bell opens the latest notifications; a tap marks one read and opens its post.
     */
    private void showNotifications() {
        // Each bell tap builds a new list, adapter and dialog. The dialog is shown at once with a
        // wait text, and the fetch later fills the same list the adapter reads.
        final List<Notification> notificationList = new ArrayList<>();
        final ListView listView = new ListView(this);
        final DrawerAdapter adapter = new DrawerAdapter(this, notificationList, R.layout.bell_notification_item);
        listView.setAdapter(adapter);
        final TextView emptyView = new TextView(this);
        emptyView.setText(R.string.please_wait);
        // Padding values are in pixels, as View.setPadding takes them.
        emptyView.setPadding(48, 48, 48, 48);
        android.widget.FrameLayout content = new android.widget.FrameLayout(this);
        content.addView(listView);
        content.addView(emptyView);
        // Both views sit in one FrameLayout, and the empty view shows while the list has no rows,
        // so its text reports the fetch state: waiting, no notifications, or a server problem.
        listView.setEmptyView(emptyView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the list the adapter shows, so the tapped row and the
                // notification marked read match.
                Notification notification = notificationList.get(position);
                notificationDialog.dismiss();
                markNotificationRead(notification.getNotificationId());
                // The post is opened only when the notification carries a placeholder with a
                // redirect id; otherwise the tap only marks it read.
                if (notification.getNotificationPlaceholder() != null && notification.getNotificationPlaceholder().getRedirectId() != null) {
                    openNotificationFeed(String.valueOf(notification.getNotificationPlaceholder().getRedirectId()));
                }
            }
        });
        notificationDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.notifications)
                .setView(content)
                .setNegativeButton(commonScreenLabelPresenter.getCancelButtonLabel(), null)
                .create();
        notificationDialog.show();

        new Notifications(new Notifications.NotificationActionListener() {
            @Override
            public void onFetchingNotifComplete(List<Notification> notifications) {
                // Replaces the contents rather than appending. A null result leaves the list
                // empty, so the no-notification text shows.
                notificationList.clear();
                if (notifications != null) notificationList.addAll(notifications);
                adapter.notifyDataSetChanged();
                emptyView.setText(R.string.no_notification);
            }

            @Override
            public void onFetchingMoreNotifications(List<Notification> notifications) {
                // Later batches go through the same path, so they replace what is shown rather
                // than being added to it.
                onFetchingNotifComplete(notifications);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // On error the list keeps what it held, and the server problem text shows only
                // when it has no rows.
                emptyView.setText(R.string.server_problem);
            }
        }, null).fetchNotification(this, 0);
    }

    private void markNotificationRead(Object notificationId) {
        // The id may arrive as any object, for example an Integer or the string 42 from a push.
        // Its text is parsed; a null or non-numeric value is logged where parsing fails, and no
        // request is sent.
        Integer id = null;
        try {
            if (notificationId != null) id = Integer.valueOf(String.valueOf(notificationId));
        } catch (NumberFormatException e) {
            Logger.e(TAG, "" + e);
        }
        if (id == null) return;
        // Used in the success callback, which refreshes the count once the read mark is accepted.
        // A failure is only logged.
        final Activity activity = this;
        new Notifications(null, null).markAsReadNotification(this, id, new Notifications.MarkReadNotificationListener() {
            @Override
            public void success() {
                Notifications.updateNotificationCount(activity);
            }

            @Override
            public void onError() {
                Logger.e(TAG, "mark as read failed");
            }
        });
    }

    private void openNotificationFeed(String feedId) {
        // Only a feed id that parses as a Long is fetched. Otherwise the error is logged and
        // nothing opens.
        final Long id;
        try {
            id = Long.valueOf(feedId);
        } catch (NumberFormatException e) {
            Logger.e(TAG, "" + e);
            return;
        }
        // Only the details listener does anything here. The list callbacks are empty, and a fetch
        // error goes to RestClient's shared error handling.
        new Notifications(new Notifications.NotificationActionListener() {
            @Override
            public void onFetchingNotifComplete(List<Notification> notifications) {
            }

            @Override
            public void onFetchingMoreNotifications(List<Notification> notifications) {
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                RestClient.handleErrorResponse(HomeActivity.this, errorCode, errorMessage);
            }
        }, new Notifications.NotificationDetailsActionListener() {
            @Override
            public void onFetchNotifDetailComplete(NewFeed newFeed) {
                // The fetched feed is passed whole as a Serializable extra under the Feed Data key
                // to FeedDetailsActivity.
                Bundle bundle = new Bundle();
                bundle.putSerializable("Feed Data", newFeed);
                Intent intent = new Intent(HomeActivity.this, FeedDetailsActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }).fetchNotificationDetails(this, id);
    }

    //--------------------------------------------Sharing--------------------------------------------//

    /**
     * Shows the post as it will appear on Facebook and posts it on confirmation. A disconnected
     * account is connected first, and the post goes out once it is.
     */
    public void shareFeedOnFacebook(final long feedId) {
        // One presenter serves both the preview and the later share. One SharingContent with this
        // feed id is reused for the share and for the connect screen.
        final SocialAccountsPresenter presenter = new SocialAccountsPresenter(this);
        final SharingContent sharingContent = new SharingContent();
        sharingContent.setId(feedId);
        presenter.getFacebookPreview(feedId, new FacebookPreviewResponse() {
            @Override
            public void success(FacebookPreview facebookPreview) {
                // Shows the preview message, or an empty text if the preview or its message is
                // null. Only confirming sends the post.
                new SweetAlertDialog(HomeActivity.this, SweetAlertDialog.NORMAL_TYPE)
                        .setTitleText(getString(R.string.facebook))
                        .setContentText(facebookPreview != null && facebookPreview.getMessage() != null ? facebookPreview.getMessage() : "")
                        .setCancelText(commonScreenLabelPresenter.getCancelButtonLabel())
                        .setConfirmText(getString(R.string.share))
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog dialog) {
                                dialog.dismissWithAnimation();
                                // The toast is shown in the same click, without waiting for any
                                // reply from the share call.
                                presenter.shareFeedOnFacebook(sharingContent);
                                android.widget.Toast.makeText(HomeActivity.this, R.string.feed_successfully_shared, android.widget.Toast.LENGTH_SHORT).show();
                            }
                        })
                        .show();
            }

            @Override
            public void disconnected() {
                // A disconnected account opens the connect screen with the connect URL, the
                // Facebook account id and the content, so the post can go out once the account is
                // connected. SharingContent travels as a Serializable extra.
                Intent intent = new Intent(HomeActivity.this, ConnectAccountsActivity.class);
                intent.putExtra("social_accouts_url", "https://api.app.example/v1/facebook");
                intent.putExtra("social_accout_id", FACEBOOK_ACCOUNT_ID);
                intent.putExtra("sharing_content", sharingContent);
                startActivity(intent);
            }

            @Override
            public void failed(VolleyError error) {
                // A 412 has already been reported through disconnected(), which runs first. Every
                // other error, including a null one or one without a network response, goes to the
                // generic server error handling.
                if (error == null || error.networkResponse == null || error.networkResponse.statusCode != 412) {
                    Methods.onServerError(error, HomeActivity.this);
                }
            }
        });
    }
}
