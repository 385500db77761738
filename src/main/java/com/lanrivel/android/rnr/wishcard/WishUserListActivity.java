/*
 * Shows a paged list of users for one wish type and opens WishActivity for the tapped user.
 * onCreate reads the type id from the intent, sets up the views, toolbar and adapter, and then
 * loads the first page. Every load goes through WishPresenter.getWishUser with the current list
 * size as the offset. userList is the same list object the adapter holds, so adapter.addAll grows
 * it and advances the next offset. The visibility helpers switch between the list, the full-screen
 * loading view, the retry panel and the load-more footer, depending on whether any users have been
 * loaded yet.
 */
package com.lanrivel.android.rnr.wishcard;

import android.content.Intent;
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
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.seltemex.android.store.ui_components.EndlessScrollListener;
import com.seltemex.android.store.utils.CommonUtils;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.api_service_executor.RestClient;
import com.lanrivel.android.rnr.databinding.ActivityWishUserListBinding;
import com.lanrivel.android.rnr.language_presenter.CommonScreenLabelPresenter;
import com.lanrivel.android.rnr.language_presenter.FeedUILabelPresenter;
import com.lanrivel.android.rnr.model.bean.User;
import com.lanrivel.android.rnr.model.bean.UserData;
import com.lanrivel.android.rnr.util.ColorFromAPI;
import com.lanrivel.android.rnr.util.Constants;
import com.lanrivel.android.rnr.util.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WishUserListActivity extends  AppCompatActivity{

    /**
     * Shared with the adapter. Its size is both the paging offset and the test that separates a
     * first load from a load-more.
     */
    private List<User> userList = new ArrayList<>();
    private ActivityWishUserListBinding mBinding;
    private WishUsersListAdapter wishUsersListAdapter;

    private FeedUILabelPresenter feedUILabelPresenter;
    /**
     * Taken from the "id" extra, or -1 when that is missing; it is sent as the group id and passed
     * on to WishActivity.
     */
    private int wishTypeId;
    private WishPresenter wishPresenter;
    private View loadMoreView;
    /**
     * Runs the delayed load-more work; its pending callbacks are cleared in onDestroy.
     */
    private Handler handler;
    private TextView networkStatusTitle, networkStatusSubTitle;
    private Button retryButton;
    private View retry;
    private View networkStatus;
    private CommonScreenLabelPresenter commonScreenLabelPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding= DataBindingUtil.setContentView(this, R.layout.activity_wish_user_list);

        wishPresenter=new WishPresenter(this);
        commonScreenLabelPresenter=CommonScreenLabelPresenter.getInstance(this);
        feedUILabelPresenter=FeedUILabelPresenter.getInstance(this);
        // The order matters: setLayoutRef has to find the retry, status and footer views before
        // getWishUserList, because requestIsinPrcoessing changes their visibility straight away.
        handler=new Handler();
        wishTypeId= getIntent().getIntExtra("id",-1);
        setLayoutRef();
        setToolBar();
        getWishUserList();
    }

    private void setToolBar()
    {
        new ColorFromAPI().setStatusBarColor(this);
        ColorFromAPI.setBrandColor(mBinding.toolbar);
        mBinding.toolbar.setTitleTextColor(ContextCompat.getColor(this,R.color.abc_primary_text_material_dark));
        mBinding.toolbar.setTitle(feedUILabelPresenter.getUserLabel());
        // setSupportActionBar has to run first so that the getSupportActionBar calls below have an
        // action bar to configure.
        setSupportActionBar(mBinding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        ColorFromAPI.setBrandColor(getWindow().getDecorView().getRootView(), R.id.toolbar);
    }

    private void setLayoutRef()
    {

        TextView loadingmoreTv=(TextView)findViewById(R.id.loading_more_label);
        loadingmoreTv.setText(commonScreenLabelPresenter.getLoadingLabel());

        loadMoreView=findViewById(R.id.loadmore);


        retry=findViewById(R.id.retry);
        ColorFromAPI.setProgressBarColor((ProgressBar) findViewById(R.id.progress));
        ColorFromAPI.setBrandColor(loadMoreView);

        retryButton = (Button) findViewById(R.id.retry_bttn);

        // Retry clears the loaded users, so the reload starts again from offset 0 with the
        // full-screen loading state.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
            }
        });




        networkStatus=findViewById(R.id.network_status);

        networkStatusTitle = (TextView) findViewById(R.id.network_status_title);
        networkStatusSubTitle = (TextView) findViewById(R.id.network_status_subtitle);


        // A tap sends that user, cast to Serializable, together with wishTypeId, so WishActivity
        // knows which kind of wish it is.
        wishUsersListAdapter = new WishUsersListAdapter(this, userList, new ListItemClick() {
            @Override
            public void onItemClick(int position) {

                Intent intent=new Intent(WishUserListActivity.this,WishActivity.class);
                intent.putExtra("user", (Serializable) userList.get(position));
                intent.putExtra("id",wishTypeId);
                startActivity(intent);
                overridePendingTransition(R.anim.right_to_left, R.anim.static_anim);
            }
        });

        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        mBinding.userList.setLayoutManager(linearLayoutManager);
        mBinding.userList.setAdapter(wishUsersListAdapter);

        // When the scroll listener asks for more, the load waits 1000 ms and only requests the
        // next page if the device is connected; otherwise it shows a toast and requests nothing.
        mBinding.userList.addOnScrollListener(new EndlessScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int totalItemsCount) {

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (CommonUtils.isConnected(WishUserListActivity.this)) {
                            getWishUserList();
                        }


                        else {
                            Toast.makeText(WishUserListActivity.this, commonScreenLabelPresenter.getNoInternetConnectionLabel(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 1000);

            }
        });

        List<TextView> views=new ArrayList<>();
        views.add(loadingmoreTv);
        views.add(networkStatusTitle);
        views.add(networkStatusSubTitle);

        Utils.setPoppinsRegular(views);


    }



    /**
     * Every menu item, including the home/up button enabled in setToolBar, acts as back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onBackPressed();
        return true;
    }

    @Override
    protected void onDestroy() {
        // Drops any load-more still waiting in the 1000 ms delay, so it does not run after the
        // screen is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Sets the loading state first, then requests the next page starting at the number of users
     * already loaded.
     */
    private void getWishUserList()
    {
        requestIsinPrcoessing();

        wishPresenter.getWishUser(this, wishTypeId, userList.size(), Constants.FEED_LIMIT, new WishPresenter.WishUserResponse() {
            @Override
            public void success(UserData userData) {
                // An empty or null page adds nothing but still goes to visibleMainContent. On a
                // first load this leaves every panel hidden.
                if (userData != null && userData.getData()!=null && !userData.getData().isEmpty()) {
                    wishUsersListAdapter.addAll(userData.getData());
                }
                visibleMainContent();
            }

            @Override
            public void failed(int error_code_from_api, String message) {
                // Every failure, including a failed load-more, shows the retry panel and hides the
                // list that was already loaded.
                visiableRetry(error_code_from_api);
                RestClient.handleErrorResponse(WishUserListActivity.this,error_code_from_api,message);
            }
        });
    }



    /**
     * Sets the loading state before a request: the full-screen progress for the first page,
     * otherwise the list with the load-more footer.
     */
    private void requestIsinPrcoessing()
    {

        // No users yet means this is a first load, so the list is hidden behind the network status
        // view; later loads keep the list visible and slide in the footer.
        if (userList.isEmpty()) {
            mBinding.userList.setVisibility(View.GONE);
            retry.setVisibility(View.GONE);
            networkStatus.setVisibility(View.VISIBLE);
            loadMoreView.setVisibility(View.GONE);
        } else {
            mBinding.userList.setVisibility(View.VISIBLE);
            retry.setVisibility(View.GONE);
            networkStatus.setVisibility(View.GONE);
            loadMoreViewFooterVisibile();
        }
    }

    /**
     * Clearing the shared list resets the offset and also the test in requestIsinPrcoessing.
     */
    private void reset()
    {
        userList.clear();
        getWishUserList();
    }


    /**
     * After a successful response, shows the list if it has users and hides the footer.
     */
    private void visibleMainContent() {

        // With users loaded, only the list stays visible. With none, the list, retry panel and
        // status view are all hidden, and the screen shows none of them.
        if (userList != null && !userList.isEmpty()) {
            mBinding.userList.setVisibility(View.VISIBLE);
            retry.setVisibility(View.GONE);
            networkStatus.setVisibility(View.GONE);
            loadMoreViewFooterGoneVisibilty();
        } else {
            mBinding.userList.setVisibility(View.GONE);
            retry.setVisibility(View.GONE);
            networkStatus.setVisibility(View.GONE);
            loadMoreViewFooterGoneVisibilty();
        }
    }

    /**
     * In case of any failure then it calls this method and it make visible the retry layout
     * with the different  action on user interaction.
     */

    private void visiableRetry(int errorCode) {

        if (errorCode == 1001) { //don't have internet
            networkStatusTitle.setText(commonScreenLabelPresenter.getNoInternetConnectionLabel());
        } else {
            // Any error code other than 1001 leaves the title blank; the subtitle and button text
            // below are set for every error.
            networkStatusTitle.setText("");
        }

        networkStatusSubTitle.setText(commonScreenLabelPresenter.getProblemConnectingServerText());
        retryButton.setText(commonScreenLabelPresenter.getRetryLabel());
        mBinding.userList.setVisibility(View.GONE);
        retry.setVisibility(View.VISIBLE);
        networkStatus.setVisibility(View.GONE);
        loadMoreViewFooterGoneVisibilty();
    }

    public void loadMoreViewFooterGoneVisibilty() {
        // Slides the footer down by its own height over 200 ms and keeps it at the end position;
        // before layout the height is 0, so it does not move.
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, mBinding.loadmore.getHeight());
        animation.setDuration(200);
        animation.setFillAfter(true);
        mBinding.loadmore.startAnimation(animation);
        mBinding.loadmore.setVisibility(View.GONE);
    }
    public void loadMoreViewFooterVisibile() {
        // The reverse of the hide animation: the footer starts one height below and slides up into
        // place.
        TranslateAnimation animation = new TranslateAnimation(0, 0, mBinding.loadmore.getHeight(), 0);
        animation.setDuration(200);
        animation.setFillAfter(true);
        mBinding.loadmore.startAnimation(animation);
        mBinding.loadmore.setVisibility(View.VISIBLE);
    }

    /**
     * Lets the adapter report a row tap as its position, which the activity uses to index
     * userList.
     */
    interface ListItemClick
    {
        void onItemClick(int position);
    }
}
