/*
 * Runs a user search screen whose single list (searchedUserList) is filled from one of three
 * sources: a server text search, suggested users (cached in preferences or fetched once), or the
 * user list returned by the advanced filter screen. Typing reaches onTextChanged, which sends a
 * server search when no filter is applied, or else filters tempUserList, the last filter result,
 * by name on the device. Every clear of the list increments searchRequestId, and each request
 * callback compares it with the value captured at send time to drop stale responses. Filter state
 * (filterdata, isAnyFilterApplied) is loaded at start, goes to the filter screen and back through
 * onActivityResult, and is cleared by the reset label.
 */
package com.lanrivel.android.rnr.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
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
import com.lanrivel.android.rnr.model.adapters.SearchUserViewAdapter;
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
import java.util.List;

/**
 * The activity registers itself as the TextWatcher of the search box, so its onTextChanged runs on
 * every edit, including programmatic setText calls.
 */
public class SearchUserViewActivity extends AppCompatActivity implements TextWatcher  {

    private EditText mSearchEditText;
    private RecyclerView searchedUserListRecycleView;
    private static final String TAG = SearchUserViewActivity.class.getSimpleName();
    private Handler handler;
    /**
     * The adapter holds this exact list object, so the list is only cleared and refilled in place,
     * never reassigned, and notifyDataSetChanged is enough to show changes.
     */
    private List<User> searchedUserList = new ArrayList<User>();
    private SearchUserViewAdapter searchUserAdapter;
    private View progress, loadMoreView;
    private View delete;
    /**
     * True only while a pagination request is in flight; the scroll listener reads it through
     * isLoading to avoid asking for the same page twice.
     */
    private boolean isLoadingNewData;
    /**
     * Generation counter: callbacks capture it when sent and ignore their result if any clear
     * happened since, so a slow reply for "ab" cannot overwrite results for "abc".
     */
    private int searchRequestId;
    /**
     * Minimum list size before paging is attempted; a first page with fewer than 10 users is
     * treated as complete.
     */
    private int recordLimit=10;
    private ChipGroup appliedFiltersList;
    private WalOfFameFilter filterdata;
    private View selectedFiltersCardParent;
    private SearchUserPresenter searchUserPresenter;
    /**
     * Switches typing from server search to local name filtering over tempUserList.
     */
    private boolean isAnyFilterApplied = false;
    private ImageView filterImageView;
    /**
     * Full user list returned by the filter screen, kept so each keystroke can re-filter from it
     * rather than from the already narrowed visible list.
     */
    private List<User> tempUserList=new ArrayList<>();
    private CommonScreenLabelPresenter commonScreenLabelPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_search);
        // Runs first because setLayoutRef reads labels from commonScreenLabelPresenter; views must
        // exist before the two network calls, whose callbacks touch filterImageView and the list.
        initPresenter();
        setLayoutRef();
        initWallOfFameFilters();
        fetchSuggestedSearchRequestUsers();
    }

    private void initPresenter() {
        handler = new Handler();
        searchUserPresenter=new SearchUserPresenter(this);
        commonScreenLabelPresenter = CommonScreenLabelPresenter.getInstance(this);
    }

    private void setLayoutRef() {
        loadMoreView=findViewById(R.id.loadmore);
        ColorFromAPI.setBrandColor(loadMoreView);
        Toolbar toolbar = (Toolbar) findViewById(R.id.searchtoolbar);
        ColorFromAPI.setBrandColor(toolbar);
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.abc_primary_text_material_dark));
        ColorFromAPI.setBrandColor(getWindow().getDecorView().getRootView(), R.id.searchtoolbar);
        findViewById(R.id.back_image).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        progress = findViewById(R.id.progress);
        delete = findViewById(R.id.delete);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing first invalidates pending responses; setText("") then fires
                // onTextChanged, which clears again and hides this delete icon.
                clearSearchedUserList();
                mSearchEditText.setText("");
            }
        });

        searchedUserListRecycleView = (RecyclerView) findViewById(R.id.searched_user_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        searchedUserListRecycleView.setLayoutManager(layoutManager);
        searchedUserListRecycleView.addOnScrollListener(new PaginationScrollListener(layoutManager) {
            @Override
            protected void loadMoreItems() {
                // Paging needs a connection, at least recordLimit users already shown, no filter
                // applied and non-empty text: with 10 results for "an", scrolling requests the
                // next page from offset 10, while with 7 results nothing more is asked.
                if(CommonUtils.isConnected(SearchUserViewActivity.this)) {
                    if (searchedUserList.size() >= (recordLimit) && !isAnyFilterApplied && mSearchEditText.getText().length() > 0) {

                        getUserThroughPagination(mSearchEditText.getText().toString());
                    }
                }  else {
                    Toast.makeText(SearchUserViewActivity.this , commonScreenLabelPresenter.getNoInternetConnectionLabel() , Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public boolean isLastPage() {
                // The listener is never told the list has ended; the conditions in loadMoreItems
                // are what stop further requests.
                return false;
            }

            @Override
            public boolean isLoading() {
                return isLoadingNewData;
            }
        });

        mSearchEditText = (EditText) findViewById(R.id.user_search);
        Utils.setHintOnMessageEdittext(this,mSearchEditText,commonScreenLabelPresenter.getSearchLabel());
        mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // On the search key, a filtered list is re-filtered locally (empty text restores
                // the whole filter result); otherwise non-empty text restarts a server search.
                // Returning true consumes the action.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    if(isAnyFilterApplied){
                        searchUserFromFilterUserList(v.getText().toString());
                    }else{
                        if(v != null && v.getText() != null && !v.getText().toString().equals("")){
                            clearSearchedUserList();
                            searchUser(v.getText().toString());
                        }
                    }
                    Logger.d(TAG,"setLayoutRef - onEditorAction");
                    return true;
                }else{
                    return false;
                }
            }
        });
        mSearchEditText.setFocusable(true);
        mSearchEditText.addTextChangedListener(this);
        ColorFromAPI colorFromAPI = new ColorFromAPI();
        colorFromAPI.setStatusBarColor(this);
        filterImageView = (ImageView)findViewById(R.id.filter);
        filterImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFilterActivity();
            }
        });
        TextView resetText = (TextView) findViewById(R.id.user_search_reset_tv);
        // Sets Spannable color
        SpannableStringBuilder ssb = new SpannableStringBuilder(commonScreenLabelPresenter.getResetAllLabel());

        // The blue span covers the whole reset label, from index 0 to its length.
        ssb.setSpan(Methods.setBlueSpanWithoutLink(this), 0 ,ssb.length() , Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        resetText.setText(ssb);

        resetText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetAllMethod();
            }
        });
        List<TextView> textViews = new ArrayList<>();
        textViews.add(resetText);
        //define font
        Utils.setPoppinsMedium(textViews);

        appliedFiltersList = (ChipGroup) findViewById(R.id.user_search_applied_filters_list);
        selectedFiltersCardParent  = (View) findViewById(R.id.user_search_selected_filters_parent);
        TextView loadingTv = (TextView) findViewById(R.id.user_search_activity_loading_tv);
        loadingTv.setText(commonScreenLabelPresenter.getLoadingLabel());
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    private void setInvisibleDeleteView(){
        delete.setVisibility(View.INVISIBLE);
    }

    private void visibleDeleteView(){
        delete.setVisibility(View.VISIBLE);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // With a filter applied, every edit re-filters locally and the delete icon is left as is.
        // Otherwise the list is always cleared, and a search is sent only from two characters:
        // typing "a" just empties the list, "ab" searches for "ab".
        if(isAnyFilterApplied) {
            searchUserFromFilterUserList(charSequence.toString());
        }else{
            if(charSequence.length() > 1) {
                clearSearchedUserList();
                searchUser(charSequence.toString());
            }else{
                clearSearchedUserList();
            }
            if(charSequence.length() > 0){
                visibleDeleteView();
            }else{
                setInvisibleDeleteView();
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * Requests the next page of the current text search, starting at the current list size, so
     * with 10 users loaded the offset is 10. The flag is set before sending so the scroll listener
     * does not fire a duplicate.
     */
    private void getUserThroughPagination(String inputText) {
        isLoadingNewData = true;
        SearchUserRequest query = new SearchUserRequest();
        query.setOffset(searchedUserList.size());
        query.setText(inputText);
        query.setLimit(Constants.SEARCH_USER_PAGING_LIMIT);
        final int requestId = searchRequestId;
        visibleProgress();
        Request request = ApiExecutor.build(SearchUserViewActivity.this, 4137, new ResponseCallback<List<User>>() {
            @Override
            public void onSuccess(List<User> userList, int httpResponseCode) {
                // The loading flag and progress are reset before the stale check, so a dropped
                // response still allows later paging.
                isLoadingNewData = false;
                setInvisibleProgress();
                // A clear since sending, such as a new keystroke, means this page belongs to an
                // older search and is discarded.
                if (requestId != searchRequestId) {
                    return;
                }
                if (userList != null && !userList.isEmpty()) {
                    searchedUserList.addAll(userList);
                    refereshSearchedUserList();
                }
            }

            @Override
            public void onFailed(int httpStatusCode, String statusMessage) {
                isLoadingNewData = false;
                setInvisibleProgress();
            }
        });
        request.withQuery(query);
        request.execute();
    }

    /**
     * Starts a fresh text search from offset 0; callers clear the list beforehand, which also
     * makes any earlier search stale.
     */
    private void searchUser(String inputText) {
        SearchUserRequest query = new SearchUserRequest();
        query.setOffset(0);
        query.setText(inputText);
        final int requestId = searchRequestId;
        visibleProgress();
        Request request = ApiExecutor.build(SearchUserViewActivity.this, 4137, new ResponseCallback<List<User>>() {

            @Override
            public void onFailed(int httpStatusCode, String statusMessage) {
                setInvisibleProgress();
                if (requestId != searchRequestId) {
                    return;
                }
                // Failure of the current search empties the list before the error is reported.
                clearSearchedUserList();
                RestClient.handleErrorResponse(SearchUserViewActivity.this,httpStatusCode,statusMessage);
            }

            @Override
            public void onSuccess(List<User> userList, int httpResponseCode) {
                setInvisibleProgress();
                if (requestId != searchRequestId) {
                    return;
                }
                // Clearing here also increments searchRequestId, so any other request sent before
                // this response arrived will be ignored.
                clearSearchedUserList();
                if (userList != null && !userList.isEmpty()) {
                    searchedUserList.addAll(userList);
                    refereshSearchedUserList();
                }
            }

        });
        request.withQuery(query);
        request.execute();
    }

    private void clearSearchedUserList() {
        // Incrementing before clearing is what invalidates every request still in flight.
        searchRequestId++;
        searchedUserList.clear();
        refereshSearchedUserList();
    }

    private void refereshSearchedUserList() {
        // The adapter is created lazily on the first refresh and bound to searchedUserList; later
        // refreshes only notify it.
        if(searchUserAdapter == null){
            searchUserAdapter = new SearchUserViewAdapter(this, searchedUserList);
            searchedUserListRecycleView.setAdapter(searchUserAdapter);
        }else{
            searchUserAdapter.notifyDataSetChanged();
        }

    }

    private void visibleProgress(){
        // An empty list shows the full-screen progress view; a non-empty one, as when paging,
        // shows the sliding footer instead.
        if(searchedUserList.isEmpty()){
            progress.setVisibility(View.VISIBLE);
            loadMoreViewFooterGoneVisibilty();
        }else {
            progress.setVisibility(View.INVISIBLE);
            loadMoreViewFooterVisibile();
        }
    }

    private void setInvisibleProgress(){
        progress.setVisibility(View.INVISIBLE);
        loadMoreViewFooterGoneVisibilty();
    }

    public void loadMoreViewFooterVisibile()
    {
        // Slides the footer up from its own height to its place over 200 ms; setFillAfter keeps
        // the end position after the animation.
        TranslateAnimation a = new TranslateAnimation(0.0f, 0.0f, loadMoreView.getHeight(), 0.0f);
        a.setFillAfter(true);
        a.setDuration(200);
        loadMoreView.startAnimation(a);
        loadMoreView.setVisibility(View.VISIBLE);
    }

    public void loadMoreViewFooterGoneVisibilty(){
        // Slides the footer down by its own height over 200 ms before it is marked gone.
        TranslateAnimation a = new TranslateAnimation(0.0f, 0.0f,0.0f, loadMoreView.getHeight());
        a.setFillAfter(true);
        a.setDuration(200);
        loadMoreView.startAnimation(a);
        loadMoreView.setVisibility(View.GONE);
    }

    private void openFilterActivity() {
        // The filter button does nothing until filterdata is loaded; request code 101 is what
        // onActivityResult matches for the result.
        if(filterdata != null) {
            Intent intent = new Intent(SearchUserViewActivity.this, AdvancedSearchFilterActivity.class);
            intent.putExtra("filter_data", filterdata);
            startActivityForResult(intent, 101);
        }
    }

    private void initWallOfFameFilters() {
        // Preferences are checked first and the server is asked only when nothing is stored; a
        // non-null result is stored so later screens skip the request.
        filterdata = PrefUtils.getWallOfFameFilters(this);
        if(filterdata == null) {
            Request request = ApiExecutor.build(this, 4098, new ResponseCallback<WalOfFameFilter>() {
                @Override
                public void onFailed(int httpStatusCode, String statusMessage) {
                    Logger.e("fetchWallOfFameFilters failed", "" + statusMessage);
                    // Without filter data the filter icon is hidden, since openFilterActivity
                    // would ignore the tap anyway.
                    filterImageView.setVisibility(View.INVISIBLE);
                    RestClient.handleErrorResponse(SearchUserViewActivity.this,httpStatusCode,statusMessage);
                }

                @Override
                public void onSuccess(WalOfFameFilter data, int httpResponseCode) {
                    Logger.d(TAG, "initWallOfFameFilters - successfully fetched wall of fame filters!");
                    filterdata = data;
                    if (data != null) {
                        PrefUtils.storeWallOfFameFilters(SearchUserViewActivity.this, data);
                    }
                    if (filterdata != null) {
                        filterImageView.setVisibility(View.VISIBLE);
                    }else{
                        filterImageView.setVisibility(View.INVISIBLE);
                    }
                }
            });
            //invoke the request
            request.execute();
        }
    }

    private void fetchSuggestedSearchRequestUsers() {
        // Stored suggested users are shown at once; otherwise they are fetched with an empty
        // AdvancedSearchRequest behind a blocking dialog, and a non-empty reply is stored for next
        // time.
        List<User> userList = PrefUtils.getSuggestedUser(this);
        if (userList != null && !userList.isEmpty()) {
            setInvisibleProgress();
            clearSearchedUserList();
            searchedUserList.addAll(userList);
            refereshSearchedUserList();
        }else {

            final AdvancedSearchRequest searchRequest = new AdvancedSearchRequest();
            final SweetAlertDialog progressDialog = Methods.createSweetAlertDailogue(this, commonScreenLabelPresenter.getPleaseWaitLabel());
            progressDialog.show();
            Request request = ApiExecutor.build(this, 4404, new ResponseCallback<List<User>>() {

                @Override
                public void onFailed(int httpStatusCode, String statusMessage) {
                    progressDialog.dismiss();
                    RestClient.handleErrorResponse(SearchUserViewActivity.this, httpStatusCode, statusMessage);
                }

                @Override
                public void onSuccess(List<User> data, int httpResponseCode) {

                    if (data != null && !data.isEmpty()) {
                        PrefUtils.storeSuggestedUser(SearchUserViewActivity.this, data);
                    }
                    // The dialog is dismissed and the list replaced even when the reply is empty,
                    // leaving an empty list.
                    progressDialog.dismiss();
                    setInvisibleProgress();
                    clearSearchedUserList();
                    if (data != null && !data.isEmpty()) {
                        searchedUserList.addAll(data);
                    }
                    refereshSearchedUserList();
                }
            });

            request.withQuery(searchRequest);
            request.execute();

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An accepted filter result replaces the list and is also copied into tempUserList, so
        // later typing filters within it; the applied-filter chips are then rebuilt.
        if( resultCode == RESULT_OK && requestCode == 101) {
            if(data != null){
                boolean isFilterApplied = data.getBooleanExtra("Filter_flag", false);
                isAnyFilterApplied = isFilterApplied;
                filterdata = (WalOfFameFilter) data.getSerializableExtra("filter_data");
                UserDetailsList allUserList = (UserDetailsList) data.getSerializableExtra("ListOfUsers");
                setInvisibleProgress();
                clearSearchedUserList();
                tempUserList.clear();
                if(allUserList != null && allUserList.getListOfUsers() != null && !allUserList.getListOfUsers().isEmpty()){
                    searchedUserList.addAll(allUserList.getListOfUsers());
                    tempUserList.addAll(allUserList.getListOfUsers());
                }
                refereshSearchedUserList();
                searchUserPresenter.bindDataToSelectedFiltersCard(isAnyFilterApplied,filterdata,appliedFiltersList,selectedFiltersCardParent);
            }
        }
        else if(resultCode == RESULT_CANCELED && data != null){
            // Clear Search List
            tempUserList.clear();
            // A cancelled filter screen that still returns data drops the filtered results,
            // restores the filter state it sends back and reloads the suggested users. This branch
            // does not check the request code.
            clearSearchedUserList();
            refereshSearchedUserList();
            // set Filters Data
            filterdata = (WalOfFameFilter) data.getSerializableExtra("filter_data");
            isAnyFilterApplied = data.getBooleanExtra("Filter_flag", false);
            fetchSuggestedSearchRequestUsers();
            searchUserPresenter.bindDataToSelectedFiltersCard(isAnyFilterApplied,filterdata,appliedFiltersList,selectedFiltersCardParent);
        }
    }

    /**
     * Empty input restores the whole filter result; other input keeps only matching names. Null
     * input leaves the list empty.
     */
    private void searchUserFromFilterUserList(String userInput) {
        clearSearchedUserList();
        if(userInput != null) {
            if (userInput.equals("")) {
                searchedUserList.addAll(tempUserList);
                refereshSearchedUserList();
            }else {
                showUsersOnBasisOfInputText(userInput);
            }
        }
    }

    private void showUsersOnBasisOfInputText(String userInput) {
        if(tempUserList != null && !tempUserList.isEmpty()) {
            for(int i=0;i<tempUserList.size();i++) {
                User user = tempUserList.get(i);
                if(user != null && user.getName() != null) {
                    // Case-insensitive substring match in the default locale: input "AN" keeps a
                    // user named "Joanna". Users or names that are null are skipped.
                    if(user.getName().toLowerCase().contains(userInput.toLowerCase())) {
                        searchedUserList.add(user);
                    }
                }
            }
        }
        refereshSearchedUserList();
    }

    /**
     * Unselects every category inside filterdata in place, so the next filter screen opens with
     * nothing selected, then returns to suggested users and hides the chips.
     */
    private void resetAllMethod() {
        tempUserList.clear();
        clearSearchedUserList();
        refereshSearchedUserList();
        if(filterdata !=null) {
            resetSelectedFilterList(filterdata.getCountry());
            resetSelectedFilterList(filterdata.getDepartment());
            resetSelectedFilterList(filterdata.getLegalEntity());
            resetSelectedFilterList(filterdata.getDesignation());
            resetSelectedFilterList(filterdata.getLocation());
            resetSelectedFilterList(filterdata.getUnit());
            resetSelectedFilterList(filterdata.getEmployeeBand());
            resetSelectedFilterList(filterdata.getDivision());
            resetSelectedFilterList(filterdata.getFunction());
        }
        isAnyFilterApplied = false;
        fetchSuggestedSearchRequestUsers();
        searchUserPresenter.bindDataToSelectedFiltersCard(isAnyFilterApplied,filterdata,appliedFiltersList,selectedFiltersCardParent);
    }

    private void resetSelectedFilterList(List<? extends WallOfFameCategory> list) {
        if(list != null && !list.isEmpty()) {
            for(int i =0; i < list.size(); i++ ) {
                // Handles any category list; null or empty lists are skipped.
                list.get(i).setSelected(false);
            }
        }
    }
}
