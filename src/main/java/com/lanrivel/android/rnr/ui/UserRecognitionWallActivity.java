/*
 * Shows the rewards of either the signed-in user or another user as a single-column list with
 * dividers. onCreate sets up the presenters, works out which user id to show, binds the views and
 * calls reset, which starts the fetch through Profile. The views networkStatus, retry, mainContent
 * and noDataFoundView are switched between loading, retry, content and no-data states by the fetch
 * callbacks. The own and other-user branches share one listener type and differ only in whether
 * the other user's id is sent. The retry button calls reset, which repeats the whole load.
 */
package com.lanrivel.android.rnr.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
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
import com.lanrivel.android.rnr.model.adapters.RewardListAdapter;
import com.lanrivel.android.rnr.model.bean.UserDetails;
import com.lanrivel.android.rnr.model.bean.UserReward;
import com.lanrivel.android.rnr.util.ColorFromAPI;
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.util.api.Profile;
import com.lanrivel.android.rnr.util.api.UserActions;
import com.lanrivel.android.rnr.util.ui.DividerItemDecoration;

import java.util.List;

public class UserRecognitionWallActivity extends AppCompatActivity {
    TextView cancelTextView;
    TextView toolbarTitleTV;
    TextView doneTextView;
    private Activity context;
    /**
     * Id of the user whose wall is shown. After onCreate it is either the "id" extra or
     * loggedUserId, and comparing it with loggedUserId picks the title and the Profile call.
     */
    private Long id;
    private View mainContent;
    private RecyclerView recyclerRecognitionWall;
    private View networkStatus;
    private View retry;
    private TextView networkStatusTitle;
    private TextView networkStatusSubTitle;
    private View noDataFoundView;

    private Profile profile;
    private ProfileScreenLabelPresenter profileScreenLabelPresenter;
    private CommonScreenLabelPresenter commonScreenLabelPresenter;

    /**
     * Left at 0 when no stored user details exist, so a missing or 0 extra still matches it and
     * the own-wall branch runs.
     */
    private long loggedUserId;
    private static final String TAG = UserRecognitionWallActivity.class.getSimpleName();
    private UserDetails mUserDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_recognition_wall);
        initPresenter();
        id = getIntent().getLongExtra("id", 0);
        // The passed user is only read for its name in the other-user toolbar title.
        mUserDetails = (UserDetails) getIntent().getSerializableExtra("user");
        UserDetails loggedUserDetails = UserActions.getUserDetails(this);
        if (loggedUserDetails != null)
            loggedUserId = Long.valueOf(loggedUserDetails.getId());

        // getLongExtra gives 0 when the extra is absent, so a missing extra, 0 or -1 all fall back
        // to the signed-in user; for example, when signed in as 7, id becomes 7 and the own-wall
        // fetch runs.
        if (id == null || id == 0 || id == -1)
            id = loggedUserId;

        // Binding must happen before reset, since reset changes the visibility of the bound views
        // at once.
        setLayoutRef();
        reset();
    }

    private void visibleNoDataContent() {
        networkStatus.setVisibility(View.INVISIBLE);
        retry.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.INVISIBLE);
        noDataFoundView.setVisibility(View.VISIBLE);
    }

    /**
     * Binds the list and the no-data message, then the toolbar and status views.
     * setNetworkStatusUiRef must run before any visibility helper uses its fields.
     */
    private void setLayoutRef() {
        recyclerRecognitionWall = (RecyclerView) findViewById(R.id.user_recognition_wall_recyclerView);
        ((TextView) findViewById(R.id.user_recognition_wall_no_data_found_tv)).setText(commonScreenLabelPresenter.getNoDataFoundText());
        setToolBarRef();
        setNetworkStatusUiRef();
    }

    /**
     * Runs first in onCreate, because the label lookups in setLayoutRef and setToolBarRef need
     * both presenters.
     */
    private void initPresenter() {
        MyperksApplication application = (MyperksApplication) getApplication();
        application.getTracker(MyperksApplication.TrackerName.APP_TRACKER);
        profile = new Profile();
        context = this;
        commonScreenLabelPresenter = CommonScreenLabelPresenter.getInstance(this);
        profileScreenLabelPresenter = new ProfileScreenLabelPresenter(context);
    }

    /**
     * Binds the four state views and the status texts, tints the retry button with the brand color
     * and makes it restart the load through reset.
     */
    public void setNetworkStatusUiRef() {
        networkStatus = (View) findViewById(R.id.network_status);
        retry = findViewById(R.id.retry);
        findViewById(R.id.retry_bttn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
            }
        });
        mainContent = findViewById(R.id.user_recognition_wall_main_content);
        noDataFoundView = findViewById(R.id.user_recognition_wall_no_data_found);
        networkStatusTitle = (TextView) findViewById(R.id.network_status_title);
        networkStatusSubTitle = (TextView) findViewById(R.id.network_status_subtitle);
        findViewById(R.id.retry_bttn).setBackgroundColor(ColorFromAPI.brandColorCode(this));
    }

    /**
     * Content state: only the list container stays visible.
     */
    private void visibleMainContent() {
        networkStatus.setVisibility(View.INVISIBLE);
        retry.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.VISIBLE);
        noDataFoundView.setVisibility(View.INVISIBLE);
    }

    public void setToolBarRef() {
        toolbarTitleTV = (TextView) findViewById(R.id.screen_title_text_view);

        // Unboxes id and compares it with the signed-in id. For another user, {{name}} in the
        // label becomes that user's name, or an empty string when the name is null.
        if (id == loggedUserId)
            toolbarTitleTV.setText(profileScreenLabelPresenter.getMyWallOfFameLabel());
        else
            toolbarTitleTV.setText(profileScreenLabelPresenter.getUsersWallOfFameLabel().replace("{{name}}", mUserDetails.getName() != null ? mUserDetails.getName() : ""));

        cancelTextView = (TextView) findViewById(R.id.cancel_text_view);
        cancelTextView.setText(commonScreenLabelPresenter.getCancelButtonLabel());
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        doneTextView = (TextView) findViewById(R.id.done_text_view);
        // The done action has no use here; INVISIBLE hides it but keeps its toolbar space.
        doneTextView.setVisibility(View.INVISIBLE);
    }

    /**
     * Shared by the first load and the retry button.
     */
    private void reset() {
        viewRewards();
    }

    /**
     * Loading state: only the progress view shows, which also clears any retry or no-data view
     * left from a previous attempt.
     */
    private void networkRequestIsProcessing() {
        networkStatus.setVisibility(View.VISIBLE);
        retry.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.INVISIBLE);
        noDataFoundView.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows the loading state, then fetches the signed-in user's rewards, or another user's
     * rewards by id when id differs. The callbacks move the screen to no data, content or retry.
     */
    public void viewRewards() {
        networkRequestIsProcessing();
        if (id == loggedUserId) {
            profile.fetchReward(this, new Profile.FetchUserRewardsListener() {
                @Override
                public void getUserReward(List<UserReward> userRewards) {

                    Logger.d(TAG, "viewRewards - successfully fetched user rewards!");
                    // A null or empty list shows the no-data message instead of an empty list.
                    if (userRewards == null || userRewards.isEmpty()) {
                        visibleNoDataContent();
                        return;
                    }

                    // One column with vertical scrolling, which lays out like a plain vertical
                    // list.
                    GridLayoutManager l = new GridLayoutManager(context, 1, GridLayoutManager.VERTICAL, false);
                    recyclerRecognitionWall.setLayoutManager(l);
                    recyclerRecognitionWall.setItemAnimator(new DefaultItemAnimator());
                    recyclerRecognitionWall.setHasFixedSize(true);
                    // Adds a divider between rows. The layout manager, animator and adapter are
                    // set again on each successful load, so a retry shows the freshly fetched
                    // list.
                    recyclerRecognitionWall.addItemDecoration(new DividerItemDecoration(getApplicationContext(), 1));
                    recyclerRecognitionWall.setAdapter(new RewardListAdapter(context, userRewards, R.layout.user_wall_of_fame_row));
                    visibleMainContent();
                }

                @Override
                public void failed(int errorCode, String errorMessage) {
                    Logger.d(TAG, "viewRewards - failed to fetch user reward!");
                    // The retry state is shown first, and then the shared RestClient error
                    // handling gets the code and message.
                    visibleRetryUI(errorCode);
                    RestClient.handleErrorResponse(UserRecognitionWallActivity.this, errorCode, errorMessage);
                }
            });
        } else {
            // Sends the other user's id; apart from that, both callbacks do the same as the
            // own-wall branch.
            profile.fetchOtherUserReward(this, id, new Profile.FetchUserRewardsListener() {
                @Override
                public void getUserReward(List<UserReward> otherUserReward) {
                    Logger.d(TAG, "viewRewards - successfully fetched other user rewards!");
                    if (otherUserReward == null || otherUserReward.isEmpty()) {
                        visibleNoDataContent();
                        return;
                    }

                    // Like the own-wall branch, this list is a single column that scrolls
                    // vertically.
                    GridLayoutManager l = new GridLayoutManager(context, 1, GridLayoutManager.VERTICAL, false);
                    recyclerRecognitionWall.setLayoutManager(l);

                    recyclerRecognitionWall.setHasFixedSize(true);
                    recyclerRecognitionWall.setItemAnimator(new DefaultItemAnimator());
                    recyclerRecognitionWall.addItemDecoration(new DividerItemDecoration(getApplicationContext(), 1));
                    recyclerRecognitionWall.setAdapter(new RewardListAdapter(context, otherUserReward, R.layout.user_wall_of_fame_row));
                    visibleMainContent();
                }

                @Override
                public void failed(int errorCode, String errorMessage) {
                    Logger.d(TAG, "viewRewards - failed to fetch other user reward!");
                    visibleRetryUI(errorCode);
                    RestClient.handleErrorResponse(UserRecognitionWallActivity.this, errorCode, errorMessage);
                }
            });
        }
    }

    /**
     * Called from either failure callback. Only error code 1001 sets the no-internet title, and
     * any other code clears it. The subtitle and retry button text are set the same way every
     * time.
     */
    private void visibleRetryUI(int statusOrTypeCode) {
        Logger.e("UserRecognitionWallActivity retry just because of ", statusOrTypeCode + "");
        retry.setVisibility(View.VISIBLE);
        networkStatus.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.INVISIBLE);
        noDataFoundView.setVisibility(View.INVISIBLE);

        if (statusOrTypeCode == 1001) {
            networkStatusTitle.setText(commonScreenLabelPresenter.getNoInternetConnectionLabel());
        } else {
            networkStatusTitle.setText("");
        }
        networkStatusSubTitle.setText(commonScreenLabelPresenter.getProblemConnectingServerText());
        ((TextView) findViewById(R.id.retry_bttn)).setText(commonScreenLabelPresenter.getRetryLabel());
    }
}
