/*
 * Shows a grid of activity counts for either the signed-in user or another user passed in the
 * intent. The counts are likes and comments, plus shares, rewards, appreciations, gifts and wishes
 * when they are enabled. Startup resolves the target id, wires the views, then reset starts a
 * two-step chain: scorecard labels are fetched first, and only on success is the scorecard itself
 * fetched, through a different call depending on whether the target is the signed-in user. Each
 * outcome sets which of four panels is visible: progress, retry, main content or no-data. The
 * retry button re-enters the same chain, and scorecardList is rebuilt on each successful fetch.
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
import com.lanrivel.android.rnr.language_presenter.FeedUILabelPresenter;
import com.lanrivel.android.rnr.language_presenter.ProfileScreenLabelPresenter;
import com.lanrivel.android.rnr.model.FeedFilter;
import com.lanrivel.android.rnr.model.ScoreCardLabel;
import com.lanrivel.android.rnr.model.adapters.UserScorecardAdapter;
import com.lanrivel.android.rnr.model.bean.UserConfig;
import com.lanrivel.android.rnr.model.bean.UserDetails;
import com.lanrivel.android.rnr.model.bean.UserScorecard;
import com.lanrivel.android.rnr.util.ColorFromAPI;
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.util.PrefUtils;
import com.lanrivel.android.rnr.util.api.Profile;
import com.lanrivel.android.rnr.util.api.UserActions;

import java.util.ArrayList;
import java.util.List;

public class UserScorecardActivity extends AppCompatActivity {
    private static final String TAG = "UserScorecardActivity";
    /**
     * Stays 0 when no stored user details exist; then a missing id extra also resolves to 0 and
     * the screen treats the target as the signed-in user.
     */
    private long loggedUserId;
    /**
     * Target user whose scorecard is shown; after onCreate it holds a value, because a missing, 0
     * or -1 extra falls back to loggedUserId.
     */
    private Long id;
    private RecyclerView recyclerViewScoreCard;
    private CommonScreenLabelPresenter commonScreenLabelPresenter;
    private FeedUILabelPresenter feedUILabelPresenter;
    private View mainContent;
    private View networkStatus;
    private TextView networkStatusTitle;
    private TextView networkStatusSubTitle;
    private View retry;
    private View noDataFound;
    TextView toolbarTitle,cancelTextView,doneTextView;
    /**
     * Backing list handed to the adapter; the bind methods clear and refill it on every successful
     * fetch.
     */
    private List<UserScorecardAdapter.ScorecardItem> scorecardList = new ArrayList<>();
    private Profile profile;
    private UserActions userAction;
    private Activity context;
    private ProfileScreenLabelPresenter profileScreenLabelPresenter;
    /**
     * Labels from the last successful label fetch; a null response does not overwrite it, so
     * earlier labels survive a retry.
     */
    private ScoreCardLabel scoreCardLabel;
    /**
     * User passed in the "user" extra; only its name is read, for the toolbar title when viewing
     * someone else.
     */
    private UserDetails mUserDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_scorecard);
        initPresenter();
        // getLongExtra returns the default 0 when the extra is absent, so the 0 check below also
        // covers a launch without an id.
        id = getIntent().getLongExtra("id", 0);
        mUserDetails = (UserDetails) getIntent().getSerializableExtra("user");
        UserDetails loggedUserDetails = UserActions.getUserDetails(this);
        if (loggedUserDetails != null)
            loggedUserId = Long.valueOf(loggedUserDetails.getId());
        // Example: an extra of -1 with signed-in id 42 leaves id as 42, so the title and
        // fetchScorecard take the own-scorecard path.
        if (this.id == null || this.id == 0 || this.id == -1)
            this.id = loggedUserId;
        // Views must be looked up before reset, because reset immediately toggles the status
        // panels through these references.
        setLayoutRef();
        setToolBarRef();
        reset();
    }

    /**
     * Creates the API helpers and label presenters that later steps read; it must run before
     * setLayoutRef, which uses commonScreenLabelPresenter.
     */
    private void initPresenter() {
        ((MyperksApplication) getApplication()).getTracker(
                MyperksApplication.TrackerName.APP_TRACKER);
        profile = new Profile();
        userAction = new UserActions();
        context = this;
        commonScreenLabelPresenter = CommonScreenLabelPresenter.getInstance(this);
        profileScreenLabelPresenter = new ProfileScreenLabelPresenter(context);
        feedUILabelPresenter = FeedUILabelPresenter.getInstance(context);
    }

    private void setLayoutRef() {
        recyclerViewScoreCard = (RecyclerView) findViewById(R.id.user_scorecard_recyclerView);
        TextView noDataFoundtv = (TextView) findViewById(R.id.user_scorecard_no_data_found_tv);
        noDataFoundtv.setText(commonScreenLabelPresenter.getNoDataFoundText());
        setToolBarRef();
        setNetworkStatusUiRef();
    }

    /**
     * The title depends on whether id equals loggedUserId, and the comparison unboxes id so values
     * are compared. For another user, {{name}} in the label is replaced with the passed user's
     * name, or with an empty string when the name is null. Cancel closes the screen, and Done is
     * made invisible because nothing is edited here.
     */
    public void setToolBarRef(){
        toolbarTitle=(TextView) findViewById(R.id.screen_title_text_view);
        if(id==loggedUserId){
            toolbarTitle.setText(profileScreenLabelPresenter.getMyScorecardLabel());
        } else {
            toolbarTitle.setText(profileScreenLabelPresenter.getUsersScorecardLabel().replace("{{name}}", mUserDetails.getName() != null ? mUserDetails.getName() : ""));
        }
        cancelTextView=(TextView) findViewById(R.id.cancel_text_view);
        cancelTextView.setText(commonScreenLabelPresenter.getCancelButtonLabel());
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        doneTextView=(TextView) findViewById(R.id.done_text_view);
        doneTextView.setVisibility(View.INVISIBLE);
    }

    /**
     * Collects the four panels toggled by the visibility helpers, wires the retry button back into
     * reset, and tints that button with the brand color.
     */
    public void setNetworkStatusUiRef() {
        networkStatus = (View) findViewById(R.id.network_status);
        retry = (View) findViewById(R.id.retry);
        (findViewById(R.id.retry_bttn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reset();
            }
        });
        mainContent = (View) findViewById(R.id.user_scorecard_main_content);
        noDataFound = (View) findViewById(R.id.user_scorecard_no_data_found);
        networkStatusTitle = (TextView) findViewById(R.id.network_status_title);
        networkStatusSubTitle = (TextView) findViewById(R.id.network_status_subtitle);
        (findViewById(R.id.retry_bttn)).setBackgroundColor(ColorFromAPI.brandColorCode(UserScorecardActivity.this));
    }

    private void reset() {
        viewScoreCard();
    }

    /**
     * Shows the progress panel, then fetches labels. fetchScorecard runs only from the success
     * callback, so the label-dependent tiles are known before binding. A label failure skips the
     * scorecard fetch entirely and shows the retry panel.
     */
    public void viewScoreCard() {
        networkRequestIsProcessing();
        userAction.fetchScoreCardLabel(this,new UserActions.ScorecardLabelsResponse() {
            @Override
            public void getScorecardLabelsResposne(ScoreCardLabel scoreCardLabel) {
                Logger.d(TAG, "viewScoreCard - successfully fetched user scorecard label!");
                // If no labels were ever stored, binding falls back to only the like and comment
                // tiles.
                if (scoreCardLabel != null) UserScorecardActivity.this.scoreCardLabel = scoreCardLabel;
                fetchScorecard();
            }

            @Override
            public void failed(int errorCode, String errorMessage) {
                Logger.e(TAG, "viewScoreCard - failed to fetch user scorecard label!");
                visibleRetryUI(errorCode);
                RestClient.handleErrorResponse(UserScorecardActivity.this, errorCode, errorMessage);
            }
        });
    }

    /**
     * The own scorecard is fetched with a call that takes no id, while another user's passes id.
     * In both callbacks, a null body shows the no-data panel, and a failure shows retry and passes
     * the error to the shared handler.
     */
    private void fetchScorecard() {
        if(id == loggedUserId) {
            profile.fetchUserScorecard(this,new Profile.FetchUserScorecardListener() {
                @Override
                public void getUserScorecard(UserScorecard userScorecard) {
                    Logger.d(TAG, "fetchScorecard - successfully fetched user scorecard!");
                    if (userScorecard != null) {
                        bindScoreCardForLoggedInUser(userScorecard);
                        visibleMainContent();
                    } else visibleNoDataContent();
                }

                @Override
                public void failed(int errorCode, String errorMessage) {
                    Logger.e(TAG, "fetchScorecard -failed to fetch user score card!");
                    visibleRetryUI(errorCode);
                    RestClient.handleErrorResponse(UserScorecardActivity.this, errorCode, errorMessage);
                }
            });
        }else {
            profile.fetchOtherUserScorecard(this,id,new Profile.FetchUserScorecardListener() {
                @Override
                public void getUserScorecard(UserScorecard userScorecard) {
                    Logger.d(TAG, "fetchScorecard - successfully fetched other user scorecard!");
                    if (userScorecard != null) {
                        bindScoreCardForOtherUsers(userScorecard);
                        visibleMainContent();
                    } else visibleNoDataContent();
                }

                @Override
                public void failed(int errorCode, String errorMessage) {
                    Logger.e(TAG, "fetchScorecard - failed to fetch other user scorecard!");
                    visibleRetryUI(errorCode);
                    RestClient.handleErrorResponse(UserScorecardActivity.this, errorCode, errorMessage);
                }
            });
        }
    }

    /**
     * Rebuilds the tile list. Likes and comments always come first, then each optional tile is
     * added only if its label arrived and its gate passes, in a fixed order: share, reward,
     * non-monetary appreciation, monetary appreciation, gift, wish. Example: all labels present,
     * social share allowed and stored filter ids 4 and 87 give five tiles (likes, comments,
     * shares, rewards, gifts) across three rows.
     */
    private void bindScoreCardForOtherUsers(UserScorecard userScorecard) {
        scorecardList.clear();
        scorecardList.add(new UserScorecardAdapter.ScorecardItem(userScorecard.getTotalLikeCount(), feedUILabelPresenter.getMultipleLikesFeedLabel()));
        scorecardList.add(new UserScorecardAdapter.ScorecardItem(userScorecard.getTotalCommentCount(), feedUILabelPresenter.getMultipleCommentsLabel()));

        if (scoreCardLabel != null) {
        if(scoreCardLabel.getScoreCardShareLabel() != null && isSocialShareAvailable())
            scorecardList.add(new UserScorecardAdapter.ScorecardItem(userScorecard.getTotalSocialShareCount(), scoreCardLabel.getScoreCardShareLabel()));
        if(scoreCardLabel.getScoreCardRewardLabel() != null && isFeatureAvailable(4))
            scorecardList.add(new UserScorecardAdapter.ScorecardItem(userScorecard.getTotalRewardCount(), scoreCardLabel.getScoreCardRewardLabel()));
        if(scoreCardLabel.getAppreciationLabel() != null && isFeatureAvailable(65))
            scorecardList.add(new UserScorecardAdapter.ScorecardItem(userScorecard.getNonMonetaryAppreciateCount(), scoreCardLabel.getAppreciationLabel()));
        if(scoreCardLabel.getMonetaryAppreciationLabel() != null && isFeatureAvailable(106))
            scorecardList.add(new UserScorecardAdapter.ScorecardItem(userScorecard.getMonetaryAppreciateCount(), scoreCardLabel.getMonetaryAppreciationLabel()));
        if(scoreCardLabel.getScoreCardGiftLabel() != null && isFeatureAvailable(87))
            scorecardList.add(new UserScorecardAdapter.ScorecardItem(userScorecard.getTotalGiftCount(), scoreCardLabel.getScoreCardGiftLabel()));
        if(scoreCardLabel.getScoreCardWishLabel() != null && isFeatureAvailable(77))
            scorecardList.add(new UserScorecardAdapter.ScorecardItem(userScorecard.getTotalWishCount(), scoreCardLabel.getScoreCardWishLabel()));
        }

        recyclerViewScoreCard.setHasFixedSize(true);
        recyclerViewScoreCard.setItemAnimator(new DefaultItemAnimator());
        // Two spans, orientation 1 (vertical) and not reversed, so tiles fill left to right in
        // rows of two.
        recyclerViewScoreCard.setLayoutManager(new GridLayoutManager(context, 2, 1, false));
        // A new adapter over the refilled list replaces any earlier one, so the grid shows the
        // rebuilt tiles without a change notification.
        recyclerViewScoreCard.setAdapter(new UserScorecardAdapter(context, scorecardList));
    }

    /**
     * Builds the same tiles with the same gates and order as bindScoreCardForOtherUsers; a change
     * to tile order or gating has to be made in both.
     */
    private void bindScoreCardForLoggedInUser(UserScorecard userScorecard) {
        scorecardList.clear();
        scorecardList.add(new UserScorecardAdapter.ScorecardItem(userScorecard.getTotalLikeCount(), feedUILabelPresenter.getMultipleLikesFeedLabel()));
        scorecardList.add(new UserScorecardAdapter.ScorecardItem(userScorecard.getTotalCommentCount(), feedUILabelPresenter.getMultipleCommentsLabel()));

        if (scoreCardLabel != null) {
        if(scoreCardLabel.getScoreCardShareLabel() != null && isSocialShareAvailable())
            scorecardList.add(new UserScorecardAdapter.ScorecardItem(userScorecard.getTotalSocialShareCount(), scoreCardLabel.getScoreCardShareLabel()));
        if(scoreCardLabel.getScoreCardRewardLabel() != null && isFeatureAvailable(4))
            scorecardList.add(new UserScorecardAdapter.ScorecardItem(userScorecard.getTotalRewardCount(), scoreCardLabel.getScoreCardRewardLabel()));
        if(scoreCardLabel.getAppreciationLabel() != null && isFeatureAvailable(65))
            scorecardList.add(new UserScorecardAdapter.ScorecardItem(userScorecard.getNonMonetaryAppreciateCount(), scoreCardLabel.getAppreciationLabel()));
        if(scoreCardLabel.getMonetaryAppreciationLabel() != null && isFeatureAvailable(106))
            scorecardList.add(new UserScorecardAdapter.ScorecardItem(userScorecard.getMonetaryAppreciateCount(), scoreCardLabel.getMonetaryAppreciationLabel()));
        if(scoreCardLabel.getScoreCardGiftLabel() != null && isFeatureAvailable(87))
            scorecardList.add(new UserScorecardAdapter.ScorecardItem(userScorecard.getTotalGiftCount(), scoreCardLabel.getScoreCardGiftLabel()));
        if(scoreCardLabel.getScoreCardWishLabel() != null && isFeatureAvailable(77))
            scorecardList.add(new UserScorecardAdapter.ScorecardItem(userScorecard.getTotalWishCount(), scoreCardLabel.getScoreCardWishLabel()));
        }

        recyclerViewScoreCard.setItemAnimator(new DefaultItemAnimator());
        recyclerViewScoreCard.setHasFixedSize(true);
        recyclerViewScoreCard.setLayoutManager(new GridLayoutManager(context, 2, 1, false));
        recyclerViewScoreCard.setAdapter(new UserScorecardAdapter(context, scorecardList));
    }

    /**
     * Each visibility helper sets all four panels, so exactly one is visible after any call,
     * whatever the previous state.
     */
    private void networkRequestIsProcessing() {
        networkStatus.setVisibility(View.VISIBLE);
        retry.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.INVISIBLE);
        noDataFound.setVisibility(View.INVISIBLE);
    }

    private void visibleMainContent() {
        networkStatus.setVisibility(View.INVISIBLE);
        retry.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.VISIBLE);
        noDataFound.setVisibility(View.INVISIBLE);
    }

    private void visibleNoDataContent() {
        networkStatus.setVisibility(View.INVISIBLE);
        retry.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.INVISIBLE);
        noDataFound.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the retry panel. The title is filled only for code 1001 and blanked otherwise, so a
     * message from an earlier failure does not linger. The subtitle and button label are set on
     * every call.
     */
    private void visibleRetryUI(int errorCode) {
        Logger.e(TAG + " retry just because of ", errorCode + "");
        retry.setVisibility(View.VISIBLE);
        networkStatus.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.INVISIBLE);
        noDataFound.setVisibility(View.INVISIBLE);
        // 1001: no network connection
        if (errorCode == 1001) {
            networkStatusTitle.setText(commonScreenLabelPresenter.getNoInternetConnectionLabel());
        } else {
            networkStatusTitle.setText("");
        }
        networkStatusSubTitle.setText(commonScreenLabelPresenter.getProblemConnectingServerText());
        TextView retryBttn = (TextView) findViewById(R.id.retry_bttn);
        retryBttn.setText(commonScreenLabelPresenter.getRetryLabel());
    }

    /**
     * Scans the feature filters stored in preferences, reloading them on each call, and skips
     * entries whose feature id is null. A missing or empty list returns false, which hides the
     * gated tile. Example: stored ids 4 and 87 return true for 87 and false for 65.
     */
    private boolean isFeatureAvailable(final int featureID) {
        List<FeedFilter> list = PrefUtils.getFeedFilterFromLocal(this);
        if (list != null && !list.isEmpty()) {
            for (int j = 0; j < list.size(); j++) {
                if (list.get(j).getFeatureId() != null && featureID == list.get(j).getFeatureId()) return true;
            }
        }
        return false;
    }

    /**
     * A missing user configuration counts as not allowed, which hides the share tile.
     */
    private boolean isSocialShareAvailable() {
        UserConfig userConfiguration = UserActions.getUserConfiguration(context);
        return userConfiguration != null && userConfiguration.isAllowSocialShareInd();
    }
}
