/*
 * Shows the badges of either the signed-in user or another user, in a two-column grid. onCreate
 * builds the label presenters, works out which user id to show, binds the views and calls reset,
 * which starts the fetch. The views networkStatus, viewRetry, mainContent and noDataFound are
 * switched between loading, retry, content and no-data states as the Profile callbacks report
 * back. Both fetch branches share one listener type and differ only in whether the other user's id
 * is sent. The retry button calls reset again, so the whole load repeats.
 */
package com.lanrivel.android.rnr.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrivel.android.rnr.MyperksApplication;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.api_service_executor.RestClient;
import com.lanrivel.android.rnr.language_presenter.CommonScreenLabelPresenter;
import com.lanrivel.android.rnr.language_presenter.ProfileScreenLabelPresenter;
import com.lanrivel.android.rnr.model.adapters.UserBadgeAdapter;
import com.lanrivel.android.rnr.model.bean.UserBadges;
import com.lanrivel.android.rnr.model.bean.UserDetails;
import com.lanrivel.android.rnr.util.ColorFromAPI;
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.util.api.Profile;
import com.lanrivel.android.rnr.util.api.UserActions;

import java.util.List;

public class UserBadgesActivity extends AppCompatActivity {
    TextView cancelTextView;
    TextView toolbarTitle;
    TextView doneTextView;
    private Activity context;
    /**
     * Id of the user whose badges are shown. After onCreate it holds either the intent's "id"
     * extra or loggedUserId, and comparing it with loggedUserId picks both the toolbar title and
     * the Profile call.
     */
    private Long id;
    private View mainContent;
    private RecyclerView recyclerViewBadges;
    private View networkStatus;
    private View viewRetry;
    private View noDataFound;
    private TextView networkStatusTitle;
    private TextView networkStatusSubTitle;

    private Profile profile;
    private ProfileScreenLabelPresenter profileScreenLabelPresenter;
    private CommonScreenLabelPresenter commonScreenLabelPresenter;

    /**
     * Stays 0 when UserActions returns no stored details, so an absent or 0 extra still equals it
     * and the own-badges branch runs.
     */
    private long loggedUserId;
    private static final String TAG = UserBadgesActivity.class.getSimpleName();
    private UserDetails userDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_badges);
        initPresenter();
        id = getIntent().getLongExtra("id", 0);
        // The passed user is only read for its name, which fills the other-user title and the
        // no-badges message.
        userDetails = (UserDetails) getIntent().getSerializableExtra("user");
        UserDetails loggedUserDetails = UserActions.getUserDetails(this);
        if (loggedUserDetails != null)
            loggedUserId = Long.valueOf(loggedUserDetails.getId());

        // getLongExtra returns the default 0 when the extra is missing, so a missing extra, 0 or
        // -1 all fall back to the signed-in user; for example, when signed in as 42, id becomes 42
        // and the own-badges title and fetch are used.
        if (id == null || id == 0 || id == -1)
            id = loggedUserId;

        // Views must be bound before reset, because reset at once changes their visibility.
        setLayoutRef();
        reset();
    }

    /**
     * Must run before setLayoutRef, since the label lookups there and in setToolBarRef read both
     * presenters.
     */
    private void initPresenter() {
        MyperksApplication application = (MyperksApplication) getApplication();
        application.getTracker(MyperksApplication.TrackerName.APP_TRACKER);
        profile = new Profile();
        context = this;
        profileScreenLabelPresenter = new ProfileScreenLabelPresenter(this);
        commonScreenLabelPresenter = CommonScreenLabelPresenter.getInstance(context);
    }

    public void setToolBarRef() {
        cancelTextView = (TextView) findViewById(R.id.cancel_text_view);
        cancelTextView.setText(commonScreenLabelPresenter.getCancelButtonLabel());

        toolbarTitle = (TextView) findViewById(R.id.screen_title_text_view);
        // Unboxes id and compares it with the signed-in id. For anyone else, the {{name}}
        // placeholder is replaced by the user's name, or by an empty string when the name is null.
        if (id == loggedUserId)
            toolbarTitle.setText(profileScreenLabelPresenter.getMyBadgesLabel());
        else
            toolbarTitle.setText(profileScreenLabelPresenter.getUsersBadgesLabel().replace("{{name}}", userDetails.getName() != null ? userDetails.getName() : ""));

        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        doneTextView = (TextView) findViewById(R.id.done_text_view);
        // The done action has no use on this screen; INVISIBLE hides it but keeps its space in the
        // toolbar layout.
        doneTextView.setVisibility(View.INVISIBLE);
    }

    /**
     * Used when a fetch succeeds but gives a null or empty list, so the user sees the no-badges
     * message instead of an empty grid.
     */
    private void visibleNoDataContent() {
        networkStatus.setVisibility(View.INVISIBLE);
        viewRetry.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.INVISIBLE);
        noDataFound.setVisibility(View.VISIBLE);
    }

    /**
     * Binds views and fills fixed labels once. setNetworkStatusUiRef must run before any
     * visibility helper, because those helpers use the fields it sets.
     */
    private void setLayoutRef() {
        recyclerViewBadges = (RecyclerView) findViewById(R.id.user_badges_recyclerView);
        ((TextView) findViewById(R.id.badges_activity_no_data_tV)).setText(profileScreenLabelPresenter.getUserWithNoBadgesText().replace("{{name }}", userDetails.getName() != null ? userDetails.getName() : ""));
        setToolBarRef();
        setNetworkStatusUiRef();
    }

    /**
     * Single entry point for both the first load and the retry button.
     */
    private void reset() {
        viewBadges();
    }

    /**
     * Called from either failure callback with its error code. Only code 1001 sets the no-internet
     * title, and any other code clears it. The subtitle and button text are set the same way every
     * time.
     */
    private void visibleRetryUI(int statusOrTypeCode) {
        Logger.e("UserBadgesActivity retry just because of ", statusOrTypeCode + "");
        viewRetry.setVisibility(View.VISIBLE);
        networkStatus.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.INVISIBLE);
        noDataFound.setVisibility(View.INVISIBLE);

        if (statusOrTypeCode == 1001) {
            networkStatusTitle.setText(commonScreenLabelPresenter.getNoInternetConnectionLabel());
        } else {
            networkStatusTitle.setText("");
        }
        networkStatusSubTitle.setText(commonScreenLabelPresenter.getProblemConnectingServerText());
        ((Button) findViewById(R.id.retry_bttn)).setText(commonScreenLabelPresenter.getRetryLabel());
    }

    /**
     * Puts the screen in the loading state, then asks Profile for the signed-in user's badges, or
     * for another user's badges by id when id differs. The callbacks then move the screen to no
     * data, content or retry.
     */
    public void viewBadges() {
        networkRequestIsProcessing();
        if (id == loggedUserId) {
            profile.fetchUserRewardBadges(this, new Profile.FetchUserRewardBadgesListener() {
                @Override
                public void getUserRewardBadges(List<UserBadges> userBadges) {
                    Logger.d(TAG, "viewBadges - successfully fetched user badges!");
                    if (userBadges == null || userBadges.isEmpty()) {
                        visibleNoDataContent();
                        return;
                    }

                    // The layout manager, animator and adapter are set on each successful load, so
                    // a retry swaps in a new adapter over the fresh list.
                    recyclerViewBadges.setHasFixedSize(true);
                    recyclerViewBadges.setItemAnimator(new DefaultItemAnimator());

                    // Two columns, vertical scrolling, not reversed.
                    GridLayoutManager l = new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false);
                    recyclerViewBadges.setLayoutManager(l);
                    recyclerViewBadges.setAdapter(new UserBadgeAdapter(getApplicationContext(), userBadges, R.layout.user_badge_view));
                    visibleMainContent();
                }

                @Override
                public void failed(int errorCode, String errorMessage) {
                    Logger.e(TAG, "viewBadges - failed to fetch user badges!");
                    // The retry state is shown first, and then the shared RestClient error
                    // handling gets the code and message.
                    visibleRetryUI(errorCode);
                    RestClient.handleErrorResponse(UserBadgesActivity.this, errorCode, errorMessage);
                }
            });
        } else {
            // Sends the other user's id; the callbacks below do the same as the own-badges branch.
            profile.fetchOtherUserRewardBadges(this, id, new Profile.FetchUserRewardBadgesListener() {
                @Override
                public void failed(int errorCode, String errorMessage) {
                    Logger.e(TAG, "viewBadges - failed to fetch other user badges!");
                    visibleRetryUI(errorCode);
                    RestClient.handleErrorResponse(UserBadgesActivity.this, errorCode, errorMessage);
                }

                @Override
                public void getUserRewardBadges(List<UserBadges> userBadges) {
                    Logger.d(TAG, "viewBadges - successfully fetched other user badges!");
                    if (userBadges == null || userBadges.isEmpty()) {
                        visibleNoDataContent();
                        return;
                    }
                    recyclerViewBadges.setHasFixedSize(true);
                    recyclerViewBadges.setItemAnimator(new DefaultItemAnimator());

                    GridLayoutManager l = new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false);
                    recyclerViewBadges.setLayoutManager(l);
                    recyclerViewBadges.setAdapter(new UserBadgeAdapter(getApplicationContext(), userBadges, R.layout.user_badge_view));
                    visibleMainContent();
                }
            });
        }
    }

    /**
     * Loading state. Only the progress view shows, which also hides a retry or no-data view left
     * from an earlier attempt.
     */
    private void networkRequestIsProcessing() {
        networkStatus.setVisibility(View.VISIBLE);
        viewRetry.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.INVISIBLE);
        noDataFound.setVisibility(View.INVISIBLE);
    }

    public void setNetworkStatusUiRef() {
        networkStatus = (View) findViewById(R.id.network_status);
        viewRetry = findViewById(R.id.retry);
        mainContent = findViewById(R.id.user_badges_main_content);
        noDataFound = findViewById(R.id.user_badges_no_data_found);
        networkStatusTitle = (TextView) findViewById(R.id.network_status_title);
        networkStatusSubTitle = (TextView) findViewById(R.id.network_status_subtitle);
        // Tints the retry button with the brand color and wires it to reset, which restarts the
        // load.
        findViewById(R.id.retry_bttn).setBackgroundColor(ColorFromAPI.brandColorCode(this));
        findViewById(R.id.retry_bttn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
            }
        });
    }

    /**
     * Leaves noDataFound untouched, because networkRequestIsProcessing already hid it before the
     * fetch began.
     */
    private void visibleMainContent() {
        networkStatus.setVisibility(View.INVISIBLE);
        viewRetry.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.VISIBLE);
    }
}
