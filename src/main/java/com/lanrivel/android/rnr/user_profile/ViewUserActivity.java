package com.lanrivel.android.rnr.user_profile;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.toolbox.ImageLoader;
import com.seltemex.android.store.ui_components.EndlessScrollListener;
import com.seltemex.android.store.utils.CommonUtils;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.language_presenter.CommonScreenLabelPresenter;
import com.lanrivel.android.rnr.language_presenter.ProfileScreenLabelPresenter;
import com.lanrivel.android.rnr.model.FeedFilter;
import com.lanrivel.android.rnr.model.bean.NewFeed;
import com.lanrivel.android.rnr.model.bean.UserDetails;
import com.lanrivel.android.rnr.ui.FeedDetailsActivity;
import com.lanrivel.android.rnr.util.ColorFromAPI;
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.util.PrefUtils;
import com.lanrivel.android.rnr.util.Utils;
import com.lanrivel.android.rnr.util.Validator;
import com.lanrivel.android.rnr.util.VolleyAppController;
import com.lanrivel.android.rnr.util.api.Feeds;
import com.lanrivel.android.rnr.util.shimmer.ShimmerRecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * View user activity that shows the feed activities of a user in a filterable list.
 */

public class ViewUserActivity extends AppCompatActivity implements Feeds.FeedFetchingListener {

    /**
     * filterSpinner is an instance of Spinner.Spinner is a view that shows item over drop.
     * These items are placed from Adapter that is selectable item in One popup window.
     */
    private Spinner filterSpinner;

    /**
     * feedContainerSwipeRefershlayout is am instance and it is a variable of view.
     * SwipeRefreshLayout that allow to find feed is fetching and refresh the feed
     */
    private SwipeRefreshLayout feedContainerSwipeRefershlayout;

    /**
     * userActivityAdapter is an instance of UserActivityAdapter.
     * which shows the feed activities of the user in the shimmer recycle view.
     */
    private UserActivityAdapter userActivityAdapter;

    /**
     * commonScreenLabelPresenter is an instance object of common screen Label Presenter that create label
     * instance of any activity presenter in string.
     */
    private CommonScreenLabelPresenter commonScreenLabelPresenter;

    /**
     * profileScreenLabelPresenter is an instance object of Profile Screen Label Presenter that create
     * label of any presenter of Profile screen in string.
     */
    private ProfileScreenLabelPresenter profileScreenLabelPresenter;

    /**
     * userActivityRecycleView is an instance of ShimmerRecyclerView which
     * shows the list of user activities and can show a shimmer loading view.
     */
    private ShimmerRecyclerView userActivityRecycleView;

    /**
     * feed is an instance of the Feeds
     * which is used for fetching the feeds of the user.
     */
    private Feeds feed;

    /**
     * Limit of Feed List Records above which the next page is loaded while scrolling.
     */
    private static int feedListRecordLimit = 10;

    /**
     * feedList is a list of NewFeed which is currently
     * shown in this activity.
     * feedList of type ArrayList will used to and
     * performed all operation over the feed.
     */
    private List<NewFeed> feedList = new ArrayList<>();

    /**
     * loadMoreView is an view present in whole only one instance in a whole class
     * and it is view which is used to check load more activity if it is exists.
     */
    private View loadMoreView;

    /**
     * noFeedMessage is an variable of the view. which will visible when there is no
     * feed is found within filter type.
     */
    private View noFeedMessage;

    /**
     * user is an instance of UserDetails
     * which is an entity of type User.
     * UserDetails is an model class which represents an user basic information like
     * name, email, id etc.
     */
    private UserDetails user;

    /**
     * userImage is an instance variable of the CircleImageView
     * that represents the image that takes of Shape of circle
     */
    private CircleImageView userImage;

    /**
     * user Name is an instance variable of the TextView
     */
    private TextView userName;

    /**
     * user Email is an instance variable of the TextView
     */
    private TextView userEmail;

    /**
     * handler posts the delayed load-more fetch. Its pending callbacks are removed in onDestroy.
     */
    private Handler handler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity);
        // May be null when the extra is missing. setUserData then only logs, and fetchFeeds sends
        // no request.
        user = (UserDetails) getIntent().getSerializableExtra("user");
        // Order matters. The presenters and feed are used by setLayoutRef, and the views found
        // there must exist before setUserData fills them.
        initPresenter();
        setLayoutRef();
        setUserData();
        // Setting the spinner adapter makes the spinner report its first selection, and
        // onItemSelected then triggers the first fetch. If no filters are stored locally, no
        // adapter is set and this first fetch does not happen.
        populateFeedFilter();
        setSupportActionBar();
        setThemeColor();
    }

    /**
     * This method is used to set color apply the loadMoreView.
     */
    private void setThemeColor() {
        ColorFromAPI.setBrandColor(loadMoreView);
    }

    /**
     * This method sets up the cancel button, hides the done button
     * and sets the screen title.
     */
    private void setSupportActionBar() {
        final TextView cancelTextView = (TextView) findViewById(R.id.cancel_text_view);
        cancelTextView.setText(commonScreenLabelPresenter.getCancelButtonLabel());
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        final TextView doneTextView = (TextView) findViewById(R.id.done_text_view);
        // The done button is not used on this screen.
        doneTextView.setText("");
        doneTextView.setVisibility(View.GONE);
        final TextView screenTitleTextView = (TextView) findViewById(R.id.screen_title_text_view);
        screenTitleTextView.setText(commonScreenLabelPresenter.getActivityDetailsLabel());
    }

    @Override
    public void onBackPressed() {
        // Back closes the activity directly.
        finish();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return true;
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * This method initialize the presenter class.
     * profilescreen and common screen label presenter.
     */
    private void initPresenter() {
        feed = new Feeds(this);
        commonScreenLabelPresenter = CommonScreenLabelPresenter.getInstance(this);
        profileScreenLabelPresenter =  new ProfileScreenLabelPresenter(this);
    }

    /**
     * This method sets layout references for the view components.
     */
    private void setLayoutRef() {
        loadMoreView = findViewById(R.id.loadmore);
        final TextView loadingTextView = (TextView) findViewById(R.id.profile_activity_loading_tV);
        loadingTextView.setText(commonScreenLabelPresenter.getLoadingLabel());
        feedContainerSwipeRefershlayout = (SwipeRefreshLayout) findViewById(R.id.feed_container);
        feedContainerSwipeRefershlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (Validator.isConnected(ViewUserActivity.this)) {  // network checks
                    feedContainerSwipeRefershlayout.setRefreshing(true);
                    // The list is cleared and the adapter told before the shimmer shows, so the
                    // adapter never holds positions for removed items. fetchFeeds then requests
                    // from offset 0.
                    feedList.clear();
                    if (userActivityAdapter != null) {
                        userActivityAdapter.notifyDataSetChanged();
                    }
                    userActivityRecycleView.showShimmerAdapter();
                    fetchFeeds();    // fetch all the available feeds
                } else {
                    // When offline, the current list is kept as it is.
                    Toast.makeText(ViewUserActivity.this, commonScreenLabelPresenter.getNoInternetConnectionLabel(), Toast.LENGTH_LONG).show();
                }
            }
        });
        noFeedMessage = findViewById(R.id.no_feeds_message);
        userImage = (CircleImageView) findViewById(R.id.user_image);
        userName = (TextView) findViewById(R.id.user_name);
        userEmail = (TextView) findViewById(R.id.user_email);
        List<TextView> textViewList = new ArrayList<>();
        ColorFromAPI.setTextColorDarkGray(userName);
        ColorFromAPI.setTextColorLightGray(userEmail);
        textViewList.add(userEmail);
        Utils.setPoppinsRegular(textViewList);
        List<TextView> nameTextViewList = new ArrayList<>();
        nameTextViewList.add(userName);
        Utils.setPoppinsSemiBold(nameTextViewList);
        filterSpinner = (Spinner) findViewById(R.id.filters_feed_spinner);
        userActivityRecycleView = (ShimmerRecyclerView) findViewById(R.id.user_activity_list);
        setListenerOnUserActivity();
        // Uses userActivityRecycleView, so it must run after setListenerOnUserActivity has set
        // that reference.
        invisiableNoFeedUI();
        filterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                ((TextView) view.findViewById(R.id.label)).setTextColor(ContextCompat.getColor(ViewUserActivity.this, R.color.darker_gray));
                // A new filter starts over. Clearing the list makes fetchFeeds request from offset
                // 0 for the newly selected filter.
                feedList.clear();
                userActivityRecycleView.showShimmerAdapter();
                fetchFeeds();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                Logger.d("onNothingSelected", "called");
            }
        });
    }

    /**
     * set OnScroll Listener on UserActivityRecycle View to check if the scrolling
     * is already reached at the end of the list.
     * if it is reached then Load more shows to load next page of list.
     */
    private void setListenerOnUserActivity() {
        handler = new Handler();
        userActivityRecycleView = (ShimmerRecyclerView) findViewById(R.id.user_activity_list);
        // Layout for the placeholder rows shown while the shimmer adapter is active.
        userActivityRecycleView.setDemoLayoutReference(R.layout.user_activity_demo_placeholder);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        userActivityRecycleView.setLayoutManager(linearLayoutManager);
        userActivityRecycleView.setHasFixedSize(true);
        userActivityRecycleView.addOnScrollListener(new EndlessScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(final int page) {
                // Runs 1000 ms later on the main thread through the handler created above.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (CommonUtils.isConnected(ViewUserActivity.this)) {
                            // Another page is requested only when more than feedListRecordLimit
                            // items are held. With the limit of 10, 11 or more continue paging,
                            // while exactly 10 does not.
                            if (feedList.size() > feedListRecordLimit) {
                                fetchFeeds();
                            }
                        } else {
                            Toast.makeText(ViewUserActivity.this, commonScreenLabelPresenter.getNoInternetConnectionLabel(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 1000);
            }
        });
    }

    /**
     * set User Data on the view
     */
    private void setUserData() {
        if (user != null) {
            if (user.getName() != null) {
                userName.setText("" + user.getName());
            } else {
                userName.setVisibility(View.GONE);
            }
            if (user.getEmail() != null) {
                userEmail.setText("" + user.getEmail());
            } else {
                userEmail.setVisibility(View.GONE);
            }
            // The image is loaded only when a URL exists. Otherwise userImage keeps what the
            // layout sets.
            if (user.getImage() != null && user.getImage().getImageUrl() != null) {
                setUserImage();
            }
        } else {
            Logger.i("Userdetails", "user details is null");
        }
    }

    /**
     * populate the feed filter from local
     */
    private void populateFeedFilter() {
        List<FeedFilter> feedFilterList = PrefUtils.getFeedFilterFromLocal(this);  // getting feed filter list
        if (feedFilterList != null && !feedFilterList.isEmpty()) {  // checks if feed filter list is not null and not empty
            // An "All" entry with a null feature id is inserted first and marked selected. The
            // spinner starts on it, and fetchFeeds then passes null as the feature id.
            FeedFilter defaultFilter = new FeedFilter();  //  default filter all
            defaultFilter.setSelected(true);
            defaultFilter.setFeatureId(null);
            defaultFilter.setRedirectPath("All");
            defaultFilter.setFeatureName("All");
            feedFilterList.add(0, defaultFilter); // adding default filter to the list
            UserActivityFeedFilter userActivityFeedFilter = new UserActivityFeedFilter(this, feedFilterList);
            filterSpinner.setAdapter(userActivityFeedFilter);  // setting feed filter adapter to the spinner filter
        }
    }

    /**
     * set User Image on the view
     */
    private void setUserImage() {
        if (user != null && user.getImage() != null && user.getImage().getImageUrl() != null) {
            String imageUrl = user.getImage().getImageUrl();  //fetching user image.
            //Loading image
            final ImageLoader imageLoader = VolleyAppController.getInstance(this).getImageLoader();
            if (imageUrl != null) {
                // The person icon is used both as the placeholder and as the error image, so a
                // failed load still shows it.
                imageLoader.get(imageUrl, ImageLoader.getImageListener(userImage,
                        R.drawable.ic_action_person, R.drawable.ic_action_person));
            } else {
                imageLoader.get("", ImageLoader.getImageListener(userImage,
                        R.drawable.ic_action_person, R.drawable.ic_action_person));
            }
        }
    }


    /**
     * fetch the feed from the server by the user id
     */
    private void fetchFeeds() {   //fetching feeds
        if (Validator.isConnected(this)) {    //check if user is connected with internet
            if (user != null) {
                // The footer is shown only when items are already listed. For an empty list, the
                // shimmer acts as the loading indicator instead.
                setLoadMoreVisiablity();
                FeedFilter selectedFeedFilter = (FeedFilter) filterSpinner.getSelectedItem();  //getting  feed filter
                // feedList.size() is the offset. For example, holding 25 items means the request
                // starts at 25. Results are appended in the callbacks below.
                feed.fetchFeeds(this, feedList.size(), null, selectedFeedFilter != null ? selectedFeedFilter.getFeatureId() : null, user.getId(), this);
                //fetching Feeds
            }
        } else {   //if not connected to internet
            Toast.makeText(this, commonScreenLabelPresenter.getNoInternetConnectionLabel(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * after complete fetching feeds
     *
     * @param newFeedList
     */
    @Override
    public void onFetchingComplete(List<NewFeed> newFeedList) {
        // First-page path: stops the pull-to-refresh spinner and replaces the shimmer with the
        // real list before the new items are added.
        feedContainerSwipeRefershlayout.setRefreshing(false);
        userActivityRecycleView.hideShimmerAdapter();
        loadMoreViewFooterGoneVisibilty();
        feedList.addAll(newFeedList);
        populateUserActivities();
    }

    /**
     * on fetching more feeds
     *
     * @param newFeedList
     */
    @Override
    public void onFetchingMoreComplete(List<NewFeed> newFeedList) {
        // Later pages are loaded without the shimmer, so only the refresh spinner and the footer
        // are reset here.
        feedContainerSwipeRefershlayout.setRefreshing(false);
        loadMoreViewFooterGoneVisibilty();
        feedList.addAll(newFeedList);
        populateUserActivities();
    }

    /**
     * @param errorCode  error code of the failed request
     * @param message    error message, shown to the user if present
     * @param errorStage stage at which the error occurred
     */
    @Override
    public void onError(int errorCode, String message, int errorStage) {
        feedContainerSwipeRefershlayout.setRefreshing(false);
        if (errorStage == 0) {
            userActivityRecycleView.hideShimmerAdapter();
            populateUserActivities();
        }
        loadMoreViewFooterGoneVisibilty();
        // A null or empty message falls back to the no-internet label, whatever the error code or
        // stage. The list itself is left unchanged.
        if (message != null && !message.equals("")) {
            Toast.makeText(this, "" + message, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "" + commonScreenLabelPresenter.getNoInternetConnectionLabel(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * populate data of User Activities
     */
    private void populateUserActivities() {
        // Visibility is decided from the whole list after appending, so an empty later page still
        // keeps the existing items visible.
        if (!feedList.isEmpty()) {
            invisiableNoFeedUI();  //invisible the no feed message
        } else {
            noFeedAvailable();   //show no message and hide the feed list
        }
        if (userActivityAdapter != null) {  //check if the adapter is already created
            userActivityAdapter.notifyDataSetChanged();
        } else {
            // The adapter shares feedList, so later clears and appends need only
            // notifyDataSetChanged.
            userActivityAdapter = new UserActivityAdapter(this, feedList);
            userActivityRecycleView.setAdapter(userActivityAdapter);
        }
    }

    /**
     * user FeedDetails ActivityClass.
     *
     * @param newFeed is an wrapper class that has basic detail of the Feed which show in the
     *                list of Feed
     */
    public void moveToFeedDetailsActivity(NewFeed newFeed) {
        Intent feedDetails = new Intent(this, FeedDetailsActivity.class);
        feedDetails.putExtra(getString(R.string.feed_data), newFeed);
        feedDetails.putExtra("name", false);
        startActivity(feedDetails);
    }

    /**
     * If there is no feed in list then disable the user activity list
     * and show the textMessage which information there is no
     * record found and there is nothing to displays.
     * <p/>
     * It show the message, there is no feed available
     */
    private void noFeedAvailable() {
        final TextView textView = (TextView) findViewById(R.id.view_user_no_feeds_tv);
        textView.setText(commonScreenLabelPresenter.getNoFeedToShowText());
        noFeedMessage.setVisibility(View.VISIBLE);
        userActivityRecycleView.setVisibility(View.GONE);
    }

    /**
     * invisiable No Feed Message and
     * enabled the user activity list
     */
    private void invisiableNoFeedUI() {
        noFeedMessage.setVisibility(View.GONE);
        userActivityRecycleView.setVisibility(View.VISIBLE);
    }

    /**
     * hide the load more view with a slide out animation
     */
    public void loadMoreViewFooterGoneVisibilty() {
        // Slides the footer down by its own height over 200 ms, and fill-after holds it at the
        // final position. Before layout the height is 0.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, loadMoreView.getHeight());
        translateAnimation.setDuration(200);
        translateAnimation.setFillAfter(true);
        loadMoreView.startAnimation(translateAnimation);
        loadMoreView.setVisibility(View.GONE);
    }

    /**
     * show the load more view with a slide in animation
     */
    public void loadMoreViewFooterVisibile() {
        // Slides the footer up from its own height to its normal position over 200 ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, loadMoreView.getHeight(), 0);
        translateAnimation.setFillAfter(true);
        translateAnimation.setDuration(200);
        loadMoreView.startAnimation(translateAnimation);
        loadMoreView.setVisibility(View.VISIBLE);
    }

    /**
     * set LoadMore Visibility to the list
     */
    private void setLoadMoreVisiablity() {
        if (feedList.isEmpty()) {
            // With an empty list the footer is hidden at once, without animation.
            loadMoreView.setVisibility(View.GONE);
        } else {
            loadMoreViewFooterVisibile();
        }
    }
}
