/*
 * Shows a paged feed list and keeps a few built-in cards at the top of it. The thanks now card,
 * the happiness card and the wish card live in the same list, newFeedsArray, as the fetched feeds,
 * and the adapter is built over that list. Requests go through Feeds with a page offset, and each
 * one answers through onFetchingComplete, onFetchingMoreComplete or onError. Those callbacks clear
 * isFeedLoading, which stops the scroll listener from asking for a second page while one is
 * pending. The sort dialog saves its choice through PrefUtils, and the parent HomeFragment
 * supplies the sorting views through setFilterSetUp.
 */
package com.lanrivel.android.rnr.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.seltemex.android.store.utils.CommonUtils;
import com.lanrivel.android.rnr.MyperksApplication;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.api_service_executor.RestClient;
import com.lanrivel.android.rnr.language_presenter.CommonScreenLabelPresenter;
import com.lanrivel.android.rnr.language_presenter.HomeScreenLabelPresenter;
import com.lanrivel.android.rnr.model.ScoreCardLabel;
import com.lanrivel.android.rnr.model.adapters.FeedAdapter;
import com.lanrivel.android.rnr.model.bean.NewFeed;
import com.lanrivel.android.rnr.model.bean.UserData;
import com.lanrivel.android.rnr.util.ColorFromAPI;
import com.lanrivel.android.rnr.util.Constants;
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.util.Methods;
import com.lanrivel.android.rnr.util.PrefUtils;
import com.lanrivel.android.rnr.util.Utils;
import com.lanrivel.android.rnr.util.Validator;
import com.lanrivel.android.rnr.util.api.Feeds;
import com.lanrivel.android.rnr.util.api.Notifications;
import com.lanrivel.android.rnr.util.shimmer.ShimmerRecyclerView;
import com.lanrivel.android.rnr.voice_appreciation.VoiceAppreciationActivity;
import com.lanrivel.android.rnr.voice_appreciation.VoiceParentViewController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.animators.ScaleInAnimator;

/**
 * Displays the feed list together with the happiness, thanks now and wish cards and the sorting
 * filter.
 */
public class FeedFragment extends Fragment implements Feeds.FeedFetchingListener {

  /**
   * Joins the cache directory path to the filter-based file name in deleteCacheFeedsFile.
   */
  private static final String PATH_DELIMITER = "/";
  private static final String TAG = "Feed Fragment";

  /**
   * Host activity, captured in initActivityInstance during onCreate; it is used for preferences,
   * connectivity checks, toasts and every Feeds request.
   */
  private Activity context;
  private View rootView;


  /**
   * Rebuilt by bindFeeds and populateNewFeeds over newFeedsArray, so later changes to that list
   * appear once notifyDataSetChanged is called.
   */
  private FeedAdapter feedAdapter;
  private ShimmerRecyclerView recycler;

  /**
   * Loading dialog built in initActivityInstance; every fetch callback and onDestroy dismiss it.
   */
  private SweetAlertDialog progressDialog;

  /**
   * Pull-to-refresh container; its spinner is started by resetFeeds(true) and stopped in the fetch
   * callbacks.
   */
  private SwipeRefreshLayout feedLayout;
  /**
   * Created in initActivityInstance; every request passes this fragment as the listener for the
   * result.
   */
  private Feeds feeds;
  private Button newFeedsButton;
  private View noFeedMessage;
  /**
   * Footer progress view that slides in while a further page is being requested and slides out
   * when the request ends.
   */
  private View loadMoreView;

  /**
   * Cached copy of the recent-status preference: true when the recently created sort is active,
   * false for recently updated. The sort handlers use it to ignore re-selecting the current sort.
   */
  private boolean isReset;
  /**
   * Taken from the parent HomeFragment in setFilterSetUp; while it is null, hideViews and
   * showViews do nothing.
   */
  private View sortingParent;


  /**
   * First visible position from the previous scroll event; comparing it with the new one tells the
   * scroll direction.
   */
  private int currentFirstVisibleItem;
  /**
   * Set to true before each request and back to false in each callback, so at most one request
   * triggered by scrolling is in flight at a time.
   */
  private boolean isFeedLoading;
  /**
   * Start index of the last requested page: 0 for the first page, raised by Constants.FEED_LIMIT
   * for each page loaded by scrolling, and lowered again in onError.
   */
  private int offset;
  // feed type filter by default  company so that initially company feeds will be displayed
  private String feedFilter = "company";
  // holds all feeds
  private List<NewFeed> newFeedsArray = new ArrayList<>();
  // holds cached pre feeds
  private File feedCacheFile;
  // indicates previous existence of cache
  private boolean cacheAvailable = true;

  private HomeScreenLabelPresenter homeScreenLabelPresenter;
  private CommonScreenLabelPresenter commonScreenLabelPresenter;
  /**
   * Registered in onCreate for the local broadcast UPLOADING_MEDIA_FILE_STATUS and unregistered in
   * onDestroy; it only redraws the adapter and leaves the list unchanged.
   */
  private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {

    @Override
    public void onReceive(Context context, Intent intent) {
      Logger.e(TAG, "mMessageReceiver for update feeds");
      if (feedAdapter != null) feedAdapter.notifyDataSetChanged();
      else Logger.e(TAG,"Feed adapter is null in mMessageReceiver");
    }
  };

  /**
   * Only stores the filter; it takes effect on the next fetch, and addHappinessCard adds its cards
   * only when this value equals "company", ignoring case.
   */
  public void setFeedFilter(String feedFilter) {
    this.feedFilter = feedFilter;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Reports the screen before any view exists, so the event is sent once for each fragment
    // instance created.
    Methods.trackScreenOnFirebase(getActivity(), "Feed");
    if (getActivity() != null)
      LocalBroadcastManager.getInstance(getActivity()).registerReceiver((mMessageReceiver),
          new IntentFilter("UPLOADING_MEDIA_FILE_STATUS"));
    homeScreenLabelPresenter = HomeScreenLabelPresenter.getInstance(context);
    commonScreenLabelPresenter = CommonScreenLabelPresenter.getInstance(context);
    // Sets context, feeds and progressDialog; any fetch, dialog dismissal or card building relies
    // on this having run first.
    initActivityInstance();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, final ViewGroup container,
      Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    rootView = inflater.inflate(R.layout.fragment_feed, container, false);
    // Finds the views before setTheme runs, because setTheme colours loadMoreView, which is looked
    // up here.
    setLayoutRef(rootView);
    setTheme();
    return rootView;
  }

  /**
   * Clears the feed list, rebuilds the cards and fetches the feeds again
   */
  public void resetFeedlayout() {
    // Empties the current list and notifies the old adapter so that it shows no stale rows before
    // the list is replaced.
    newFeedsArray.clear();
    if (feedAdapter != null) {
      feedAdapter.notifyDataSetChanged();
    }
    feedAvailable();
    // getFeedsFromLocal hands back a new empty list, so the old adapter no longer sees this list;
    // bindFeeds below must create one over it.
    newFeedsArray = getFeedsFromLocal();
    // Order matters: the happiness card goes in at index 0, then the thanks now card is inserted
    // at 0 ahead of it. From an empty list this gives [happiness, wish] and then [thanks now,
    // happiness, wish].
    addHappinessCard();
    addThanksNowCard();
    bindFeeds();
    // Without a connection nothing is requested, and only the built-in cards stay on screen.
    updateLocalFeeds();
  }

  /**
   * Fetches the first page of feeds from the server
   */
  private void updateLocalFeeds() {
    // When offline the shimmer is not started and isFeedLoading stays as it was.
    if (Validator.isConnected(context)) {
      isFeedLoading = true;
      recycler.showShimmerAdapter();
      // A reset always restarts paging from the first page.
      offset = 0;
      feeds.fetchFeeds(context, offset, feedFilter, PrefUtils.getSelectedSortingFilter(context),
          null, this);
    }
  }

  /**
   * Method to add happiness card for the feed index number 0
   */
  private void addHappinessCard() {
    // Only the widget config's happiness meter flag and the company filter decide whether wish
    // cards are added. The happiness card also needs the company happiness config to be active,
    // the card not to have been cancelled in the application, and the user to be active.
    ScoreCardLabel scoreCardLabel = PrefUtils.getWidgetConfig(context);
    if (scoreCardLabel != null && scoreCardLabel.isHappinessMeterDisplay()) {
      if (feedFilter.equalsIgnoreCase("company")) {
        if (FeedAdapter.getHappinessConfig(context) != null
            && FeedAdapter.getHappinessConfig(context).isCompanyHappinessActiveInd()) {
          if (!MyperksApplication.isHappinessCardCancelled()) {
            if (PrefUtils.getUserActiveIndicator(context)) {
              // Skips the insert when the list is null or a card with id -1 already sits at index
              // 0 or 1, so repeated calls add at most one happiness card.
              if (newFeedsArray != null && !isHappinessCardAvail()) {
                NewFeed newFeed = new NewFeed();
                newFeed.setHappinessViewDraw(true);
                // The id -1 marks the happiness card; isHappinessCardAvail looks for this id.
                newFeed.setId(-1L);
                newFeedsArray.add(0, newFeed);
              } else {
                Logger.i(TAG, "feed list is blank");
              }
            } else {
              Logger.i(TAG, "Happiness value is Already pushed");
            }
          } else {
            Logger.i(TAG, "Happiness card is already cancelled");
          }
        } else {
          Logger.i(TAG, "Happiness sharing features is not avaliable for this company");
        }
        // Runs for the company filter even when the happiness card itself was skipped by the inner
        // checks.
        addWishCards();
      } else {
        Logger.i(TAG, "No need to add Happiness card");
      }
    }
  }


  /**
   * Adds the wish card holding the birthday, marriage and job anniversary cards
   */
  private void addWishCards() {
    // Gathers up to three sub-cards: birthday, marriage anniversary and job anniversary. Each
    // needs a non-empty user list from PrefUtils and its display flag set in the widget config.
    // For example, birthday users present with birthday display on and no marriage or job data
    // gives a wish card holding one sub-card.
    List<NewFeed> wishCardList = new ArrayList<>();


    // ADD BIRTHDAY CARD
    UserData userDataBirthdayList = PrefUtils.getBirthdayUsers(context);
    // A missing widget config makes every display check below fail, so no wish card is built.
    ScoreCardLabel scoreCardLabel = PrefUtils.getWidgetConfig(context);

    if (userDataBirthdayList != null && userDataBirthdayList.getData() != null
        && !userDataBirthdayList.getData().isEmpty() && scoreCardLabel != null
        && scoreCardLabel.isBirthdayDisplay()) {

      NewFeed birthdayFeed = new NewFeed();
      birthdayFeed.setId(Constants.FeedWishCardIds.WISH_TYPE_BIRTHDAY.intValue());
      birthdayFeed.setUserData(userDataBirthdayList);
      wishCardList.add(birthdayFeed);

    } else {
      Logger.i(TAG, "No need to add birthday card");
    }


    // ADD MARRIAGE CARD

    UserData userDataMarriageAnniversary = PrefUtils.getMarriageAnniversaryUsers(context);

    if (userDataMarriageAnniversary != null && userDataMarriageAnniversary.getData() != null
        && !userDataMarriageAnniversary.getData().isEmpty() && scoreCardLabel != null
        && scoreCardLabel.isAnniversaryDisplay()) {

      NewFeed marriageFeed = new NewFeed();
      marriageFeed.setId(Constants.FeedWishCardIds.WISH_TYPE_MARRIAGE_ANNIVERSARY.intValue());
      marriageFeed.setUserData(userDataMarriageAnniversary);
      wishCardList.add(marriageFeed);

    } else {
      Logger.i(TAG, "No need to add marriage card");
    }

    // ADD JOB ANNIVERSARY CARD

    UserData userJobAnniversary = PrefUtils.getJobAnniversaryUsers(context);

    if (userJobAnniversary != null && userJobAnniversary.getData() != null
        && !userJobAnniversary.getData().isEmpty() && scoreCardLabel != null
        && scoreCardLabel.isJobAnniversaryDisplay()) {

      NewFeed jobAnniversaryFeed = new NewFeed();
      jobAnniversaryFeed.setId(Constants.FeedWishCardIds.WISH_TYPE_JOB_ANNIVERSARY.intValue());
      jobAnniversaryFeed.setUserData(userJobAnniversary);
      wishCardList.add(jobAnniversaryFeed);

    } else {
      Logger.i(TAG, "No need to add JobAnniversary card");
    }


    // When none of the three qualifies, no wish card is added at all.
    if (!wishCardList.isEmpty()) {
      // Checking by id keeps the wish card single across the repeated calls from populateNewFeeds
      // and the fetch callbacks.
      if (!isWishCardAdded(Constants.FeedWishCardIds.WISH_CARD_ID)) {
        NewFeed wishCard = new NewFeed();
        wishCard.setId(Constants.FeedWishCardIds.WISH_CARD_ID.intValue());
        wishCard.setWishCardFeedList(wishCardList);
        // Appended at the current end of the list; in updateHasLikedList the list is empty at this
        // point, so the wish card ends up ahead of the fetched feeds.
        newFeedsArray.add(wishCard);
      } else {
        Logger.i(TAG, "No need to add wish card.its already added");
      }
    }
  }


  /**
   * Linear scan comparing each item's id with the given id; it returns false for a null or empty
   * list.
   */
  private boolean isWishCardAdded(int wishCardId) {
    if (newFeedsArray != null && !newFeedsArray.isEmpty()) {
      for (int i = 0; i < newFeedsArray.size(); i++) {
        if (newFeedsArray.get(i).getId() == wishCardId) {
          return true;
        }
      }
    }
    return false;
  }


  /**
   * Adds the card with the fixed marker id 45342 at index 0 when the widget config shows the
   * dashboard widget and no such card exists yet. The else branch covers a missing config and a
   * disabled widget as well as an existing card.
   */
  private void addThanksNowCard() {
    ScoreCardLabel scoreCardLabel = PrefUtils.getWidgetConfig(context);
    if (newFeedsArray != null && !hasThanksNowCard() && scoreCardLabel != null
        && scoreCardLabel.isDashboardWidgetDisplay()) {
      NewFeed newFeed = new NewFeed();
      newFeed.setId(45342L);
      newFeedsArray.add(0, newFeed);
    } else {
      Logger.i(TAG, "Already has a Thanks Now Card!");
    }
  }

  /**
   * Returns true if the feeds already has a Thanks Now View Card
   */
  private boolean hasThanksNowCard() {
    // Unlike the happiness check, this scans the whole list for the marker id 45342.
    if (newFeedsArray != null && !newFeedsArray.isEmpty()) {
      for (int i = 0; i < newFeedsArray.size(); i++) {
        if (newFeedsArray.get(i).getId() == 45342L) {
          return true;
        }
      }
    }
    return false;
  }

  @Override
  public void onActivityCreated(Bundle savedState) {
    super.onActivityCreated(savedState);
    // Hides the soft keyboard once the host activity exists; getView is non-null here because
    // onCreateView returned the inflated layout.
    InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(
        Context.INPUT_METHOD_SERVICE);
    inputManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
  }

  @Override
  public void onStart() {
    super.onStart();
    // Paired with reportActivityStop in onStop so that analytics sessions follow the fragment's
    // visible lifetime.
    GoogleAnalytics.getInstance(context).reportActivityStart(getActivity());
  }

  @Override
  public void onStop() {
    super.onStop();
    GoogleAnalytics.getInstance(context).reportActivityStop(getActivity());
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Clears the list so the adapter holds no feed data after the fragment is destroyed.
    if (newFeedsArray != null) {
      newFeedsArray.clear();
    }
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
    // context is set in initActivityInstance, so the receiver registered in onCreate is
    // unregistered only through that reference.
    if (context != null) {
      LocalBroadcastManager.getInstance(context).unregisterReceiver(
          mMessageReceiver);
    }
  }

  /**
   * Used to hide the toolbar of the recyclerview when the list is scrolled Animates the drop down
   * to slide out
   */
  private void hideViews() {
    if (sortingParent != null) {
      // Slides the sorting bar down by its own height; showViews moves it back to 0.
      sortingParent.animate().translationY(sortingParent.getHeight())
          .setInterpolator(new DecelerateInterpolator(2));
    }
  }

  /**
   * Used to show the toolbar of the recyclerview when the list is scrolled Animates the drop down
   * to slide in
   */
  private void showViews() {
    if (sortingParent != null) {
      sortingParent.animate().translationY(0).setInterpolator(new AccelerateInterpolator(2));
    }
  }

  /**
   * Shows the new feeds when the user clicks the newFeedsButton
   */
  private void populateNewFeeds() {
    // Adds any missing cards to the current list (the id checks prevent duplicates), then builds a
    // new adapter over it and removes the button, the empty message, the dialog and the shimmer.
    if (context != null) {
      addHappinessCard();
      addThanksNowCard();
      newFeedsButton.setVisibility(View.GONE);
      noFeedMessage.setVisibility(View.GONE);
      feedAdapter = new FeedAdapter(newFeedsArray, context, this);
      recycler.setAdapter(feedAdapter);
      progressDialog.dismiss();
      recycler.hideShimmerAdapter();
    }
  }

  /**
   * To check whether happiness views already available
   */
  private boolean isHappinessCardAvail() {
    // Only indexes 0 and 1 are checked, because the thanks now card may sit ahead of the happiness
    // card. For example, [thanks now, happiness, …] matches at index 1, while a happiness card at
    // index 2 would not be found.
    boolean isHappinessViewDraw = false;
    if (newFeedsArray != null && !newFeedsArray.isEmpty()) {
      if ((newFeedsArray.get(0) != null
          && newFeedsArray.get(0).getId() == -1L)
          || (newFeedsArray.size() > 1 && newFeedsArray.get(1) != null
          && newFeedsArray.get(1).getId() == -1L)) {
        isHappinessViewDraw = true;
        return isHappinessViewDraw;
      } else {
        return isHappinessViewDraw;
      }
    }
    return isHappinessViewDraw;
  }

  /**
   * Gets the references from the XML layout fragment_feed and assigns them to variables.
   */

  private void setLayoutRef(View rootView) {
    loadMoreView = rootView.findViewById(R.id.loadmore);
    // Uses the rootView field; in onCreateView this is the same view as the parameter.
    recycler = (ShimmerRecyclerView) this.rootView.findViewById(R.id.feed_list);
    recycler.showShimmerAdapter();
    // The layout manager must be set before setScrollListener, which reads it back and casts it.
    recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
    setScrollListener();
    newFeedsButton = (Button) rootView.findViewById(R.id.newFeedButton);
    Utils.setButtonTint(newFeedsButton);
    noFeedMessage = rootView.findViewById(R.id.no_feeds_message);
    newFeedsButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        populateNewFeeds();
      }
    });
    feedLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.feed_container);
    // View.findViewById returns the view itself when its own id matches, so this paints feedLayout
    // white.
    feedLayout.findViewById(R.id.feed_container).setBackgroundColor(Color.WHITE);
    feedLayout.setColorSchemeResources(R.color.blue_normal,
        R.color.green_normal,
        R.color.purple_normal,
        R.color.red_normal);
    feedLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // A pull refresh also updates the notification count before refetching the first page with
        // the spinner showing.
        Notifications.updateNotificationCount(getActivity());
        resetFeeds(true);
      }
    });

    final FloatingActionButton voiceFloatingBttn = (FloatingActionButton) rootView.findViewById(
        R.id.voice_floating_bttn);
    Utils.setFloatingColor(voiceFloatingBttn);

    voiceFloatingBttn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        openVoiceController();
      }
    });


    // Wired to open the voice controller but left hidden, so that flow starts only once the button
    // is made visible.
    voiceFloatingBttn.setVisibility(View.GONE);

  }

  /**
   * Configures the scroll listener for the recyclerview Loading the more feeds is taken care
   * of using this and sorting of the feeds
   */
  private void setScrollListener() {
    // The listener asks for the next page when the last item comes into view, then shows or hides
    // the sorting bar depending on the scroll direction. Nothing happens while offline.
    final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recycler.getLayoutManager();
    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
      int totalItemCount;
      int findFirstVisibleItem;
      int lastVisibleItem;

      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (CommonUtils.isConnected(context)) {
          linearLayoutManager.getChildCount();
          totalItemCount = linearLayoutManager.getItemCount();
          findFirstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
          lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
          if (!isFeedLoading) {
            // -1 means no item is laid out. For example, with 12 items a last visible position of
            // 11 matches 12 - 1 and starts the next request; the built-in cards count towards the
            // item total.
            if (lastVisibleItem != -1 && lastVisibleItem == totalItemCount - 1) {
              // Advances paging before the request: offset 0 becomes FEED_LIMIT, then 2 ×
              // FEED_LIMIT, and so on.
              offset = offset + Constants.FEED_LIMIT;
              loadMoreVisibiltyVisible();
              // Set before the call so that scroll events during the request cannot start it
              // again.
              isFeedLoading = true;

              feeds.fetchFeeds(context, offset, feedFilter,
                  PrefUtils.getSelectedSortingFilter(context), null, FeedFragment.this);
            }
          }
          // A larger first position means scrolling down, which hides the bar; a smaller one shows
          // it; an equal one leaves it alone.
          if (currentFirstVisibleItem < findFirstVisibleItem) {
            FeedFragment.this.hideViews();
          }
          if (currentFirstVisibleItem > findFirstVisibleItem) {
            FeedFragment.this.showViews();
          }

          currentFirstVisibleItem = findFirstVisibleItem;
        }
      }
    });
  }

  /**
   * Hides the loading progress bar at the bottom of the recyclerview
   */
  private void loadMoreVisibiltyGone() {
    // Slides the footer down by its height over 200 ms while it is marked GONE at once;
    // setFillAfter keeps the end position.
    TranslateAnimation animate = new TranslateAnimation(0, 0, 0, loadMoreView.getHeight());
    animate.setDuration(200);
    animate.setFillAfter(true);
    loadMoreView.startAnimation(animate);
    loadMoreView.setVisibility(View.GONE);
  }

  /**
   * Shows the progress bar at the bottom of the recyclerview while more feeds are being loaded
   */

  private void loadMoreVisibiltyVisible() {
    TranslateAnimation animate = new TranslateAnimation(0, 0, loadMoreView.getHeight(), 0);
    animate.setDuration(200);
    animate.setFillAfter(true);
    loadMoreView.startAnimation(animate);
    loadMoreView.setVisibility(View.VISIBLE);
  }

  /**
   * Resets the feed with latest feeds by clearing the existing feeds It removes the
   * existing feeds and loads the feeds from the server Used by the Pull to refresh
   */

  private void resetFeeds(boolean isRefresh) {
    // Restarts from offset 0. isRefresh shows the pull spinner only for pull-to-refresh and event
    // filter changes, while sort changes rely on the shimmer.
    if (Validator.isConnected(context)) {
      isFeedLoading = true;

      // Brings back the sorting bar in case scrolling had hidden it.
      showViews();

      feedLayout.setRefreshing(isRefresh);
      offset = 0;
      Logger.e(TAG, "Fetching feeds " + feedFilter);
      feeds.fetchFeeds(context, offset, feedFilter,
          PrefUtils.getSelectedSortingFilter(context), null, this);
    } else {
      Toast.makeText(context, commonScreenLabelPresenter.getNoInternetConnectionLabel(),
          Toast.LENGTH_LONG).show();
      // When offline the spinner is stopped and the list, offset and loading flag stay as they
      // were.
      feedLayout.setRefreshing(false);
    }
  }

  /**
   * Function to set fliter results
   */

  public void setFilterSetUp() {
    // Works only when the parent is a HomeFragment; otherwise sortingParent stays null and the
    // sort views get no click handlers. initFilter runs either way to load isReset.
    if (getParentFragment() instanceof HomeFragment) {
      Logger.e(TAG, "Home fragment is not null");
      final HomeFragment homeFragment = (HomeFragment) getParentFragment();
      sortingParent = homeFragment.getSortingParent();
      homeFragment.getSorting().setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          filterAlert();
        }
      });
      homeFragment.getSortingFilter().setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          homeFragment.filtersVisible();
        }
      });
    } else {
      Logger.e(TAG, "Home fragment is null");
    }
    initFilter();
  }

  public void applyFilter(boolean isReset, Integer filterId) {
    // If the call is from sorting filter method
    if (filterId.equals(Constants.FeedFilterIds.SORTING_FILTER)) {
      PrefUtils.storeRecentStatus(context, isReset);
      if (this.isReset != PrefUtils.getRecentStatus(context)) {
        initFilter();
        feedAvailable();
        recycler.showShimmerAdapter();
        resetFeeds(false);
      } else {
        Logger.i(TAG, "Already sorted");
      }
    } else {
      // Any other filter id always refetches the first page.
      feedAvailable();
      recycler.showShimmerAdapter();
      resetFeeds(false);
    }
  }

  private void initFilter() {
    isReset = PrefUtils.getRecentStatus(context);
  }

  public static Fragment getVisibleFragment(Activity activity) {
    if (activity != null) {
      // Assumes the activity is a HomeActivity; the cast fails for any other activity. It returns
      // the first visible fragment in the manager's order, or null.
      FragmentManager fragmentManager = ((HomeActivity) activity).getSupportFragmentManager();
      List<Fragment> fragments = fragmentManager.getFragments();
      if (fragments != null) {
        for (Fragment fragment : fragments) {
          if (fragment != null && fragment.isVisible()) {
            return fragment;
          }
        }
      }
    }
    return null;
  }

  /**
   * Function to delete previous feeds from the cache
   */
  private void deleteCacheFeedsFile(Context mContext, String outputPath) {
    // Builds cacheDir + "/" + outputPath + "feedCache.json"; for the filter "company" this is
    // <cache>/companyfeedCache.json, with no separator before the file name.
    StringBuilder finalPath = new StringBuilder();
    File outDir = mContext.getCacheDir();
    finalPath.append(outDir.getPath());
    finalPath.append(PATH_DELIMITER);
    finalPath.append(outputPath);
    finalPath.append("feedCache.json");
    File outputFile = new File(finalPath.toString());
    if (outputFile.exists()) {
      if (outputFile.delete()) {
        Logger.i(TAG, "Feed cache is deleted");
      }
      // Set to false whenever the file existed, even if delete returned false.
      cacheAvailable = false;
    }
  }

  /**
   * Shows a Dialog view containing the ordering of the feeds. The user can choose the Order
   * of the feeds using this
   */
  private void filterAlert() {
    if (getActivity() != null) {
      BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getActivity());
      bottomSheetDialog.setCancelable(true);
      bottomSheetDialog.setCanceledOnTouchOutside(true);

      final Dialog dialog = bottomSheetDialog;
      // The content view must be set before setFilterAlertLayoutRef looks up views inside the
      // dialog.
      bottomSheetDialog.setContentView(R.layout.filter_layout);
      setFilterAlertLayoutRef(dialog);
      WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
      Window window = bottomSheetDialog.getWindow();
      // Copies the window's current attributes so that only the width changes, to match the
      // parent.
      layoutParams.copyFrom(window.getAttributes());
      layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
      window.setAttributes(layoutParams);

      bottomSheetDialog.show();
    }
  }

  /**
   * Gets the layout ref from the filter_layout.xml
   */
  private void setFilterAlertLayoutRef(final Dialog dialog) {
    // Both the radio buttons and their surrounding rows call the same two handlers. The stored
    // recent status decides which option starts checked, bold and black, while the other is shown
    // grey and normal.
    TextView filterYearTextview = (TextView) dialog.findViewById(R.id.soryby_label);
    filterYearTextview.setText(homeScreenLabelPresenter.getSortByFilterLabel());
    ColorFromAPI.setBrandColorText(filterYearTextview);
    TextView createdByTextView = (TextView) dialog.findViewById(R.id.created_textview);
    TextView updatedTxtView = (TextView) dialog.findViewById(R.id.updated_tv);

    createdByTextView.setText(homeScreenLabelPresenter.getRecentlyCreatedFilterLabel());
    updatedTxtView.setText(homeScreenLabelPresenter.getRecentlyUpdatedFilterLabel());

    final RadioButton createdBtn = (RadioButton) dialog.findViewById(R.id.created_by_sorting_radio);
    createdBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        createdFilterSelected(dialog);
      }
    });
    final RadioButton modifiedBtn =
        (RadioButton) dialog.findViewById(R.id.modified_by_sorting_radio);
    modifiedBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        modifiedFilterSelected(dialog);
      }
    });
    if (PrefUtils.getRecentStatus(context)) {
      modifiedBtn.setChecked(false);
      createdBtn.setChecked(true);
      createdByTextView.setTextColor(ContextCompat.getColor(context, R.color.black));
      createdByTextView.setTypeface(null, Typeface.BOLD);
      // Sizes are read as pixels from dimens and applied with COMPLEX_UNIT_PX so they are not
      // scaled a second time.
      createdByTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
          getResources().getDimensionPixelSize(R.dimen.filter_label_font_text_size_bold));
      updatedTxtView.setTextColor(ContextCompat.getColor(context, R.color.gray));
      updatedTxtView.setTypeface(null, Typeface.NORMAL);
      updatedTxtView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
          getResources().getDimensionPixelSize(R.dimen.filter_label_font_text_size_normal));
    } else {
      modifiedBtn.setChecked(true);
      createdBtn.setChecked(false);
      updatedTxtView.setTextColor(ContextCompat.getColor(context, R.color.black));
      updatedTxtView.setTypeface(null, Typeface.BOLD);
      updatedTxtView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
          getResources().getDimensionPixelSize(R.dimen.filter_label_font_text_size_bold));
      createdByTextView.setTextColor(ContextCompat.getColor(context, R.color.gray));
      createdByTextView.setTypeface(null, Typeface.NORMAL);
      createdByTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
          getResources().getDimensionPixelSize(R.dimen.filter_label_font_text_size_normal));
    }
    dialog.findViewById(R.id.created_by_sorting).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        createdFilterSelected(dialog);
      }
    });
    dialog.findViewById(R.id.modified_by_sorting).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        modifiedFilterSelected(dialog);
      }
    });
  }

  /**
   * Callback upon user selecting the Modified Filter
   */
  private void modifiedFilterSelected(Dialog dialog) {
    // Does nothing beyond closing the dialog when the modified sort is already active (isReset
    // false). Otherwise, when online, it clears the list, deletes the cache for the current filter
    // and applies the sort with false. feedAdapter must already exist, since it is notified
    // without a null check.
    if (dialog != null) {
      dialog.dismiss();
    }
    if (!isReset) {
      return;
    }
    if (Validator.isConnected(context)) {
      newFeedsArray.clear();
      feedAdapter.notifyDataSetChanged();
      deleteCacheFeedsFile(context, feedFilter);
      applyFilter(false, Constants.FeedFilterIds.SORTING_FILTER);
    } else {
      Toast.makeText(context, commonScreenLabelPresenter.getNoInternetConnectionLabel(),
          Toast.LENGTH_LONG).show();
    }
  }

  /**
   * Callback upon user selecting the Created Filter
   */
  private void createdFilterSelected(Dialog dialog) {
    // Mirror of modifiedFilterSelected for the created sort; here the dialog is not null-checked
    // before dismissal.
    dialog.dismiss();
    if (isReset) {
      return;
    }
    if (Validator.isConnected(context)) {
      newFeedsArray.clear();
      feedAdapter.notifyDataSetChanged();
      deleteCacheFeedsFile(context, feedFilter);
      applyFilter(true, Constants.FeedFilterIds.SORTING_FILTER);
    } else {
      Toast.makeText(context, commonScreenLabelPresenter.getNoInternetConnectionLabel(),
          Toast.LENGTH_LONG).show();
    }
  }

  /**
   * Method to apply event type filter
   */
  public void applyEventTypeFilter() {
    // Meant to follow setFeedFilter: it clears the list, deletes the cache file named after the
    // newly set filter and refetches the first page with the pull spinner. When offline only a
    // toast is shown.
    if (getActivity() != null) {
      if (Validator.isConnected(getActivity())) {
        feedAvailable();
        recycler.showShimmerAdapter();
        newFeedsArray.clear();
        feedAdapter.notifyDataSetChanged();
        deleteCacheFeedsFile(getActivity(), feedFilter);
        resetFeeds(true);
      } else {
        Toast.makeText(getActivity(), commonScreenLabelPresenter.getNoInternetConnectionLabel(),
            Toast.LENGTH_LONG).show();
      }
    }
  }

  /**
   * Callback upon successful fetching of the feeds from the server
   */
  @Override
  public void onFetchingComplete(List<NewFeed> feedsArray) {
    // Callback for the first page. Fetched feeds replace the list; an empty or null result keeps
    // the current list and only adds missing cards, showing the empty message if the list is still
    // empty. In every case the dialog and shimmer are hidden and the sorting bar is shown.
    isFeedLoading = false;
    feedLayout.setRefreshing(false);
    if (feedsArray != null && !feedsArray.isEmpty()) {
      feedAvailable();
      try {
        updateHasLikedList(feedsArray);
      } catch (Exception e) {
        // A failure while rebuilding the list is logged, and the loaders are hidden so the screen
        // does not stay in a loading state.
        Logger.e(TAG, "" + e);
        progressDialog.dismiss();
        recycler.hideShimmerAdapter();

      }
    } else {
      addHappinessCard();
      addThanksNowCard();
      if (newFeedsArray == null || newFeedsArray.isEmpty()) {
        noFeedAvailable();
      }
    }
    progressDialog.dismiss();
    recycler.hideShimmerAdapter();
    showViews();
  }

  /**
   * Replaces the feed list with the newly fetched feeds
   */
  private void updateHasLikedList(List<NewFeed> feedsArray) {
    // Clears the list and re-adds the cards before appending, so the order becomes [thanks now,
    // happiness, wish, feed1 … feedN].
    if (!feedsArray.isEmpty()) {
      newFeedsArray.clear();
      addHappinessCard();
      addThanksNowCard();
    }
    for (int i = 0; i < feedsArray.size(); i++) {
      newFeedsArray.add(feedsArray.get(i));
    }

    newFeedsButton.setVisibility(View.GONE);
    noFeedMessage.setVisibility(View.GONE);
  }

  /**
   * Callback upon fetching more feeds
   */

  @Override
  public void onFetchingMoreComplete(List<NewFeed> feedList) {

    // Appends the page after everything already shown; feedList must not be null, since addAll
    // would throw.
    isFeedLoading = false;
    progressDialog.dismiss();
    loadMoreVisibiltyGone();
    newFeedsArray.addAll(feedList);
    feedAdapter.notifyDataSetChanged();
    showViews();
  }


  /**
   * Handles a failed feed request
   */
  @Override
  public void onError(int statusCode, String responseMsg, int loadMoreStatus) {
    isFeedLoading = false;
    progressDialog.dismiss();
    // A status of 0 means the shimmer for a first load is showing and must be hidden; the footer
    // is hidden in either case.
    if (loadMoreStatus == 0) {
      recycler.hideShimmerAdapter();
    }
    feedLayout.setRefreshing(false);
    loadMoreVisibiltyGone();
    // A failed page is requested again on the next scroll.
    if (offset > 0) {
      offset = offset - Constants.FEED_LIMIT;
    }
    // Turning the status code and message into user feedback is left to RestClient.
    RestClient.handleErrorResponse(context, statusCode, responseMsg);
    showViews();

  }

  /**
   * Sets the theme color of the app to the UI elements
   */
  private void setTheme() {
    // Applies the brand colour to the whole layout and separately to the load-more footer.
    ColorFromAPI.setBrandColor(rootView);
    ColorFromAPI.setBrandColor(loadMoreView);

  }

  /**
   * Initializes the activity
   */


  private void initActivityInstance() {
    context = getActivity();
    // Feeds needs a FragmentActivity, so the host activity is cast here.
    feeds = new Feeds((FragmentActivity) context);
    progressDialog =
        Methods.createSweetAlertDailogue(context, commonScreenLabelPresenter.getLoadingLabel());

  }

  /**
   * Returns an empty list; no feeds are loaded from a local cache
   */

  private List<NewFeed> getFeedsFromLocal() {
    // Each call gives a new list, which is why resetFeedlayout must bind a new adapter afterwards.
    return new ArrayList<>();
  }

  /**
   * Sets the feed adapter to the recyclerview
   */

  private void bindFeeds() {
    // Needs a list and an attached activity. Each call builds a new adapter with a scale-in
    // animator: 100 ms additions with an overshoot, and change animations off so that
    // notifyDataSetChanged updates do not cross-fade.
    if (newFeedsArray != null && getActivity() != null) {
      feedAdapter = new FeedAdapter(newFeedsArray, getActivity(), this);
      ScaleInAnimator animator = new ScaleInAnimator(new OvershootInterpolator(1f));

      animator.setAddDuration(100);
      animator.setSupportsChangeAnimations(false);
      recycler.setItemAnimator(animator);
      recycler.setAdapter(feedAdapter);
    }
  }

  /**
   * When no feeds are available it shows message for the user
   */

  private void noFeedAvailable() {
    // The empty-state text comes from the label presenter; the list is hidden so only the message
    // shows until feedAvailable reverses it.
    TextView noFeedsTv =
        (TextView) rootView.findViewById(R.id.feed_fragment_no_feeds_tv);
    noFeedsTv.setText(commonScreenLabelPresenter.getNoFeedToShowText());

    noFeedMessage.setVisibility(View.VISIBLE);
    recycler.setVisibility(View.GONE);
  }


  /**
   * Used to Set the visibility of the recyclerview
   */
  private void feedAvailable() {
    // Counterpart of noFeedAvailable, called before new data is shown so that a previous empty
    // state does not hide the list.
    noFeedMessage.setVisibility(View.GONE);
    recycler.setVisibility(View.VISIBLE);

  }

  private void openVoiceController() {
    // The voice controller opens only when requestPermission returns true; otherwise nothing is
    // shown.
    if (VoiceAppreciationActivity.requestPermission(context)) {
      VoiceParentViewController voiceParentViewController =
          new VoiceParentViewController(context, "Appreciate", "Spot");
      voiceParentViewController.openVoiceControllerView();
    }
  }

}
