/*
 * Displays company store products in a two-column grid, loaded by one API request. The request
 * runs when the screen opens, when the user pulls to refresh, taps retry or picks a product-type
 * filter. Every reload path clears allProductList, notifies the adapter and calls fetchCSProduct.
 * fetchCSProduct sends the stored country id and the current productTypeId, and appends a
 * successful non-empty response to that same list. The screen has a network status panel for
 * loading, a retry panel for failures, and main content with a no-data view; helper methods switch
 * which one is visible as a request starts, succeeds or fails.
 */
package com.lanrivel.android.rnr.company_store;

import android.os.Bundle;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.api_service_executor.ApiExecutor;
import com.lanrivel.android.rnr.api_service_executor.Request;
import com.lanrivel.android.rnr.api_service_executor.ResponseCallback;
import com.lanrivel.android.rnr.language_presenter.CommonScreenLabelPresenter;
import com.lanrivel.android.rnr.model.CSProduct;
import com.lanrivel.android.rnr.model.CSProductFilterData;
import com.lanrivel.android.rnr.model.TranslationResponse;
import com.lanrivel.android.rnr.model.bean.UserDetails;
import com.lanrivel.android.rnr.model.request_bean.CSProductReq;
import com.lanrivel.android.rnr.util.ColorFromAPI;
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.util.PrefUtils;
import com.lanrivel.android.rnr.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * This Activity shows the company store product list.
 */
public class CSProductListActivity extends AppCompatActivity {

    private static final String TAG = "CSProductList";
    private SwipeRefreshLayout refersh;
    private Button retryBtn;
    private View mainContent, networkStatus, retry, loadMoreView;
    private TextView cancelTextView, doneTextView, networkStatusTitle, noProductFoundTv, networkStatusSubTitle, loadingTextView;
    TextView screenTitleTextView;
    private CommonScreenLabelPresenter commonScreenLabelPresenter;
    private TranslationResponse translationResponse;
    /**
     * The one product list behind the grid adapter. It is cleared before each fetch and filled in
     * place on success, so the grid matches it only if every change is followed by
     * notifyDataSetChanged.
     */
    private ArrayList<CSProduct> allProductList = new ArrayList<>();
    private RecyclerView productRecyleView;
    private CSProductAdapter productsAdapter;
    private CSProductsFilterBottomSheet csProductsFilterBottomSheet;
    /**
     * Product type chosen in the filter sheet. It stays null until a filter is picked and becomes
     * null again after choosing "All". It is kept across pull-to-refresh and retry, so those
     * reload the same filtered set.
     */
    private Integer productTypeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cs_product_list_layout);
        // The presenter and translations are loaded first because the toolbar and layout setup
        // read labels from them. The network panel views and the adapter must exist before
        // fetchCSProduct, which changes their visibility and notifies the adapter.
        initPresenter();
        setToolBarRef();
        setNetworkStatusUiRef();
        setLayoutRef();
        fetchCSProduct();
    }

    private void initPresenter() {
        commonScreenLabelPresenter = CommonScreenLabelPresenter.getInstance(this);
        translationResponse = PrefUtils.getTranslation(this);
    }

    private void setLayoutRef() {
        noProductFoundTv = findViewById(R.id.no_data_tv);
        // When no translation is stored, or it lacks this label, the text set in the layout stays
        // in place.
        if (translationResponse != null && translationResponse.getNoProductFound() != null) {
            noProductFoundTv.setText(translationResponse.getNoProductFound() + "");
        }
        List<TextView> noProductFoundTvList = new ArrayList<>();
        noProductFoundTvList.add(noProductFoundTv);
        Utils.setPoppinsMedium(noProductFoundTvList);
        productRecyleView = findViewById(R.id.product_list);
        productRecyleView.setNestedScrollingEnabled(false);
        productRecyleView.setHasFixedSize(true);
        setListLayoutManager();
        refersh = findViewById(R.id.swipe_refresh_layout);
        loadMoreView = findViewById(R.id.loadmore);
        ColorFromAPI.setBrandColor(loadMoreView);
        loadingTextView = findViewById(R.id.loading);
        List<TextView> loadingTextViewList = new ArrayList<>();
        loadingTextViewList.add(loadingTextView);
        Utils.setPoppinsMedium(loadingTextViewList);
        loadingTextView.setText(commonScreenLabelPresenter.getLoadingLabel());
        // Pull-to-refresh empties the list before fetching, because fetchCSProduct appends to the
        // list rather than replacing it.
        refersh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                allProductList.clear();
                productsAdapter.notifyDataSetChanged();
                fetchCSProduct();
            }
        });
        FloatingActionButton fab = findViewById(R.id.filters);
        Utils.setFloatingColor(fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sheet is created on the first tap. initFilter builds and shows the dialog
                // itself, so only later taps need show(). Reusing the same sheet keeps its
                // selected row between openings.
                if(csProductsFilterBottomSheet == null){
                    csProductsFilterBottomSheet = new CSProductsFilterBottomSheet();
                    csProductsFilterBottomSheet.initFilter(CSProductListActivity.this, new CSProductsFilterBottomSheet.CSProductListFilterListener() {
                        @Override
                        public void itemClicked(CSProductFilterData csProductFilterData, int pos) {
                            // Choosing a filter closes the sheet, stores the item's id (null for
                            // "All") and reloads from an empty list.
                            csProductsFilterBottomSheet.dismiss();
                            productTypeId = csProductFilterData.getId();
                            allProductList.clear();
                            productsAdapter.notifyDataSetChanged();
                            fetchCSProduct();
                        }
                    });
                }else{
                    csProductsFilterBottomSheet.show();
                }

            }
        });


    }

    private void setToolBarRef() {
        cancelTextView = findViewById(R.id.cancel_text_view);
        cancelTextView.setText(commonScreenLabelPresenter.getCancelButtonLabel());
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        doneTextView = findViewById(R.id.done_text_view);
        doneTextView.setVisibility(View.GONE);
        screenTitleTextView = findViewById(R.id.screen_title_text_view);
        if (translationResponse != null && translationResponse.getProductLabel() != null) {
            screenTitleTextView.setText(translationResponse.getProductLabel() + "");
        }
    }

    private void setNetworkStatusUiRef() {
        retry = findViewById(R.id.retry);
        networkStatus = findViewById(R.id.network_status);
        retryBtn = findViewById(R.id.retry_bttn);
        retryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reset();
            }
        });
        mainContent = findViewById(R.id.main_content);
        networkStatusSubTitle = findViewById(R.id.network_status_subtitle);
        networkStatusTitle = findViewById(R.id.network_status_title);
        retryBtn.setBackgroundColor(ColorFromAPI.brandColorCode(this));
    }

    public void setListLayoutManager() {
        // Two products per row. The adapter receives allProductList, so each fetch updates the
        // grid by changing that list and calling notify, not by creating a new adapter.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        productRecyleView.setLayoutManager(mLayoutManager);
        productsAdapter = new CSProductAdapter(this, allProductList);
        productRecyleView.setAdapter(productsAdapter);

    }

    private void reset() {
        allProductList.clear();
        productsAdapter.notifyDataSetChanged();
        fetchCSProduct();
    }

    /**
     * @Description : calling the company store product list
     */
    public void fetchCSProduct() {
        // Progress is shown before the request is built, so the loading state is visible while it
        // runs.
        startProgress();
        CSProductReq req = new CSProductReq();
        req.setCountryId(getCountyId());
        req.setProductTypeId(productTypeId);
        // Both outcomes stop the pull-to-refresh spinner and hide progress, so neither leaves the
        // screen stuck in a loading state.
        Request request = ApiExecutor.build(this, 4432, new ResponseCallback<ArrayList<CSProduct>>() {
            @Override
            public void onSuccess(ArrayList<CSProduct> response, int Code) {
                refersh.setRefreshing(false);
                // Rows are added only for code 200 with a non-empty list. For example, a 200 with
                // an empty list leaves the cleared list empty, and visibleMainContent then shows
                // the no-data view.
                if (Code == 200 && response != null && !response.isEmpty()) {
                    allProductList.addAll(response);
                    productsAdapter.notifyDataSetChanged();
                }
                stopProgress();
                visibleMainContent();
            }

            @Override
            public void onFailed(int code, String exception) {
                Logger.e(TAG, "exception during fetch all product and Error Code is "+code);
                stopProgress();
                refersh.setRefreshing(false);
                // The failure code is passed on so the retry panel can choose its title.
                visibleRetryUI(code);
            }

        });
        request.withQuery(req);
        request.execute();
    }

    /**
     * @Description : Start progress on screen
     */
    private void startProgress() {
        // An empty list means there is nothing to show yet, so the main content is hidden behind
        // the network status panel. With rows already present, only the footer appears. Every
        // caller in this class empties the list first, so they all take the full-screen branch.
        if (allProductList.size() == 0) {
            startInitProgress();
        } else {
            startPagingProgress();
        }
    }

    private void startInitProgress() {
        networkStatus.setVisibility(View.VISIBLE);
        retry.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.INVISIBLE);
    }

    private void startPagingProgress() {
        networkStatus.setVisibility(View.GONE);
        loadMoreViewFooterVisibile();
    }

    private void stopProgress() {
        networkStatus.setVisibility(View.GONE);
        loadMoreViewFooterGoneVisibilty();
    }

    /**
     * @Description : hiding the load more view
     */
    public void loadMoreViewFooterGoneVisibilty() {
        // The footer slides down by its own height over 200 ms. setFillAfter keeps it at the end
        // offset, and GONE is set right after the animation starts.
        TranslateAnimation animate = new TranslateAnimation(0, 0, 0, loadMoreView.getHeight());
        animate.setDuration(200);
        animate.setFillAfter(true);
        loadMoreView.startAnimation(animate);
        loadMoreView.setVisibility(View.GONE);
    }

    /**
     * @Description : visible the load more view
     */
    public void loadMoreViewFooterVisibile() {
        // The reverse slide: the footer starts one height below its place and moves up to it.
        TranslateAnimation animate = new TranslateAnimation(0, 0, loadMoreView.getHeight(), 0);
        animate.setDuration(200);
        animate.setFillAfter(true);
        loadMoreView.startAnimation(animate);
        loadMoreView.setVisibility(View.VISIBLE);
    }

    private void visibleMainContent() {
        networkStatus.setVisibility(View.INVISIBLE);
        retry.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.VISIBLE);
        // The no-data view is shown only when the list is empty after the response has been
        // handled.
        if (allProductList.size() > 0) {
            findViewById(R.id.no_data).setVisibility(View.GONE);
        } else {
            findViewById(R.id.no_data).setVisibility(View.VISIBLE);
        }
    }

    /**
     * @param code Network class code
     * @Description: Retry UI visibility management
     */
    private void visibleRetryUI(int code) {
        Logger.e("CSProductList" + " retry just because of ", code + "");
        retry.setVisibility(View.VISIBLE);
        networkStatus.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.INVISIBLE);
        // 1001: no network connection
        if (code == 1001) {
            networkStatusTitle.setText(commonScreenLabelPresenter.getNoInternetConnectionLabel());
        } else {
            // For other failure codes the title is blanked, so no-internet text from an earlier
            // failure is not left on screen. The subtitle and button label are set for every code.
            networkStatusTitle.setText("");
        }
        networkStatusSubTitle.setText(commonScreenLabelPresenter.getProblemConnectingServerText());
        retryBtn.setText(commonScreenLabelPresenter.getRetryLabel());
    }


    /**
     * @Description : Get the country id from the local
     */
    private Integer getCountyId() {
        // Falls back to -1 when no user details are stored locally.
        UserDetails userDetails = PrefUtils.getUserDetailsFromLocal(this);
        if (userDetails != null)
            return userDetails.getCountryId();
        return -1;
    }

}
