/*
 * Lists users in pages, either the members of a group or the members tied to a reward approval
 * transaction, and loads more as the list scrolls. onCreate reads both ids from the intent,
 * prepares the views and toolbar and calls fetchUsers. fetchUsers picks the group request when a
 * group id is present and the approval request otherwise. Both requests ask for userRecordLimit
 * users starting at the current list size, append the results to the shared users list and refresh
 * the adapter. The view helpers switch among the list, a loading view, a retry view and an
 * animated load-more footer, and each choice depends on whether any users are already loaded.
 */
package com.lanrivel.android.rnr.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltemex.android.store.ui_components.EndlessScrollListener;
import com.seltemex.android.store.utils.CommonUtils;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.api_service_executor.ApiExecutor;
import com.lanrivel.android.rnr.api_service_executor.Request;
import com.lanrivel.android.rnr.api_service_executor.ResponseCallback;
import com.lanrivel.android.rnr.language_presenter.CommonScreenLabelPresenter;
import com.lanrivel.android.rnr.model.GroupUserRequest;
import com.lanrivel.android.rnr.model.adapters.GroupUserAdapter;
import com.lanrivel.android.rnr.model.bean.User;
import com.lanrivel.android.rnr.model.bean.UserData;
import com.lanrivel.android.rnr.util.ColorFromAPI;

import java.util.ArrayList;
import java.util.List;

public class UserActivity extends AppCompatActivity {
    private GroupUserAdapter userAdapter;
    private RecyclerView userList;
    private View loadMoreView;
    private View retryView;
    private View networkStatus;
    private Button retryButton;
    private TextView networkStatusTitle;
    private TextView networkStatusSubTitle;
    /**
     * Stays -1 when the intent carries no "approval_transaction_is" extra, and is sent as the
     * approval transaction id by getrewardApprovalMembers.
     */
    private int approvalTransactionId = -1;

    /**
     * Runs the delayed load-more fetches; onDestroy removes its pending callbacks so no fetch runs
     * after the screen is gone.
     */
    private Handler handler;
    private Integer groupId;
    /**
     * Holds every page fetched so far; its size is the next request's offset, and the adapter is
     * built over this same list.
     */
    private List<User> users = new ArrayList<>();
    /**
     * Page size: the first request asks for 10 users at offset 0 and the next for 10 at offset 10.
     */
    private int userRecordLimit = 10 ;
    private CommonScreenLabelPresenter commonScreenLabelPresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_user_list);
        // A missing "id" extra gives -1, which makes fetchUsers use the reward approval request
        // instead.
        groupId = getIntent().getIntExtra("id",-1);
        approvalTransactionId = getIntent().getIntExtra("approval_transaction_is",-1);
        handler = new Handler();
        commonScreenLabelPresenter = CommonScreenLabelPresenter.getInstance(this);
        setLayoutRef();
        setToolBar();
        fetchUsers();
    }

    private void fetchUsers(){
        // A group id of -1 means no group was passed, so the users come from the approval
        // transaction instead.
        if(groupId == null || groupId == -1){
           getrewardApprovalMembers();
        }else{
            getGroupUsers();
        }
    }
    private void setToolBar(){
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        ColorFromAPI.setBrandColor(toolbar);
        toolbar.setTitleTextColor(ContextCompat.getColor(this,R.color.abc_primary_text_material_dark));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        ColorFromAPI.setBrandColor(getWindow().getDecorView().getRootView(), R.id.toolbar);
        ColorFromAPI.setBrandColor(getWindow().getDecorView().getRootView(), R.id.retry_bttn);
    }
    private void setLayoutRef(){
        TextView loadingTextView= (TextView)findViewById(R.id.group_user_list_loading_textView);
        loadingTextView.setText(commonScreenLabelPresenter.getLoadingLabel());
        new ColorFromAPI().setStatusBarColor(this);
        loadMoreView = findViewById(R.id.loadmore);
        retryView = findViewById(R.id.retry);
        retryButton = (Button) findViewById(R.id.retry_bttn);
        // Retry repeats the fetch for the same source at the current offset, so pages that already
        // loaded are kept.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchUsers();
            }
        });
        networkStatus = findViewById(R.id.network_status);
        networkStatusTitle = (TextView) findViewById(R.id.network_status_title);
        networkStatusSubTitle = (TextView) findViewById(R.id.network_status_subtitle);
        userList = (RecyclerView) findViewById(R.id.user_list);
        loadMoreView = findViewById(R.id.loadmore);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // The scroll listener shares this layout manager, which is set on the RecyclerView just
        // below.
        userList.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page) {
                // Each load-more request waits one second and then fetches the next page only when
                // a network connection exists; otherwise it shows a no-internet toast.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (CommonUtils.isConnected(UserActivity.this)) {
                           fetchUsers();
                        } else {
                            Toast.makeText(UserActivity.this, commonScreenLabelPresenter.getNoInternetConnectionLabel(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 1000);
            }
        });
        userList.setLayoutManager(layoutManager);
        userList.setHasFixedSize(true);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ColorFromAPI.setBrandColor(toolbar);
        ColorFromAPI.setProgressBarColor((ProgressBar)findViewById(R.id.progress));
        ColorFromAPI.setBrandColor(loadMoreView);
    }


    /**
     * This method configures the views display during the request processing.
     */
    private void requestIsinPrcoessing(){
        // With no users yet, the list is replaced by the full-screen loading view. Once users
        // exist, the list stays visible and only the footer slides in below it.
        if(users.isEmpty()){
            userList.setVisibility(View.GONE);
            retryView.setVisibility(View.GONE);
            networkStatus.setVisibility(View.VISIBLE);
            loadMoreView.setVisibility(View.GONE);
        }else{
            userList.setVisibility(View.VISIBLE);
            retryView.setVisibility(View.GONE);
            networkStatus.setVisibility(View.GONE);
            loadMoreViewFooterVisibile();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including home, just closes the screen.
        finish();
        return true;
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * This method request to fetch the users which are associated with the group id param.
     */
    private void getGroupUsers(){
        requestIsinPrcoessing();
        GroupUserRequest userRequest = new GroupUserRequest();
        userRequest.setGroupId(groupId);
        userRequest.setLimit(userRecordLimit);
        // The offset equals the number of users already held, so each successful response adds the
        // next page after them.
        userRequest.setOffset(users.size());
        Request request = ApiExecutor.build(this, 4210, new ResponseCallback<UserData>() {
            @Override
            public void onFailed(int requestCode, String message) {
                    visiableRetry(requestCode);
            }

            @Override
            public void onSuccess(UserData response, int requestCode) {
                // A null response or null data adds nothing, but the list and views are still
                // refreshed.
                if(response != null && response.getData() != null){
                    users.addAll(response.getData());
                }
                // populateDataInList runs before visibleMainContent, so the adapter exists before
                // the list is made visible.
                populateDataInList();
                visibleMainContent();

            }
        });
        request.withQuery(userRequest);
        request.execute();
    }

    /**
     * This eMethod request to fetches the users for the reward approval Id.
     */
    private void getrewardApprovalMembers(){
        requestIsinPrcoessing();
        GroupUserRequest userRequest = new GroupUserRequest();
        // Only the approval transaction id is set here, while getGroupUsers sets only the group
        // id; the limit and offset work the same in both.
        userRequest.setApprovalTransactionId(approvalTransactionId);
        userRequest.setLimit(userRecordLimit);
        userRequest.setOffset(users.size());
        Request request = ApiExecutor.build(this, 4211, new ResponseCallback<UserData>() {
            @Override
            public void onFailed(int requestCode, String message) {
                visiableRetry(requestCode);
            }

            @Override
            public void onSuccess(UserData response, int requestCode) {
                if(response != null && response.getData() != null){
                    users.addAll(response.getData());
                }
                populateDataInList();
                visibleMainContent();

            }
        });
        request.withQuery(userRequest);
        request.execute();
    }


    /**
     * This method configures the visible main content views.
     */
    private void visibleMainContent() {
        // Both branches hide the loading, retry and footer views, and the list is shown only when
        // at least one user has been loaded.
        if(users != null && !users.isEmpty()) {
                userList.setVisibility(View.VISIBLE);
                retryView.setVisibility(View.GONE);
                networkStatus.setVisibility(View.GONE);
                loadMoreViewFooterGoneVisibilty();
        }else{
                userList.setVisibility(View.GONE);
                retryView.setVisibility(View.GONE);
                networkStatus.setVisibility(View.GONE);
                loadMoreViewFooterGoneVisibilty();
        }
    }

    /** This method populates the data in views.
     *
     */
    private void populateDataInList(){
        // The adapter is created once over the shared users list, so later appends only need
        // notifyDataSetChanged.
        if(userAdapter != null){
            userAdapter.notifyDataSetChanged();
        }else{
            userAdapter = new GroupUserAdapter(this,users);
            userList.setAdapter(userAdapter);
        }
    }

    /**
     * This method is used to hide the footer view.
     */
    public void loadMoreViewFooterGoneVisibilty() {
        // The footer slides down by its own height over 200 ms; fillAfter keeps it at the end
        // position while it is set GONE.
        TranslateAnimation anim = new TranslateAnimation(0, 0, 0, loadMoreView.getHeight());
        anim.setDuration(200);
        anim.setFillAfter(true);
        loadMoreView.startAnimation(anim);
        loadMoreView.setVisibility(View.GONE);
    }

    private void visiableRetry(int requestCode) {
            // For request code 1001 the existing texts stay as they are. Any other code sets the
            // server problem title, hides the subtitle and relabels the button.
            if(requestCode == 1001){
            }else {
                networkStatusTitle.setText(commonScreenLabelPresenter.getProblemConnectingServerText());
                networkStatusSubTitle.setVisibility(View.INVISIBLE);
                retryButton.setText(commonScreenLabelPresenter.getRetryLabel());
            }
        // On failure the list is hidden even if earlier pages had loaded, and retry is shown in
        // its place.
        userList.setVisibility(View.GONE);
        retryView.setVisibility(View.VISIBLE);
        networkStatus.setVisibility(View.GONE);
        loadMoreViewFooterGoneVisibilty();
    }

    /**
     * This method is used to visible the footer.
     */
    public void loadMoreViewFooterVisibile() {
        // The reverse of the hide animation: the footer slides up from one height below into
        // place.
        TranslateAnimation anim = new TranslateAnimation(0, 0, loadMoreView.getHeight(), 0);
        anim.setDuration(200);
        anim.setFillAfter(true);
        loadMoreView.startAnimation(anim);
        loadMoreView.setVisibility(View.VISIBLE);
    }
}
