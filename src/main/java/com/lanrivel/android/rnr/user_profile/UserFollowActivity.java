package com.lanrivel.android.rnr.user_profile;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltemex.android.store.ui_components.EndlessScrollListener;
import com.seltemex.android.store.utils.CommonUtils;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.api_service_executor.RestClient;
import com.lanrivel.android.rnr.language_presenter.CommonScreenLabelPresenter;
import com.lanrivel.android.rnr.language_presenter.ProfileScreenLabelPresenter;
import com.lanrivel.android.rnr.model.adapters.FeedAdapter;
import com.lanrivel.android.rnr.model.adapters.FollowedUserListAdapter;
import com.lanrivel.android.rnr.model.bean.User;
import com.lanrivel.android.rnr.util.ColorFromAPI;
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.util.Methods;
import com.lanrivel.android.rnr.util.api.UserActions;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity which shows the followers of a user as a paged list.
 * It also provides the 'unfollow' popup menu used by other screens.
 */
public class UserFollowActivity extends AppCompatActivity {

    /**
     * Handler is an attribute of UserFollowActivity
     * helps to pass messages and runnable to and from the UI thread.
     */
    private Handler handler;

    /**
     * RecyclerView is an ViewGroup added to the layout to display user content.
     * RecyclerView is an ViewGroup added to the layout resource file.
     * that can be added to any layout manager based on the implementation.
     * RecyclerView additionally supports animations for items that are added/removed
     */
    private RecyclerView userList;

    /**
     * This activity will show to user follower of current user and
     * the follower of specific user base on get user id.
     */
    private long userId;

    /**
     * List users is an ArrayList of type User which will show when Follower of user.
     */
    private List<User> users = new ArrayList<>();

    /**
     * userName is an attribute of String
     * which is used in the screen title and
     * it represents here name of the user whose followers are shown.
     */
    private String userName;

    /**
     * FollowedUserListAdapter is an instance variable of the FollowedUserListAdapter
     * part of this class is that attaches the follower to the user view.
     * FollowedUserListAdapter is a RecyclerView.Adapter which is used here to display followed user list.
     * FollowedUserListAdapter provides a binding from an app-specific data set to views that are displayed within a RecyclerView.
     */
    private FollowedUserListAdapter followedUserListAdapter;

    /**
     * LoadMoreView is a variable of the View which will be used in this
     * class to load more user if exists while scrolling.
     * It gets visible when more user need to load.
     */
    private View loadMoreView;

    /**
     * retry is an instance variable of the View which will use to retry call of user follower
     * if there is something network case happens.
     */
    private View retry;

    /**
     * Network status is a variable of the View
     * which is shown while the first page of followers is loading.
     */
    private View networkStatus;

    /**
     * commonScreenLabelPresenter is an instance variable of the CommonScreenLabelPresenter.
     * CommonScreenLabelPresenter provides the labels that are common to the application.
     * and it will help to ui in whole application.
     * All methods in this class will return the value of the key passed.
     */
    private CommonScreenLabelPresenter commonScreenLabelPresenter;

    /**
     * ProfileScreenLabelPresenter is an instance variable of the ProfileScreenLabelPresenter.
     * All methods in this class will return the value of the key passed and all label rendered on this layout
     * which is inflated on the Profile layout.
     */
    private ProfileScreenLabelPresenter profileScreenLabelPresenter;

    /**
     * networkStatusTitle is an instance attribute of the TextView and it is an view which will show signature of network
     * status whether it is currently in connected to network. it will show their title.
     */
    private TextView networkStatusTitle;

    /**
     * networkStatusSubTitle is an instance attribute of the TextView and it is an view which will show signature of network
     * status whether it is currently in connected to network. it will show there subtitle.
     */
    private TextView networkStatusSubTitle;

    /**
     * userActions is an instance variable of the UserActions.
     * UserActions represents the action that a current user can do in the application.
     */
    private UserActions userActions;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.followed_user_parent_view);
        // Read as an int extra. When the extra is missing, userId becomes -1, and that value is
        // then used for both the title check and the request.
        userId = getIntent().getIntExtra("id", -1);
        userName = getIntent().getStringExtra("name");
        // Must run before setSupportActionBar and setLayoutRef. Both read the label presenters,
        // and the scroll listener and the paging request use the handler and userActions created
        // here.
        initPresenter();
        setSupportActionBar();
        setLayoutRef();
    }

    /**
     * This method grab next view from window and set tool bar text.
     */
    private void setSupportActionBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        ColorFromAPI.setBrandColor(toolbar);
        ColorFromAPI colorFromAPI = new ColorFromAPI();
        colorFromAPI.setStatusBarColor(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        /**
         * if user id of current user is same as Accounts logged user id
         * then title will be like this "my followers"
         */
        if (userId == UserActions.getUserDetails(this).getId()) {
            getSupportActionBar().setTitle(profileScreenLabelPresenter.getMyFollowersLabel().toUpperCase());
        } else if (userName != null) {
            // The {{name}} placeholder in the label is replaced by the upper-cased name, and then
            // the whole string is upper-cased so the label and the name match in case.
            getSupportActionBar().setTitle(profileScreenLabelPresenter.getUsersFollowersLabel().replace("{{name}}", userName.toUpperCase()).toUpperCase());
        } else {
            // Used only when no name extra was passed. Unlike the other two titles, this label is
            // not upper-cased.
            getSupportActionBar().setTitle(profileScreenLabelPresenter.getFollowerLabel());
        }
    }

    /**
     * This method take and set reference on layout.
     */
    private void setLayoutRef() {
        userList = (RecyclerView) findViewById(R.id.user_list);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(UserFollowActivity.this);
        userList.setLayoutManager(linearLayoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider));
        userList.addItemDecoration(itemDecoration);
        userList.addOnScrollListener(new EndlessScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(final int page) {
                // The next page is requested 1000 ms later through handler, so the request and its
                // callbacks run on the main thread. The page argument is not used here, because
                // the offset comes from users.size().
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (CommonUtils.isConnected(UserFollowActivity.this)) {
                            // only load the next page when a full page has been received
                            if (users == null || users.size() < 10 || users.size() % 10 != 0) {
                                // For example, 9 loaded means the first page came back short, so
                                // paging stops. 20 loaded requests the next page from offset 20.
                                return;
                            }
                            reset();
                        } else {
                            Toast.makeText(UserFollowActivity.this,
                                    commonScreenLabelPresenter.getNoInternetConnectionLabel(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 1000);
            }
        });
        networkStatus = findViewById(R.id.network_status);
        retry = findViewById(R.id.retry);
        findViewById(R.id.retry_bttn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry leaves users as it is. After a first-page failure it is empty, so the
                // request starts again at offset 0.
                reset();
            }
        });
        networkStatusTitle = (TextView) findViewById(R.id.network_status_title);
        // These are the default texts, kept for error code 1001. visiableRetry overwrites the
        // title and hides the subtitle for any other code.
        networkStatusTitle.setText(commonScreenLabelPresenter.getNoInternetConnectionLabel());
        networkStatusSubTitle = (TextView) findViewById(R.id.network_status_subtitle);
        (networkStatusSubTitle).setText(commonScreenLabelPresenter.getProblemConnectingServerText());
        findViewById(R.id.retry_bttn).setBackgroundColor(ColorFromAPI.brandColorCode(this));
        TextView loadingTextView = (TextView) findViewById(R.id.user_loading_textView);
        loadingTextView.setText(commonScreenLabelPresenter.getLoadingLabel());
        loadMoreView = findViewById(R.id.loadmore);
        ColorFromAPI.setBrandColor(loadMoreView);
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress);
        ColorFromAPI.setProgressBarColor(progressBar);
        // Initial load. users is empty here, so the full-screen loading view is shown and the
        // offset sent is 0.
        reset();
    }

    /**
     * This method inits the presenter object to invoked in it.
     */
    private void initPresenter() {
        userActions = new UserActions();
        handler = new Handler();
        commonScreenLabelPresenter = CommonScreenLabelPresenter.getInstance(this);
        profileScreenLabelPresenter = new ProfileScreenLabelPresenter(this);
    }

    /**
     * This method reset followed user.
     */
    private void reset() {
        getFollowedUsers();
    }

    /**
     * This method fetches the next page of follower users from server
     */
    private void getFollowedUsers() {
        // Must run before the request so the loading state shows: the full-screen loader when
        // nothing is loaded yet, otherwise the footer below the list.
        requestIsinPrcoessing();
        // users.size() is the paging offset. For example, after two pages of 10 the next request
        // starts at 20. Results are appended, never replaced.
        userActions.fetchFollowedUserList(UserFollowActivity.this, userId, users.size(), new UserActions.NewUserSearchListener() {

            @Override
            public void onSearchComplete(List<User> response) {
                // A null response adds nothing, but the list and the views are still refreshed.
                if (response != null) {
                    users.addAll(response);
                }
                populateDataInList();
                visibleMainContent();
            }

            @Override
            public void onSearchError(int code, String Message) {
                loadMoreViewFooterGoneVisibilty();
                RestClient.handleErrorResponse(UserFollowActivity.this, code, Message);
                // When items are already shown, a failed page only hides the footer. The retry
                // screen replaces the list only when nothing has loaded.
                if (users == null || users.isEmpty()) {
                    visiableRetry(code);
                }
            }

        });

    }

    /**
     * Check, if Follower user is has to added in the page.
     * {@link FollowedUserListAdapter} attachis the user of follow to list.
     */
    private void populateDataInList() {
        /**
         * Check, if followedUserListAdapter is not null then notify.
         */
        if (followedUserListAdapter != null) {
            followedUserListAdapter.notifyDataSetChanged();
        } else {
            // The adapter is given the same users list, so later appends need only
            // notifyDataSetChanged.
            followedUserListAdapter = new FollowedUserListAdapter(this, users);
            userList.setAdapter(followedUserListAdapter);
        }
    }

    /**
     * This method provide that view that is currently running the request for user follower.
     */
    private void requestIsinPrcoessing() {
        if (users.isEmpty()) {
            userList.setVisibility(View.GONE);
            retry.setVisibility(View.GONE);
            networkStatus.setVisibility(View.VISIBLE);
            loadMoreView.setVisibility(View.GONE);
        } else {
            userList.setVisibility(View.VISIBLE);
            retry.setVisibility(View.GONE);
            networkStatus.setVisibility(View.GONE);
            loadMoreViewFooterVisibile();
        }
    }

    /**
     * @param errorCode code has to check the code and pop up Ui has to set base on the code
     */
    private void visiableRetry(int errorCode) {
        /**
         * For any error code other than 1001 the server problem message is shown.
         */
        if (errorCode != 1001) {
            // Code 1001 keeps the no-internet title and subtitle set in setLayoutRef. Any other
            // code shows the server-problem text as the title, hides the subtitle and sets the
            // retry label.
            networkStatusTitle.setText(commonScreenLabelPresenter.getProblemConnectingServerText());
            networkStatusSubTitle.setVisibility(View.INVISIBLE);
            ((TextView) findViewById(R.id.retry_bttn)).setText(commonScreenLabelPresenter.getRetryLabel());
        }
        userList.setVisibility(View.GONE);
        retry.setVisibility(View.VISIBLE);
        networkStatus.setVisibility(View.GONE);
        loadMoreViewFooterGoneVisibilty();
    }

    /**
     * This method has the to manageable of LoadMoreView invisible.
     */
    public void loadMoreViewFooterGoneVisibilty() {
        // Slides the footer down by its own height over 200 ms, and fill-after keeps it at the end
        // position. Before layout getHeight() is 0, so no movement is seen.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, loadMoreView.getHeight());
        translateAnimation.setFillAfter(true);
        translateAnimation.setDuration(200);
        loadMoreView.startAnimation(translateAnimation);
        loadMoreView.setVisibility(View.GONE);
    }

    /**
     * This method has the to manageable of MainContent visible.
     */
    private void visibleMainContent() {
        if (users != null && !users.isEmpty()) {
            userList.setVisibility(View.VISIBLE);
            retry.setVisibility(View.GONE);
            networkStatus.setVisibility(View.GONE);
            loadMoreViewFooterGoneVisibilty();
        } else {
            // When the server returns no followers, the list, retry and loading views are all
            // hidden, leaving the area empty.
            userList.setVisibility(View.GONE);
            retry.setVisibility(View.GONE);
            networkStatus.setVisibility(View.GONE);
            loadMoreViewFooterGoneVisibilty();
        }
    }

    /**
     * this method is for the set visibility of load more view.
     */
    public void loadMoreViewFooterVisibile() {
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, loadMoreView.getHeight(), 0);
        translateAnimation.setDuration(200);
        translateAnimation.setFillAfter(true);
        loadMoreView.startAnimation(translateAnimation);
        loadMoreView.setVisibility(View.VISIBLE);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the home/up arrow, closes the screen.
        finish();
        return true;
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * This method opens a popup menu anchored to the given view,
     * with the 'unfollow' menu item.
     *
     * @param context            : The Activity which will open pop up.
     * @param view               :anchor view which will show the pop up layout
     * @param userId             : on which is going to perform the unfollow.
     * @param userFollowResponse : Interface to process the request and receive the callback for server.
     */
    public static void openUnfollowMenu(final Activity context, final View view, final long userId, final UserFollowResponse userFollowResponse) {

        // The themed wrapper gives the popup the popupMenuStyleForUnfollow style instead of the
        // activity theme.
        ContextThemeWrapper wrapper = new ContextThemeWrapper(context,R.style.popupMenuStyleForUnfollow);
        PopupMenu popup = new PopupMenu(wrapper, view);
        FeedAdapter.setForceShowIcon(popup);

        final UserActions userAction = new UserActions();
        popup.getMenuInflater().inflate(R.menu.follow_options, popup.getMenu());
        // The title comes from the label presenter, upper-cased, and replaces the text in the menu
        // resource.
        popup.getMenu().findItem(R.id.unfollow).setTitle(new ProfileScreenLabelPresenter(context).getUnfollowLabel().toUpperCase());

        Methods.setFontOnPopupMenu(popup, context);

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.accounts_image:
                        // This item only logs; no other action is taken.
                        Logger.d("accounts_image", "called");
                        break;
                    case R.id.unfollow:
                        // Called before the request starts so the caller can update its UI at
                        // once. The result of the request is passed on later through success or
                        // failed, where the caller reverts its change.
                        userFollowResponse.virtulSuccess();
                        userAction.unfollowUser(context, userId, new UserActions.FollowUserResponse() {
                            @Override
                            public void success() {
                                Logger.i("UnfollowUser", "successfully user unfollow");
                                userFollowResponse.success();
                            }

                            @Override
                            public void failed(int code, String message) {
                                userFollowResponse.failed(code, message);
                            }
                        });
                        break;
                }
                // Every click is reported as handled, including items that do nothing.
                return true;
            }
        });
        popup.show();
    }


}
