/*
 * Shows the users who reacted to one feed item, with a tab for each reaction type that has
 * reactions. onCreate reads the feed id and requests the reaction counts (request 4449). When the
 * counts arrive, they become the tab list, the tabs are built and the first page of users is
 * requested (request 4448, offset 0). Switching tabs or pressing retry clears the list and
 * requests it again, and scrolling appends more pages at offset users.size(). The users list is
 * shared with the adapter, selectedReacted is the filter sent with every user request, and
 * isLoadingNewData holds back overlapping page loads.
 */
package com.lanrivel.android.rnr.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.seltemex.android.store.utils.CommonUtils;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.api_service_executor.ApiExecutor;
import com.lanrivel.android.rnr.api_service_executor.Request;
import com.lanrivel.android.rnr.api_service_executor.ResponseCallback;
import com.lanrivel.android.rnr.feed.ReactionPresenter;
import com.lanrivel.android.rnr.language_presenter.CommonScreenLabelPresenter;
import com.lanrivel.android.rnr.language_presenter.FeedUILabelPresenter;
import com.lanrivel.android.rnr.model.adapters.ReactedUserAdapter;
import com.lanrivel.android.rnr.model.bean.ReactedCount;
import com.lanrivel.android.rnr.model.bean.ReactedTabData;
import com.lanrivel.android.rnr.model.bean.User;
import com.lanrivel.android.rnr.model.request_bean.ReactedUserListRequest;
import com.lanrivel.android.rnr.util.Constants;
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.util.PaginationScrollListener;
import com.lanrivel.android.rnr.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class ReactedUserList extends AppCompatActivity {
    private TabLayout tabLayout;
    private RecyclerView listView;
    private View loadMoreView;
    private View retry;
    private Button retryButton;
    private View networkStatus;
    private TextView networkStatusTitle;
    private TextView networkStatusSubTitle;

    private CommonScreenLabelPresenter commonScreenLabelPresenter;
    private FeedUILabelPresenter feedUILabelPresenter;
    /**
     * Taken from the intent extra "id", or -1 when the extra is absent; every request sends it.
     */
    private long feedId;
    /**
     * One entry per tab, in the same order as the tabs, so a tab position indexes this list; it
     * stays null until the counts request succeeds.
     */
    private List<ReactedTabData> reactedTabDataList;
    /**
     * The same list instance is given to the adapter, so it is cleared and refilled in place and
     * never reassigned.
     */
    private List<User> users = new ArrayList<>();
    private ReactedUserAdapter searchUserAdapter;
    /**
     * Reaction id sent as the user-list filter; null selects the entry built without an id (the
     * "All" tab) or means no filter.
     */
    private Integer selectedReacted;
    /**
     * Response of the counts request; getReactedCateg and the count helpers read it, so it must be
     * set before they run.
     */
    private ReactedCount reactedCount;

    private TextView cancelTextView;
    private TextView screenTitleTextView;
    private TextView doneTextView;
    /**
     * True only while a pagination request is in flight; the scroll listener reads it through
     * isLoading so it does not start a second page load.
     */
    private boolean isLoadingNewData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        feedId=getIntent().getLongExtra("id",-1);
        setContentView(R.layout.reacted_user_list_layout);
        // Must run before setLayoutRef, because setToolBarRef reads the cancel label from
        // commonScreenLabelPresenter.
        initPresenter();
        setLayoutRef();
        // Users are not loaded here; they are requested only after the counts arrive and the tabs
        // exist.
        getReactedUserCount();
    }

    private void initPresenter() {
        commonScreenLabelPresenter = CommonScreenLabelPresenter.getInstance(this);
        feedUILabelPresenter = FeedUILabelPresenter.getInstance(this);
    }

    private void setLayoutRef()
    {
        setToolBarRef();
        tabLayout = (TabLayout) findViewById(R.id.tabs);

        listView =(RecyclerView)findViewById(R.id.user_list);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(linearLayoutManager);
        PaginationScrollListener paginationScrollListener = new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // A next page is requested only when a full page is already loaded: if the limit
                // were 20 and 15 users were shown, no request is made.
                if(CommonUtils.isConnected(ReactedUserList.this))
                {
                    if (users.size() >= Constants.SEARCH_USER_PAGING_LIMIT) {
                        getUserThroughPagination();
                    }
                }else
                {
                    Toast.makeText(ReactedUserList.this,commonScreenLabelPresenter.getNoInternetConnectionLabel(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public boolean isLastPage() {
                // Never reports a last page, so only the size check in loadMoreItems decides
                // whether a request is sent.
                return false;
            }

            @Override
            public boolean isLoading() {
                return isLoadingNewData;
            }
        };
        listView.addOnScrollListener(paginationScrollListener);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab with no id (the "All" tab), or missing tab data, clears the filter so all
                // reactions are requested.
                if(reactedTabDataList!=null && !reactedTabDataList.isEmpty()&& reactedTabDataList.get(tab.getPosition()).getId()!=null)
                {
                    selectedReacted = reactedTabDataList.get(tab.getPosition()).getId();
                }else
                {
                    selectedReacted = null;
                }
                ReactionPresenter.setViewColorReactionType(tabLayout,selectedReacted,ReactedUserList.this);
                // Clearing first removes the previous tab's users and changes users.size(), so a
                // page response still in flight fails its offset check and is dropped.
                users.clear();
                refereshSearchedUserList();
                fetchUsers();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                Logger.d("onTabUnselected","onTabUnselected");
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                Logger.d("onTabReselected","onTabReselected");

            }
        });
        loadMoreView= findViewById(R.id.loadmore);
        retry= findViewById(R.id.retry);
        retryButton=(Button)findViewById(R.id.retry_bttn);
        retryButton.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               users.clear();
               refereshSearchedUserList();
               // If the tabs were built, only the user list is reloaded; otherwise the counts
               // request failed earlier and is repeated, and it rebuilds the tabs.
               if(reactedTabDataList!=null && !reactedTabDataList.isEmpty())
               {
                   fetchUsers();
               }else
               {
                   getReactedUserCount();
               }

           }
       });
        networkStatus = findViewById(R.id.network_status);
        networkStatusTitle = (TextView) findViewById(R.id.network_status_title);
        networkStatusSubTitle=(TextView)findViewById(R.id.network_status_subtitle);
    }

    private void setToolBarRef() {
        cancelTextView = (TextView)findViewById(R.id.cancel_text_view);
        cancelTextView.setText(commonScreenLabelPresenter.getCancelButtonLabel());
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        doneTextView = (TextView)findViewById(R.id.done_text_view);
        // The done action and the screen title are left blank on this screen.
        doneTextView.setText("");

        screenTitleTextView = (TextView)findViewById(R.id.screen_title_text_view);
        screenTitleTextView.setText("");
    }

    /**
     * With no users yet, only the network status view is shown in place of the list; with users
     * already loaded, the list stays visible and the load-more footer appears below it.
     */
    private void requestIsinPrcoessing() {
        if (users.isEmpty())
        {
            listView.setVisibility(View.GONE);
            retry.setVisibility(View.GONE);
            loadMoreView.setVisibility(View.GONE);
            networkStatus.setVisibility(View.VISIBLE);
        } else
        {
            listView.setVisibility(View.VISIBLE);
            retry.setVisibility(View.GONE);
            networkStatus.setVisibility(View.GONE);
            Utils.loadMoreViewFooterVisibile(loadMoreView);
        }
    }

    /**
     * An empty result hides the list, retry and status views alike, so no error screen appears
     * when nobody reacted.
     */
    private void visibleMainContent() {
        if (users != null && !users.isEmpty()) {
            listView.setVisibility(View.VISIBLE);
            retry.setVisibility(View.GONE);
            networkStatus.setVisibility(View.GONE);
            Utils.loadMoreViewFooterGoneVisibilty(loadMoreView);
        } else
        {
            listView.setVisibility(View.GONE);
            retry.setVisibility(View.GONE);
            networkStatus.setVisibility(View.GONE);
            Utils.loadMoreViewFooterGoneVisibilty(loadMoreView);
        }
    }

    private void visibleRetry(int errorCode) {
        // Only error code 1001 gets the no-internet title; any other code leaves the title blank,
        // while the subtitle and the retry label are always set.
        if(errorCode == 1001)
            networkStatusTitle.setText(commonScreenLabelPresenter.getNoInternetConnectionLabel());
        else
            networkStatusTitle.setText("");
        networkStatusSubTitle.setText(commonScreenLabelPresenter.getProblemConnectingServerText());
        retryButton.setText(commonScreenLabelPresenter.getRetryLabel());
        listView.setVisibility(View.GONE);
        retry.setVisibility(View.VISIBLE);
        networkStatus.setVisibility(View.GONE);
        Utils.loadMoreViewFooterGoneVisibilty(loadMoreView);
    }

    private void getReactedUserCount()
    {
        requestIsinPrcoessing();
        ReactedUserListRequest reactedUserListRequest = new ReactedUserListRequest();
        reactedUserListRequest.setFeedId(feedId);
        // The counts must be stored before getReactedCateg reads them, and the tabs built before
        // fetchUsers so that selectedReacted holds the default filter.
        Request request = ApiExecutor.build(this,4449,new ResponseCallback<ReactedCount>(){
            @Override
            public void onSuccess(ReactedCount count, int responseCode) {
                reactedCount = count;
                reactedTabDataList = getReactedCateg();
                fillAndInitDefaultReactedtab();
                fetchUsers();
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                // A failed counts request leaves reactedTabDataList null, which makes the retry
                // button repeat this request.
                visibleRetry(errorCode);
            }
        });
        request.withQuery(reactedUserListRequest);
        request.execute();
    }

    /**
     * Always loads the first page (offset 0) for the current filter and replaces the whole list.
     */
    private void fetchUsers()
    {
        requestIsinPrcoessing();
        ReactedUserListRequest reactedUserListRequest = new ReactedUserListRequest();
        reactedUserListRequest.setFeedId(feedId);
        reactedUserListRequest.setLimit(Constants.SEARCH_USER_PAGING_LIMIT);
        reactedUserListRequest.setOffset(0);
        reactedUserListRequest.setReactionType(selectedReacted);
        Request request = ApiExecutor.build(this, 4448, new ResponseCallback<List<User>>() {
            @Override
            public void onSuccess(List<User> userList, int responseCode) {
               // Cleared again because pagination may have added users after the request was sent.
               users.clear();
                if(userList!=null)
                 users.addAll(userList);
                refereshSearchedUserList();
                visibleMainContent();
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                visibleRetry(errorCode);
            }
        });
        request.withQuery(reactedUserListRequest);
        request.execute();
    }

    private void getUserThroughPagination()
    {
        // Set before the request so that scroll events arriving meanwhile do not start a second
        // page load.
        isLoadingNewData = true;
        requestIsinPrcoessing();
        ReactedUserListRequest reactedUserListRequest = new ReactedUserListRequest();
        reactedUserListRequest.setFeedId(feedId);
        reactedUserListRequest.setLimit(Constants.SEARCH_USER_PAGING_LIMIT);
        // The offset equals the number of users already shown, so with 20 loaded the next page
        // starts at 20; it and the filter are saved for checking the response.
        final int requestedOffset = users.size();
        final Integer requestedReaction = selectedReacted;
        reactedUserListRequest.setOffset(requestedOffset);
        reactedUserListRequest.setReactionType(selectedReacted);
        final Request request = ApiExecutor.build(this,4448, new ResponseCallback<List<User>>() {
            @Override
            public void onSuccess(List<User> userList, int responseCode) {
                // Reset before the stale check, so pagination is not blocked after a response is
                // dropped.
                isLoadingNewData = false;
                boolean sameReaction = requestedReaction == null ? selectedReacted == null : requestedReaction.equals(selectedReacted);
                // Drops the page if the tab changed or the list was cleared or reloaded: a request
                // sent at offset 20 that returns after a tab switch finds size 0 and is ignored.
                if (!sameReaction || users.size() != requestedOffset) {
                    return;
                }
                if(userList!=null) {
                    users.addAll(userList);
                    refereshSearchedUserList();
                }
                visibleMainContent();
            }

            // A failed page keeps the users already loaded and hides only the footer, so scrolling
            // again retries the load.
            @Override
            public void onFailed(int errorCode, String errorMessage) {
                isLoadingNewData = false;
                Toast.makeText(ReactedUserList.this,commonScreenLabelPresenter.getNoInternetConnectionLabel(),Toast.LENGTH_SHORT).show();
                Utils.loadMoreViewFooterGoneVisibilty(loadMoreView);
            }
        });
        request.withQuery(reactedUserListRequest);
        request.execute();
    }

    /**
     * The adapter is created once, on the shared list; later calls only notify it, because the
     * list object never changes.
     */
    private void refereshSearchedUserList() {
        if(searchUserAdapter==null) {
            searchUserAdapter = new ReactedUserAdapter(this, users);
            listView.setAdapter(searchUserAdapter);
        }else
        {
            searchUserAdapter.notifyDataSetChanged();
        }
    }

    private void fillAndInitDefaultReactedtab()
    {
        if(reactedTabDataList!=null && !reactedTabDataList.isEmpty() )
        {
            for(int index=0;index< reactedTabDataList.size();index++)
            {
                // Inflated with no parent because the view is handed to the tab as its custom
                // view.
                View tabView = LayoutInflater.from(this).inflate(R.layout.reacted_tab_layout, null);
                ImageView imageView = (ImageView) tabView.findViewById(R.id.image);
                TextView textView = (TextView) tabView.findViewById(R.id.label);
                TextView categText = (TextView) tabView.findViewById(R.id.heading);
                categText.setTextColor(getResources().getColor(R.color.com_facebook_blue));
                List<TextView> textViewList = new ArrayList<>();
                textViewList.add(textView);
                textViewList.add(categText);
                Utils.setPoppinsMedium(textViewList);
                Integer count =reactedTabDataList.get(index).getCount();
                if(count!=null)
                {
                    // A null count leaves the count label empty.
                    textView.setText(count+"");
                }
                Integer reactionType =reactedTabDataList.get(index).getId();
                ReactionPresenter.setReactionType(imageView,null,reactionType,this,feedUILabelPresenter);
                // Only the id-less entry with a name (the "All" tab) shows text; every reaction
                // tab shows its icon instead.
                if(reactionType==null && reactedTabDataList.get(index).getName()!=null) {
                    categText.setText(reactedTabDataList.get(index).getName()+"");
                    imageView.setVisibility(View.GONE);

                }else
                {
                    categText.setText("");
                    imageView.setVisibility(View.VISIBLE);

                }
                tabLayout.addTab(tabLayout.newTab().setCustomView(tabView));
            }
            // The default filter is the "All" tab when several categories exist, and otherwise the
            // id of the single tab.
            if(isMoreThanOneCategAvailable())
                selectedReacted = null;
            else
                selectedReacted = reactedTabDataList.get(0).getId();
        }
    }

    /**
     * Builds the tab list in a fixed order: "All" first, when at least two counts are non-null,
     * showing getLikeCount; then the ids 1088, 1091, 1089 and 1090, each only if its count is
     * above zero. Example: like 3, wow 0, the rest null gives "All" (two non-null counts) and a
     * Like tab, with no Wow tab because its count is 0.
     */
    private List<ReactedTabData> getReactedCateg()
    {
        List<ReactedTabData> categList = new ArrayList<>();
        if(isMoreThanOneCategAvailable()) {
            ReactedTabData reactionTypes = new ReactedTabData();
            reactionTypes.setName(feedUILabelPresenter.getAllLabel());
            reactionTypes.setId(null);
            reactionTypes.setCount(reactedCount.getLikeCount());
            categList.add(reactionTypes);
        }
        if(getReactedUserCount(1088)!=null&&getReactedUserCount(1088)>0) {
            ReactedTabData reactionTypes = new ReactedTabData();
            reactionTypes.setName("Like");
            reactionTypes.setId(1088);
            reactionTypes.setCount(getReactedUserCount(1088));
            categList.add(reactionTypes);
        }
        if(getReactedUserCount(1091)!=null&&getReactedUserCount(1091)>0) {
            ReactedTabData reactionTypes = new ReactedTabData();
            reactionTypes.setName("Wow");
            reactionTypes.setId(1091);
            reactionTypes.setCount(getReactedUserCount(1091));
            categList.add(reactionTypes);
        }
        if(getReactedUserCount(1089)!=null&&getReactedUserCount(1089)>0) {
            ReactedTabData reactionTypes = new ReactedTabData();
            reactionTypes.setName("Congratulations");
            reactionTypes.setId(1089);
            reactionTypes.setCount(getReactedUserCount(1089));
            categList.add(reactionTypes);
        }
        if(getReactedUserCount(1090)!=null&&getReactedUserCount(1090)>0) {
            ReactedTabData reactionTypes = new ReactedTabData();
            reactionTypes.setName("Clap");
            reactionTypes.setId(1090);
            reactionTypes.setCount(getReactedUserCount(1090));
            categList.add(reactionTypes);
        }
        return categList;
    }

    /**
     * Returns the count field that the code pairs with each of the four reaction ids, or null when
     * no counts were loaded or the id is none of the four. The id is unboxed for the comparisons,
     * and callers pass only these literals.
     */
    private Integer getReactedUserCount(Integer reactionType)
    {
        if(reactedCount!=null && reactedCount.getReactionTypeCount()!=null)
        {
            if(reactionType==1088)
            {
                return reactedCount.getReactionTypeCount().getLike();
            }else if(reactionType==1090)
            {
                return reactedCount.getReactionTypeCount().getClap();
            }else  if(reactionType==1089)
            {
                return reactedCount.getReactionTypeCount().getCongratulations();
            }else  if(reactionType==1091)
            {
                return reactedCount.getReactionTypeCount().getWow();
            }
        }
        return null;
    }

    /**
     * True when at least two of the four reaction counts are non-null; a zero count still counts
     * as present. Each branch starts from the first non-null count and checks the other three;
     * with a single non-null count every branch falls through to false.
     */
    private boolean isMoreThanOneCategAvailable()
    {
        if(reactedCount!=null && reactedCount.getReactionTypeCount()!=null)
        {
            ReactedCount.ReactionTypeCount reactionTypeCount = reactedCount.getReactionTypeCount();
            if(reactionTypeCount.getCongratulations()!=null)
            {
                if(reactionTypeCount.getWow()!=null||reactionTypeCount.getLike()!=null||reactionTypeCount.getClap()!=null)
                    return true;
            }else if(reactionTypeCount.getWow()!=null)
            {
                if(reactionTypeCount.getCongratulations()!=null||reactionTypeCount.getLike()!=null||reactionTypeCount.getClap()!=null)
                    return true;
            }else if(reactionTypeCount.getLike()!=null)
            {
                if(reactionTypeCount.getCongratulations()!=null||reactionTypeCount.getWow()!=null||reactionTypeCount.getClap()!=null)
                    return true;
            }else if(reactionTypeCount.getClap()!=null)
            {
                if(reactionTypeCount.getCongratulations()!=null||reactionTypeCount.getLike()!=null||reactionTypeCount.getWow()!=null)
                    return true;
            }
        }
        return false;
    }
}
