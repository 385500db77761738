/*
 * Lets the user pick users: it shows suggested users first, searches the server as they type,
 * loads more results on scroll, or narrows a list returned by a filter screen, and then hands the
 * picked users back to the caller. Every data path stages its batch in fetchedUserList and merges
 * it into searchedUserList through addFetchedDataToSearchedList, and the adapter shows
 * searchedUserList. clearSearchedUserList drops only unselected rows, so picks survive new
 * searches. serverResultCount is reset on each clear and grown on each merge, and it serves as the
 * paging offset. isAnyFilterApplied switches typing between server search and local matching over
 * filterUserList.
 */
package com.lanrivel.android.rnr.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.chip.ChipGroup;
import com.seltemex.android.store.utils.CommonUtils;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.advanced_search.AdvancedSearchFilterActivity;
import com.lanrivel.android.rnr.advanced_search.SearchUserPresenter;
import com.lanrivel.android.rnr.api_service_executor.ApiExecutor;
import com.lanrivel.android.rnr.api_service_executor.Request;
import com.lanrivel.android.rnr.api_service_executor.ResponseCallback;
import com.lanrivel.android.rnr.api_service_executor.RestClient;
import com.lanrivel.android.rnr.language_presenter.CommonScreenLabelPresenter;
import com.lanrivel.android.rnr.model.UserDetailsList;
import com.lanrivel.android.rnr.model.adapters.SearchUserViewAdapterNew;
import com.lanrivel.android.rnr.model.bean.User;
import com.lanrivel.android.rnr.model.request_bean.AdvancedSearchRequest;
import com.lanrivel.android.rnr.util.ColorFromAPI;
import com.lanrivel.android.rnr.util.Constants;
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.util.Methods;
import com.lanrivel.android.rnr.util.PaginationScrollListener;
import com.lanrivel.android.rnr.util.PrefUtils;
import com.lanrivel.android.rnr.util.Utils;
import com.lanrivel.android.rnr.wall_of_fame.SearchUserRequest;
import com.lanrivel.android.rnr.wall_of_fame.WalOfFameFilter;
import com.lanrivel.android.rnr.wall_of_fame.WallOfFameCategory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Implements TextWatcher itself and registers as the search box's listener, so onTextChanged runs
 * on every edit.
 */
public class SearchUserViewActivityNew extends AppCompatActivity implements TextWatcher {

    /**
     * Intent keys checked in setGlobalLayoutListener; when both are present on a fresh creation on
     * Lollipop or later, the root layout starts invisible.
     */
    public static final String EXTRA_CIRCULAR_REVEAL_X = "EXTRA_CIRCULAR_REVEAL_X";
    public static final String EXTRA_CIRCULAR_REVEAL_Y = "EXTRA_CIRCULAR_REVEAL_Y";
    private View rootLayout;
    private View loadMoreView;
    private EditText mSearchEditText;
    private TextView resultStatus;
    private View progress;

    private RecyclerView searchedUserListRecycleView;
    /**
     * Rows shown by the adapter. Selected users stay here across searches while other rows are
     * replaced. It is always changed in place, because this same object is handed to the adapter
     * when the adapter is created.
     */
    private List<User> searchedUserList = new ArrayList<>();
    /**
     * Staging list for the latest batch; each path clears and refills it before calling
     * addFetchedDataToSearchedList.
     */
    private List<User> fetchedUserList = new ArrayList<>();
    /**
     * Users returned by the filter screen; while a filter is applied, typing matches names against
     * this list instead of calling the server.
     */
    private List<User> filterUserList = new ArrayList<>();
    private SearchUserViewAdapterNew searchUserAdapter;
    private Handler handler;
    /**
     * Replaced in setLayoutRef by the MaxUsers extra and then handed to the adapter when it is
     * created.
     */
    private Integer maxUsers = 1;
    /**
     * Paging is only attempted once searchedUserList holds at least this many rows.
     */
    private int recordLimit = 10;
    private String startTyping = "";
    private String noResultFound = "";

    private ImageView filterImageView;
    private TextView loadingTextView;

    private ChipGroup appliedFiltersList;
    private View selectedFiltersCardParent;
    private WalOfFameFilter filterdata;
    private boolean isAnyFilterApplied = false;

    private int rewardProcessIds;
    private int rewardId;
    private SearchUserPresenter searchUserPresenter;
    /**
     * True while a page request is in flight; the scroll listener reads it through isLoading.
     */
    private boolean isLoadingNewData;
    /**
     * Next page offset. It counts every row received since the last clear, duplicates included, so
     * it tracks how far the server has been read rather than how many rows are visible.
     */
    private int serverResultCount = 0;
    /**
     * Incremented on each searchUser call; callbacks compare the id they captured with this value
     * to drop replies from superseded searches.
     */
    private int searchRequestId = 0;

    private CommonScreenLabelPresenter commonScreenLabelPresenter;

    // Toolbar
    TextView cancelTextView, screenTitleTextView, doneTV;

    /**
     * Returns the live list, not a copy; the Done handler sends it back after removing unselected
     * rows.
     */
    public List<User> getSearchedUserList() {
        return searchedUserList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reward ids are read before setLayoutRef because setUserList there may create the
        // adapter, which receives them only once.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_search_wnew);
        rewardProcessIds = getIntent().getIntExtra("RewardProcessId", 0);
        rewardId = getIntent().getIntExtra("RewardId", 0);
        initPresenter();
        setLayoutRef(savedInstanceState);
        initWallOfFameFilters();
        // Runs after layout setup so the merge can reach the adapter and the progress views
        // already bound.
        fetchSuggestedSearchRequestUsers();
    }

    private void initPresenter() {
        handler = new Handler();
        searchUserPresenter = new SearchUserPresenter(this);
        commonScreenLabelPresenter = CommonScreenLabelPresenter.getInstance(this);
    }

    private void setToolBarRef() {
        cancelTextView = findViewById(R.id.cancel_text_view);
        cancelTextView.setText(commonScreenLabelPresenter.getCancelButtonLabel());
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        doneTV = findViewById(R.id.done_text_view);
        doneTV.setText(commonScreenLabelPresenter.getDoneButtonLabel());
        doneTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing unselected rows first leaves only the picked users in the list returned
                // under ListOfUsers with RESULT_OK.
                clearSearchedUserList();
                Intent intent = new Intent();
                intent.putExtra("ListOfUsers", new UserDetailsList(getSearchedUserList()));
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        screenTitleTextView = findViewById(R.id.screen_title_text_view);
        screenTitleTextView.setText(commonScreenLabelPresenter.getUserLabel());

        filterImageView = (ImageView) findViewById(R.id.filter);

        // openFilterActivity does nothing until filter data has been cached or fetched.
        filterImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFilterActivity();
            }
        });
    }

    private void setLayoutRef(Bundle savedInstanceState) {
        // The toolbar is bound first because it assigns filterImageView, whose visibility the
        // filter fetch sets later.
        setToolBarRef();
        loadMoreView = findViewById(R.id.loadmore);
        ColorFromAPI.setBrandColor(loadMoreView);
        loadingTextView = (TextView) findViewById(R.id.loading);
        progress = findViewById(R.id.wnew_progress);
        resultStatus = (TextView) findViewById(R.id.wnew_current_search_status);
        resultStatus.setText(startTyping);
        searchedUserListRecycleView = (RecyclerView) findViewById(R.id.wnew_searched_user_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        searchedUserListRecycleView.setLayoutManager(linearLayoutManager);
        searchedUserListRecycleView.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // A page load needs a connection, at least recordLimit rows and no active filter,
                // since filtered results come only from filterUserList. Example: with 7 rows
                // nothing is requested; with 10 rows the current search text is sent with offset
                // serverResultCount.
                if (CommonUtils.isConnected(SearchUserViewActivityNew.this)) {
                    if (searchedUserList.size() >= recordLimit && !isAnyFilterApplied) {
                        getUserThroughPagination(mSearchEditText.getText().toString());
                    }
                } else {
                    Toast.makeText(SearchUserViewActivityNew.this, commonScreenLabelPresenter.getNoInternetConnectionLabel(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public boolean isLastPage() {
                return false;
            }

            @Override
            public boolean isLoading() {
                // Reports isLoadingNewData, which is set for the duration of the request made in
                // getUserThroughPagination.
                return isLoadingNewData;
            }
        });


        mSearchEditText = (EditText) findViewById(R.id.wnew_user_search);
        Utils.setHintOnMessageEdittext(this, mSearchEditText, commonScreenLabelPresenter.getSearchLabel());
        mSearchEditText.setFocusable(true);
        mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action is handled and consumed; other actions return
                // false. With a filter active, even empty text is matched locally, and empty text
                // shows every filter user. Without a filter, empty text is ignored.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (isAnyFilterApplied) {
                        searchUserFromFilterUserList(v.getText().toString());
                    } else if (v != null && v.getText() != null && !v.getText().toString().equals("")) {
                        clearSearchedUserList();
                        searchUser(v.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });
        // Each edit now goes to this activity's onTextChanged.
        mSearchEditText.addTextChangedListener(this);
        new ColorFromAPI().setStatusBarColor(this);
        Intent intent = getIntent();
        rootLayout = findViewById(R.id.wnew_parent_layout);
        setGlobalLayoutListener(savedInstanceState, intent);

        Intent reciveIntent = getIntent(); //get the bundle data
        // Read before setUserList, which may build the adapter with this value.
        maxUsers = (Integer) reciveIntent.getSerializableExtra("MaxUsers");
        UserDetailsList userDetailsList = (UserDetailsList) reciveIntent.getSerializableExtra("ListOfUsers");
        // Users passed in by the caller are added as they are, keeping their selected flags,
        // before suggestions load, so the suggestion merge skips them by id.
        setUserList(userDetailsList);

        // Binds the chip group and card parent that bindDataToSelectedFiltersCard needs after a
        // filter result.
        bindFiltersLayoutRefs();
        loadingTextView.setText(commonScreenLabelPresenter.getLoadingLabel());
    }

    private void setUserList(UserDetailsList userDetailsList) {
        // Null or empty input leaves the list and the adapter untouched; otherwise the adapter is
        // created or notified here and the spinner is hidden.
        if (userDetailsList != null && userDetailsList.getListOfUsers() != null && !userDetailsList.getListOfUsers().isEmpty()) {
            searchedUserList.addAll(userDetailsList.getListOfUsers());
            refereshSearchedUserList();
            setInvisibleProgress();
        }
    }

    private void setGlobalLayoutListener(Bundle savedInstanceState, Intent intent) {
        // The root starts invisible only on a fresh creation on Lollipop or later with both reveal
        // coordinates present; in every other case it is shown at once.
        if (savedInstanceState == null
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && intent.hasExtra(EXTRA_CIRCULAR_REVEAL_X)
                && intent.hasExtra(EXTRA_CIRCULAR_REVEAL_Y)) {
            rootLayout.setVisibility(View.INVISIBLE);

            int revealX = intent.getIntExtra(EXTRA_CIRCULAR_REVEAL_X, 0);
            int revealY = intent.getIntExtra(EXTRA_CIRCULAR_REVEAL_Y, 0);

            ViewTreeObserver viewTreeObserver = rootLayout.getViewTreeObserver();
            if (viewTreeObserver.isAlive()) {
                viewTreeObserver.addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // Removes itself on the first layout pass, so it runs once.
                                rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }
                        });
            }
        } else {
            rootLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // avoid triggering event when text is too short
        if (isAnyFilterApplied) { // if filters are applied then fetch the result only from those filter
            // With a filter active, each edit narrows filterUserList locally, an empty query
            // included.
            searchUserFromFilterUserList(s.toString());
        } else {
            // Example: typing "a" only clears unselected rows, while "ab" clears them and starts a
            // server search. Deleting back to one character also just clears.
            if (s.length() > 1) {
                clearSearchedUserList(); // clear previous search list. to prevent fetched list data from appending.
                searchUser(s.toString());
            } else {
                clearSearchedUserList(); // clear previous search list. to prevent fetched list data from appending.
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Offset is the number of rows received since the list was last cleared, so selected users
     * kept from earlier searches are not counted.
     */
    private void getUserThroughPagination(String text) {
        // Set before the request and cleared in both callbacks. Unlike searchUser, this path uses
        // no request id and appends to the list instead of clearing it.
        isLoadingNewData = true;
        SearchUserRequest searchUserRequest = new SearchUserRequest();
        searchUserRequest.setText(text);
        searchUserRequest.setOffset(serverResultCount);
        searchUserRequest.setLimit(Constants.SEARCH_USER_PAGING_LIMIT);
        visibleProgress();
        Request restService = ApiExecutor.build(this, 4137, new ResponseCallback<List<User>>() {
            @Override
            public void onSuccess(List<User> userList, int statusCode) {
                isLoadingNewData = false;
                setInvisibleProgress();
                // An empty page adds nothing and leaves serverResultCount unchanged.
                if (userList != null && !userList.isEmpty()) {
                    fetchedUserList.clear();
                    fetchedUserList.addAll(userList);
                    addFetchedDataToSearchedList();
                }
            }

            @Override
            public void onFailed(int statusCode, String errorMsg) {
                isLoadingNewData = false;
                setInvisibleProgress();
            }
        });
        restService.withQuery(searchUserRequest);
        restService.execute();
    }

    /**
     * Searches users by the given text from the first record and replaces the unselected results.
     */
    private void searchUser(String text) {
        // Captured per call, so only the callback whose id still matches the latest search updates
        // the list. Example: edits "ab" then "abc" issue ids 1 and 2, and a late reply for id 1 is
        // ignored.
        final int requestId = ++searchRequestId;
        SearchUserRequest searchUserRequest = new SearchUserRequest();
        searchUserRequest.setText(text);
        // Always starts at the first record; no limit is set here, unlike paging.
        searchUserRequest.setOffset(0);
        visibleProgress();
        Request restService = ApiExecutor.build(this, 4137, new ResponseCallback<List<User>>() {
            @Override
            public void onSuccess(List<User> userList, int statusCode) {
                if (requestId != searchRequestId) {
                    return;
                }
                setInvisibleProgress();
                // Clears again on reply because rows may have been appended, for example by
                // paging, between the request and its answer. This also resets the offset before
                // the merge.
                clearSearchedUserList();
                if (userList != null && !userList.isEmpty()) {
                    fetchedUserList.clear();
                    fetchedUserList.addAll(userList);
                    addFetchedDataToSearchedList();
                }
            }

            @Override
            public void onFailed(int statusCode, String errorMsg) {
                if (requestId != searchRequestId) {
                    return;
                }
                setInvisibleProgress();
                clearSearchedUserList();
                // On failure only selected rows remain, and showing the error is left to
                // RestClient.
                RestClient.handleErrorResponse(SearchUserViewActivityNew.this, statusCode, errorMsg);
            }
        });
        restService.withQuery(searchUserRequest);
        restService.execute();
    }

    private void clearSearchedUserList() {
        // Removing through the iterator avoids ConcurrentModificationException while dropping
        // unselected users; selected users remain.
        Iterator<User> iterator = searchedUserList.iterator();
        while (iterator.hasNext()) {
            User user = iterator.next();
            if (!user.isSelected()) {
                iterator.remove();
            }
        }
        // Resetting the offset keeps the next page aligned with the new result set.
        serverResultCount = 0;
        refereshSearchedUserList();
    }

    public void refereshSearchedUserList() {
        // The first call creates the adapter with searchedUserList and the current maxUsers and
        // reward ids. Later calls only notify, so those values stay as they were when the adapter
        // was built.
        if (searchUserAdapter == null) {
            searchUserAdapter = new SearchUserViewAdapterNew(this, searchedUserList, maxUsers, rewardId, rewardProcessIds);
            searchedUserListRecycleView.setAdapter(searchUserAdapter);
        } else {
            searchUserAdapter.notifyDataSetChanged();
        }
    }

    private void visibleProgress() {
        // With no rows the centered spinner shows; otherwise the footer slides in below the
        // existing list.
        if (searchedUserList.isEmpty()) {
            progress.setVisibility(View.VISIBLE);
            loadMoreViewFooterGoneVisibilty();
        } else {
            progress.setVisibility(View.INVISIBLE);
            loadMoreViewFooterVisibile();
        }
    }

    public void loadMoreViewFooterVisibile() {
        // Slides from one footer height below its place up to its place over 200 ms; fill-after
        // keeps it at the end position.
        TranslateAnimation animation = new TranslateAnimation(
                0.0f, 0.0f, loadMoreView.getHeight(), 0.0f);
        animation.setFillAfter(true);
        animation.setDuration(200);
        loadMoreView.startAnimation(animation);
        loadMoreView.setVisibility(View.VISIBLE);
    }

    public void loadMoreViewFooterGoneVisibilty() {
        // The reverse slide, from its place down by its own height, before the footer is set GONE.
        TranslateAnimation animation = new TranslateAnimation(
                0.0f, 0.0f, 0.0f, loadMoreView.getHeight());
        animation.setFillAfter(true);
        animation.setDuration(200);
        loadMoreView.startAnimation(animation);
        loadMoreView.setVisibility(View.GONE);
    }

    /**
     * Called after every reply: hides both the spinner and the footer and shows the status text.
     */
    private void setInvisibleProgress() {
        progress.setVisibility(View.INVISIBLE);
        resultStatus.setVisibility(View.VISIBLE);
        resultStatus.setText(noResultFound);
        loadMoreViewFooterGoneVisibilty();
    }

    public void addFetchedDataToSearchedList() {
        // Counts every fetched row, including those skipped as duplicates. Example: a page of 10
        // where 2 users are already selected adds 8 rows but moves the offset by 10.
        serverResultCount += fetchedUserList.size();
        for (User fetchUser : fetchedUserList) {
            if (!searchedUserListHas(fetchUser.getUserId())) {
                // Only newly added users are marked unselected; entries already in the list keep
                // their state.
                fetchUser.setSelected(false);
                searchedUserList.add(fetchUser);
            }
        }
        refereshSearchedUserList();
    }

    public boolean searchedUserListHas(Long userId) {
        for (User user : searchedUserList) {
            // Compares primitive values, so equal ids held in different Long objects match. It is
            // a linear scan, so each merge costs rows times batch size.
            if (user.getUserId().longValue() == userId.longValue()) {
                return true;
            }
        }
        return false;
    }

    private void initWallOfFameFilters() {
        // Cached filters skip the request entirely, and the icon then keeps its layout visibility.
        filterdata = PrefUtils.getWallOfFameFilters(SearchUserViewActivityNew.this);
        if (filterdata == null) {
            ResponseCallback<WalOfFameFilter> responseCallback = new ResponseCallback<WalOfFameFilter>() {

                @Override
                public void onSuccess(WalOfFameFilter response, int statusCode) {
                    filterdata = response;
                    // Only a non-null response is cached, and the icon shows only when data
                    // exists.
                    if (response != null) {
                        PrefUtils.storeWallOfFameFilters(SearchUserViewActivityNew.this, response);
                    }
                    if (filterdata != null) {
                        filterImageView.setVisibility(View.VISIBLE);
                    } else {
                        filterImageView.setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public void onFailed(int statusCode, String errorMsg) {
                    Logger.e("fetchWallOfFameFilters failed", errorMsg + "");
                    // On failure the icon is hidden, so the filter screen cannot be opened.
                    filterImageView.setVisibility(View.INVISIBLE);
                }
            };
            ApiExecutor.build(SearchUserViewActivityNew.this, 4098, responseCallback).execute();
        }
    }

    private void openFilterActivity() {
        // Does nothing until filter data exists; the result comes back in onActivityResult with
        // request code 101.
        if (filterdata != null) {
            Intent i = new Intent(SearchUserViewActivityNew.this, AdvancedSearchFilterActivity.class);
            i.putExtra("filter_data", filterdata);
            startActivityForResult(i, 101);
        }
    }

    private void fetchSuggestedSearchRequestUsers() {
        // Suggestions come from prefs when cached; only a missing or empty cache triggers a
        // request with an empty AdvancedSearchRequest.
        List<User> mSuggestedSearchUsers = PrefUtils.getSuggestedUser(SearchUserViewActivityNew.this);
        if (mSuggestedSearchUsers == null || mSuggestedSearchUsers.isEmpty()) {
            AdvancedSearchRequest advancedSearchRequest = new AdvancedSearchRequest();
            // A blocking dialog covers the request and is dismissed in both callbacks.
            final SweetAlertDialog progressDialog = Methods.createSweetAlertDailogue(this, commonScreenLabelPresenter.getPleaseWaitLabel());
            progressDialog.show();

            ResponseCallback<List<User>> searchRequestHandler = new ResponseCallback<List<User>>() {
                @Override
                public void onSuccess(List<User> data, int code) {
                    if (data != null && !data.isEmpty()) {
                        // Only a non-empty reply is cached, so after an empty one the request is
                        // made again next time.
                        PrefUtils.storeSuggestedUser(SearchUserViewActivityNew.this, data);
                    }
                    progressDialog.dismiss();
                    // Cleared on reply rather than before, so dropping unselected rows, resetting
                    // the offset and loading the new data happen together.
                    clearSearchedUserList(); // clear previous search list. to prevent fetched list data from appending.
                    if (data != null) {
                        fetchedUserList.clear();
                        fetchedUserList.addAll(data); // adding search list in fetched user list to maintain sync while getting next page.
                        addFetchedDataToSearchedList();
                    }
                }

                @Override
                public void onFailed(int code, String errorMessage) {
                    progressDialog.dismiss();
                    RestClient.handleErrorResponse(SearchUserViewActivityNew.this, code, errorMessage);
                }

            };
            Request restService = ApiExecutor.build(SearchUserViewActivityNew.this, 4404, searchRequestHandler);
            restService.withQuery(advancedSearchRequest);
            restService.execute();
        } else {
            // The cached branch merges without clearing first; users already in the list are
            // skipped by id during the merge.
            fetchedUserList.clear();
            fetchedUserList.addAll(mSuggestedSearchUsers);
            addFetchedDataToSearchedList();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The filter screen was accepted. The returned users replace both the staged list and the
        // filter list, unselected rows are dropped, and the chip card is rebound to the new filter
        // state.
        if (resultCode == Activity.RESULT_OK && requestCode == 101 && data != null) {
            isAnyFilterApplied = data.getBooleanExtra("Filter_flag", false);
            filterdata = (WalOfFameFilter) data.getSerializableExtra("filter_data");
            UserDetailsList userDetailsList = (UserDetailsList) data.getSerializableExtra("ListOfUsers");
            clearSearchedUserList(); // clear previous search list. to prevent fetched list data from appending.
            fetchedUserList.clear(); // clear previous fetched list data.
            filterUserList.clear();
            // A null list still runs the merge with nothing staged, which leaves just the selected
            // users.
            if (userDetailsList != null && userDetailsList.getListOfUsers() != null) {
                fetchedUserList.addAll(userDetailsList.getListOfUsers()); // adding search filter user in fetched user
                // list to maintain sync while getting next page.
                filterUserList.addAll(userDetailsList.getListOfUsers());// adding search filter users in list to
                // search text from it
            }
            addFetchedDataToSearchedList();

            searchUserPresenter.bindDataToSelectedFiltersCard(isAnyFilterApplied, filterdata, appliedFiltersList, selectedFiltersCardParent);
        } else if (resultCode == Activity.RESULT_CANCELED && data != null) { // when all the filters are removed.
            filterUserList.clear();
            filterdata = (WalOfFameFilter) data.getSerializableExtra("filter_data");
            isAnyFilterApplied = data.getBooleanExtra("Filter_flag", false);
            fetchSuggestedSearchRequestUsers();

            searchUserPresenter.bindDataToSelectedFiltersCard(isAnyFilterApplied, filterdata, appliedFiltersList, selectedFiltersCardParent);
        }
    }

    /**
     * Fetch user from filter list and save in filter new user list. This list would then be used further for searching users
     */
    private void searchUserFromFilterUserList(String query) {
        List<User> searchUserList = new ArrayList<>();
        // Each query starts again from only the selected users, then adds the matches.
        clearSearchedUserList(); // clear previous search list. to prevent fetched list data from appending.
        fetchedUserList.clear(); // clear previous fetched list data.
        // search text from all filter users
        if (query != null && query.equals("")) {
            // An empty query stages every filter user; a null query matches neither branch, so
            // nothing is staged.
            fetchedUserList.addAll(filterUserList);
        } else if (query != null && filterUserList != null && !filterUserList.isEmpty()) {
            for (int i = 0; i < filterUserList.size(); i++) {
                User user = filterUserList.get(i);
                // Case-insensitive substring match on the name; null users and null names are
                // skipped. Example: query "AR" becomes "ar" and matches "Mark".
                if (user != null && user.getName() != null && user.getName().toLowerCase().contains(query.toLowerCase())) {
                    searchUserList.add(user);
                }
            }
            fetchedUserList.addAll(searchUserList);
        }
        addFetchedDataToSearchedList();
    }

    /**
     * Method to init filter ref and bind data to filter ref
     */
    private void bindFiltersLayoutRefs() {
        // Reset All
        TextView resetAll = (TextView) findViewById(R.id.wnew_user_search_reset_tv);

        SpannableStringBuilder resetAllText = new SpannableStringBuilder(commonScreenLabelPresenter.getResetAllLabel());
        // The span covers the whole label, from 0 to its length, inclusive-exclusive.
        resetAllText.setSpan(Methods.setBlueSpanWithoutLink(this), 0, resetAllText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        resetAll.setText(resetAllText);
        resetAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetAllMethod();
            }
        });

        List<TextView> allTextViews = new ArrayList<>();
        allTextViews.add(resetAll);
        Utils.setPoppinsMedium(allTextViews);

        // Kept as fields for the bindDataToSelectedFiltersCard calls made after filtering or a
        // reset.
        appliedFiltersList = (ChipGroup) findViewById(R.id.wnew_user_search_applied_filters_list);
        selectedFiltersCardParent = findViewById(R.id.wnew_user_search_selected_filters_parent);
    }

    private void resetAllMethod() {
        filterUserList.clear();
        // Clears the selections inside filterdata itself, so the object later sent to the filter
        // screen carries none; null filter data skips this step.
        if (filterdata != null) {
            resetSelectedFilterList(filterdata.getCountry());
            resetSelectedFilterList(filterdata.getDepartment());
            resetSelectedFilterList(filterdata.getDesignation());
            resetSelectedFilterList(filterdata.getLocation());
            resetSelectedFilterList(filterdata.getUnit());
            resetSelectedFilterList(filterdata.getDivision());
            resetSelectedFilterList(filterdata.getLegalEntity());
            resetSelectedFilterList(filterdata.getFunction());
            resetSelectedFilterList(filterdata.getEmployeeBand());
        }

        // The flag is cleared before reloading, so later typing goes back to server search.
        isAnyFilterApplied = false;
        fetchSuggestedSearchRequestUsers();
        searchUserPresenter.bindDataToSelectedFiltersCard(isAnyFilterApplied, filterdata, appliedFiltersList, selectedFiltersCardParent);
    }

    private void resetSelectedFilterList(List<? extends WallOfFameCategory> categoryList) {
        // Null or empty category lists are skipped.
        if (categoryList != null && !categoryList.isEmpty()) {
            for (int i = 0; i < categoryList.size(); i++) {
                categoryList.get(i).setSelected(false);
            }
        }
    }

}
